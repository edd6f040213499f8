package com.zenlerio.mrboiler;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FanPowerActivity extends BaseActivity {

    private EditText qText;
    private EditText psText;
    private EditText nsText;
    private TextView valueLabel;

    /**
     * Calculates the absorbed fan power with data in the edit text views
     */
    private void calculate() {
        Double q;
        Double ps;
        Double ns;
        Double power;
        q=0.0;
        ps=0.0;
        ns=0.0;
        String qString = qText.getText().toString();
        String psString = psText.getText().toString();
        String nsString = nsText.getText().toString();

        // Convert the number strings to numbers
        if (isNumeric(qString)) {
            q = Double.parseDouble(qString);
        }
        if (isNumeric(psString)) {
            ps = Double.parseDouble(psString);
        }
        if (isNumeric(nsString)) {
            ns = Double.parseDouble(nsString);
        }

        power=0.0;
        // Calculate the power, left at zero when the efficiency is zero
        if(ns!=0)
            power=q*ps/(75*ns);

        DecimalFormat df = new DecimalFormat("#.###");
        df.setRoundingMode(RoundingMode.HALF_UP);

        String finalPower =  df.format(power);
        if (finalPower.length() > 12){
            df = new DecimalFormat("0.###E0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            finalPower =  df.format(power);
        }
        // Set the power value to display on the user interface
        valueLabel.setText(finalPower);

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


        setContentView(R.layout.activity_fan_power);


        // Define the edit text views of the layout so i can work with them
        qText = (EditText) findViewById(R.id.QText);
        psText= (EditText) findViewById(R.id.PsText);
        nsText = (EditText) findViewById(R.id.nsText);
        valueLabel = (TextView) findViewById(R.id.valuevLabel1);


        // Listen for changes in text fields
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

        nsText.addTextChangedListener(new TextWatcher() {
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

        // Display a calculated power value (calculated for the default text on load)
        calculate();
    }
}
