/*
 * Shows a list of four fan calculators and starts the matching activity when one is tapped.
 */
package com.zenlerio.mrboiler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class FansBlowersActivity extends BaseActivity {

    /**
     * Each title's index must equal its case number in the click switch.
     */
    String[] tools = {"Power Absorbed","Performance Check","Velocity Pressure","Velocity"};
    ListView toolList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fans_blowers);
        toolList = (ListView) findViewById(R.id.fanToolList);
        //Adapter to view in list
        ArrayAdapter<String> simpleAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, tools);
        toolList.setAdapter(simpleAdapter);

        //Open the selected tool on list click
        toolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Switch case for each list item
                switch (position){
                    case 0: //Power Absorbed

                        // Declared in case 0, but switch-wide scope lets the later cases assign
                        // it.
                        Intent intent = new Intent(getApplicationContext(),FanPowerActivity.class);
                        startActivity(intent);
                        break;
                    case 1: //Performance Check

                        intent = new Intent(getApplicationContext(),FanPerformanceActivity.class);
                        startActivity(intent);
                        break;
                    case 2: //Velocity Pressure

                        intent = new Intent(getApplicationContext(),FanPvActivity.class);
                        startActivity(intent);
                        break;
                    case 3: //Velocity

                        intent = new Intent(getApplicationContext(),FanVelocityActivity.class);
                        startActivity(intent);
                        break;

                }
            }
        });
    }
}
