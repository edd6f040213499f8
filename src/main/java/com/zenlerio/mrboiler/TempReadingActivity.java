/*
 * Converts a temperature reading between ℃, ℉ and K. Every text change and every unit selection
 * calls convertValue, which resolves both units by spinner position and hands the unit objects to
 * converter.convertTemperature. onCreate fills the unit lists before either spinner receives an
 * adapter over unitLabels, so positions always resolve.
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

public class TempReadingActivity extends ConversionBaseActivity {

    private Spinner unitASpinner;
    private Spinner unitBSpinner;
    private EditText valueInput;
    private TextView resultText;
    ArrayList<ConversionUnit> conversions = new ArrayList<ConversionUnit>();
    ArrayList<CharSequence> unitLabels = new ArrayList<CharSequence>();
    private UnitConverter converter = new UnitConverter();

    private void fillUnitSpinner(Spinner spinner){

        ArrayAdapter<CharSequence> adapterA = new ArrayAdapter<CharSequence>(this,R.layout.spinner_item, unitLabels);

        adapterA.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapterA);
    }


    /**
     * All three factor pairs are zero, so only the ids 900 to 902 and the list positions tell
     * these units apart; conversions and unitLabels must keep the same order.
     */
    private void initUnits(){

        conversions.add(new ConversionUnit(900,0.0,0.0)); // ℃
        conversions.add(new ConversionUnit(901,0.0,0.0)); // ℉
        conversions.add(new ConversionUnit(902,0.0,0.0)); // K

        unitLabels.add("℃");
        unitLabels.add("℉");
        unitLabels.add("K");
    }


    private void convertValue(){


        String valueText = valueInput.getText().toString();
        double valueA = 0.00;

        // Text that isNumeric rejects is converted as 0.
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
        Double valueB = converter.convertTemperature(valueA, fromUnit, toUnit);

        // Up to nine decimal places are kept, rounded to the nearest with HALF_UP.
        DecimalFormat formatter = new DecimalFormat("#.#########");
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        String resultB = formatter.format(valueB);

        // A result over 12 characters is cut from the right, not rounded or switched to scientific
        // form: "1234567890.123" (14 characters) becomes "1234567890.1".
        if(resultB.length()>12)
            resultB = resultB.substring(0, 12);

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

        // The activity_length layout provides the same four view ids used below.
        setContentView(R.layout.activity_length);

        unitASpinner = (Spinner) findViewById(R.id.unitA);
        unitBSpinner = (Spinner) findViewById(R.id.unitB);

        valueInput = (EditText)findViewById(R.id.valueText);
        resultText = (TextView) findViewById(R.id.resultText);

        // Signed input allows readings below zero, such as -40, to be typed.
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

        // The units are filled before the adapters are built, so the first selection callback
        // finds both lists populated.
        initUnits();
        fillUnitSpinner(unitASpinner);
        fillUnitSpinner(unitBSpinner);
    }
}
