package com.zenlerio.mrboiler;

import java.math.BigDecimal;

/**
 * Converts amounts between units of one kind. convert scales linearly through a shared base unit,
 * while convertTemperature picks a formula from the source and target codes, since temperature
 * scales differ by offsets as well as factors.
 */
public class UnitConverter {
    public double convert(double amount, ConversionUnit from, ConversionUnit to) {
        double result = amount;
        if (from.getCode() != to.getCode()) {
            // One product of factors covers every pair: pound to kilogram is 0.45359237 × 1, so 2
            // pounds gives 0.90718474. BigDecimal keeps the product exact for the given doubles
            // before one rounding back to double.
            BigDecimal conversionFactor = new BigDecimal(from.getToBaseFactor()).multiply(new BigDecimal(to.getFromBaseFactor()));
            BigDecimal input = new BigDecimal(amount);
            result = input.multiply(conversionFactor).doubleValue();
        }
        return result;
    }

    public double convertTemperature(double amount, ConversionUnit from, ConversionUnit to) {
        double result = amount;
        if (from.getCode() != to.getCode()) {
            // A target code other than 900, 901 or 902 matches no case, so the amount comes back
            // unchanged; the helpers likewise return their input for an unmatched source code.
            switch (to.getCode()) {
                case 900: // Celsius
                    result = toCelsius(from.getCode(), amount);
                    break;
                case 901: // Fahrenheit
                    result = toFahrenheit(from.getCode(), amount);
                    break;
                case 902: // Kelvin
                    result = toKelvin(from.getCode(), amount);
                    break;
            }
        }
        return result;
    }

    private double toCelsius(int from, double temperature) {
        double result = temperature;
        switch (from) {
            case 901: // Fahrenheit
                result = (5d * (temperature - 32d)) / 9d;
                break;
            case 902: // Kelvin
                result = temperature - 273.15d;
                break;
        }
        return result;
    }

    private double toFahrenheit(int from, double temperature) {
        double result = temperature;
        switch (from) {
            case 900: // Celsius
                result = 32d + (temperature * 9d) / 5d;
                break;
            case 902: // Kelvin
                // Example: 273.15 K gives 273.15 × 9 / 5 − 459.67 = 32 °F.
                result = (temperature * 9d / 5d) - 459.67d;
                break;
        }
        return result;
    }

    private double toKelvin(int from, double temperature) {
        double result = temperature;
        switch (from) {
            case 900: // Celsius
                result = temperature + 273.15d;
                break;
            case 901: // Fahrenheit
                result = ((temperature + 459.67d) * 5d) / 9d;
                break;
        }
        return result;
    }
}
