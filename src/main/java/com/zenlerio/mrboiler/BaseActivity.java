package com.zenlerio.mrboiler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mobsandgeeks.saripaar.ValidationError;

import java.util.List;
import java.util.Map;

/**
 * Base of the tool screens, which use nothing beyond what AppCompatActivity has. The account and
 * request screens also use its sign-in check, web API request and field error display.
 */
public class BaseActivity extends AppCompatActivity {
    private static RequestQueue requestQueue;
    String uid, password;

    /**
     * The app's one request queue, made from the application context on first use, so that a
     * request doesn't start dispatcher threads of its own that never stop.
     */
    static RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Reads the stored credentials. Without them it opens RegisterActivity, which goes on to the
     * screen that nextActivityName names, and finishes this screen.
     */
    boolean isLoggedIn(String nextActivityName) {
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        uid = prefs.getString("uidKey", null);
        password = prefs.getString("passKey", null);
        if (uid == null) {
            Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
            intent.putExtra("nextActivityName", nextActivityName);
            startActivity(intent);
            finish();
        }
        return uid != null;
    }

    /**
     * The text that tells the user why a web API request failed.
     */
    static String errorMessage(VolleyError error) {
        String errorMsg = "Some error occurred. Try Again.";
        if (error instanceof NetworkError || error instanceof AuthFailureError) {
            errorMsg = "Cannot connect to Internet... Please check your connection!";
        } else if (error instanceof ServerError) {
            errorMsg = "The server could not be found. Please try again after some time!!";
        } else if (error instanceof ParseError) {
            errorMsg = "Parsing error! Please try again after some time!!";
        } else if (error instanceof TimeoutError) {
            errorMsg = "Connection TimeOut! Please check your internet connection.";
        }
        return errorMsg;
    }

    /**
     * Posts the form fields to an endpoint of the web API; a failed request is answered with a
     * Toast.
     */
    void post(String endpoint, final Map<String, String> params, Response.Listener<String> listener) {
        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.server_url) + endpoint, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(BaseActivity.this, errorMessage(error), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        requestQueue(this).add(request);
    }

    /**
     * Saripaar's callback for the form screens: each error shows on its field.
     */
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
