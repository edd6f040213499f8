/*
 * Converts a thermal conductivity value between W/m/K, kcal/hr/m/℃ and BTU/ft/h/ft²/℉. Typing in
 * the field or changing either spinner calls convertValue, which turns the text into a number and
 * looks up both units by spinner position. It passes the number and both units to
 * UnitConverter.convert, then formats the result to nine decimals, or to scientific notation when
 * the text grows too long. onCreate fills the unit lists before the spinners get their adapters.
 */
package com.zenlerio.mrboiler;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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

public class ThermalConductivityActivity extends ConversionBaseActivity {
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
     * Each unit gets an id and two factors, with W/m/K at 1.0 for both; the pairs are near
     * reciprocals, since 1.163 × 0.8598 and 1.7307 × 0.5778 both come to about 1. The list order
     * must match unitLabels.
     */
    private void initUnits(){

        conversions.add(new ConversionUnit(1300,1.0,1.0)); // W/m/K
        conversions.add(new ConversionUnit(1301,1.16299999998961 ,0.859845227866667)); // kcal/hr/m/℃
        conversions.add(new ConversionUnit(1302,1.73073466640034 ,0.577789316533334)); // BTU/ft/h/ft²/℉

        unitLabels.add("W/m/K");
        // Html.fromHtml returns a Spanned, which fits the CharSequence list alongside the plain
        // first label.
        unitLabels.add(Html.fromHtml("kcal/hr/m/℃"));
        unitLabels.add(Html.fromHtml("BTU/ft/h/ft²/℉"));
    }


    /**
     * An empty text, a lone dot and any text containing ".." give 0 before isNumeric is consulted;
     * anything else that isNumeric rejects also gives 0.
     */
    private void convertValue(){

        String valueText = valueInput.getText().toString();
        Double valueA = 0.;

        if (valueText.equals("" )) {
            valueA = 0.0;
        }
        else if (valueText.equals(".")){
            valueA = 0.0;
        }
        else if (valueText.contains("..")){
            valueA = 0.0;
        }
        else {
            // new Double(String) parses the text the same way Double.parseDouble does, but returns
            // a boxed value.
            valueA = isNumeric(valueText) ? new Double(valueText) : 0.0;
        }

        int i = unitASpinner.getSelectedItemPosition();

        int j = unitBSpinner.getSelectedItemPosition();

        ConversionUnit fromUnit = conversions.get(i);
        ConversionUnit toUnit = conversions.get(j);
        Double valueB = converter.convert(valueA, fromUnit, toUnit);

        DecimalFormat formatter = new DecimalFormat("#.#########");
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        String resultB = formatter.format(valueB);

        // The overflow rule is the same as in the other converters: past 12 characters the pattern
        // "0.#####E0" is used, so 1234567890123.5 shows as "1.23457E12".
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

        setContentView(R.layout.activity_length);

        unitASpinner = (Spinner) findViewById(R.id.unitA);
        unitBSpinner = (Spinner) findViewById(R.id.unitB);

        valueInput = (EditText)findViewById(R.id.valueText);
        resultText = (TextView) findViewById(R.id.resultText);

        // No input type is set in this class, so the one declared in the layout applies.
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

        // initUnits must come before the adapters, because both adapters wrap unitLabels and
        // convertValue indexes conversions.
        initUnits();
        fillUnitSpinner(unitASpinner);
        fillUnitSpinner(unitBSpinner);
    }
}
