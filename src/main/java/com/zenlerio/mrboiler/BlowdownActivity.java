/*
 * Computes a blowdown figure from three typed values, steam, feed water and TDS, and shows it
 * rounded in a single label. Each of the three text watchers, and the end of onCreate, calls
 * calculateBlowdown. That method re-reads all three boxes every time, so no value is kept between
 * edits.
 */
package com.zenlerio.mrboiler;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BlowdownActivity extends BaseActivity {
    private EditText steamInput; //Steam input box
    private EditText feedWaterInput; //FeedWater input box
    private EditText tdsInput; //TDS input box
    private TextView resultLabel; //Result

    /**
     * Each box falls back to 0.0 when isNumeric rejects it; for steam 1000, feed water 200 and TDS
     * 2500 the result is 200000 / 2300 = 86.9565..., shown as "86.957".
     */
    private void calculateBlowdown() {
        String steam = steamInput.getText().toString(); //Steam input value
        String feedWater = feedWaterInput.getText().toString();
        String TDS = tdsInput.getText().toString();
        double TSteam = 0.0;
        if (isNumeric(steam)) {
            TSteam = Double.parseDouble(steam);
        }
        double TFeedwater = 0.0;
        if (isNumeric(feedWater)) {
            TFeedwater = Double.parseDouble(feedWater);
        }
        double TTDS = 0.0;
        if (isNumeric(TDS)) {
            TTDS = Double.parseDouble(TDS);
        }
        //Blowdown = steam * feed water TDS / (TDS - feed water TDS)
        Double blowdown = 0.0;
        // Equal TDS and feed-water values would divide by zero, so blowdown stays 0.0 and shows
        // "0"; this also covers all three boxes being empty at start. A TDS below the feed-water
        // value gives a negative result, which is shown as is.
        if (TTDS!=TFeedwater) {
            blowdown = (TSteam * TFeedwater) / (TTDS - TFeedwater);
        }

        // Shows up to three decimals rounded to the nearest, then switches to "0.###E0"
        // when the text exceeds 12 characters.
        DecimalFormat format = new DecimalFormat("#.###");
        format.setRoundingMode(RoundingMode.HALF_UP);
        String blowdownText = format.format(blowdown);

        // For example, 1.5E12 first formats as "1500000000000", which is 13 characters, and is
        // then shown as "1.5E12".
        if (blowdownText.length() > 12) {
            format = new DecimalFormat("0.###E0");
            format.setRoundingMode(RoundingMode.HALF_UP);
            blowdownText = format.format(blowdown);
        }

        resultLabel.setText(blowdownText);
    }

    /**
     * True for any text Double.parseDouble accepts, such as "1e3", " 5 " or "NaN"; an empty box
     * throws NumberFormatException and returns false.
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

        setContentView(R.layout.activity_blowdown);

        steamInput = (EditText) findViewById(R.id.steamText);
        feedWaterInput = (EditText) findViewById(R.id.feedWaterText);
        tdsInput = (EditText) findViewById(R.id.TDSText);
        resultLabel = (TextView) findViewById(R.id.valuevLabel1);

        //Watches value box for changes to automatically update the result
        steamInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                calculateBlowdown();
            }
        });

        //Watches value box for changes to automatically update the result
        feedWaterInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                calculateBlowdown();
            }
        });

        //Watches value box for changes to automatically update the result
        tdsInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                calculateBlowdown();
            }
        });

        // Runs once at start, so with empty boxes the label shows "0" before anything is typed.
        calculateBlowdown();
    }
}
