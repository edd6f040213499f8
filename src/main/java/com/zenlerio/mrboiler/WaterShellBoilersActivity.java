/*
 * Shows a fixed table of shell-boiler water quality limits as text. onCreate inflates the layout,
 * binds thirteen TextView fields to their views, and then calls populateValues. populateValues
 * pushes hard-coded strings through setBasicValues and setDetailValues, which write their
 * arguments to the labels in parameter order. Nothing is computed; every figure is a literal in
 * populateValues.
 */
package com.zenlerio.mrboiler;

import android.os.Bundle;
import android.widget.TextView;

public class WaterShellBoilersActivity extends BaseActivity
{
    private TextView pHLabel;
    private TextView oxygenLabel;
    private TextView solidsLabel;
    private TextView organicLabel;
    private TextView hardnessLabel;
    private TextView sodiumLabel;
    private TextView causticLabel;
    private TextView alkalinityLabel;
    private TextView silicaBLabel;
    private TextView sodiumBLabel;
    private TextView hydrazineLabel;
    private TextView suspendedLabel;
    private TextView dissolveLabel;

    /**
     * Fills the four basic labels, and the argument order is the only link between a value and its
     * label.
     */
    private void setBasicValues(String pH, String oxygen, String solids, String organic){
        pHLabel.setText(pH);
        oxygenLabel.setText(oxygen);
        solidsLabel.setText(solids);
        organicLabel.setText(organic);
    }

    /**
     * Takes nine strings matched by position to nine labels, so swapping two arguments shows
     * values under the wrong heading without any error.
     */
    private void setDetailValues(String hardness, String sodium, String caustic, String alkalinity, String silicaB, String sodiumB, String hydrazine, String suspended, String dissolve){
        hardnessLabel.setText(hardness);
        sodiumLabel.setText(sodium);
        causticLabel.setText(caustic);
        alkalinityLabel.setText(alkalinity);
        silicaBLabel.setText(silicaB);
        sodiumBLabel.setText(sodiumB);
        hydrazineLabel.setText(hydrazine);
        suspendedLabel.setText(suspended);
        dissolveLabel.setText(dissolve);
    }

    private void populateValues(){
        // The strings are displayed as given, so they can hold ranges and words as well as plain
        // numbers.
        setBasicValues("8.5-9.5", "++", "++", "++");
        setDetailValues("ND", "50-100", "350", "1200", "0.4 of caustic alkanity", "30-70", "0.1-1", "50", "3500");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_shell_boilers);

        pHLabel = (TextView)findViewById(R.id.resultpHLabel);
        oxygenLabel = (TextView)findViewById(R.id.resultOxygenLabel);
        solidsLabel = (TextView)findViewById(R.id.resultSolidsLabel);
        organicLabel = (TextView)findViewById(R.id.resultOrganicLabel);
        hardnessLabel = (TextView)findViewById(R.id.resultHardnessLabel);
        sodiumLabel = (TextView)findViewById(R.id.resultSodiumLabel);
        causticLabel = (TextView)findViewById(R.id.resultCausticLabel);
        alkalinityLabel = (TextView)findViewById(R.id.resultAlkalinityLabel);
        silicaBLabel = (TextView)findViewById(R.id.resultSilicaBLabel);
        sodiumBLabel = (TextView)findViewById(R.id.resultSodiumBLabel);
        hydrazineLabel = (TextView)findViewById(R.id.resultHydrazineLabel);
        suspendedLabel = (TextView)findViewById(R.id.resultSuspendedLabel);
        dissolveLabel = (TextView)findViewById(R.id.resultDissolveLabel);

        // Must follow the findViewById calls, because the setters dereference the label fields,
        // which are null until assigned.
        populateValues();
    }
}
