/*
 * Converts an energy value between seven units and updates the result as the user types or changes
 * units. Each unit is a ConversionUnit in unitEntries, kept at the same position as its label in
 * both spinners, so a spinner position indexes the list directly. Text edits and selections in
 * either spinner call convertValue, which parses the input, asks UnitConverter for the result and
 * formats it, switching to scientific notation when the plain text is long.
 */
package com.zenlerio.mrboiler;

import android.os.Bundle;
import android.text.Editable;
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

public class EnergyActivity
        extends ConversionBaseActivity {
    /**
     * Indexed by spinner position, so it must stay in the same order as the labels in
     * populateUnits.
     */
    ArrayList<ConversionUnit> unitEntries = new ArrayList<>();
    private Spinner fromUnitSpinner;
    private Spinner toUnitSpinner;
    private EditText valueInput;
    private TextView resultView;
    private UnitConverter converter = new UnitConverter();

    private void populateUnits(Spinner unitSpinner) {
        ArrayList<String> units = new ArrayList<>();
        units.add("cal");
        units.add("k cal");
        units.add("Joule");
        units.add("kJ");
        units.add("BTU");
        units.add("W Hour");
        units.add("KW Hour");

        ArrayAdapter<String> unitsAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, units);
        unitsAdapter.setDropDownViewResource(R.layout.spinner_item);
        unitSpinner.setAdapter(unitsAdapter);
    }

    private void populateUnitEntries() {
        // Each entry holds an integer code and two factors. The second value is the unit's size in
        // joules, with Joule at 1.0 and kJ at 1000, and the third is its reciprocal.
        unitEntries.add(new ConversionUnit(208, (4.184), (2.39005736137667304014e-01)));
        unitEntries.add(new ConversionUnit(202, (4184.0), (0.00023900573613766730401338892994259578877615315375326921)));
        unitEntries.add(new ConversionUnit(200, (1.0), (1.0)));
        unitEntries.add(new ConversionUnit(201, (1000.0), (0.001)));
        unitEntries.add(new ConversionUnit(203, (1055.05585262), (9.4781712031331718977021744562328827187155563153315649156566340337601595235705687954127053417618600069E-04)));
        unitEntries.add(new ConversionUnit(205, (3600.0), (2.7777777777777777777777777777777777777777777777777777777777777777777777777777777777778e-04)));
        unitEntries.add(new ConversionUnit(206, (3600e3), (2.7777777777777777777777777777777777777777777777777777777777777777777777777777777777778e-07)));
    }

    private void convertValue() {

        String providedVal = valueInput.getText().toString();
        // Empty text, a lone ".", text containing "..", or anything isNumeric rejects counts as 0,
        // so partial input shows 0 instead of failing to parse.
        Double val = providedVal.equals("") ? 0 : providedVal.equals(".") ? 0 : providedVal.contains("..") ? 0 : !isNumeric(providedVal) ? 0 : new Double(providedVal);
        int from = fromUnitSpinner.getSelectedItemPosition();
        int to = toUnitSpinner.getSelectedItemPosition();
        ConversionUnit fromUnit = unitEntries.get(from);
        ConversionUnit toUnit = unitEntries.get(to);
        Double result = converter.convert(val, fromUnit, toUnit);
        // Allows up to nine decimals and drops trailing zeros. If that text is longer than 12
        // characters, scientific form is used, so 860420.6500956 formats as 860420.650095602 (16
        // characters) and is shown as 8.60421E5.
        DecimalFormat df = new DecimalFormat("#.#########");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String formattedResult = df.format(result);
        if (formattedResult.length() > 12) {
            DecimalFormat scientificDf = new DecimalFormat("0.#####E0");
            scientificDf.setRoundingMode(RoundingMode.HALF_UP);
            resultView.setText(scientificDf.format(result));
        } else resultView.setText(formattedResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                convertValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        // Views must be looked up after setContentView and before any listener can call
        // convertValue.
        setContentView(R.layout.activity_length);
        fromUnitSpinner = (Spinner) findViewById(R.id.unitA);
        toUnitSpinner = (Spinner) findViewById(R.id.unitB);
        valueInput = (EditText) findViewById(R.id.valueText);
        resultView = (TextView) findViewById(R.id.resultText);

        valueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes after every edit, including deleting all the text, which shows 0.
                convertValue();
            }
        });
        fromUnitSpinner.setOnItemSelectedListener(itemSelectedListener);
        toUnitSpinner.setOnItemSelectedListener(itemSelectedListener);

        // unitEntries must be filled before the spinners report a selection, because convertValue
        // indexes it by position.
        populateUnitEntries();
        populateUnits(fromUnitSpinner);
        populateUnits(toUnitSpinner);
    }
}
