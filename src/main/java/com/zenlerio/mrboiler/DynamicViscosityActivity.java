/*
 * Displays the dynamic viscosity layout and adds no listeners or logic of its own.
 */
package com.zenlerio.mrboiler;

import android.os.Bundle;

public class DynamicViscosityActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_viscosity);
    }
}
