/*
 * Converts a typed number between the four units listed in unitLabels and shows the result as
 * text. units holds the ConversionUnit entries and unitLabels their display names. Both spinners
 * wrap that same label list, so a spinner position indexes both lists alike. Each edit of the
 * input field and each selection in either spinner calls convertValue, which parses the input,
 * looks up the two units, asks UnitConverter to convert, and formats the Double either as plain
 * decimals or, when that text is longer than 12 characters, in scientific notation. onCreate must
 * run initUnits before populateUnitSpinner.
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

public class HeatTransferActivity extends ConversionBaseActivity {

    private EditText valueInput;
    private TextView resultView;
    private Spinner fromUnitSpinner;
    private Spinner toUnitSpinner;

    /**
     * units and unitLabels are parallel lists: entry i of each describes the same unit, and i is
     * also the spinner position that convertValue reads.
     */
    ArrayList<ConversionUnit> units = new ArrayList<ConversionUnit>();
    ArrayList<CharSequence> unitLabels = new ArrayList<CharSequence>();
    private UnitConverter converter = new UnitConverter();

    /**
     * The adapter uses the shared unitLabels list, so initUnits must have filled it before
     * this runs.
     */
    private void populateUnitSpinner(Spinner spinner) {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                this,
                R.layout.spinner_item,
                unitLabels
        );

        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
    }

    private void initUnits() {
        // Each entry goes in at the same index as the label added for it below, so the first
        // ConversionUnit pairs with "J/sec/m/K" and the last with the BTU label.
        units.add(new ConversionUnit(1300, 1.0000, 1.0000));
        units.add(new ConversionUnit(1301, 1.0000, 1.0000));
        units.add(new ConversionUnit(1302, 12.5184278187336, 0.079882235571428));
        units.add(new ConversionUnit(1303, 5.67826334008236, 0.176110183714286));

        unitLabels.add("J/sec/m/K");    //From 1300 (Watt per Meter per Kelvin)
        unitLabels.add("W/m\u00B2/K");  //From 1301 (Watt per Meter-Square per Kelvin)
        unitLabels.add("kcal/hr/ft\u00B2/\u2103");  //From 1302 (Kilocalorie per Hour per Foot-Square per Celsius)
        unitLabels.add("BTU/hr/ft\u00B2/\u2109");  //From 1303 (British Thermal Unit per Hour per Foot-Square per Fahrenheit)
    }

    private void convertValue() {
        double sourceValue;

        // Empty input, a lone "." or any text containing ".." converts as 0, and so does other text
        // that isNumeric rejects. Other text is parsed by the Double constructor.
        String input = valueInput.getText().toString();
        if (input.equals("")) {
            sourceValue = 0;
        } else if ( input.equals(".")) {
            sourceValue = 0;
        } else if (input.contains("..")) {
            sourceValue = 0;
        } else {
            sourceValue = isNumeric(input) ? new Double(input).doubleValue() : 0;
        }

        // The same index picks from units for both spinners, because both adapters wrap the one
        // unitLabels list.
        int fromIndex = fromUnitSpinner.getSelectedItemPosition();
        int toIndex = toUnitSpinner.getSelectedItemPosition();

        ConversionUnit fromUnit = units.get(fromIndex);
        ConversionUnit toUnit = units.get(toIndex);

        Double result = converter.convert(sourceValue, fromUnit, toUnit);

        // Shows up to nine decimals without trailing zeros. HALF_UP rounds to the nearest, so
        // 0.1234567891 becomes 0.123456789.
        DecimalFormat decimalFormatter = new DecimalFormat("#.#########");
        decimalFormatter.setRoundingMode(RoundingMode.HALF_UP);
        // Because "#" allows zero integer digits, a value below 1 loses its leading zero, so 0.5
        // formats as ".5", and anything smaller than half the ninth decimal place formats as "0".
        String formattedOutput = decimalFormatter.format(result.doubleValue());

        // The length counts the sign and decimal point too. For example, 1234567.123456789 gives
        // "1234567.123456789", which is 17 characters, so it is reformatted as "1.23457E6", with
        // the mantissa rounded HALF_UP to five decimals.
        if (formattedOutput.length() > 12) {
            decimalFormatter = new DecimalFormat("0.#####E0");
            decimalFormatter.setRoundingMode(RoundingMode.HALF_UP);
            formattedOutput = decimalFormatter.format(result.doubleValue());
        }

        resultView.setText(formattedOutput);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdapterView.OnItemSelectedListener selectionListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                convertValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // No action needed
            }
        };

        // Inflates activity_length, whose unitA, unitB, valueText and resultText ids are looked up
        // below.
        setContentView(R.layout.activity_length);
        fromUnitSpinner = (Spinner) findViewById(R.id.unitA);
        toUnitSpinner = (Spinner) findViewById(R.id.unitB);

        valueInput = (EditText) findViewById(R.id.valueText);
        resultView = (TextView) findViewById(R.id.resultText);

        // Every edit, including clearing the field, triggers a full conversion; an empty field
        // converts as 0.
        valueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable arg0) {
                convertValue();
            }
        });

        fromUnitSpinner.setOnItemSelectedListener(selectionListener);
        toUnitSpinner.setOnItemSelectedListener(selectionListener);

        // initUnits must fill unitLabels before the adapters wrap it, and both spinners share that
        // one list.
        initUnits();
        populateUnitSpinner(fromUnitSpinner);
        populateUnitSpinner(toUnitSpinner);
    }
}
