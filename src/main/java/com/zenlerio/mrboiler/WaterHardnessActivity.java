/*
 * Converts a water hardness figure between eight units chosen in two spinners and refreshes the
 * result on every edit or selection. onCreate hooks a TextWatcher and a shared selection listener
 * to recalculate, fills the factor table, then gives each spinner a freshly built label list.
 * recalculate parses the text, taking isNumeric-rejected input as 0, and picks the ConversionUnit
 * entries at the two spinner positions. It converts through UnitConverter and shows at most three
 * decimals. Labels are built inside populateSpinner, so their order there must track units.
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

public class WaterHardnessActivity extends ConversionBaseActivity {
	private Spinner unitA;
	private Spinner unitB;
	private EditText inputText;
	private TextView resultText;
	/**
	 * Indexed by spinner position, so entry i must describe the label added at index i in
	 * populateSpinner.
	 */
	ArrayList<ConversionUnit> units = new ArrayList<ConversionUnit>();
	private UnitConverter converter = new UnitConverter();
	
	private void populateSpinner(Spinner targetSpinner) {
				
		// Create and set the ArrayList to contain all the display labels.
        ArrayList<CharSequence> unitLabels = new ArrayList<CharSequence>();
        unitLabels.add("ppm");
        unitLabels.add("mg of CaCO₃/ltr");
        unitLabels.add("m equi./kg");
        unitLabels.add("deg French");
        unitLabels.add("deg German");
        unitLabels.add("deg English (Clark)");
        unitLabels.add("m mol/litre");
        unitLabels.add("grain/US gallon");
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
				R.layout.spinner_item, unitLabels);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		targetSpinner.setAdapter(adapter);			
	}
	

	// Fills the unit list with the conversion factors.
	private void initUnits() {
		// The order must match the order of the spinner labels.
		units.add(new ConversionUnit(1400,	1.0,		1.0		));
		// The second number is one of this unit in ppm and the third is its reciprocal. ppm and mg
		// of CaCO₃/ltr both use 1.
		units.add(new ConversionUnit(1401,	1.0,		1.0		));
		// 1 m equi./kg is 50 ppm, and 0.02 is 1/50.
		units.add(new ConversionUnit(1402,50.0,		0.02	));
		units.add(new ConversionUnit(1403,10.0,		0.1		));
		// German degrees: one unit is 17.848046 ppm, and 0.056028543 is its reciprocal rounded to
		// nine places.
		units.add(new ConversionUnit(1404,17.848046,	0.056028543));
		units.add(new ConversionUnit(1405,	14.253768,	0.070156890	));
		units.add(new ConversionUnit(1406,	100,		0.01	));
		units.add(new ConversionUnit(1407,	17.11806, 0.058417834));
		
	}

	private void recalculate() {
		String szvalue = inputText.getText().toString();					
		double value = 0.0;

		// Ensure that szValue is a valid number.
		if (isNumeric(szvalue)) {
			// Only text that isNumeric accepts reaches parseDouble. Anything else converts as 0.
			value = Double.parseDouble(szvalue);
		} else {
			value = 0.0;			
		} 
		
		// An unselected spinner reports -1, so both spinners need adapters before this runs or
		// units.get throws.
		int selectedUnit1idx = unitA.getSelectedItemPosition();
		int selectedUnit2idx = unitB.getSelectedItemPosition();

		//Get the units to convert between
		ConversionUnit fromUnit = units.get(selectedUnit1idx);
		ConversionUnit toUnit = units.get(selectedUnit2idx);

		Double result = converter.convert(value, fromUnit,toUnit);		
				
		// Shows at most 3 decimal places, rounded to the nearest with HALF_UP.
		DecimalFormat df = new DecimalFormat("#.###");
	    df.setRoundingMode(RoundingMode.HALF_UP);
	    String tempStr = df.format(result);
	    // Past twelve characters the scientific pattern keeps three fraction digits. For example,
	    // 12345678901.5 has 13 characters and becomes 1.235E10.
	    if (tempStr.length() > 12){
	    	df = new DecimalFormat("0.###E0");
		    df.setRoundingMode(RoundingMode.HALF_UP);
		    tempStr = df.format(result);
	    }
	    resultText.setText(tempStr);
	}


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
	    // Uses the temperature-reading layout, which must provide the unitA, unitB, valueText and
	    // resultText views looked up next.
	    setContentView(R.layout.activity_temp_reading);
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
	    
	    unitA.setOnItemSelectedListener(selectListener);
	    unitB.setOnItemSelectedListener(selectListener);
	    
	    // initUnits only fills units, and populateSpinner builds its own labels, so neither call
	    // reads what the other fills.
	    initUnits();
	    populateSpinner(unitA);
	    populateSpinner(unitB);
	}
}
