/*
 * Shows a fixed table of thirteen values for the pressure range chosen in a spinner. onCreate
 * looks up the spinner and the result labels, fills the spinner with seven range names, and calls
 * updateResults once; after that each new selection calls it again through the listener.
 * updateResults maps the selected position to one switch case and writes that case's strings
 * through two setters, one for the first four labels and one for the other nine. Nothing is
 * computed: every value is a literal string shown as written.
 */
package com.zenlerio.mrboiler;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class WaterTubeBoilersActivity extends BaseActivity{
    private Spinner pressureSpinner;
    //create TextViews to see what the result is
    private TextView hardnessLabel;
    private TextView phLabel;
    private TextView oxygenLabel;
    private TextView silicaLabel;
    private TextView phosphateLabel;
    private TextView causticLabel;
    private TextView alkalinityLabel;
    private TextView silicaBLabel;
    private TextView bHardnessLabel;
    private TextView hydrazineLabel;
    private TextView dissolveLabel;
    private TextView chlorideLabel;
    private TextView bpHLabel;



    /**
     * Entry order defines positions 0 to 6, which the cases in updateResults rely on, so inserting
     * or reordering an entry needs matching changes there; "21-39" is position 1, for example.
     */
    private void populatePressureSpinner(Spinner spinner) {
        ArrayList<String> elements = new ArrayList<String>();
        elements.add("Upto 20");
        elements.add("21-39");
        elements.add("40-59");
        elements.add("60-78");
        elements.add("79-98");
        elements.add("99-118");
        elements.add("Above 118");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, elements);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
    }
    private void setFirstRowResults(String hardness,String pH,String Oxygen,String Silica){
        hardnessLabel.setText(hardness);
        phLabel.setText(pH);
        oxygenLabel.setText(Oxygen);
        silicaLabel.setText(Silica);
    }
    /**
     * The nine arguments map one to one, in order, onto the phosphate, caustic, alkalinity,
     * silicaB, bHardness, hydrazine, dissolve, chloride and bpH labels; since all are strings, a
     * call with them out of order puts values under the wrong label without any error.
     */
    private void setSecondRowResults(String phosphate,String caustic,String Alkalinity,String silica_b,String bHardness,String Hydrazine,String DissolvedOxygen,String Chloride,String bpH){
        phosphateLabel.setText(phosphate);
        causticLabel.setText(caustic);
        alkalinityLabel.setText(Alkalinity);
        silicaBLabel.setText(silica_b);
        bHardnessLabel.setText(bHardness);
        hydrazineLabel.setText(Hydrazine);
        dissolveLabel.setText(DissolvedOxygen);
        chlorideLabel.setText(Chloride);
        bpHLabel.setText(bpH);

    }
    private void updateResults() {
        // find the selected item
        int pressureposition = pressureSpinner.getSelectedItemPosition();
        // A position with no case, such as -1 when nothing is selected, leaves every label with
        // its previous text. Cases 4 to 6 repeat the same first-row values and differ only in the
        // second row.
        switch (pressureposition){
            case 0:
                setFirstRowResults("10","8.5-9.5","0.1","-");
                setSecondRowResults("20-40","350","700","< 0.4 of caustic alkanity","ND","0.1-1.0","3500","-","11-12");
            break;
            case 1:
                setFirstRowResults("1.0","8.5-9.5","0.02","5");
                setSecondRowResults("15-30","200","500","< 0.4 of caustic alkanity","ND","0.1-0.5","2500","-","11-12");
            break;
            case 2:
                // Example: selecting "40-59" (position 2) shows 0.5, 8.5-9.5, 0.01 and 0.5 in the
                // first four labels.
                setFirstRowResults("0.5","8.5-9.5","0.01","0.5");
                setSecondRowResults("5-20","60","300","15","ND","0.05-0.3","1500","-","10.5-11.0");
            break;
            case 3:
                setFirstRowResults("Nil","8.5-9.5","0.01","0.05");
                setSecondRowResults("5-20","20","50","10","Nil","0.05-1.0","120","6","10-11");
            break;
            case 4:
                setFirstRowResults("Nil","8.5-9.5","0.005","0.02");
                setSecondRowResults("5-20","7","30","5","Nil","<0.01","100","4","10-11");
                break;
            case 5:
                setFirstRowResults("Nil","8.5-9.5","0.005","0.02");
                setSecondRowResults("5-10","5","20","2","Nil","<0.005","75","2","9.5-10.5");
            break;
            case 6:
                setFirstRowResults("Nil","8.5-9.5","0.005","0.02");
                setSecondRowResults("2-10","2","15","1","Nil","<0.005","50","2","9.5-10.5");
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refresh the results whenever another pressure range is selected
        AdapterView.OnItemSelectedListener spinnerListener =
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                        updateResults();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {

                    }
                };
        setContentView(R.layout.activity_water_tube_boilers);
        pressureSpinner = (Spinner) findViewById(R.id.pressureSpinner);
        if (pressureSpinner != null) {
            pressureSpinner.setOnItemSelectedListener(spinnerListener);
        }
        // All labels must be assigned before the spinner gets its adapter and before the direct
        // updateResults call below, because updateResults writes to every one of them and would
        // fail on a label that is still null.
        hardnessLabel = (TextView) findViewById(R.id.resultHardnessLabel);
        phLabel = (TextView) findViewById(R.id.resultpHLabel);
        oxygenLabel = (TextView) findViewById(R.id.resultOxygenLabel);
        silicaLabel = (TextView) findViewById(R.id.resultSilicaLabel);
        phosphateLabel = (TextView) findViewById(R.id.resultPhosphateLabel);
        causticLabel = (TextView) findViewById(R.id.resultCausticLabel);
        alkalinityLabel = (TextView) findViewById(R.id.resultAlkalinityLabel);
        silicaBLabel = (TextView) findViewById(R.id.resultSilicaBLabel);
        bHardnessLabel = (TextView) findViewById(R.id.resultBHardnessLabel);
        hydrazineLabel = (TextView) findViewById(R.id.resultHydrazineLabel);
        dissolveLabel = (TextView) findViewById(R.id.resultDissolveLabel);
        chlorideLabel = (TextView) findViewById(R.id.resultChlorideLabel);
        bpHLabel = (TextView) findViewById(R.id.resultBpHLabel);
        // The spinner starts on position 0, so the direct call shows the "Upto 20" values without
        // waiting for the listener.
        populatePressureSpinner(pressureSpinner);
        updateResults();
    }
}
