/*
 * Converts a specific enthalpy value between six units and updates the result as the user types or
 * changes either unit spinner. onCreate binds the views and listeners, calls loadUnits to fill the
 * parallel units and unitLabels lists, and then gives both spinners adapters over unitLabels. Each
 * listener calls updateResult, which parses the input and passes the selected units to
 * UnitConverter.convert. It then formats the result in decimal or scientific notation.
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

public class SpecificEnthalpyActivity extends BaseActivity{
    private  Spinner fromUnitSpinner;
    private  Spinner toUnitSpinner;
    private  EditText valueInput;
    private  TextView resultView;
    /**
     * Parallel to unitLabels: spinner position i selects units.get(i), so both lists must be
     * filled in the same order.
     */
    ArrayList <ConversionUnit> units = new ArrayList<ConversionUnit>();
    ArrayList <CharSequence> unitLabels = new ArrayList<CharSequence>();
    private UnitConverter converter = new UnitConverter();
    private void setupSpinner(Spinner spinner) {
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, unitLabels);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Called once from onCreate; a second call would append duplicate entries to both lists. In
     * each unit the third argument is the reciprocal of the second, for example 2326.0 and
     * 0.0004299226. cal/g and kcal/kg share factors because the two units are equal.
     */
    private  void loadUnits() {
        units.add(new ConversionUnit(1300, 1D, 1D));
        units.add(new ConversionUnit(1301, 1000D, 0.001));
        units.add(new ConversionUnit(1302, 4186.8, 0.0002388458966275));
        units.add(new ConversionUnit(1303, 4.1868, 0.2388458966275));
        units.add(new ConversionUnit(1304, 4186.8, 0.0002388458966275));
        units.add(new ConversionUnit(1305, 2326.0, 0.0004299226139295));
        unitLabels.add("J/kg");
        unitLabels.add("kJ/kg");
        unitLabels.add("cal/g");
        unitLabels.add("cal/kg");
        unitLabels.add("kcal/kg");
        unitLabels.add("BTU/lb");

    }
    /**
     * An empty field, a lone ".", text containing "..", or anything Double rejects, such as a lone
     * "-", is treated as 0, so partial input never throws.
     */
    private void updateResult() {
        //get base value
        Double valueOrigin;
        String text = valueInput.getText().toString();
        //Check for empty text
        if (text.equals("")) {
            valueOrigin = 0D;
        } else if (text.equals(".")) {
            valueOrigin = 0D;
        } else if (text.contains("..")){
            valueOrigin = 0D;
        } else {
            try {
                valueOrigin = new Double(text);
            } catch (NumberFormatException e) {
                // partial text such as a lone "-"
                valueOrigin = 0D;
            }
        }

        //Get source unit
        int selectedUnitA = fromUnitSpinner.getSelectedItemPosition();
        // Positions index units directly, which relies on loadUnits having run and on the spinners
        // listing labels in the same order.
        int selectedUnitB = toUnitSpinner.getSelectedItemPosition();
        ConversionUnit inputUnit = units.get(selectedUnitA);
        ConversionUnit outputUnit = units.get(selectedUnitB);
        //Make conversion
        Double result = converter.convert(valueOrigin, inputUnit, outputUnit);
        //Format result text
        DecimalFormat df = new DecimalFormat("#.#########");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String resultString = df.format(result);
        if (resultString.length()>12) {
            DecimalFormat dfe = new DecimalFormat("0.#####E0");
            dfe.setRoundingMode(RoundingMode.HALF_UP);
            resultString = dfe.format(result);
        }
        //Show converted value
        resultView.setText(resultString);


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateResult();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        // Reuses the activity_length layout, so that layout must define unitA, unitB, valueText
        // and resultText.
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
                updateResult();
            }
        });
        fromUnitSpinner.setOnItemSelectedListener(selectedListener);
        toUnitSpinner.setOnItemSelectedListener(selectedListener);
        // Loaded before the adapters are built, because each adapter is constructed over
        // unitLabels.
        loadUnits();
        setupSpinner(fromUnitSpinner);
        setupSpinner(toUnitSpinner);
        
    }
}
