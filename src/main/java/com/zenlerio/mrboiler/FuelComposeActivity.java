/*
 * Shows a fixed table row for a chosen fuel: a spinner lists nineteen fuel names, and eight text
 * views receive hard-coded strings for the selected one. onCreate inflates the layout, attaches a
 * selection listener, binds the eight views, fills the spinner and finally calls updateFuelResults
 * once. Every update, whether from the listener or from that final call, reads the spinner
 * position, picks the matching switch case and hands eight strings to showFuelResults, which
 * replaces the text of all eight views. The label order in populateFuelSpinner and the case
 * numbers in updateFuelResults are linked only by position, so they must change together.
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
 * Displays composition and properties for different fuel types.
 */
public class FuelComposeActivity extends BaseActivity {

    /**
     * Its selected position is the only key into the switch in updateFuelResults; the label text
     * itself is never read.
     */
    private Spinner fuelSpinner;
    /**
     * The eight result views are bound in onCreate to resultA through resultH and stay null until
     * then, so showFuelResults and updateFuelResults may only run after those lookups.
     */
    private TextView resultOne;
    private TextView resultTwo;
    private TextView resultThree;
    private TextView resultFour;
    private TextView resultFive;
    private TextView resultSix;
    private TextView resultSeven;
    private TextView resultEight;

    /**
     * Position decides which case of updateFuelResults fills the views, so this list must stay in
     * the same order as the cases: Rice Husk at 0 reaches case 0, and H.S.D at 18 reaches case 18.
     * A label added without a matching case leaves all eight views holding whatever text they
     * showed before.
     */
    private void populateFuelSpinner(Spinner spinner) {
        ArrayList<String> fuels = new ArrayList<String>();
        fuels.add("Rice Husk");
        fuels.add("Bagasse");
        fuels.add("Petcoke");
        fuels.add("Imported Coal");
        fuels.add("Coal-3000");
        fuels.add("Coal-3800");
        fuels.add("Coal-4500");
        fuels.add("Lignite");
        fuels.add("Lignite-Barmer");
        fuels.add("Dholochar");
        fuels.add("Cotton Stalk");
        fuels.add("Paddy Straw");
        fuels.add("Mustard Husk");
        fuels.add("Wood Chips");
        fuels.add("Cane Trash");
        fuels.add("Slop");
        fuels.add("F.O.");
        fuels.add("L.D.O.");
        fuels.add("H.S.D");

        // The same spinner_item layout serves for the closed spinner and, through
        // setDropDownViewResource below, for each dropdown row.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this,
                R.layout.spinner_item,
                fuels
        );
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Arguments are applied strictly by position, valueA to the view bound to resultA through
     * valueH to resultH, so every call in updateFuelResults must pass its eight strings in that
     * order.
     */
    private void showFuelResults(
            String valueA,
            String valueB,
            String valueC,
            String valueD,
            String valueE,
            String valueF,
            String valueG,
            String valueH
    ) {
        resultOne.setText(valueA);
        resultTwo.setText(valueB);
        resultThree.setText(valueC);
        resultFour.setText(valueD);
        resultFive.setText(valueE);
        resultSix.setText(valueF);
        resultSeven.setText(valueG);
        resultEight.setText(valueH);
    }

