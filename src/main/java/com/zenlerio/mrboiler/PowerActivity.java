/*
 * Converts a typed power value between two units picked in spinners, recomputing on every text
 * edit and selection. Both spinners show the same seven names, and the selected position indexes
 * the units list. The name order in populateUnitSpinner and the entry order in initUnits must
 * therefore match. The parsed value and both units go to UnitConverter. The result is shown in
 * plain notation, or in scientific notation when the plain text exceeds 12 characters.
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

public class PowerActivity extends ConversionBaseActivity {

	private Spinner unitASpinner;
	private EditText valueInput;
	private Spinner unitBSpinner;
	private TextView resultView;
	/**
	 * Indexed by spinner position, so it needs one entry per spinner name or units.get throws.
	 */
	ArrayList<ConversionUnit> units = new ArrayList<ConversionUnit>();

	private UnitConverter converter = new UnitConverter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// One listener shared by both spinners; either selection recomputes with the current text.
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

		// Reuses the length layout, which supplies the unitA, unitB, valueText and resultText
		// views.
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

		// Runs before the adapters are set, so the list is filled when a selection first triggers
		// updateResult.
		initUnits();

		populateUnitSpinner(unitASpinner);
		populateUnitSpinner(unitBSpinner);

	}

	private void populateUnitSpinner(Spinner spinner) {

		// Built anew for each call, so each spinner's adapter gets its own list.
		ArrayList<CharSequence> names = new ArrayList<CharSequence>();

		names.add("watt");
		names.add("KW");
		names.add("HP");
		names.add("Cal/s");
		names.add("Kcal/s");
		names.add("BTU/s");
		names.add("KVA");

		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_item, names);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(adapter);
	}

	private void initUnits() {

		// Unit id and conversion factors, in the order of the spinner entries.
		units.add(new ConversionUnit(600, 1.0, 1.0));
		units.add(new ConversionUnit(601, 1000, 0.001));
		units.add(new ConversionUnit(603, 735.49875, 0.0013596216173039043));
		units.add(new ConversionUnit(606, 4.1868, 0.23884589662749595));
		units.add(new ConversionUnit(609, 4186.8, 0.00023884589662749594));
		units.add(new ConversionUnit(607, 1055.05585262, 0.0009478171203133172));
		units.add(new ConversionUnit(608, 1000, 0.001));


	}

	private void updateResult() {
		String valueTXT = valueInput.getText().toString();

		Double value;
		// Empty text, a lone ".", text containing "..", or anything isNumeric rejects converts as
		// 0 instead of failing mid-typing.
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
		// Example: 1234567.891234 formats as "1234567.891234", 14 characters, so it is redone as
		// "1.23457E6", rounded half up to five fraction digits.
		if (resultTxt.length()>12){
			current = new DecimalFormat("0.#####E0");
			current.setRoundingMode(RoundingMode.HALF_UP);
			resultTxt = current.format(result);
		}

		resultView.setText(resultTxt);
	}


}
