/*
 * Checks the steam table screen against IF97. Saturated pressures round to a table row, and the
 * temperature, water and steam enthalpies and latent heat shown must match IF97 at that row's
 * pressure. A saturated temperature finds the nearest row and shows its pressure, while
 * superheated enthalpy must match IF97 at the given pressure and temperature. Out-of-range inputs
 * must answer with a dialog, read through EfficiencyTest's dialogMessage.
 */
package com.zenlerio.mrboiler;

import static com.zenlerio.mrboiler.EfficiencyTest.IF97;
import static com.zenlerio.mrboiler.EfficiencyTest.KCAL_PER_KJ;
import static com.zenlerio.mrboiler.EfficiencyTest.dialogMessage;
import static com.zenlerio.mrboiler.Screens.next;
import static com.zenlerio.mrboiler.Screens.open;
import static com.zenlerio.mrboiler.Screens.pick;
import static com.zenlerio.mrboiler.Screens.tap;
import static com.zenlerio.mrboiler.Screens.text;
import static com.zenlerio.mrboiler.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The steam table: saturated rows of efficiency.db by pressure or temperature, superheated by IF97. */
@RunWith(RobolectricTestRunner.class)
public class SteamTableTest {

    /**
     * Opens the steam table from the tools screen and picks the steam type; inputs and the
     * Calculate tap are left to each test.
     */
    private static Activity steamTable(String steamType) {
        Activity tools = open(ToolsActivity.class);
        tap(tools, "Steam Table");
        Activity screen = next(tools);
        pick(screen, R.id.steamType, steamType);
        return screen;
    }

    private static double number(Activity screen, int id) {
        // Results are parsed with Double.parseDouble, so the screen must write them with a decimal
        // point.
        return Double.parseDouble(text(screen, id));
    }

    private static double saturationTemperature(double kgPerCm2) {
        // Converts kg/cm² to the pressure IF97 takes; for example, 10 kg/cm² becomes 9.80665.
        return IF97.saturationTemperatureP(kgPerCm2 * 0.980665);
    }

    @Test
    public void saturatedByPressureShowsThatPressuresRow() {
        Activity screen = steamTable("Saturated");
        type(screen, R.id.pressureText, "9.6");
        tap(screen, "Calculate");
        // 9.6 rounds to the row "10"
        double bar = 10 * 0.980665;
        assertEquals(saturationTemperature(10), number(screen, R.id.steamTempResult), 0.005);
        double water = IF97.specificEnthalpySaturatedLiquidP(bar) * KCAL_PER_KJ;
        double steam = IF97.specificEnthalpySaturatedVapourP(bar) * KCAL_PER_KJ;
        assertEquals(water, number(screen, R.id.waterEnthalpyResult), 0.005);
        // Latent heat is checked as steam minus water, with twice the tolerance of either value.
        assertEquals(steam - water, number(screen, R.id.latentHeatResult), 0.01);
        assertEquals(steam, number(screen, R.id.specificEnthalpyResult), 0.005);
    }

    @Test
    public void aDeviceLocaleWithADecimalCommaFindsTheRoundedPressuresRow() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity screen = steamTable("Saturated");
            // The input is typed with a point even though the German locale writes a comma, and
            // the screen must still parse it.
            type(screen, R.id.pressureText, "1.25");
            tap(screen, "Calculate");
            // 1.25 rounds to the row "1.3"
            assertEquals(saturationTemperature(1.3), number(screen, R.id.steamTempResult), 0.005);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void saturatedByTemperatureShowsTheNearestRow() {
        Activity screen = steamTable("Saturated");
        pick(screen, R.id.calculateType, "Temperature");
        type(screen, R.id.steamTemp, "150");
        tap(screen, "Calculate");
        // The shown pressure is the row's label text. The two checks below confirm that row 5 lies
        // nearer to 150 deg C than its neighbours 4 and 6.
        assertEquals("5", text(screen, R.id.steamPresResult));
        double off = Math.abs(saturationTemperature(5) - 150);
        assertTrue(off < Math.abs(saturationTemperature(4) - 150));
        assertTrue(off < Math.abs(saturationTemperature(6) - 150));
    }

    @Test
    public void superheatedEnthalpyComesFromIf97() {
        Activity screen = steamTable("Superheated");
        type(screen, R.id.pressureText, "10");
        type(screen, R.id.steamTemp, "250");
        tap(screen, "Calculate");
        // As in EfficiencyTest, 1 is added to the entered pressure before converting it.
        double expected = IF97.specificEnthalpyPT((10 + 1) * 0.9806649, 250) * KCAL_PER_KJ;
        assertEquals(expected, number(screen, R.id.superEnthalphyResult), 0.005);
    }

    @Test
    public void aSaturatedResultByTemperatureReplacesASuperheatedOne() {
        Activity screen = steamTable("Superheated");
        type(screen, R.id.pressureText, "10");
        type(screen, R.id.steamTemp, "250");
        // A superheated result is shown first, so both result panels have been used by the time
        // the saturated one follows.
        tap(screen, "Calculate");
        pick(screen, R.id.steamType, "Saturated");
        pick(screen, R.id.calculateType, "Temperature");
        type(screen, R.id.steamTemp, "150");
        tap(screen, "Calculate");
        // After the saturated calculation only the saturated panel may be visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.saturatedResult).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.superheatedResult).getVisibility());
        assertEquals("5", text(screen, R.id.steamPresResult));
    }

    @Test
    public void inputsOutOfTheTablesRangeAnswerWithADialog() {
        Activity screen = steamTable("Saturated");
        // 130 kg/cm² lies beyond the 126 upper limit.
        type(screen, R.id.pressureText, "130");
        tap(screen, "Calculate");
        assertEquals("Steam Pressure should be between 0.01 - 126 kg/cm\u00b2", dialogMessage());

        pick(screen, R.id.calculateType, "Temperature");
        // 400 deg C lies above the 327 deg C limit that the message names.
        type(screen, R.id.steamTemp, "400");
        tap(screen, "Calculate");
        assertEquals("Steam Temperature should be between 5 - 327 \u2103", dialogMessage());
    }
}
