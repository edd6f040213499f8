/*
 * Converts a typed length between ten units and shows the result as text. populateUnitSpinner
 * gives both spinners the same ten labels, and initUnits fills units with one ConversionUnit per
 * label in the same order, so a spinner position picks the matching unit. Each edit of the input
 * field and each selection in either spinner runs convertValue, which parses the input, converts
 * through UnitConverter and formats the result with up to seven decimals, switching to scientific
 * notation when the plain text exceeds 12 characters. onCreate binds the views and attaches the
 * listeners, then calls initUnits before filling the spinners.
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

public class LengthActivity extends ConversionBaseActivity {

    private EditText valueInput;
    private TextView resultView;
    private Spinner fromUnitSpinner;
    private Spinner toUnitSpinner;

    /**
     * convertValue indexes this list with the spinner position. The first ConversionUnit argument
     * plays no part in that choice.
     */
    ArrayList<ConversionUnit> units = new ArrayList<ConversionUnit>();
    private UnitConverter converter = new UnitConverter();

    /**
     * Order must match the units added in initUnits, because convertValue uses the same
     * spinner position to index units.
     */
    private void populateUnitSpinner(Spinner spinner) {
        ArrayList<String> options = new ArrayList<String>();
        options.add("mm");
        options.add("cm");
        options.add("m");
        options.add("km");
        options.add("in");
        options.add("ft");
        options.add("yd");
        options.add("mile");
        options.add("N. mile");
        options.add("furlong");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this,
                R.layout.spinner_item,
                options
        );

        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
    }

    private void initUnits() {
        // The first arguments are not in list order (404, 403, 402, 400, ...); only the order of
        // these add calls counts. In each entry the second and third arguments are reciprocals,
        // for example 0.0254 × 39.37007874015748 = 1, and the m entry has 1.0 for both.
        units.add(new ConversionUnit(404, 0.001, 1000.0));
        units.add(new ConversionUnit(403, 0.01, 100.0));
        units.add(new ConversionUnit(402, 1.0, 1.0));
        units.add(new ConversionUnit(400, 1000.0, 0.001));
        units.add(new ConversionUnit(409, 0.0254, 39.37007874015748));
        units.add(new ConversionUnit(408, 0.3048, 3.2808398950131235));
        units.add(new ConversionUnit(407, 0.9144, 1.0936132983377078));
        units.add(new ConversionUnit(401, 1609.344, 0.0006213711922373339));
        units.add(new ConversionUnit(410, 1852.0, 0.0005399568034557236));
        units.add(new ConversionUnit(411, 201.168, 0.0049709695379));
    }

    private void convertValue() {
        double sourceValue;

        // Empty input, "." or any text containing ".." convert as 0, and so does other text that
        // isNumeric rejects. Anything else goes to the Double constructor.
        String input = valueInput.getText().toString();
        if (input.equals("")) {
            sourceValue = 0;
        } else if (input.equals(".")) {
            sourceValue = 0;
        } else if (input.contains("..")) {
            sourceValue = 0;
        } else {
            sourceValue = isNumeric(input) ? new Double(input).doubleValue() : 0;
        }

        // Both positions index the same units list, since both spinners get identical ten-label
        // adapters.
        int fromIndex = this.fromUnitSpinner.getSelectedItemPosition();
        int toIndex = toUnitSpinner.getSelectedItemPosition();

        ConversionUnit fromUnit = units.get(fromIndex);
        ConversionUnit toUnit = units.get(toIndex);

        Double result = converter.convert(sourceValue, fromUnit, toUnit);

        // Allows at most seven decimals. HALF_UP rounds to the nearest, so 0.12345671 shows as
        // 0.1234567.
        DecimalFormat decimalFormatter = new DecimalFormat("#.#######");
        decimalFormatter.setRoundingMode(RoundingMode.HALF_UP);
        // Because "#" allows zero integer digits, a result below 1 loses its leading zero, so 0.25
        // shows as ".25", and one smaller than 0.00000005 rounds to "0".
        String formattedOutput = decimalFormatter.format(result.doubleValue());

        // The 12-character limit counts the sign and the point. 123456789.12345 formats as
        // "123456789.12345", which is 15 characters, so it becomes "1.23457E8", while 1234567.891,
        // at 11 characters, stays as it is.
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

        setContentView(R.layout.activity_length);
        this.fromUnitSpinner = (Spinner) findViewById(R.id.unitA);
        toUnitSpinner = (Spinner) findViewById(R.id.unitB);

        valueInput = (EditText) findViewById(R.id.valueText);
        resultView = (TextView) findViewById(R.id.resultText);

        // Every edit recomputes the result; clearing the field shows the conversion of 0.
        valueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                convertValue();
            }
        });

        // The listeners go on before the adapters exist; convertValue needs units filled, and
        // initUnits does that just below, before any adapter is set.
        this.fromUnitSpinner.setOnItemSelectedListener(selectionListener);
        toUnitSpinner.setOnItemSelectedListener(selectionListener);

        // initUnits runs once per onCreate and appends, so units holds exactly the ten entries
        // that the ten labels from populateUnitSpinner index.
        initUnits();
        populateUnitSpinner(this.fromUnitSpinner);
        populateUnitSpinner(toUnitSpinner);
    }
}
