/*
 * Converts a typed volume between two units picked in a pair of spinners, redrawing the result
 * whenever the text or either selection changes. onCreate hooks one TextWatcher and one selection
 * listener to recalculate. It then fills the factor table and label list in initUnits and gives
 * each spinner an adapter over those labels. recalculate parses the text, using 0 for anything
 * isNumeric rejects, and fetches the two ConversionUnit entries at the spinner positions. It
 * converts them through UnitConverter and formats the number into resultText.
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

public class VolumeActivity extends ConversionBaseActivity {
	private Spinner unitA;
	private Spinner unitB;
	private EditText inputText;
	private TextView resultText;
	/**
	 * Looked up by spinner position, so entry i belongs to the label at index i.
	 */
	ArrayList<ConversionUnit> units = new ArrayList<ConversionUnit>();
	/**
	 * Filled in initUnits and shared by both spinner adapters.
	 */
	ArrayList<CharSequence> unitLabels = new ArrayList<CharSequence>();
	private UnitConverter converter = new UnitConverter();

	private void populateSpinner(Spinner targetSpinner) {
		// Each call builds a new adapter over the same label list, so the two spinners list the
		// same units in the same order.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
				R.layout.spinner_item, unitLabels);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		targetSpinner.setAdapter(adapter);			
	}
	
	// Fills the unit list with the conversion factors and the spinner labels.
	private void initUnits() {
		// The first entries must match the order of the labels below.
		units.add(new ConversionUnit(1215,	1.0/1000000.0,1000000.0));
		units.add(new ConversionUnit(1216,		1, 1));
		units.add(new ConversionUnit(1217,	0.000016387064,		61023.74409473228	));
		units.add(new ConversionUnit(1218,	0.028316846592,		35.31466672148859	));
		// 1 yd³ is about 0.76455 m³, and 1.3079506 is the reciprocal rounded to seven places.
		units.add(new ConversionUnit(1219,		0.7645548692741148,	1.3079506			));
		units.add(new ConversionUnit(1205,		0.000473176473,		2113.376418865187	));
		units.add(new ConversionUnit(1206,		0.003785411784,		264.1720523581484	));
		units.add(new ConversionUnit(1207,		0.119240471196,		8.38641436057614	));
		// This is the ninth entry, matching the ninth label "litre": 0.001 m³ per litre and 1000
		// litres per m³.
		units.add(new ConversionUnit(1214,	1.0/1000.0,			1000				));
		units.add(new ConversionUnit(1200,	0.0000049289215938,	202884.1362110580	));
		units.add(new ConversionUnit(1201,	0.0000147867647812,	67628.0454036860	));
		units.add(new ConversionUnit(1202,	0.0002365882365,	4226.7528377304		));
		units.add(new ConversionUnit(1203,	0.0000295735295625,	33814.022701842994	));
		units.add(new ConversionUnit(1208,	0.0000284130625,	35195.07972785405	));
		units.add(new ConversionUnit(1210,	0.00056826125,		1759.7539863927022	));
		units.add(new ConversionUnit(1204,	0.000946352946,		1056.6882094325936	));
		units.add(new ConversionUnit(1209,	0.0011365225,		879.8769931963511	));
		units.add(new ConversionUnit(1211,	0.00454609,			219.96924829908778	));
		units.add(new ConversionUnit(1212,	0.16365924,			6.110256897196883	));
		units.add(new ConversionUnit(1213,		1.0/1000000.0,	1000000.0	));
		
		// Labels shown in the spinners.
		unitLabels.add("cm³");
		unitLabels.add("m³");
		unitLabels.add("in³");
		unitLabels.add("ft³");
		unitLabels.add("yd³");
		unitLabels.add("pint");
		unitLabels.add("gallon");
		unitLabels.add("barrel");
		unitLabels.add("litre");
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
		
		// Both spinners need adapters before this runs, since an unselected spinner reports -1 and
		// units.get(-1) throws.
		int selectedUnit1idx = unitA.getSelectedItemPosition();
		int selectedUnit2idx = unitB.getSelectedItemPosition();

		//Get the units to convert between
		ConversionUnit fromUnit = units.get(selectedUnit1idx);
		ConversionUnit toUnit = units.get(selectedUnit2idx);

		Double result = converter.convert(value, fromUnit,toUnit);		
				
		// At most nine decimals are kept, rounded HALF_UP. A value of 35.31466672148859 formats as
		// 35.314666721, which is twelve characters and stays in this form.
		DecimalFormat df = new DecimalFormat("#.#########");
	    df.setRoundingMode(RoundingMode.HALF_UP);
	    String tempStr = df.format(result);
	    // Past twelve characters the value is reformatted in scientific form with five fraction
	    // digits. For example, 2028841362.11 (13 characters) becomes 2.02884E9.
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
	    // Reuses the length screen's layout, which must provide the four views looked up next.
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
	    
	    // One listener serves both spinners because either change needs the same full
	    // recalculation.
	    unitA.setOnItemSelectedListener(selectListener);
	    unitB.setOnItemSelectedListener(selectListener);
	    
	    // initUnits fills unitLabels before populateSpinner wraps it in the adapters.
	    initUnits();
	    populateSpinner(unitA);
	    populateSpinner(unitB);
	}
}
