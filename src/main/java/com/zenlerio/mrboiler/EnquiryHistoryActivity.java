/*
 * Shows the saved user's boiler enquiries from the server, or opens registration when no user id
 * is stored. onCreate calls isLoggedIn, which also loads the id and password that loadEnquiries
 * sends as POST fields. The Volley response is parsed as a JSON array into a RecyclerView, and
 * tapping an item opens its message thread by ticket id. An empty array shows a message view, and
 * failures show a toast. The options menu leads to profile, logout and a new service request.
 */
package com.zenlerio.mrboiler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryHistoryActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ServiceCardAdapter enquiryAdapter;
    private ArrayList<Enquiry> enquiries;

    /**
     * Set by isLoggedIn and read by getParams, so isLoggedIn must run before loadEnquiries.
     */
    String userId, userPassword;
    Intent registerIntent;
    TextView emptyMessageView;
    private RecyclerView.LayoutManager layoutManager;
    private ProgressDialog progressDialog;

    /**
     * The progress dialog cannot be cancelled, so the screen stays blocked until one of the two
     * listeners dismisses it.
     */
    private void loadEnquiries() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Boiler Enquiries..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        StringRequest request = new StringRequest(
                Request.Method.POST, getString(R.string.server_url) + "user_enquiries.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.d("Response", response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            // A new list is built for each response. The click listener reads this
                            // same list by position, and it is the list the adapter is given.
                            enquiries = new ArrayList<>();
                            if (jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Each object must have subject, created, status, ticket_id
                                    // and number with matching types. Otherwise JSONException
                                    // stops the loop before the adapter is set, so nothing is
                                    // listed and the catch shows a toast.
                                    enquiries.add(new Enquiry(jsonObject.getString("subject"), jsonObject.getString("created"), jsonObject.getString("status"), jsonObject.getInt("ticket_id"), jsonObject.getInt("number")));
                                }
                                recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
                                if(recyclerView!=null) {
                                    recyclerView.setHasFixedSize(true);
                                }
                                layoutManager = new LinearLayoutManager(getApplicationContext());
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                enquiryAdapter = new ServiceCardAdapter(enquiries);
                                enquiryAdapter.setClickListener(new ServiceCardAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        Intent intent = new Intent(getApplicationContext(), EnquiryMessagesActivity.class);
                                        // The ticket id is passed as a string extra under
                                        // "ticketID".
                                        intent.putExtra("ticketID", String.valueOf(enquiries.get(position).getTicketId()));
                                        startActivity(intent);
                                    }
                                });
                                recyclerView.setAdapter(enquiryAdapter);
                            } else {
                                // Only an empty array shows the empty message, and the list is
                                // left without an adapter.
                                emptyMessageView.setVisibility(View.VISIBLE);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(EnquiryHistoryActivity.this, "Some error occurred. Try Again.", Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
                String errorMessage = "Some error occurred. Try Again.";
                // The first matching branch wins. Volley's NoConnectionError extends NetworkError,
                // so it gets the first branch's message.
                if (error instanceof NetworkError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMessage = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    errorMessage = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    errorMessage = "Connection TimeOut! Please check your internet connection.";
                }
                Toast.makeText(EnquiryHistoryActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as POST form fields uid and lpasswd, taken from SharedPreferences by
                // isLoggedIn.
                Map<String, String> params = new HashMap<>();
                params.put("uid", userId);
                params.put("lpasswd", userPassword);
                return params;
            }
        };

        // 45 second timeout, one retry and a backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(
                45000, 1, 1.0f));

        BaseActivity.requestQueue(this).add(request);
    }

    /**
     * Returns true when a user id is saved, and also loads userId and userPassword as a side
     * effect. A missing password alone does not count as logged out.
     */
    public boolean isLoggedIn() {


        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("uidKey", null);
        userPassword = sharedPreferences.getString("passKey", null);
        if (userId == null) {

            return false;
        } else {


            return true;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without a saved id, registration opens with nextActivityName "EnquiryHistory" and this
        // activity finishes, so no layout is set and no request is sent.
        if (!isLoggedIn()) {
            registerIntent = new Intent(getApplicationContext(), RegisterActivity.class);
            registerIntent.putExtra("nextActivityName", "EnquiryHistory");
            startActivity(registerIntent);
            finish();
        } else {
            setContentView(R.layout.activity_enquiry_history);
            emptyMessageView = (TextView) findViewById(R.id.textView2);
            loadEnquiries();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.servicemenu, menu);
        return true;
    }

    /**
     * Returns true for the three items handled here, and passes any other id to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        boolean isHandled = true;
        switch (item.getItemId()) {

            case R.id.action_profile:
                i = new Intent(getApplicationContext(), ProfileActivity.class);
                startActivity(i);
                break;
            case R.id.action_logout:
                startActivity(new Intent(getApplicationContext(), LogoutActivity.class));
                break;

            case R.id.new_service:
                startActivity(new Intent(this, ServiceRequestActivity.class));
                break;

            default:
                isHandled = super.onOptionsItemSelected(item);

        }
        return isHandled;
    }

}