    /**
     * Updates results based on selected fuel type.
     */
    private void updateFuelResults() {
        // getSelectedItemPosition returns AdapterView.INVALID_POSITION (-1) when nothing is
        // selected; no case matches then, and the views keep their current text.
        int position = fuelSpinner.getSelectedItemPosition();
        switch (position) {
            case 0: // Rice Husk
                showFuelResults("36.7", "3", "0.08", "0.4", "31.02", "10", "18.8", "3150");
                break;

            case 1: // Bagasse
                showFuelResults("23.5", "3.25", "0", "0", "21.75", "50", "1.5", "2272");
                break;

            case 2: // Petcoke
                showFuelResults("86.7", "3.18", "6", "1.22", "0", "2.1", "0.8", "8200");
                break;

            case 3: // Imported Coal
                showFuelResults("56.99", "3.85", "0.16", "0.74", "16.23", "18", "4.1", "5500");
                break;

            case 4: // Coal-3000
                showFuelResults("31.93", "2.17", "0.38", "0.95", "5.54", "12.83", "46.2", "3000");
                break;

            case 5: // Coal-3800
                showFuelResults("39.9", "2.48", "0.38", "0.67", "6.76", "8", "42", "3800");
                break;

            case 6: // Coal-4500
                showFuelResults("48.5", "2.5", "0.3", "0.7", "6", "12", "30", "4500");
                break;

            case 7: // Lignite
                showFuelResults("30.77", "2.87", "2.56", "0.51", "10.97", "35.9", "16.41", "2800");
                break;

            case 8: // Lignite-Barmer
                showFuelResults("37.8", "3.47", "3.6", "0.54", "6.4", "24.13", "24.07", "3800");
                break;

            case 9: // Dholochar
                showFuelResults("15.44", "0.25", "0.56", "0.15", "4.78", "3.32", "75.5", "1400");
                break;

            case 10: // Cotton Stalk
                showFuelResults("43.62", "5.02", "0.63", "1.62", "35.14", "6.69", "7.28", "3492");
                break;

            case 11: // Paddy Straw
                showFuelResults("34.88", "5.64", "0.23", "0.68", "28.96", "20", "9.61", "3022");
                break;

            case 12: // Mustard Husk
                showFuelResults("43", "6.08", "0.07", "0.82", "40.87", "4.06", "5.1", "3800");
                break;

            case 13: // Wood Chips
                showFuelResults("39.33", "4.62", "0.15", "0.99", "31.54", "20", "3.37", "3400");
                break;

            case 14: // Cane Trash
                showFuelResults("37.89", "5.51", "0.23", "0.68", "28.96", "10.34", "7.55", "2970");
                break;

            case 15: // Slop
                showFuelResults("22.22", "2.15", "0.62", "1.85", "14.5", "40", "18.66", "1859");
                break;

            case 16: // F.O.
                // The last three entries pass "-" as literal display text for the columns that
                // have no figure.
                showFuelResults("84", "11", "3.5", "-", "-", "1", "0.5", "10200");
                break;

            case 17: // L.D.O.
                showFuelResults("85.5", "11.5", "3", "-", "-", "-", "-", "10700");
                break;

            case 18: // H.S.D
                showFuelResults("85.7", "14", "0.5", "-", "-", "-", "-", "10900");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_compose);

        // The callback ignores its position argument and lets updateFuelResults re-read the
        // spinner, so a selection and the explicit call at the end of onCreate go through the same
        // lookup.
        AdapterView.OnItemSelectedListener selectionListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Update results when selection changes
                updateFuelResults();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // No action needed
            }
        };

        fuelSpinner = (Spinner) findViewById(R.id.fuelSpinner);
        fuelSpinner.setOnItemSelectedListener(selectionListener);

        // Initialize result textviews
        resultOne = (TextView) findViewById(R.id.resultA);
        resultTwo = (TextView) findViewById(R.id.resultB);
        resultThree = (TextView) findViewById(R.id.resultC);
        resultFour = (TextView) findViewById(R.id.resultD);
        resultFive = (TextView) findViewById(R.id.resultE);
        resultSix = (TextView) findViewById(R.id.resultF);
        resultSeven = (TextView) findViewById(R.id.resultG);
        resultEight = (TextView) findViewById(R.id.resultH);

        // The adapter is set only after the result views are bound, and updateFuelResults is then
        // called directly so the views show the first entry's strings without waiting for a
        // selection callback.
        populateFuelSpinner(fuelSpinner);

        // Display initial results
        updateFuelResults();
    }
}
