/*
 * Each keystroke and each change of either unit spinner runs convertValue. That method reads the
 * text, looks up both units by spinner position, and writes the converter's formatted result into
 * resultText. onCreate attaches the listeners, then fills conversions and unitLabels before giving
 * the labels to both spinners, so the lists are ready by the time a spinner reports a selection.
 */
package com.zenlerio.mrboiler;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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

/**
 * Converts a temperature difference between ℃, ℉ and K as the user types or changes either unit
 * spinner. A difference has no offset: 1 ℃ = 1 K = 1.8 ℉.
 */
public class TempDifferenceActivity extends ConversionBaseActivity {

    private Spinner unitASpinner;
    private Spinner unitBSpinner;
    private EditText valueInput;
    private TextView resultText;
    /**
     * This list is parallel to unitLabels: a spinner position is used directly as an index into
     * it.
     */
    ArrayList<ConversionUnit> conversions = new ArrayList<ConversionUnit>();
    ArrayList<CharSequence> unitLabels = new ArrayList<CharSequence>();
    private UnitConverter converter = new UnitConverter();

    /**
     * Each spinner gets its own adapter, but both adapters wrap the same unitLabels list.
     */
    private void fillUnitSpinner(Spinner spinner){

        ArrayAdapter<CharSequence> adapterA = new ArrayAdapter<CharSequence>(this,R.layout.spinner_item, unitLabels);

        adapterA.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapterA);
    }


    /**
     * conversions and unitLabels must keep the same order, because spinner positions index into
     * conversions. The factors convert to and from a difference in ℃.
     */
    private void initUnits(){

        conversions.add(new ConversionUnit(900,1.0,1.0)); // ℃
        conversions.add(new ConversionUnit(901,5.0/9.0,1.8)); // ℉
        conversions.add(new ConversionUnit(902,1.0,1.0)); // K

        unitLabels.add("℃");
        unitLabels.add("℉");
        unitLabels.add("K");
    }


    /**
     * Text that isNumeric rejects is converted as 0, so the result shows the conversion of 0
     * rather than keeping the previous value.
     */
    private void convertValue(){


        String valueText = valueInput.getText().toString();
        double valueA = 0.00;

        if(isNumeric(valueText)) {
            valueA = Double.parseDouble(valueText);
        }
        else{
            valueA = 0.00;
        }

        int i = unitASpinner.getSelectedItemPosition();

        int j = unitBSpinner.getSelectedItemPosition();

        
        ConversionUnit fromUnit = conversions.get(i);
        ConversionUnit toUnit = conversions.get(j);
        Double valueB = converter.convert(valueA, fromUnit, toUnit);

        // HALF_UP rounds to the nearest at the ninth decimal place.
        DecimalFormat formatter = new DecimalFormat("#.#########");
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        String resultB = formatter.format(valueB);

        // A result longer than 12 characters switches to scientific form with up to five decimals:
        // 1234567890123.5 formats as "1234567890123.5" (15 characters) and is shown instead as
        // "1.23457E12".
        if(resultB.length()>12){
            formatter = new DecimalFormat("0.#####E0");
            formatter.setRoundingMode(RoundingMode.HALF_UP);
            resultB = formatter.format(valueB);
        }

        resultText.setText(resultB);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdapterView.OnItemSelectedListener unitListener = new AdapterView.OnItemSelectedListener() {

            // Performing action onItemSelected and onNothing selected
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                convertValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        };

        // The activity_length layout supplies the unitA, unitB, valueText and resultText views
        // that are looked up below.
        setContentView(R.layout.activity_length);

        unitASpinner = (Spinner) findViewById(R.id.unitA);
        unitBSpinner = (Spinner) findViewById(R.id.unitB);

        valueInput = (EditText)findViewById(R.id.valueText);
        resultText = (TextView) findViewById(R.id.resultText);

        // Signed decimal input lets the keyboard offer a minus sign and a decimal point, so
        // negative differences can be typed.
        valueInput.setInputType(InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_FLAG_DECIMAL |
                InputType.TYPE_NUMBER_FLAG_SIGNED);

        valueInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
                convertValue();
            }
        });
        unitASpinner.setOnItemSelectedListener(unitListener);
        unitBSpinner.setOnItemSelectedListener(unitListener);

        // initUnits has to run before the adapters are built, because the adapters wrap unitLabels
        // and convertValue indexes conversions.
        initUnits();
        fillUnitSpinner(unitASpinner);
        fillUnitSpinner(unitBSpinner);
    }
}
