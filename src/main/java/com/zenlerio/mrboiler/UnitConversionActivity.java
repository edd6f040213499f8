/*
 * Shows a fixed list of fourteen conversion categories and opens the matching converter screen
 * when a row is tapped. onCreate inflates the layout, wraps unitNames in a plain ArrayAdapter for
 * the ListView, and installs a click listener whose switch turns the tapped row position into an
 * explicit Intent. The only state is the list view and the name array. The row position is the
 * sole link between a label and its screen, so the array order and the switch cases have to stay
 * in step.
 */
package com.zenlerio.mrboiler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class UnitConversionActivity extends BaseActivity
{
    /**
     * Assigned in onCreate after setContentView and null before that call.
     */
    ListView unitList;

    /**
     * Array order is the row order. Inserting a name at the front would leave "Length" at position
     * 1, so its row would open AreaActivity.
     */
    String[] unitNames = {
            "Length",
            "Area",
            "Volume",
            "Weight",
            "Pressure",
            "Velocity",
            "Energy",
            "Power",
            "Temperature (Reading)",
            "Heat Transfer Coefficient",
            "Thermal Conductivity Coefficient",
            "Specific Enthalpy",
            "Water Hardness",
            "Temperature (Difference)"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first because findViewById searches the content view that was
        // just inflated.
        setContentView(R.layout.activity_unit_conversion);

        unitList = (ListView)findViewById(R.id.unitConversionList);
        // simple_list_item_1 is the platform's single-TextView row, so each row shows one name as
        // plain text.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, unitNames);
        unitList.setAdapter(adapter);
        // The listener runs on each row tap, and position is the index into unitNames.
        unitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Which item was clicked?
                Intent intent = null;
                // Each case maps one row position to one converter screen. The cases run 0 to 13,
                // one for each entry in unitNames.
                switch(position){
                    case 0:
                        // Each Intent names its target class explicitly, with the application
                        // context only supplying the package. startActivity is the enclosing
                        // activity's own method, called from inside the anonymous listener.
                        intent = new Intent(getApplicationContext(), LengthActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getApplicationContext(), AreaActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getApplicationContext(), VolumeActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(getApplicationContext(), WeightActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(getApplicationContext(), PressureActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(getApplicationContext(), VelocityActivity.class);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(getApplicationContext(), EnergyActivity.class);
                        startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(getApplicationContext(), PowerActivity.class);
                        startActivity(intent);
                        break;
                    case 8:
                        intent = new Intent(getApplicationContext(), TempReadingActivity.class);
                        startActivity(intent);
                        break;
                    case 9:
                        intent = new Intent(getApplicationContext(), HeatTransferActivity.class);
                        startActivity(intent);
                        break;
                    case 10:
                        intent = new Intent(getApplicationContext(), ThermalConductivityActivity.class);
                        startActivity(intent);
                        break;
                    case 11:
                        intent = new Intent(getApplicationContext(), SpecificEnthalpyActivity.class);
                        startActivity(intent);
                        break;
                    case 12:
                        intent = new Intent(getApplicationContext(), WaterHardnessActivity.class);
                        startActivity(intent);
                        break;
                    // This is the last row. A position that matches no case leaves intent null and
                    // the tap does nothing.
                    case 13:
                        intent = new Intent(getApplicationContext(), TempDifferenceActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }
}
