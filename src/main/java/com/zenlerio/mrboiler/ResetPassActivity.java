/*
 * Sends an OTP and a new password to reset_password.php for the uid stored under newPassUID. On
 * "success" it opens LoginActivity with the passwordreset flag and finishes. "unmatch" and any
 * other answer leave the form open and show a Toast. No sign-in check is made, so the screen opens
 * without stored credentials.
 */
package com.zenlerio.mrboiler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets a new password with the OTP that PassOtpActivity had sent for the account it stored as
 * newPassUID.
 */
public class ResetPassActivity extends BaseActivity implements Validator.ValidationListener {

    Validator validator;

    private EditText otpInput;
    /**
     * At least six characters. The OTP field has no rule and is sent as typed.
     */
    @Password(min = 6)
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);
        validator = new Validator(this);
        validator.setValidationListener(this);
        otpInput = (EditText) findViewById(R.id.input_otp);
        passwordInput = (EditText) findViewById(R.id.input_password);
    }

    public void resetClick(View v) {
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        Map<String, String> params = new HashMap<String, String>();
        // If no newPassUID is stored, an empty uid is sent.
        params.put("uid", getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("newPassUID", ""));
        params.put("otp", otpInput.getText().toString());
        params.put("password", passwordInput.getText().toString());
        post("reset_password.php", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("success")) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("passwordreset", true);
                    startActivity(intent);
                    // Finishing takes the used form off the back stack, so Back from the login
                    // screen does not return to it.
                    finish();
                } else if (response.equals("unmatch")) {
                    // Both fields keep their text, so the user only retypes the OTP.
                    Toast.makeText(ResetPassActivity.this, "The OTP does not match. TRY AGAIN", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ResetPassActivity.this, "Some error occurred. TRY AGAIN", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
