package com.zenlerio.mrboiler;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FanVelocityActivity extends BaseActivity {

    private EditText pvText;
    private EditText pText;
    private TextView valueLabel;

    /**
     * Calculates the Velocity with data in the edit text views
     */
    private void calculate() {
        Double pv;
        Double p;
        Double v;

        String pvString = pvText.getText().toString();
        String pString = pText.getText().toString();

        // Convert the number strings to numbers
        if (isNumeric(pvString)) {
            pv = Double.parseDouble(pvString);
        }

        else
            pv=0.0;

        if (isNumeric(pString)) {
            p = Double.parseDouble(pString);
        }

        else
            p=1.0;

        // Calculate the velocity, avoiding division by zero
        if(p==0)p=1.0;
        v=Math.sqrt((pv*19.62)/p);

        DecimalFormat df = new DecimalFormat("#.###");
        df.setRoundingMode(RoundingMode.HALF_UP);

        String finalVelocity =  df.format(v);
        if (finalVelocity.length() > 12){
            df = new DecimalFormat("0.###E0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            finalVelocity =  df.format(v);
        }
        // Set the velocity value to display on the user interface
        valueLabel.setText(finalVelocity+" m/sec");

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


        setContentView(R.layout.activity_fan_velocity);


        // Define the edit text views of the layout so i can work with them
        pvText = (EditText) findViewById(R.id.PvText);
        pText= (EditText) findViewById(R.id.PText);

        valueLabel = (TextView) findViewById(R.id.valuevLabel1);


        // Listen for changes in text fields
        pvText.addTextChangedListener(new TextWatcher() {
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

        pText.addTextChangedListener(new TextWatcher() {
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



        // Display a calculated velocity value (velocity calculated for the default text on load)
        calculate();
    }
}
