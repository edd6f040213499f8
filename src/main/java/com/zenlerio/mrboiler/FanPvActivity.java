package com.zenlerio.mrboiler;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FanPvActivity extends BaseActivity {

    private EditText ptText;
    private EditText psText;
    private TextView valueLabel;

    /**
     * Calculates the velocity pressure with data in the edit text views
     */
    private void calculate() {
        Double pt;
        Double ps;
        Double pv;

        String ptString = ptText.getText().toString();
        String psString = psText.getText().toString();

        // Convert the number strings to numbers
        if (isNumeric(ptString)) {
            pt = Double.parseDouble(ptString);
        }

        else
            pt=0.0;

        if (isNumeric(psString)) {
            ps = Double.parseDouble(psString);
        }

        else
            ps=0.0;

        // Calculate the velocity pressure
        pv=pt-ps;

        DecimalFormat df = new DecimalFormat("#.###");
        df.setRoundingMode(RoundingMode.HALF_UP);

        String finalPv =  df.format(pv);
        if (finalPv.length() > 12){
            df = new DecimalFormat("0.###E0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            finalPv =  df.format(pv);
        }
        // Set the velocity pressure value to display on the user interface
        valueLabel.setText(finalPv+" mm W.C.");

    }

    /**
     * Helper method that tests if the parameter input string is a double or int
     *
     * @param str String to test if numeric
     * @return Boolean if the string can be converted from a String to a double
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


        setContentView(R.layout.activity_fan_pv);


        // Define the edit text views of the layout so i can work with them
        ptText = (EditText) findViewById(R.id.PtText);
        psText= (EditText) findViewById(R.id.PsText);

        valueLabel = (TextView) findViewById(R.id.valuePvLabel1);


        // Listen for changes in text fields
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

        psText.addTextChangedListener(new TextWatcher() {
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



        // Display a calculated velocity pressure value (calculated for the default text on load)
        calculate();
    }
}
