/*
 * Checks the unit converters the way a user reaches them: it picks a row on
 * UnitConversionActivity, picks units in unitA and unitB, types a value and reads the result view.
 * Numeric results are compared within a relative tolerance, while the rounding test compares the
 * shown text exactly. The last test drives the share, copy and disclaimer menu items of one
 * converter screen.
 */
package com.zenlerio.mrboiler;

import static com.zenlerio.mrboiler.Screens.next;
import static com.zenlerio.mrboiler.Screens.open;
import static com.zenlerio.mrboiler.Screens.pick;
import static com.zenlerio.mrboiler.Screens.startedScreen;
import static com.zenlerio.mrboiler.Screens.tapRow;
import static com.zenlerio.mrboiler.Screens.text;
import static com.zenlerio.mrboiler.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each converter that the unit conversion screen lists, and the menu of the converter screens. */
@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    private static Activity converter(String row) {
        Activity list = open(UnitConversionActivity.class);
        tapRow(list, R.id.unitConversionList, row);
        return next(list);
    }

    /**
     * No button is pressed: the result is read right after typing, so the screen recalculates as
     * the text changes.
     */
    private static String result(String row, String value, String from, String to) {
        Activity screen = converter(row);
        pick(screen, R.id.unitA, from);
        pick(screen, R.id.unitB, to);
        type(screen, R.id.valueText, value);
        return text(screen, R.id.resultText);
    }

    private static double convert(String row, String value, String from, String to) {
        return Double.parseDouble(result(row, value, from, to));
    }

    private static void assertConverts(double expected, String row, String value, String from, String to) {
        // The allowed error is a millionth of the expected value, about 1.6e-6 for 1.609344 km. An
        // expected 0 would need an exact match.
        assertEquals(row, expected, convert(row, value, from, to), Math.abs(expected) * 1e-6);
    }

    @Test
    public void everyListedConverterConvertsAValue() {
        // The row label is the assertion message, so a failing line names its converter.
        assertConverts(1.609344, "Length", "1", "mile", "km");
        assertConverts(4046.8564224, "Area", "1", "acres", "m\u00b2");
        assertConverts(1000, "Volume", "1", "m\u00b3", "litre");
        assertConverts(2.2046226, "Weight", "1", "kg", "pound");
        assertConverts(14.5037738, "Pressure", "1", "Bar", "PSI");
        // 36 km/h divided by 3.6 is 10 m/s.
        assertConverts(10, "Velocity", "36", "km/h", "m/s");
        assertConverts(0.004184, "Energy", "1", "cal", "kJ");
        assertConverts(1000, "Power", "1", "KW", "watt");
        // A reading carries the offset: 100 × 1.8 + 32 = 212.
        assertConverts(212, "Temperature (Reading)", "100", "\u2103", "\u2109");
        // 4.1868 / 3.6 = 1.163 W per kcal/hr, and dividing by 0.09290304 m² per ft² gives about
        // 12.518.
        assertConverts(4.1868 / 3.6 / 0.09290304, "Heat Transfer Coefficient", "1", "kcal/hr/ft\u00b2/\u2103", "W/m\u00b2/K");
        assertConverts(1.163, "Thermal Conductivity Coefficient", "1", "kcal/hr/m/\u2103", "W/m/K");
        assertConverts(4.1868, "Specific Enthalpy", "1", "kcal/kg", "kJ/kg");
        assertConverts(10, "Water Hardness", "1", "deg French", "ppm");
        // A difference has no offset: 10 × 1.8 = 18.
        assertConverts(18, "Temperature (Difference)", "10", "\u2103", "\u2109");
    }

    /**
     * 1 cal over 1 W Hour is 4.184 J / 3600 J, about 0.0011622.
     */
    @Test
    public void unitsWhoseFactorsWereWrongConvert() {
        // "cal" and "W Hour" once shared a code, so no arithmetic was done between them
        assertConverts(4.184 / 3600, "Energy", "1", "cal", "W Hour");
        // the BTU row's to-base factor was not the reciprocal of its from-base factor
        assertConverts(5.678263, "Heat Transfer Coefficient", "1", "BTU/hr/ft\u00b2/\u2109", "W/m\u00b2/K");
        // a temperature difference converts without the offsets of a reading
        assertConverts(10, "Temperature (Difference)", "18", "\u2109", "K");
        // a pieze is a kilopascal
        assertConverts(1000, "Pressure", "1", "Pieza", "Pascal");
    }

    @Test
    public void resultsRoundToTheNearestShownDigit() {
        // float noise just above an exact value is not rounded up into the last shown digit
        assertEquals("0.7", result("Length", "7", "mm", "cm"));
        // 1.5 × 0.0001 = 0.00015 in decimal, and the text must not pick up the noise of the binary
        // product.
        assertEquals("0.00015", result("Area", "1.5", "cm\u00b2", "m\u00b2"));
        // 1.1 pints of 28.875 in³ each give 31.7625.
        assertEquals("31.7625", result("Volume", "1.1", "pint", "in\u00b3"));
        assertEquals("0.0013", result("Weight", "1.3", "g", "kg"));
        // 10 × 0.980665 = 9.80665.
        assertEquals("9.80665", result("Pressure", "10", "kg/cm\u00b2", "Bar"));
        assertEquals("3.96", result("Velocity", "1.1", "m/s", "km/h"));
        assertEquals("52.3", result("Energy", "12.5", "cal", "Joule"));
        assertEquals("0.0013", result("Power", "1.3", "watt", "KW"));
        // 300 − 273.15 = 26.85.
        assertEquals("26.85", result("Temperature (Reading)", "300", "K", "\u2103"));
        assertEquals("0.0013", result("Specific Enthalpy", "1.3", "J/kg", "kJ/kg"));
        // 0.1 × 1.8 = 0.18, with no +32 added for a difference.
        assertEquals("0.18", result("Temperature (Difference)", "0.1", "\u2103", "\u2109"));
        // a value between two last digits shows the nearer one: 1.3 / 1.163 = 1.1177987962..., 1 / 17.848 = 0.05603...
        assertEquals("1.117798796", result("Thermal Conductivity Coefficient", "1.3", "W/m/K", "kcal/hr/m/\u2103"));
        // 100 divided by the factor of about 12.518 checked above gives 7.988223557.
        assertEquals("7.988223557", result("Heat Transfer Coefficient", "100", "J/sec/m/K", "kcal/hr/ft\u00b2/\u2103"));
        assertEquals("0.056", result("Water Hardness", "1", "ppm", "deg German"));
    }

    @Test
    public void emptyDotsOnlyOrLoneMinusInputConvertsAsZero() {
        // Each round types "7" first, so the 0 shown afterwards comes from the bad text and not
        // from a stale result.
        Activity length = converter("Length");
        pick(length, R.id.unitA, "m");
        pick(length, R.id.unitB, "cm");
        // An empty field, a lone dot, two dots and a lone minus each fail to parse as a number.
        for (String input : new String[] {"", ".", "1..5", "-"}) {
            type(length, R.id.valueText, "7");
            type(length, R.id.valueText, input);
            assertEquals("input '" + input + "'", "0", text(length, R.id.resultText));
        }
        // a lone "-", as a negative value is begun, in the other converters that parse the text themselves
        for (String row : new String[] {"Weight", "Pressure", "Velocity", "Energy", "Power",
                "Heat Transfer Coefficient", "Thermal Conductivity Coefficient", "Specific Enthalpy"}) {
            Activity screen = converter(row);
            type(screen, R.id.valueText, "7");
            type(screen, R.id.valueText, "-");
            assertEquals(row, "0", text(screen, R.id.resultText));
        }
    }

    @Test
    public void menuSharesAndCopiesTheConversionAndOpensTheDisclaimer() {
        Activity weight = converter("Weight");
        pick(weight, R.id.unitA, "kg");
        pick(weight, R.id.unitB, "pound");
        type(weight, R.id.valueText, "5");
        // The share and copy text is built from the shown result, so both must match it exactly. 5
        // kg × 2.2046226 ≈ 11.0231131 pounds.
        String expected = "5 kg = " + text(weight, R.id.resultText) + " pound";
        assertEquals(11.0231131, Double.parseDouble(text(weight, R.id.resultText)), 1e-6);

        shadowOf(weight).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(weight).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(expected, share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(weight).clickMenuItem(R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) weight.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(weight).clickMenuItem(R.id.action_disclaimer);
        assertEquals("DisclaimerActivity", startedScreen(weight));
    }
}
