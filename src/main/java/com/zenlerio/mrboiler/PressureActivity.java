/*
 * Converts a typed pressure value between two of eleven units picked in spinners, recomputing on
 * each text edit and selection. initUnits fills units and unitNames in the same order, and both
 * spinners display unitNames. A spinner position therefore picks the matching ConversionUnit,
 * which is passed with the parsed value to UnitConverter. The result is printed with up to nine
 * decimal places, or in scientific notation when that text exceeds 12 characters.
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

public class PressureActivity extends ConversionBaseActivity {

	private Spinner unitASpinner;
	private Spinner unitBSpinner;
	private EditText valueInput;
	private TextView resultView;

	/**
	 * Parallel lists: the unit at a position in units goes with the label at the same position in
	 * unitNames, so a new unit must be added to both at the same index.
	 */
	ArrayList<ConversionUnit> units = new ArrayList<ConversionUnit>();
	ArrayList<CharSequence> unitNames = new ArrayList<CharSequence>();

	private UnitConverter converter = new UnitConverter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// One listener for both spinners; changing either selection recomputes with the current
		// text.
		AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
									   long id) {
				updateResult();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		};

		// Reuses the length layout, which supplies the view ids looked up below.
		setContentView(R.layout.activity_length);
		unitASpinner = (Spinner) findViewById(R.id.unitA);
		unitBSpinner = (Spinner) findViewById(R.id.unitB);
		valueInput = (EditText) findViewById(R.id.valueText);
		resultView = (TextView) findViewById(R.id.resultText);

		valueInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateResult();

			}
		});

		unitASpinner.setOnItemSelectedListener(listener);
		unitBSpinner.setOnItemSelectedListener(listener);

		// Must run before populateUnitSpinner, since the adapters are built on unitNames and would
		// otherwise show an empty list.
		initUnits();

		populateUnitSpinner(unitASpinner);
		populateUnitSpinner(unitBSpinner);

	}

	private void populateUnitSpinner(Spinner spinner) {

		// Both spinners get adapters over the same unitNames list.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_item, unitNames);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(adapter);

	}


	private void initUnits() {

		// Unit id and conversion factors, in the order of the spinner entries.
		units.add(new ConversionUnit(704, 6894.757293168361, 1.450377377302092e-4));
		units.add(new ConversionUnit(711, 98066.5, 1.0197162129779282e-5));
		units.add(new ConversionUnit(706, 101325.0, 9.869232667160129e-06));
		units.add(new ConversionUnit(703, 100000.0, 1e-5));
		units.add(new ConversionUnit(707, 133.322387415, 0.007500615758456564));
		units.add(new ConversionUnit(710, 9.80665, 0.10197162129779283));
		units.add(new ConversionUnit(709, 1000.0, 0.001));
		units.add(new ConversionUnit(702, 1.0, 1.0));
		units.add(new ConversionUnit(701, 1000.0, 0.001));
		units.add(new ConversionUnit(700, 1e6, 1e-6));
		units.add(new ConversionUnit(708, 133.32236842105263, 0.007500616827041697));

		unitNames.add("PSI");
		unitNames.add("kg/cm\u00b2");
		unitNames.add("Atmosphere");
		unitNames.add("Bar");
		unitNames.add("mm HG");
		unitNames.add("mm WC");
		unitNames.add("Pieza");
		unitNames.add("Pascal");
		unitNames.add("Kilo Pascal");
		unitNames.add("Mega Pascal");
		unitNames.add("Torr");

	}

	private void updateResult() {
		String valueTXT = valueInput.getText().toString();

		Double value;
		// Empty text, a lone ".", text containing "..", or anything isNumeric rejects is treated
		// as 0, so partial input never throws while typing.
		if (valueTXT.equals("")) {
			value = 0.0;
		} else if (valueTXT.equals("."))
			value = 0.0;
		else if (valueTXT.contains(".."))
			value =0.0;
		else {
			value = isNumeric(valueTXT) ? new Double(valueTXT) : 0.0;
		}
		int pos = unitASpinner.getSelectedItemPosition();
		int bPos = unitBSpinner.getSelectedItemPosition();

		ConversionUnit a = units.get(pos);
		ConversionUnit b = units.get(bPos);

		Double result = converter.convert(value, a, b);

		String resultTxt;
		// Plain notation, switching to scientific notation when the text gets too long.
		DecimalFormat current = new DecimalFormat("#.#########");
		current.setRoundingMode(RoundingMode.HALF_UP);
		resultTxt = current.format(result);
		// Example: 12345678.5 prints as 10 characters and stays plain, while 1234567.891234 takes
		// 14 and is redone as "1.23457E6".
		if (resultTxt.length()>12){
			current = new DecimalFormat("0.#####E0");
			current.setRoundingMode(RoundingMode.HALF_UP);
			resultTxt = current.format(result);
		}

		resultView.setText(resultTxt);
	}

}
