/*
 * Loads the signed-in user's profile from the web API and fills three text views with it. The
 * sign-in check runs first, and without stored credentials the screen finishes before any layout
 * is set or any request is sent.
 */
package com.zenlerio.mrboiler;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the signed-in user's name, email and phone from the web API.
 */
public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing "Main" means a user sent off to register lands on the main screen afterwards,
        // not back on this profile.
        if (!isLoggedIn("Main")) {
            return;
        }
        setContentView(R.layout.activity_profile);
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("lpasswd", password);
        post("user_profile.php", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A missing key makes getString throw, which leaves that view and the ones
                    // after it unset: with no "email" key, only the name shows.
                    JSONObject profile = new JSONObject(response);
                    ((TextView) findViewById(R.id.profileName)).setText(profile.getString("name"));
                    ((TextView) findViewById(R.id.profileEmail)).setText(profile.getString("email"));
                    ((TextView) findViewById(R.id.profilePhone)).setText(profile.getString("phone"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
