package com.zenlerio.mrboiler;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Forgets the stored credentials and returns to the main screen with the back stack cleared.
 */
public class LogoutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences("MyPrefs", MODE_PRIVATE).edit().remove("uidKey").remove("passKey").commit();
        Toast.makeText(this, "You have been logged out.", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
