/*
 * Drives the boiler efficiency screen under Robolectric. Each test opens it from the tools screen
 * with the same capacity and temperatures, picks the steam type, furnace and fuel, taps Calculate,
 * and then reads either the result labels or the latest dialog. Expected values come from IF97
 * steam enthalpies converted to kcal/kg, and assertResult checks the second result against the
 * efficiency the screen showed first. IF97, KCAL_PER_KJ and dialogMessage are also imported by
 * SteamTableTest.
 */
package com.zenlerio.mrboiler;

import static com.zenlerio.mrboiler.Screens.next;
import static com.zenlerio.mrboiler.Screens.open;
import static com.zenlerio.mrboiler.Screens.pick;
import static com.zenlerio.mrboiler.Screens.tap;
import static com.zenlerio.mrboiler.Screens.text;
import static com.zenlerio.mrboiler.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.hummeling.if97.IF97;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The boiler efficiency calculator on the tables of efficiency.db. */
@RunWith(RobolectricTestRunner.class)
public class EfficiencyTest {
    /**
     * The tests pass this instance pressures in kg/cm² multiplied by 0.980665, and they turn the
     * enthalpies it returns into kcal/kg with KCAL_PER_KJ.
     */
    static final IF97 IF97 = new IF97(com.hummeling.if97.IF97.UnitSystem.ENGINEERING);
    static final double KCAL_PER_KJ = 0.2388469;
    /** Imported coal's GCV in kcal/kg, as FuelComposeActivity lists it. */
    private static final double IMPORTED_COAL_GCV = 5500;

    /**
     * Returns the message text of the most recently shown dialog. It fails with "no dialog" when
     * none was shown, so a test expecting a dialog stops here with a clear message.
     */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Fills every input but leaves the Calculate tap to the caller, so a test can change a field
     * first. The feed water temperature 60 and capacity 1000 are the same numbers assertResult
     * uses, so changing either here means changing it there too.
     */
    private static Activity efficiency(String steamType, String pressure, String furnace, String fuel) {
        Activity tools = open(ToolsActivity.class);
        tap(tools, "Boiler Efficiency");
        Activity screen = next(tools);
        pick(screen, R.id.steamType, steamType);
        type(screen, R.id.capacityText, "1000");
        type(screen, R.id.pressureText, pressure);
        type(screen, R.id.feedWaterTemp, "60");
        type(screen, R.id.ambientTemp, "30");
        type(screen, R.id.gasOutletTemp, "180");
        pick(screen, R.id.furnaceType, furnace);
        pick(screen, R.id.fuelType, fuel);
        return screen;
    }

    /** The second result is the heat that 1000 kg of steam take over the useful heat of 1 kg of fuel. */
    private static void assertResult(Activity screen, double steamEnthalpy) {
        double efficiency = Double.parseDouble(text(screen, R.id.valuePowerLabel1));
        // Only a plausibility range is asserted for the efficiency; its exact value is then used
        // to derive the expected second result.
        assertTrue("efficiency " + efficiency, efficiency > 50 && efficiency < 95);
        // Worked example: at 80% efficiency the fuel gives 0.8 × 5500 = 4400 kcal/kg of useful
        // heat. With a steam enthalpy of 663 kcal/kg, 1000 kg of steam take (663 − 60) × 1000 =
        // 603000 kcal, so the ratio is about 137.
        double ratio = (steamEnthalpy - 60) * 1000 / (efficiency / 100 * IMPORTED_COAL_GCV);
        // The tolerance is one thousandth of the expected ratio, so it scales with the result.
        assertEquals(ratio, Double.parseDouble(text(screen, R.id.valuePowerLabel2)), ratio * 1e-3);
    }

    @Test
    public void saturatedSteamGivesEfficiencyAndEvaporationRatio() {
        Activity screen = efficiency("Saturated", "10", "AFBC", "Imported Coal");
        tap(screen, "Calculate");
        // For saturated steam the expected enthalpy is that of saturated vapour at 10 kg/cm², with
        // no offset added to the pressure.
        assertResult(screen, IF97.specificEnthalpySaturatedVapourP(10 * 0.980665) * KCAL_PER_KJ);
    }

    @Test
    public void aDeviceLocaleWithADecimalCommaCalculatesAlike() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma. The test passes only if the screen still
        // reads its inputs and writes results that Double.parseDouble accepts.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity screen = efficiency("Saturated", "10", "AFBC", "Imported Coal");
            tap(screen, "Calculate");
            assertResult(screen, IF97.specificEnthalpySaturatedVapourP(10 * 0.980665) * KCAL_PER_KJ);
        } finally {
            // Restores the previous locale even when an assertion fails, so later tests in the
            // same JVM do not inherit the decimal comma.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void superheatedSteamTakesItsEnthalpyFromIf97() {
        Activity screen = efficiency("Superheated", "10", "AFBC", "Imported Coal");
        type(screen, R.id.steamTemp, "250");
        tap(screen, "Calculate");
        // For superheated steam the expected enthalpy adds 1 to the entered pressure before
        // converting it, and uses 250 deg C as the temperature.
        assertResult(screen, IF97.specificEnthalpyPT((10 + 1) * 0.9806649, 250) * KCAL_PER_KJ);
    }

    @Test
    public void aFuelNotFiredOnTheFurnaceOrAPressureOutOfRangeAnswersWithADialog() {
        Activity screen = efficiency("Saturated", "10", "Travelling Grate", "Petcoke");
        tap(screen, "Calculate");
        assertEquals("Fuel not applicable for this furnace type.", dialogMessage());
        // No result is written when the calculation is refused with a dialog.
        assertEquals("", text(screen, R.id.valuePowerLabel1));

        // 130 kg/cm² lies above the 126 upper limit that the message names.
        type(screen, R.id.pressureText, "130");
        tap(screen, "Calculate");
        assertEquals("Steam Pressure should be between 0.01 - 126 kg/cm\u00b2", dialogMessage());
    }

    @Test
    public void emptyOrZeroFieldsAreMarked() {
        // Pressure is left empty and capacity is set to 0. Both fields must carry an error mark, a
        // filled field must stay unmarked, and no dialog may appear.
        Activity screen = efficiency("Saturated", "", "AFBC", "Wood");
        type(screen, R.id.capacityText, "0");
        tap(screen, "Calculate");
        assertNotNull(Screens.error(screen, R.id.pressureText));
        assertNotNull(Screens.error(screen, R.id.capacityText));
        assertNull(Screens.error(screen, R.id.feedWaterTemp));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
