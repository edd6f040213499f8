/*
 * Converts a typed speed between two units picked in a pair of spinners and redraws the result
 * after every edit or selection. onCreate wires a TextWatcher and one shared selection listener to
 * recalculate, then fills the unit table and gives both spinners the same label list. recalculate
 * reads the text and maps partial input to 0. It then looks up the two ConversionUnit entries by
 * spinner position, converts through UnitConverter and formats the number into resultText. Spinner
 * positions index units directly, so units and unitLabels must keep the same length and order.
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

public class VelocityActivity extends ConversionBaseActivity {
	private Spinner unitA;
	private Spinner unitB;
	private EditText inputText;
	private TextView resultText;
	/**
	 * Parallel to unitLabels: index i holds the factors for the label at index i.
	 */
	ArrayList<ConversionUnit> units = new ArrayList<ConversionUnit>();
	ArrayList<CharSequence> unitLabels = new ArrayList<CharSequence>();
	private UnitConverter converter = new UnitConverter();

	private void populateSpinner(Spinner targetSpinner) {
		// Each spinner gets its own adapter over the same unitLabels list, so both menus offer
		// identical choices.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
				R.layout.spinner_item, unitLabels);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		targetSpinner.setAdapter(adapter);			
	}
	
	// Fills the unit list with the conversion factors and the spinner labels.
	private void initUnits() {
		// The order must match the order of the labels below.
		units.add(new ConversionUnit(802,	1, 1));
		// The second number is one of this unit in m/s and the third is its reciprocal: 1 km/h =
		// 0.27778 m/s, and 1 m/s = 3.6 km/h.
		units.add(new ConversionUnit(800,	0.277777777777780,	3.6	));
		units.add(new ConversionUnit(803,	0.304800000000000,	3.2808398950131	));
		units.add(new ConversionUnit(801,	0.447040000000000,	2.2369362920544	));
		units.add(new ConversionUnit(804,	0.514444444444440,	1.9438444924406	));
		
		// Labels shown in the spinners.
		unitLabels.add("m/s");
		unitLabels.add("km/h");
		unitLabels.add("ft/s");
		unitLabels.add("mile/h");
		unitLabels.add("knot");
	}

	private void recalculate() {
		String szvalue = inputText.getText().toString();					
		Double value = 0.0;
		
		// Avoid non-numeric casting error, e.g. "." or "..".
		if (szvalue.equals("")) {
			 value = 0.0;					
		} else if (szvalue.equals(".")) {
			value = 0.0;
		} else if (szvalue.contains("..")) {
			value = 0.0;
		} else {
			// Other text goes to Double once isNumeric accepts it; a lone "-" counts as 0.
			value = isNumeric(szvalue) ? new Double(szvalue) : 0.0;			
		}
		// getSelectedItemPosition returns -1 when a spinner has no selection, so both spinners
		// need their adapters before this runs or units.get fails.
		int selectedUnit1idx = unitA.getSelectedItemPosition();
		int selectedUnit2idx = unitB.getSelectedItemPosition();

		//Get the units to convert between
		ConversionUnit fromUnit = units.get(selectedUnit1idx);
		ConversionUnit toUnit = units.get(selectedUnit2idx);

		Double result = converter.convert(value, fromUnit,toUnit);		
				
		// Up to nine decimals are kept and trailing zeros are dropped, so 3.6 shows as 3.6.
		DecimalFormat df = new DecimalFormat("#.#########");
	    // HALF_UP rounds to the nearest at the 9th decimal place.
	    df.setRoundingMode(RoundingMode.HALF_UP);
	    String tempStr = df.format(result);
	    // Results longer than twelve characters switch to scientific notation with five fraction
	    // digits. For example, 123456789.123 is 13 characters and becomes 1.23457E8.
	    if (tempStr.length() > 12){
	    	df = new DecimalFormat("0.#####E0");
		    df.setRoundingMode(RoundingMode.HALF_UP);
		    tempStr = df.format(result);
	    }
		resultText.setText(tempStr);
	}


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdapterView.OnItemSelectedListener selectListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View v, int position, long id) {
					recalculate();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}};
	    // The length layout supplies the unitA, unitB, valueText and resultText views looked up
	    // next.
	    setContentView(R.layout.activity_length);
	    unitA = (Spinner) findViewById(R.id.unitA);
	    unitB = (Spinner) findViewById(R.id.unitB);
        inputText = (EditText) findViewById(R.id.valueText);
        resultText = (TextView) findViewById(R.id.resultText);
	    // Recalculate whenever the entered value changes.
        inputText.addTextChangedListener(new TextWatcher() {
	    		@Override
	    		public void afterTextChanged(Editable s) {
	    			recalculate();
	    		}
	    		@Override
	    		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	    		@Override
	    		public void onTextChanged(CharSequence s, int start, int before, int count) {}		
	    	});	    
	    
	    // One listener serves both spinners because a change on either side needs the same full
	    // recalculation.
	    unitA.setOnItemSelectedListener(selectListener);
	    unitB.setOnItemSelectedListener(selectListener);
	    
	    // initUnits runs before populateSpinner so that unitLabels is already filled when the
	    // adapters are built over it.
	    initUnits();
	    populateSpinner(unitA);
	    populateSpinner(unitB);
	}
}
