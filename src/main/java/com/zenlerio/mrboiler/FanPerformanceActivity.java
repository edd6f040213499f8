/*
 * Calculates fan pressure and power corrected for air temperature and site altitude, updating
 * live. Four text fields and an altitude spinner each call calculate(), which parses the fields,
 * with unparseable text taken as 0. It then takes the correction factor at the spinner's position,
 * scales pressure and power by it and by 293/(273+temp), and writes rounded values with units into
 * two labels. The spinner labels and correctionFactors are matched only by index, so both lists
 * must keep the same order and length.
 */
package com.zenlerio.mrboiler;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FanPerformanceActivity extends BaseActivity {

    private EditText tempText;
    private EditText qText;
    private EditText ptText;
    private EditText hpText;
    private Spinner altitudeSpinner;
    private TextView pressureLabel;
    private TextView powerLabel;
    /**
     * Entry i is the factor for spinner label i; both lists have ten entries.
     */
    ArrayList<Double> correctionFactors = new ArrayList<>();

    /**
     * Ten altitude labels from 0 to 3000, in the same order as correctionFactors.
     */
    private void setupSpinner(Spinner spinner) {
        // Create adapter for spinner with the altitude options and the spinner_item layout
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("0");
        arrayList.add("100");
        arrayList.add("200");
        arrayList.add("300");
        arrayList.add("400");
        arrayList.add("500");
        arrayList.add("1000");
        arrayList.add("1500");
        arrayList.add("2000");
        arrayList.add("3000");
        ArrayAdapter<String> unitSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, arrayList);
        unitSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item);

        // Apply the adapter to the spinner
        spinner.setAdapter(unitSpinnerAdapter);
    }

    /**
     * Called once in onCreate; a second call would append ten more entries without shifting the
     * index pairing.
     */
    private void initCorrectionFactors(){
        correctionFactors.add(1.0	);
        correctionFactors.add(0.98	);
        correctionFactors.add(0.97	);
        correctionFactors.add(0.96	);
        correctionFactors.add(0.95	);
        correctionFactors.add(0.94	);
        correctionFactors.add(0.88	);
        correctionFactors.add(0.83	);
        correctionFactors.add(0.78	);
        correctionFactors.add(0.69	);
    }

    private void calculate() {
        Double temp;
        Double q;
        Double pt;
        Double hp;
        Double pressure;
        Double power;
        // Empty or unparseable fields keep these zeros, so a blank temperature gives the factor
        // 293/273.
        temp = 0.0;
        q=0.0;
        pt=0.0;
        hp=0.0;

        // Get the number strings from the editText views
        String tempString = tempText.getText().toString();
        String qString = qText.getText().toString();
        String ptString = ptText.getText().toString();
        String hpString = hpText.getText().toString();

        // Convert the number strings to numbers
        if (isNumeric(tempString)) {
            temp = Double.parseDouble(tempString);
        }
        if (isNumeric(qString)) {
            q = Double.parseDouble(qString);
        }
        if (isNumeric(ptString)) {
            pt = Double.parseDouble(ptString);
        }

        if (isNumeric(hpString)) {
            hp = Double.parseDouble(hpString);
        }

        // Indexes correctionFactors directly, so position 4 (label "400") uses 0.95.
        int position = altitudeSpinner.getSelectedItemPosition();

        // Example: pt 100, altitude 500 (0.94), temp 40 gives 100 × 0.94 × 293/313 ≈ 87.99; temp
        // is a Double, so the division is not integer division.
        pressure=pt*correctionFactors.get(position)*(293/(273+temp));
        power=correctionFactors.get(position)*hp*(293/(273+temp));

        // At most two decimals, rounded half up, so 87.994 shows as "87.99" and whole numbers show
        // no decimal point.
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.HALF_UP);

        String finalPressure =  df.format(pressure);
        // Text longer than 12 characters switches to scientific form, e.g. 1234567890123 becomes
        // "1.23E12".
        if (finalPressure.length() > 12){
            df = new DecimalFormat("0.##E0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            finalPressure = df.format(pressure);

        }
        DecimalFormat df2 = new DecimalFormat("#.##");
        df2.setRoundingMode(RoundingMode.HALF_UP);

        String finalPower =  df2.format(power);
        // Same length check and fallback as for pressure, done with a separate formatter.
        if (finalPower.length() > 12){
            df2 = new DecimalFormat("0.##E0");
            df2.setRoundingMode(RoundingMode.HALF_UP);
            finalPower = df2.format(power);

        }
        // Set the pressure and power values to display on the user interface

        pressureLabel.setText(finalPressure + " mm W.C.");
        powerLabel.setText(finalPower+" HP");
    }

    /**
     * True for anything Double.parseDouble accepts, including "NaN" and "Infinity"; an empty
     * string throws and gives false.
     */
    public boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recalculates whenever the altitude selection changes.
        AdapterView.OnItemSelectedListener sensorSpinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                calculate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing as an item is always selected by default
            }

        };


        // Must come before the findViewById calls, which return views from this layout.
        setContentView(R.layout.activity_fan_performance);

        tempText = (EditText) findViewById(R.id.TempText);
        qText = (EditText) findViewById(R.id.QText);
        ptText = (EditText) findViewById(R.id.PtText);
        hpText = (EditText) findViewById(R.id.HPText);
        altitudeSpinner = (Spinner) findViewById(R.id.ALText);
        pressureLabel = (TextView) findViewById(R.id.valuePressureLabel1);
        powerLabel = (TextView) findViewById(R.id.valuePowerLabel1);

        // Listen for changes in text fields
        tempText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        qText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        ptText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        hpText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        altitudeSpinner.setOnItemSelectedListener(sensorSpinnerListener);

        // The factors are filled before the adapter is set and before the first calculate, since
        // calculate reads the list by spinner position.
        initCorrectionFactors();
        setupSpinner(altitudeSpinner);
        // Shows results for the layout's default text before any edit.
        calculate();
    }
}
