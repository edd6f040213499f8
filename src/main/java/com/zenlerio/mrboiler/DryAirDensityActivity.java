/*
 * Shows fixed dry-air property values for a temperature picked from a spinner.
 * populateTemperatures builds 26 temperature labels. updateProperties maps the selected position
 * through a switch to six hard-coded strings, which setProperties writes into the labels. No value
 * is interpolated or computed, so the switch rows and the label list must keep the same length and
 * order. onCreate finds the six labels before attaching the listener, then fills the spinner and
 * shows the first row at once.
 */
package com.zenlerio.mrboiler;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class DryAirDensityActivity extends BaseActivity {
    /**
     * Positions in this spinner are the case numbers used in updateProperties.
     */
    private Spinner tempSpinner;
    private TextView densityLabel; //Density box
    private TextView specificHeatLabel; //Specific heat box
    private TextView specificVolumeLabel;
    private TextView thermalConductivityLabel; //Thermal conductivity box
    private TextView prandtlLabel; //Prandtl number box
    private TextView kinematicViscosityLabel; //Kinematic viscosity box

    /**
     * Produces 26 labels with uneven steps: 0 to 100 by 10 (positions 0 to 10), 120 to 200 by 20
     * (11 to 15), 250 to 400 by 50 (16 to 19) and 500 to 1000 by 100 (20 to 25). Changing a step
     * or bound shifts every later position against the switch cases.
     */
    private void populateTemperatures(Spinner spinner) {
        ArrayList<String> spinnerArray = new ArrayList<String>();

        for (int i = 0; i <= 100; i += 10) {
            spinnerArray.add(i + "℃");
        }
        for (int i = 120; i <= 200; i += 20) {
            spinnerArray.add(i + "℃");
        }
        for (int i = 250; i <= 400; i += 50) {
            spinnerArray.add(i + "℃");
        }
        for (int i = 500; i <= 1000; i += 100) {
            spinnerArray.add(i + "℃");
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Arguments go to the labels in parameter order, so a row passed in the wrong order puts its
     * values under the wrong headings.
     */
    private void setProperties(String density, String specificHeat, String specificVolume,
                               String thermalConductivity, String prandtl, String kinematicViscosity) {
        densityLabel.setText(density);
        specificHeatLabel.setText(specificHeat);
        specificVolumeLabel.setText(specificVolume);
        thermalConductivityLabel.setText(thermalConductivity);
        prandtlLabel.setText(prandtl);
        kinematicViscosityLabel.setText(kinematicViscosity);
    }

    /**
     * A position with no case, such as the -1 a spinner reports with nothing selected, leaves
     * every label unchanged.
     */
    private void updateProperties() {
        int position = tempSpinner.getSelectedItemPosition();
        switch (position) {
            // Position 0 is the 0℃ label.
            case 0:
                setProperties("1.293", "0.240", "1.75", "0.0210", "0.707", "13.28");
                break;
            case 1:
                setProperties("1.247", "0.240", "1.80", "0.0216", "0.705", "14.16");
                break;
            case 2:
                setProperties("1.205", "0.240", "1.85", "0.0223", "0.703", "15.06");
                break;
            case 3:
                setProperties("1.165", "0.240", "1.90", "0.0230", "0.701", "16.00");
                break;
            case 4:
                setProperties("1.128", "0.240", "1.95", "0.0237", "0.699", "16.96");
                break;
            case 5:
                setProperties("1.093", "0.240", "2.00", "0.0243", "0.698", "17.95");
                break;
            case 6:
                setProperties("1.060", "0.240", "2.05", "0.0249", "0.696", "18.97");
                break;
            case 7:
                setProperties("1.029", "0.241", "2.10", "0.0255", "0.694", "20.02");
                break;
            case 8:
                setProperties("1.000", "0.241", "2.15", "0.0262", "0.692", "21.09");
                break;
            case 9:
                setProperties("0.972", "0.241", "2.19", "0.0269", "0.690", "22.10");
                break;
            // Position 10 is 100℃, the last of the 10-degree steps.
            case 10:
                setProperties("0.946", "0.241", "2.23", "0.0276", "0.688", "23.12");
                break;
            // Position 11 is 120℃, the first of the 20-degree steps.
            case 11:
                setProperties("0.898", "0.241", "2.33", "0.0287", "0.686", "25.45");
                break;
            case 12:
                setProperties("0.854", "0.242", "2.42", "0.0300", "0.684", "27.80");
                break;
            case 13:
                setProperties("0.815", "0.243", "2.50", "0.0313", "0.682", "30.09");
                break;
            case 14:
                setProperties("0.779", "0.244", "2.58", "0.0325", "0.681", "32.49");
                break;
            case 15:
                setProperties("0.746", "0.245", "2.65", "0.0338", "0.680", "34.85");
                break;
            // Position 16 is 250℃, where the 50-degree steps begin.
            case 16:
                setProperties("0.674", "0.248", "2.79", "0.0367", "0.677", "40.61");
                break;
            case 17:
                setProperties("0.615", "0.250", "3.03", "0.0396", "0.674", "48.33");
                break;
            case 18:
                setProperties("0.566", "0.253", "3.20", "0.0422", "0.676", "55.46");
                break;
            case 19:
                setProperties("0.524", "0.255", "3.37", "0.0448", "0.678", "63.09");
                break;
            // Position 20 is 500℃, where the 100-degree steps begin.
            case 20:
                setProperties("0.456", "0.261", "3.69", "0.0494", "0.687", "79.38");
                break;
            case 21:
                setProperties("0.404", "0.268", "3.99", "0.0535", "0.699", "96.89");
                break;
            case 22:
                setProperties("0.362", "0.271", "4.26", "0.0577", "0.706", "115.4");
                break;
            case 23:
                setProperties("0.329", "0.276", "4.52", "0.0617", "0.713", "134.8");
                break;
            case 24:
                setProperties("0.301", "0.280", "4.76", "0.0656", "0.717", "155.1");
                break;
            // Position 25 is 1000℃, the last label; a label added after it would have no case.
            case 25:
                setProperties("0.277", "0.283", "5.00", "0.0694", "0.719", "177.1");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dry_air_density);

        //Event listener to update values when the temperature is changed
        AdapterView.OnItemSelectedListener tempSpinnerSelected = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateProperties();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        // These lookups come before the listener and adapter are attached, since updateProperties
        // writes to all six fields.
        densityLabel = (TextView) findViewById(R.id.valueDLabel1);
        specificHeatLabel = (TextView) findViewById(R.id.valueSpLabel1);
        specificVolumeLabel = (TextView) findViewById(R.id.valueVLabel1);
        thermalConductivityLabel = (TextView) findViewById(R.id.valueThermalLabel1);
        prandtlLabel = (TextView) findViewById(R.id.valuePrandtlLabel1);
        kinematicViscosityLabel = (TextView) findViewById(R.id.valueKinlLabel1);

        tempSpinner = (Spinner) findViewById(R.id.tempSpinner);
        tempSpinner.setOnItemSelectedListener(tempSpinnerSelected);

        populateTemperatures(tempSpinner);

        // Fills the labels right away from the spinner's current position, the first entry once
        // the adapter is set, instead of waiting for the selection callback.
        updateProperties();
    }
}
