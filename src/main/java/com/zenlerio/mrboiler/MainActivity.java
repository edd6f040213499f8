/*
 * Home screen with the action bar hidden; each of its three buttons opens a screen on top without
 * finishing, so back returns here.
 */
package com.zenlerio.mrboiler;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main_new);
    }

    public void enquiryForm(View view) {
        startActivity(new Intent(this , EnquiryActivity.class));
    }


    public void serviceView(View view) {
        startActivity(new Intent(this , SparesServiceActivity.class));
    }

    public void toolsView(View view) {
        startActivity(new Intent(this , ToolsActivity.class));
    }
}
