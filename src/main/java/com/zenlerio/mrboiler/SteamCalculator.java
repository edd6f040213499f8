package com.zenlerio.mrboiler;

import com.hummeling.if97.IF97;

/**
 * Steam properties from IAPWS-IF97.
 */
public class SteamCalculator {
    private final IF97 if97 = new IF97(IF97.UnitSystem.ENGINEERING);

    /**
     * Specific enthalpy in kJ/kg of steam at the given absolute pressure in bar and temperature in
     * deg C.
     */
    public double superheatedSteamEnthalpy(double pressureBar, double temperatureC) {
        return if97.specificEnthalpyPT(pressureBar, temperatureC);
    }
}
