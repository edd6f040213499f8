/*
 * Collects name, email, phone and password, checks them with Saripaar and posts them to
 * user_register.php. The answer "exists" or "error" shows a Toast. Any other answer is taken as
 * the new account's uid and is handed, with the typed password, to LoginActivity.onSignedIn. The
 * nextActivityName extra goes on to that call or, through the menu, to the login screen.
 */
package com.zenlerio.mrboiler;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates an account on the web API, then signs in and goes on to the screen that the
 * nextActivityName extra names.
 */
public class RegisterActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Stays "Main" when the screen is opened without a nextActivityName extra.
     */
    String nextActivity = "Main";
    Validator validator;

    private EditText nameInput;
    /**
     * Only the email and password fields carry rules, so name and phone are sent as typed, even
     * when empty.
     */
    @Email
    private EditText emailInput;
    private EditText phoneInput;
    /**
     * Needs at least six characters, so "secret1" passes and "12345" does not.
     */
    @Password(min = 6)
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("nextActivityName")) {
            nextActivity = getIntent().getStringExtra("nextActivityName");
        }
        setContentView(R.layout.activity_register);
        // The Validator reads the annotated fields when validate runs, so they are assigned below
        // before any tap can reach registerClick. Failures go to the onValidationFailed that
        // BaseActivity supplies for this listener.
        validator = new Validator(this);
        validator.setValidationListener(this);
        nameInput = (EditText) findViewById(R.id.input_name);
        emailInput = (EditText) findViewById(R.id.input_email);
        phoneInput = (EditText) findViewById(R.id.input_phone);
        passwordInput = (EditText) findViewById(R.id.input_password);
    }

    public void registerClick(View v) {
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        // Final so that the response listener can pass this same password to onSignedIn.
        final String pass = passwordInput.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", nameInput.getText().toString());
        params.put("email", emailInput.getText().toString());
        params.put("phone", phoneInput.getText().toString());
        params.put("password", pass);
        post("user_register.php", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("exists")) {
                    Toast.makeText(RegisterActivity.this, "This email is already registered. Please Login.", Toast.LENGTH_LONG).show();
                } else if (response.equals("error")) {
                    Toast.makeText(RegisterActivity.this, "Some error occurred. TRY AGAIN", Toast.LENGTH_LONG).show();
                } else {
                    LoginActivity.onSignedIn(RegisterActivity.this, nextActivity, response, pass);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.loginmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.next_login) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            // The register screen stays open under the login screen, and the login screen gets the
            // same destination.
            intent.putExtra("nextActivityName", nextActivity);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
