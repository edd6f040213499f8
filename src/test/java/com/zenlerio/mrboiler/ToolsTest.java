/*
 * Opens each reference and calculator tool from the tools screen and checks what it shows. Table
 * tools are driven by picking a spinner row and comparing labels with their exact formatted text.
 * Calculators recompute as fields are typed, so results are read straight after type, with no tap.
 * Fan tools sit behind a second list on the fans screen, and several cases fix rounding to three
 * decimals and the absence of float noise.
 */
package com.zenlerio.mrboiler;

import static com.zenlerio.mrboiler.Screens.next;
import static com.zenlerio.mrboiler.Screens.open;
import static com.zenlerio.mrboiler.Screens.pick;
import static com.zenlerio.mrboiler.Screens.tap;
import static com.zenlerio.mrboiler.Screens.tapRow;
import static com.zenlerio.mrboiler.Screens.text;
import static com.zenlerio.mrboiler.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reference and calculator tools, each opened from the tools screen as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Taps a tools-screen button by its label and opens the screen it started.
     */
    private static Activity tool(String button) {
        Activity tools = open(ToolsActivity.class);
        tap(tools, button);
        return next(tools);
    }

    @Test
    public void fuelGasesShowTheRowOfThePickedTemperature() {
        Activity gases = tool("Fuel Gases");
        pick(gases, R.id.tempSpinner, "200\u2103");
        // Expected texts are compared exactly, trailing zeros included, as in "32.80".
        assertEquals("0.748", text(gases, R.id.valueDLabel1));
        assertEquals("32.80", text(gases, R.id.valueKinlLabel1));
        // the specific heat at 100 deg C and the density at 1200 deg C follow their columns
        pick(gases, R.id.tempSpinner, "100\u2103");
        assertEquals("0.255", text(gases, R.id.valueSpLabel1));
        pick(gases, R.id.tempSpinner, "1200\u2103");
        assertEquals("0.240", text(gases, R.id.valueDLabel1));
    }

    @Test
    public void fuelOilShowsThePickedOil() {
        Activity oil = tool("Fuel Oil");
        pick(oil, R.id.fuelSpinner, "H.S.D.");
        assertEquals("0.82", text(oil, R.id.resultDensityLabel));
        // The GCV is shown with a thousands separator.
        assertEquals("10,960", text(oil, R.id.resultGCVLabel));
    }

    @Test
    public void dryAirShowsThePickedTemperature() {
        Activity air = tool("Dry Air");
        pick(air, R.id.tempSpinner, "20\u2103");
        assertEquals("1.205", text(air, R.id.valueDLabel1));
        assertEquals("15.06", text(air, R.id.valueKinlLabel1));
    }

    @Test
    public void blowdownIsSteamTimesFeedTdsOverTheTdsDifference() {
        Activity blowdown = tool("Blowdown");
        type(blowdown, R.id.steamText, "1000");
        type(blowdown, R.id.feedWaterText, "100");
        type(blowdown, R.id.TDSText, "2100");
        // Blowdown is 1000 × 100 / (2100 − 100) = 50, and a whole result is shown without
        // decimals.
        assertEquals("50", text(blowdown, R.id.valuevLabel1));
        // equal TDS values would divide by zero: the result stays 0
        type(blowdown, R.id.TDSText, "100");
        assertEquals("0", text(blowdown, R.id.valuevLabel1));
        // 1000 x 200 / 1800 = 111.1111...: the nearest third decimal
        type(blowdown, R.id.feedWaterText, "200");
        type(blowdown, R.id.TDSText, "2000");
        assertEquals("111.111", text(blowdown, R.id.valuevLabel1));
    }

    @Test
    public void waterCharacteristicsLeadToShellAndWaterTubeLimits() {
        Activity choice = tool("Water Characteristics");
        // The choice screen stays open after the first row is tapped, so its second row can be
        // tapped on the same screen.
        tapRow(choice, R.id.waterBoilersList, "For Shell Boilers");
        Activity shell = next(choice);
        assertEquals("3500", text(shell, R.id.resultDissolveLabel));

        tapRow(choice, R.id.waterBoilersList, "For Water - Tube Boilers");
        Activity tube = next(choice);
        // Water-tube limits depend on the pressure band picked.
        pick(tube, R.id.pressureSpinner, "60-78");
        assertEquals("Nil", text(tube, R.id.resultHardnessLabel));
        assertEquals("120", text(tube, R.id.resultDissolveLabel));
        assertEquals("6", text(tube, R.id.resultChlorideLabel));
    }

    @Test
    public void fuelCompositionShowsThePickedFuel() {
        Activity fuels = tool("Fuel Composition");
        pick(fuels, R.id.fuelSpinner, "Petcoke");
        assertEquals("86.7", text(fuels, R.id.resultA));
        assertEquals("8200", text(fuels, R.id.resultH));
    }

    @Test
    public void dynamicViscosityShowsItsTable() {
        Activity viscosity = tool("Dynamic Viscosity");
        assertEquals(DynamicViscosityActivity.class, viscosity.getClass());
        // Only checks that one value from the viscosity table appears somewhere on the screen.
        assertTrue(Screens.shows(viscosity, "1.002"));
    }

    /**
     * Opens the fans screen and then the tool named by the row tapped in its list.
     */
    private static Activity fanTool(String row) {
        Activity fans = tool("Fans & Blowers");
        tapRow(fans, R.id.fanToolList, row);
        return next(fans);
    }

    @Test
    public void fanPowerIsFlowTimesPressureOver75TimesEfficiency() {
        Activity power = fanTool("Power Absorbed");
        type(power, R.id.QText, "10");
        type(power, R.id.PsText, "75");
        type(power, R.id.nsText, "0.5");
        // Power is 10 × 75 / (75 × 0.5) = 20, shown without decimals.
        assertEquals("20", text(power, R.id.valuevLabel1));
        // 1 x 10 / (75 x 0.6) = 0.2222...: the nearest third decimal
        type(power, R.id.QText, "1");
        type(power, R.id.PsText, "10");
        type(power, R.id.nsText, "0.6");
        assertEquals("0.222", text(power, R.id.valuevLabel1));
    }

    @Test
    public void fanPerformanceCorrectsForTemperatureAndAltitude() {
        Activity performance = fanTool("Performance Check");
        type(performance, R.id.TempText, "20");
        type(performance, R.id.PtText, "100");
        type(performance, R.id.HPText, "10");
        // At 20 deg C with no altitude picked, the pressure comes back unchanged.
        assertEquals("100 mm W.C.", text(performance, R.id.valuePressureLabel1));
        pick(performance, R.id.ALText, "1000");
        // Picking 1000 scales both pressure and power by 0.88, so 100 becomes 88 and 10 becomes
        // 8.8.
        assertEquals("88 mm W.C.", text(performance, R.id.valuePressureLabel1));
        assertEquals("8.8 HP", text(performance, R.id.valuePowerLabel1));
        // 10 x 0.78 is 7.8 plus float noise, which is not rounded up to 7.81
        type(performance, R.id.PtText, "10");
        pick(performance, R.id.ALText, "2000");
        assertEquals("7.8 mm W.C.", text(performance, R.id.valuePressureLabel1));
    }

    @Test
    public void velocityPressureIsTotalLessStatic() {
        Activity pv = fanTool("Velocity Pressure");
        type(pv, R.id.PtText, "120");
        type(pv, R.id.PsText, "95");
        // 120 − 95 = 25, shown with the unit appended.
        assertEquals("25 mm W.C.", text(pv, R.id.valuePvLabel1));
        // 10.3 - 0.2 is 10.1 plus float noise, which is not rounded up to 10.101
        type(pv, R.id.PtText, "10.3");
        type(pv, R.id.PsText, "0.2");
        assertEquals("10.1 mm W.C.", text(pv, R.id.valuePvLabel1));
    }

    @Test
    public void velocityComesFromVelocityPressureAndDensity() {
        Activity velocity = fanTool("Velocity");
        type(velocity, R.id.PvText, "20");
        // The 19.62 below is 2 × 9.81. Here 20 × 19.62 / 1.2 = 327, and its square root is
        // 18.0831.
        type(velocity, R.id.PText, "1.2");
        // sqrt(2 g Pv / density), g = 9.81
        assertEquals(Math.sqrt(20 * 19.62 / 1.2), Double.parseDouble(text(velocity, R.id.valuevLabel1).replace(" m/sec", "")), 0.001);
        // 18.0831...: the nearest third decimal
        assertEquals("18.083 m/sec", text(velocity, R.id.valuevLabel1));
    }
}
