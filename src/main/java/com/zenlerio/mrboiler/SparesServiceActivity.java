/*
 * Shows a menu screen whose four public handlers each start one activity: spares request, service
 * request, boiler upgrade or service history. Their single View parameter is the signature
 * android:onClick requires for layout-bound handlers.
 */
package com.zenlerio.mrboiler;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SparesServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spares_service_new);
    }
    public void spareForm(View view){
        startActivity(new Intent(this, SparesRequestActivity.class));
    }
    public void serviceForm(View view){
        startActivity(new Intent(this, ServiceRequestActivity.class));
    }
    public void upgradationForm(View view){
        startActivity(new Intent(this, BoilerUpgradeActivity.class));
    }
    /**
     * No login check here, because ServiceHistoryActivity does its own redirect to registration.
     */
    public void serviceHistoryList(View view){
        startActivity(new Intent(this, ServiceHistoryActivity.class));
    }
}
