/*
 * Lists the two boiler types and opens the matching water-quality screen when a row is tapped,
 * using the row position to pick the target activity.
 */
package com.zenlerio.mrboiler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class WaterCharacteristicsActivity extends BaseActivity
{
    ListView optionList;

    /**
     * Row order is fixed by this array: position 0 opens WaterShellBoilersActivity and position 1
     * opens WaterTubeBoilersActivity. Reordering the array requires changing the switch as well.
     */
    String[] optionNames = {
            "For Shell Boilers",
            "For Water - Tube Boilers"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_characteristics);

        optionList = (ListView)findViewById(R.id.waterBoilersList);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, optionNames);
        optionList.setAdapter(adapter);
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Which item was clicked?
                Intent intent = null;
                // Any other position matches no case, so the tap is ignored.
                switch(position){
                    case 0:
                        intent = new Intent(getApplicationContext(), WaterShellBoilersActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getApplicationContext(), WaterTubeBoilersActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }
}
