/*
 * Plain JUnit tests of UnitConverter, with no Android runtime. convert is expected to multiply by
 * the source unit's first factor and the target's second unless both codes match.
 * convertTemperature is expected to map between the codes held by the celsius, fahrenheit and
 * kelvin fields using their offsets.
 */
package com.zenlerio.mrboiler;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules of UnitConverter that every converter screen rests on. */
public class UnitConverterTest {
    private final UnitConverter converter = new UnitConverter();
    /**
     * The factors are zero, so temperature conversion must rely on the unit code alone.
     */
    private final ConversionUnit celsius = new ConversionUnit(900, 0, 0);
    private final ConversionUnit fahrenheit = new ConversionUnit(901, 0, 0);
    private final ConversionUnit kelvin = new ConversionUnit(902, 0, 0);

    @Test
    public void convertMultipliesByBothFactorsUnlessTheCodesMatch() {
        ConversionUnit gram = new ConversionUnit(502, 0.001, 1000);
        ConversionUnit pound = new ConversionUnit(501, 0.45359237, 1 / 0.45359237);
        // Worked example: gram's first factor 0.001 times pound's second factor 1/0.45359237 turns
        // 2 g into about 0.00441 lb.
        assertEquals(2 * 0.001 / 0.45359237, converter.convert(2, gram, pound), 1e-15);
        // same code: the amount comes back as it is, whatever the factors
        assertEquals(2, converter.convert(2, gram, new ConversionUnit(502, 7, 7)), 0);
    }

    @Test
    public void convertTemperatureAppliesEachScalesOffset() {
        assertEquals(212, converter.convertTemperature(100, celsius, fahrenheit), 1e-9);
        assertEquals(100, converter.convertTemperature(212, fahrenheit, celsius), 1e-9);
        assertEquals(0, converter.convertTemperature(273.15, kelvin, celsius), 1e-9);
        assertEquals(32, converter.convertTemperature(273.15, kelvin, fahrenheit), 1e-9);
        assertEquals(373.15, converter.convertTemperature(100, celsius, kelvin), 1e-9);
        assertEquals(273.15, converter.convertTemperature(32, fahrenheit, kelvin), 1e-9);
        // Converting between equal codes returns the amount exactly, so the tolerance is 0.
        assertEquals(-40, converter.convertTemperature(-40, celsius, celsius), 0);
        // a code that is no temperature scale leaves the amount unchanged
        assertEquals(5, converter.convertTemperature(5, celsius, new ConversionUnit(1, 1, 1)), 0);
    }
}
