/*
 * Converts an area value typed in one box between the units picked in two spinners and shows the
 * result, recalculating after every edit and every selection change. onCreate finds the views,
 * attaches the listeners, fills the conversions list and gives each spinner the same labels.
 * updateResult uses the two spinner positions as indexes into conversions and passes the pair to
 * the shared UnitConverter. The label order in populateUnitSpinner and the entry order in
 * initUnits must therefore stay aligned.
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

public class AreaActivity extends ConversionBaseActivity {
    /**
     * Indexed by spinner position, so entry i must describe label i; onCreate fills it once and
     * nothing here removes entries.
     */
    ArrayList<ConversionUnit> conversions  = new ArrayList<ConversionUnit>(); //Collection of units
    private TextView resultView; //Result box
    private EditText valueInput; //Value input box
    private UnitConverter converter = new UnitConverter(); //Conversion class
    private Spinner fromUnitSpinner; //From unit box
    private Spinner toUnitSpinner; //To unit box

    /**
     * Builds a new list and adapter on each call, so the two spinners get separate adapters with
     * identical labels; adding, removing or reordering a label needs the same change in initUnits.
     */
    private void populateUnitSpinner(Spinner spinner) {
        ArrayList<String> spinnerArray = new ArrayList<String>();

        spinnerArray.add("cm\u00B2");
        spinnerArray.add("m\u00B2");
        spinnerArray.add("km\u00B2");
        spinnerArray.add("mile\u00B2");
        spinnerArray.add("ha");
        spinnerArray.add("in\u00B2");
        spinnerArray.add("ft\u00B2");
        spinnerArray.add("sq. yd");
        spinnerArray.add("acres");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(spinnerArrayAdapter);
    }

    /**
     * The second value matches the square metres in one unit, such as 1E4 for a hectare or
     * 0.09290304 for a square foot, and the third is its reciprocal, as 1 / 645.16E-6 =
     * 1550.0031000062 for a square inch. The leading integers do not follow the list order.
     */
    private void initUnits() {
        //the first value is the number of square meters in one of the given unit, in spinner order
        conversions.add(new ConversionUnit(2, 1E-4, 1E4));
        conversions.add(new ConversionUnit(1, 1, 1));
        conversions.add(new ConversionUnit(0, 1E6, 1E-6));
        conversions.add(new ConversionUnit(4, 2.58998811033600005875E6, 1 / 2.58998811033600005875E6));
        conversions.add(new ConversionUnit(3, 1E4, 1 / 1E4));
        conversions.add(new ConversionUnit(7, 645.16E-6, 1550.0031000062));
        conversions.add(new ConversionUnit(6, 0.09290304, 1 / 0.09290304));
        conversions.add(new ConversionUnit(5, 0.83612736, 1 / 0.83612736));
        conversions.add(new ConversionUnit(8, 0.40468564224E4, 1 / 0.40468564224E4));
    }

    private void updateResult() {
        // Text that isNumeric rejects, including an empty box, leaves input at 0.0, so it is
        // converted as zero rather than raising an error.
        String value = valueInput.getText().toString(); //Input value
        Double input = 0.0;
        if (isNumeric(value)) {
            input = Double.parseDouble(value);
        }
        int fromUnitPosition = fromUnitSpinner.getSelectedItemPosition();
        int toUnitPosition = toUnitSpinner.getSelectedItemPosition();
        // This throws if the conversions list is empty or shorter than the spinner, so it relies
        // on initUnits having run.
        ConversionUnit fromUnit = conversions.get(fromUnitPosition);
        ConversionUnit toUnit = conversions.get(toUnitPosition);
        Double result = converter.convert(input, fromUnit, toUnit);

        DecimalFormat format = new DecimalFormat("#.#######");
        // HALF_UP rounds to the nearest, so 0.12345678 shows as "0.1234568".
        format.setRoundingMode(RoundingMode.HALF_UP);
        String resultStr = format.format(result);
        // Text longer than 12 characters switches to scientific notation with up to five fraction
        // digits; a result of 2.589988110336E10 first formats as "25899881103.36", which is 14
        // characters, and then shows as "2.58999E10".
        if (resultStr.length() > 12) {
            format = new DecimalFormat("0.#####E0");
            format.setRoundingMode(RoundingMode.HALF_UP);
            resultStr = format.format(result);
        }
        resultView.setText("" + resultStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Event listener to update value when the unit is changed
        AdapterView.OnItemSelectedListener unitSelected = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateResult();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        setContentView(R.layout.activity_temp_reading);
        fromUnitSpinner = (Spinner) findViewById(R.id.unitA);
        toUnitSpinner = (Spinner) findViewById(R.id.unitB);
        valueInput = (EditText) findViewById(R.id.valueText);
        resultView = (TextView) findViewById(R.id.resultText); //Result box

        //Watches value box for changes to automatically update the result
        valueInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                updateResult();
            }
        });

        fromUnitSpinner.setOnItemSelectedListener(unitSelected);
        toUnitSpinner.setOnItemSelectedListener(unitSelected);

        //Populate the from and to unit spinners
        initUnits();
        populateUnitSpinner(fromUnitSpinner);
        populateUnitSpinner(toUnitSpinner);
    }
}
