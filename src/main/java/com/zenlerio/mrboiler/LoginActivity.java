/*
 * Signs a user in by posting the validated email and password to the server, then saving the
 * returned id with the password and moving to the screen that nextActivity names. The login button
 * only runs validation. The validator's success callback sends the request, whose listener shows
 * an error toast, reveals the reset hint, or hands the reply to onSignedIn. nextActivity comes in
 * as an intent extra and is forwarded to RegisterActivity from the menu, so both sign-in routes
 * reach the same target screen.
 */
package com.zenlerio.mrboiler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements Validator.ValidationListener {

    private ProgressDialog progressDialog;
    /**
     * Screen to open after sign-in. It stays "Main" unless the launching intent carries a
     * "nextActivityName" extra, which onCreate copies in.
     */
    String nextActivity = "Main";
    Validator validator;

    /**
     * Saripaar reads these annotations when validate() runs, so signIn only sees input that passed
     * as an email and a password of at least six characters.
     */
    @Email
    private EditText emailInput;


    /**
     * Hidden in onCreate and shown only after the server answers "unmatch".
     */
    private TextView resetHint;

    @Password(min = 6)
    private EditText passwordInput;

    private void signIn() {


        // Read once and captured by the anonymous request, so getParams sends what was typed when
        // validation passed.
        final String email= emailInput.getText().toString();
        final String password= passwordInput.getText().toString();

        // A fresh dialog for each attempt. Both listeners dismiss it, and it cannot be closed with
        // back or an outside touch while the request is pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Signing In...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.server_url) + "user_login.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                progressDialog.dismiss();
                // The reply is plain text: "error" and "unmatch" are the two failure words, and
                // any other string is taken as the user's id, so a reply of "42" signs in with uid
                // "42".
                if(response.equals("error")){
                    Toast.makeText(LoginActivity.this, "Some error occurred. TRY AGAIN", Toast.LENGTH_LONG).show();
                }else if(response.equals("unmatch")){
                    Toast.makeText(LoginActivity.this, "Email and Password does not match. TRY AGAIN", Toast.LENGTH_LONG).show();
                    resetHint.setVisibility(View.VISIBLE);
                }else {
                    onLoginSucceeded(response,password);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Request failures such as timeouts or connection problems arrive here instead of
                // onResponse; errorMessage supplies the text.
                Toast.makeText(LoginActivity.this, errorMessage(error), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                params.put("password", password);

                return params;
            }
        };

        BaseActivity.requestQueue(this).add(request);

    }

    /**
     * The server reply becomes the stored uid, paired with the password the user just typed.
     */
    public void onLoginSucceeded(String uid,String pass) {
        onSignedIn(this, nextActivity, uid, pass);
    }

    /**
     * Stores the credentials in MyPrefs and goes on to the screen that nextActivity names.
     * RegisterActivity signs in through here too.
     */
    static void onSignedIn(Activity activity, String nextActivity, String uid, String pass) {

        // commit writes synchronously, so both keys are stored before the next screen starts and
        // can read them.
        SharedPreferences.Editor editor = activity.getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
        editor.putString("uidKey",uid);
        editor.putString("passKey",pass);
        editor.commit();

        // Every branch finishes the caller so back does not return to sign-in; any unlisted name
        // falls back to MainActivity.
        if(nextActivity.equals("Main")) {
            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
            activity.finish();
        }else if(nextActivity.equals("Enquiry")) {
            activity.startActivity(new Intent(activity.getApplicationContext(), EnquiryActivity.class));
            activity.finish();
        }else if(nextActivity.equals("BoilerUpgrade")) {
            activity.startActivity(new Intent(activity.getApplicationContext(), BoilerUpgradeActivity.class));
            activity.finish();
        }else if(nextActivity.equals("ServiceRequest")) {
            activity.startActivity(new Intent(activity.getApplicationContext(), ServiceRequestActivity.class));
            activity.finish();
        }else if(nextActivity.equals("SparesRequest")) {
            activity.startActivity(new Intent(activity.getApplicationContext(), SparesRequestActivity.class));
            activity.finish();
        }else if(nextActivity.equals("ServiceHistory")) {
            activity.startActivity(new Intent(activity.getApplicationContext(), ServiceHistoryActivity.class));
            activity.finish();
        }else {
            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
            activity.finish();
        }

    }

    /**
     * Does not sign in directly: validate() checks the annotated fields and calls
     * onValidationSucceeded only when they pass.
     */
    public void loginClick(View v) {
        validator.validate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate; for "passwordreset" only the key's presence
        // matters, and it shows the confirmation toast.
        Intent myIntent = getIntent();
        Bundle extras = myIntent.getExtras();
        if(extras !=null){
            if(extras.containsKey("nextActivityName")){
                nextActivity= myIntent.getStringExtra("nextActivityName");
            }
            if(extras.containsKey("passwordreset")){
                Toast.makeText(this, "Password has been changed successfully. Please Login.", Toast.LENGTH_LONG).show();
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        validator = new Validator(this);
        validator.setValidationListener(this);
        emailInput = (EditText) findViewById(R.id.input_email);
        passwordInput = (EditText) findViewById(R.id.input_password);

        resetHint = (TextView) findViewById(R.id.textViewReset);
        resetHint.setVisibility(View.GONE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.registermenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal =true;
        switch(item.getItemId()) {
            case R.id.next_register:
                // Forwards the current target, so a user who registers instead still reaches the
                // same screen.
                Intent myIntent = new Intent(getApplicationContext() , RegisterActivity.class);
                myIntent.putExtra("nextActivityName", nextActivity);
                startActivity(myIntent);
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }

        return returnVal;
    }

    @Override
    public void onValidationSucceeded() {
        signIn();
    }

    /**
     * Finishes this screen; PassOtpActivity's menu later opens LoginActivity without extras, so
     * that instance uses the default "Main" target.
     */
    public void sendResetClick(View v) {
        startActivity(new Intent(getApplicationContext(), PassOtpActivity.class));
        finish();
    }
}
