/*
 * Shows six hard-coded gas property strings for a temperature picked from a spinner of twelve
 * steps. populateTempSpinner generates the labels in a loop, and updateGasProperties maps each
 * position to a switch case, so the loop bounds and the case list must describe the same twelve
 * temperatures in the same order. onCreate binds the six result views first, then looks up the
 * spinner, attaches the listener, sets the adapter and calls updateGasProperties once. Both the
 * listener and that call go through showGasProperties, which overwrites all six views.
 */
package com.zenlerio.mrboiler;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Displays tabulated gas properties versus temperature.
 */
public class FuelGasesActivity extends BaseActivity {
    
    /**
     * Positions 0 to 11 match the twelve generated labels and the twelve switch cases in
     * updateGasProperties.
     */
    private Spinner tempSpinner;
    private TextView densityView;
    private TextView specificHeatView;
    private TextView viscosityView;
    private TextView thermalConductivityView;
    private TextView prandtlView;
    private TextView kinematicViscosityView;

    /**
     * Populates the temperature spinner with values from 100°C to 1200°C (step 100)
     */
    private void populateTempSpinner(Spinner spinner) {
        ArrayList<String> temperatures = new ArrayList<String>();
        // Builds exactly twelve labels from 100 to 1200 inclusive, so the label at position k is
        // 100 × (k + 1) followed by the Celsius sign; for example, position 2 is "300℃". Changing
        // the start, step or bound moves labels away from the hard-coded cases.
        for (int temp = 100; temp <= 1200; temp += 100) {
            temperatures.add(temp + "\u2103");
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this,
                R.layout.spinner_item,
                temperatures
        );
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Updates all result fields with the given values
     */
    private void showGasProperties(String density, String specificHeat, String viscosity,
                                   String thermalConductivity, String prandtl, String kinematicViscosity) {
        // Each view takes the argument in the same position, so every case in updateGasProperties
        // must list its six strings in this order.
        densityView.setText(density);
        specificHeatView.setText(specificHeat);
        viscosityView.setText(viscosity);
        thermalConductivityView.setText(thermalConductivity);
        prandtlView.setText(prandtl);
        kinematicViscosityView.setText(kinematicViscosity);
    }

    /**
     * Updates results based on selected temperature.
     */
    private void updateGasProperties() {
        // The position is -1 when nothing is selected; no case matches then, and the six views
        // keep their previous text.
        int position = tempSpinner.getSelectedItemPosition();
        
        switch (position) {
            case 0: // 100°C
                showGasProperties("0.950", "0.255", "2.082", "26.90", "0.69", "21.50");
                break;
            
            case 1: // 200°C
                showGasProperties("0.748", "0.262", "2.501", "34.47", "0.67", "32.80");
                break;
            
            case 2: // 300°C
                showGasProperties("0.617", "0.268", "2.880", "41.61", "0.65", "45.80");
                break;
            
            case 3: // 400°C
                showGasProperties("0.525", "0.275", "3.232", "49.00", "0.64", "60.40");
                break;
            
            case 4: // 500°C
                showGasProperties("0.457", "0.283", "3.554", "56.31", "0.63", "76.30");
                break;
            
            case 5: // 600°C
                showGasProperties("0.405", "0.290", "3.864", "63.79", "0.62", "93.60");
                break;
            
            case 6: // 700°C
                showGasProperties("0.363", "0.296", "4.144", "71.09", "0.61", "112.00");
                break;
            
            case 7: // 800°C
                showGasProperties("0.329", "0.302", "4.427", "78.66", "0.60", "132.00");
                break;
            
            case 8: // 900°C
                showGasProperties("0.301", "0.308", "4.664", "85.96", "0.59", "152.00");
                break;
            
            case 9: // 1000°C
                showGasProperties("0.275", "0.312", "4.878", "93.70", "0.58", "174.00");
                break;
            
            case 10: // 1100°C
                showGasProperties("0.257", "0.316", "5.161", "101.00", "0.57", "197.00");
                break;
            
            case 11: // 1200°C
                showGasProperties("0.240", "0.320", "5.407", "107.88", "0.56", "221.00");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_gases);

        // The listener only reads fields when it is invoked, and it recomputes from the spinner
        // rather than using its position argument.
        AdapterView.OnItemSelectedListener selectionListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateGasProperties();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // No action needed
            }
        };

        // Initialize result textviews
        densityView = (TextView) findViewById(R.id.valueDLabel1);
        specificHeatView = (TextView) findViewById(R.id.valueSpLabel1);
        viscosityView = (TextView) findViewById(R.id.valueVLabel1);
        thermalConductivityView = (TextView) findViewById(R.id.valueThermalLabel1);
        prandtlView = (TextView) findViewById(R.id.valuePrandtlLabel1);
        kinematicViscosityView = (TextView) findViewById(R.id.valueKinlLabel1);

        // The spinner is looked up after the six result views, then gets its listener and its
        // adapter; the direct call below fills the views for position 0 once setAdapter has
        // selected it.
        tempSpinner = (Spinner) findViewById(R.id.tempSpinner);
        tempSpinner.setOnItemSelectedListener(selectionListener);
        populateTempSpinner(tempSpinner);

        // Display initial results
        updateGasProperties();
    }
}
