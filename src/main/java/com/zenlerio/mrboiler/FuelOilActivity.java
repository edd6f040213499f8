/*
 * Shows eight hard-coded property strings for one of four oil types chosen in a spinner. The
 * spinner labels in populateOilSpinner and the switch cases in updateOilProperties are matched
 * only by position, and each case passes its strings to showOilProperties, which overwrites all
 * eight views. onCreate builds the listener, inflates the layout, looks up the spinner and views,
 * fills the spinner and then calls updateOilProperties once. The values are display text, not
 * numbers: ranges such as "0.89-0.95", grouped thousands such as "10,200" and multi-line text are
 * set exactly as given.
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
 * Displays properties of different oil fuel types.
 */
public class FuelOilActivity extends BaseActivity {
    
    private Spinner fuelSpinner;
    private TextView densityView;           // Density
    private TextView flashPointView;        // Flash Point
    private TextView pourPointView;         // Pour Point
    private TextView gcvView;               // Gross Calorific Value
    private TextView sedimentView;          // Sediment
    private TextView sulphurView;           // Sulphur
    private TextView waterView;             // Water
    private TextView ashView;               // Ash Content

    /**
     * Populates the fuel type spinner
     */
    private void populateOilSpinner(Spinner spinner) {
        ArrayList<String> fuelTypes = new ArrayList<String>();
        // The order here is the order of the cases in updateOilProperties: F.O. at 0, L.S.H.S. at
        // 1, L.D.O. at 2 and H.S.D. at 3. Any reordering here must be mirrored there.
        fuelTypes.add("F.O.");
        fuelTypes.add("L.S.H.S.");
        fuelTypes.add("L.D.O.");
        fuelTypes.add("H.S.D.");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this,
                R.layout.spinner_item,
                fuelTypes
        );
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Updates all result fields with the given values
     */
    private void showOilProperties(String density, String flashPoint, String pourPoint,
                                   String gcv, String sediment, String sulphur, String water, String ash) {
        // Arguments land in views by position, density first and ash last, matching the argument
        // order of every call in updateOilProperties.
        densityView.setText(density);
        flashPointView.setText(flashPoint);
        pourPointView.setText(pourPoint);
        gcvView.setText(gcv);
        sedimentView.setText(sediment);
        sulphurView.setText(sulphur);
        waterView.setText(water);
        ashView.setText(ash);
    }

    /**
     * Updates results based on selected fuel type.
     */
    private void updateOilProperties() {
        // The position is -1 when nothing is selected; no case matches then, and the eight views
        // keep their previous text.
        int position = fuelSpinner.getSelectedItemPosition();
        
        switch (position) {
            case 0: // F.O. (Furnace Oil)
                showOilProperties("0.89-0.95", "66", "20", "10,200", "0.25", "4.0", "1.0", "0.1");
                break;
            
            case 1: // L.S.H.S. (Low Sulphur Heavy Stock)
                showOilProperties("0.88-0.98", "93", "72", "10,300", "0.25", "1.0", "1.0", "0.1");
                break;
            
            case 2: // L.D.O. (Light Diesel Oil)
                // The pour point string embeds \n so that one view shows four lines: 12, (Winter),
                // 18, (Summer).
                showOilProperties("0.85-0.87", "66", "12\n(Winter)\n18\n(Summer)", "10,700", "0.1", "1.8", "0.25", "0.02");
                break;
            
            case 3: // H.S.D. (High Speed Diesel)
                showOilProperties("0.82", "32", "5", "10,960", "1", "1", "0.05", "0.01");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdapterView.OnItemSelectedListener selectionListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateOilProperties();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // No action needed
            }
        };

        // setContentView comes before any findViewById, which would otherwise find no views. The
        // listener above only runs later, so creating it first has no effect on the lookups.
        setContentView(R.layout.activity_fuel_oil);
        fuelSpinner = (Spinner) findViewById(R.id.fuelSpinner);
        // The listener is attached only when the layout supplied a view with this id.
        if (fuelSpinner != null) {
            fuelSpinner.setOnItemSelectedListener(selectionListener);
        }

        // Initialize result textviews
        densityView = (TextView) findViewById(R.id.resultDensityLabel);
        flashPointView = (TextView) findViewById(R.id.resultFlashLabel);
        pourPointView = (TextView) findViewById(R.id.resultPourLabel);
        gcvView = (TextView) findViewById(R.id.resultGCVLabel);
        sedimentView = (TextView) findViewById(R.id.resultSedimentLabel);
        sulphurView = (TextView) findViewById(R.id.resultSulphurLabel);
        waterView = (TextView) findViewById(R.id.resultWaterLabel);
        ashView = (TextView) findViewById(R.id.resultAshLabel);

        // The adapter is set after all eight views are bound, and the direct call then shows the
        // strings for position 0.
        populateOilSpinner(fuelSpinner);

        // Display initial results
        updateOilProperties();
    }
}
