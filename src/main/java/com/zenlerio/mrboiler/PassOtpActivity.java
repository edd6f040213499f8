/*
 * Starts a password reset by posting the validated email to the server. When the reply is not
 * "error", it stores the reply under "newPassUID" in MyPrefs and moves on to ResetPassActivity.
 * The reset button only triggers validation, and the validator's success callback sends the
 * request. Both response listeners close the progress dialog before continuing. When the request
 * itself fails, the message shown depends on the type of Volley error.
 */
package com.zenlerio.mrboiler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;

import java.util.HashMap;
import java.util.Map;

public class PassOtpActivity extends BaseActivity implements Validator.ValidationListener {

    private ProgressDialog progressDialog;
    String nextActivity = "Enquiry";
    Validator validator;

    /**
     * Checked by Saripaar when validate() runs, so sendOtpRequest only sees text that passed as an
     * email.
     */
    @Email
    private EditText emailInput;

    private void sendOtpRequest() {


        // Captured once for getParams, so the email sent is the one present when validation
        // succeeded.
        final String email= emailInput.getText().toString();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sending OTP...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.server_url) + "reset_password_otp.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                progressDialog.dismiss();
                // Only the exact text "error" counts as failure; any other reply, even an empty
                // one, is stored as the reset id.
                if(response.equals("error")){
                    Toast.makeText(PassOtpActivity.this, "Some error occurred. TRY AGAIN", Toast.LENGTH_LONG).show();
                }else {
                    onOtpSent(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Default text when no check below matches; the checks run in order and the first
                // matching instanceof sets the message.
                String errorMsg = "Some error occurred. Try Again.";
                if (error instanceof NetworkError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMsg = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    errorMsg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    errorMsg = "Connection TimeOut! Please check your internet connection.";
                }
                Toast.makeText(PassOtpActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);

                return params;
            }
        };
        // 45000 ms initial timeout, one retry, multiplier 1. Volley adds timeout × multiplier
        // before the retry, so the second attempt waits 90000 ms, about 135 s in all before
        // onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(45000, 1, 1f));
        BaseActivity.requestQueue(this).add(request);

    }

    public void onOtpSent(String newUId) {

        // commit is synchronous, so the id is stored before ResetPassActivity starts; finish drops
        // this screen from the back stack.
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
        editor.putString("newPassUID",newUId);
        editor.commit();
        startActivity(new Intent(getApplicationContext() , ResetPassActivity.class));
        finish();
    }

    /**
     * Validation runs first and calls onValidationSucceeded only when the email passes.
     */
    public void resetOTPClick(View v) {
        validator.validate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_otp);
        validator = new Validator(this);
        validator.setValidationListener(this);
        emailInput = (EditText) findViewById(R.id.input_email);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.loginmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal =true;
        switch(item.getItemId()) {
            // Opens a new LoginActivity without extras and leaves this screen on the back stack.
            case R.id.next_login:
                startActivity(new Intent(getApplicationContext() , LoginActivity.class));
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }

        return returnVal;
    }

    @Override
    public void onValidationSucceeded() {
        sendOtpRequest();
    }
}
