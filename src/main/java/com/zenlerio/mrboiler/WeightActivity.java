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

public class WeightActivity extends ConversionBaseActivity {
    private Spinner unitASpinner;
    private Spinner unitBSpinner;
    private EditText valueText;
    private TextView resultText;
    ArrayList<ConversionUnit> units = new ArrayList<ConversionUnit>();
    ArrayList<CharSequence> unitNames = new ArrayList<CharSequence>();
    private UnitConverter converter = new UnitConverter();

    /**
     * Both spinners share one unitNames list, so the position selected in either spinner indexes
     * the same entry in units.
     */
    private void setupSpinner(Spinner spinner) {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_item, unitNames);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
    }
    /**
     * units and unitNames are parallel lists: index i of each must describe the same unit, because
     * spinner positions index units directly. The second factor is the reciprocal of the first,
     * e.g. gram 0.001 kg and 1000 g per kg.
     */
    private void populateUnits() {
        units.add(new ConversionUnit(503, 1e-6d, 1e6d)); //Milligram
        units.add(new ConversionUnit(502, 0.001d, 1000d));//Gram
        units.add(new ConversionUnit(500, 1d, 1d));//Kilogram
        units.add(new ConversionUnit(505, 0.000064798910, 15432.35835294143));//Grain
        units.add(new ConversionUnit(504, 0.028349523125, 35.27396194958041));//Ounces
        units.add(new ConversionUnit(501, 0.45359237, 2.2046226218487757));//Pound
        units.add(new ConversionUnit(506, 6.35029318, 0.15747304441777));//stone(st.)
        units.add(new ConversionUnit(507, 1000, 0.001));//ton(metric)
        units.add(new ConversionUnit(509, 1016.0469088, 0.0009842065276110606));//ton(uk)
        units.add(new ConversionUnit(508, 907.18474, 0.001102311310924388));//ton(us)
        unitNames.add("mg");
        unitNames.add("g");
        unitNames.add("kg");
        unitNames.add("grain");
        unitNames.add("ounces");
        unitNames.add("pound");
        unitNames.add("stone(st.)");
        unitNames.add("ton(metric)");
        unitNames.add("ton(UK)");
        unitNames.add("ton(US)");
    }
    /**
     * Input that cannot be parsed as-is, such as "1.2.3" or a lone "-", counts as 0.
     */
    private void updateResult() {
        String inputV = valueText.getText().toString(); // make String of EditText input
        Double inputVal, outputVal;
        if(inputV.equals("")) { //if empty
            inputVal = 0D;
        }else if(inputV.equals(".")) { //if is only a decimal point
            inputVal = 0D;
        }else if(inputV.contains("..")) { //if more than 1 decimal
            inputVal = 0D;
        }else { // handle decimals normally
            inputVal = isNumeric(inputV) ? new Double(inputV) : 0.0;
        }

        int unitAPosition = unitASpinner.getSelectedItemPosition();
        int unitBPosition = unitBSpinner.getSelectedItemPosition();
        // Both positions must be valid indexes into units, which holds only once populateUnits and
        // setupSpinner have run.
        ConversionUnit unitA = units.get(unitAPosition);
        ConversionUnit unitB = units.get(unitBPosition);
        outputVal = converter.convert(inputVal, unitA, unitB);
        // results longer than 12 characters in the standard format switch to scientific notation
        DecimalFormat df = new DecimalFormat("#.#########"); // prepare for standard format
        // HALF_UP rounds to the nearest, so float noise past the ninth decimal doesn't show.
        df.setRoundingMode(RoundingMode.HALF_UP); // prepare to round half up
        String outputString = df.format(outputVal); // run format
        // For example, 1e12 prints as "1000000000000", 13 characters, so it switches to the "1E12"
        // form.
        if(outputString.length() > 12) { // if anything over 12 digs... run scientific in its default
            DecimalFormat df2 = new DecimalFormat("0.#####E0"); // prepare for scientific
            df2.setRoundingMode(RoundingMode.HALF_UP); // prepare to round half up
            outputString = df2.format(outputVal); // run format
        }
        resultText.setText(outputString); // set result
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // recalculate the result whenever a unit is changed
        AdapterView.OnItemSelectedListener spinnerListener =
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                        updateResult();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {

                    }
                };
        // The ids looked up here are also the ones buildShareText in ConversionBaseActivity
        // expects, so this layout must keep unitA, unitB, valueText and resultText.
        setContentView(R.layout.activity_length);

        unitASpinner = (Spinner) findViewById(R.id.unitA);
        unitBSpinner = (Spinner) findViewById(R.id.unitB);
        valueText = (EditText) findViewById(R.id.valueText);
        resultText = (TextView) findViewById(R.id.resultText);
        valueText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateResult();
            }
        });

        unitASpinner.setOnItemSelectedListener(spinnerListener);
        unitBSpinner.setOnItemSelectedListener(spinnerListener);

        // The lists are filled before the adapters are attached, so both spinners start out
        // populated.
        populateUnits();
        setupSpinner(unitASpinner);
        setupSpinner(unitBSpinner);
    }
}
