/*
 * A menu screen whose open methods each start one tool activity by building an explicit Intent for
 * the target class from the application context. Each open method takes a View and returns void,
 * the form that an android:onClick attribute in a layout requires. They all share the intent
 * field, which each call overwrites.
 */
package com.zenlerio.mrboiler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

public class ToolsActivity extends BaseActivity {
    ScrollView scrollView;
    /**
     * Holds only the most recent Intent, so nothing carries over from one call to the next.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_new);
        scrollView = (ScrollView) findViewById(R.id.scrollViewTools);
    }
    public void openFuelGasesActivity(View view) {
        intent = new Intent(getApplicationContext(), FuelGasesActivity.class);
        startActivity(intent);
    }
    public void openFuelOilActivity(View view) {
        intent = new Intent(getApplicationContext(), FuelOilActivity.class);
        startActivity(intent);
    }
    public void openDryAirDensityActivity(View view) {
        intent = new Intent(getApplicationContext(), DryAirDensityActivity.class);
        startActivity(intent);
    }
    public void openEfficiencyActivity(View view) {
        intent = new Intent(getApplicationContext(), EfficiencyActivity.class);
        startActivity(intent);
    }
    public void openBlowDownActivity(View view) {
        intent = new Intent(getApplicationContext(), BlowdownActivity.class);
        startActivity(intent);
    }
    /**
     * The method name and its target differ: openWaterHardnessActivity starts
     * WaterCharacteristicsActivity, so searching the layouts by target name will not find this
     * handler.
     */
    public void openWaterHardnessActivity(View view) {
        intent = new Intent(getApplicationContext(), WaterCharacteristicsActivity.class);
        startActivity(intent);
    }
    /**
     * This opens the steam property screen, whose lookups read the SteamTable through
     * EfficiencyDbHelper.
     */
    public void openSteamTableActivity(View view) {
        intent = new Intent(getApplicationContext(), SteamTableActivity.class);
        startActivity(intent);
    }
    public void openUnitConversionActivity(View view) {
        intent = new Intent(getApplicationContext(), UnitConversionActivity.class);
        startActivity(intent);
    }

    public void openFuelComposeActivity(View view) {
        intent = new Intent(getApplicationContext(), FuelComposeActivity.class);
        startActivity(intent);
    }

    public void openFansBlowersActivity(View view) {
        intent = new Intent(getApplicationContext(), FansBlowersActivity.class);
        startActivity(intent);
    }

    public void openDynamicViscosityActivity(View view) {
        intent = new Intent(getApplicationContext(), DynamicViscosityActivity.class);
        startActivity(intent);
    }


}
