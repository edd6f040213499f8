/*
 * Shows the signed-in user's service tickets as a list fetched from the server. onCreate first
 * calls isLoggedIn, which copies the stored uid and password into fields. Without a uid it hands
 * off to RegisterActivity and finishes; with one it inflates the layout and calls loadTickets.
 * loadTickets posts those fields to user_tickets.php through the queue from
 * BaseActivity.requestQueue. On success it parses a JSON array into Enquiry rows for a
 * ServiceCardAdapter, whose row clicks open ServiceMessagesActivity; on failure it maps the Volley
 * error type to a toast.
 */
package com.zenlerio.mrboiler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class ServiceHistoryActivity extends AppCompatActivity {
    /**
     * Replaced by a fresh list on each successful response; the row click listener indexes it by
     * adapter position, so it must stay the list the adapter was built from.
     */
    private ArrayList<Enquiry> tickets;
    private ServiceCardAdapter ticketAdapter;
    /**
     * Filled by isLoggedIn in onCreate and read later by getParams when Volley builds the POST
     * body, so isLoggedIn must run before loadTickets.
     */
    String uid;
    String password;
    /**
     * Assigned only in the logged-in branch of onCreate, before loadTickets, so the response
     * handler can reveal it when the ticket array is empty.
     */
    TextView emptyMessageView;
    Intent intent;
    private RecyclerView ticketRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ProgressDialog progressDialog;

    private void loadTickets() {
        // A new dialog is created on each call and dismissed first thing in both listeners, so the
        // spinner closes whether the request succeeds or fails; setCancelable(false) keeps the
        // user from backing out while waiting.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Service History..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The script name is appended directly to the server_url resource, so that resource must
        // supply any trailing slash.
        String url = getString(R.string.server_url) + "user_tickets.php";

        // The retry policy set below gives a 45 s first timeout and one retry; with multiplier 1.0
        // Volley doubles the timeout to 90 s for the retry, so a dead server is reported after
        // about 135 s.
        StringRequest strRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                            Log.d("Response", response);
                            try {
                                // Throws JSONException if the body is not a JSON array, such as an
                                // error object; the catch below turns that into a toast and leaves
                                // the list unset.
                                JSONArray jsonTickets = new JSONArray(response);
                                tickets = new ArrayList<Enquiry>();
                                if (jsonTickets.length() > 0) {
                                    JSONObject object;
                                    for (int i = 0; i < jsonTickets.length(); i++) {
                                        object = jsonTickets.getJSONObject(i);
                                        // Each element must have subject, created and status
                                        // strings and integer ticket_id and number; one bad
                                        // element throws and discards every row parsed so far,
                                        // because the adapter is never attached.
                                        tickets.add(new Enquiry(object.getString("subject"), object.getString("created"), object.getString("status"), object.getInt("ticket_id"), object.getInt("number")));
                                    }

                                    // The list view is looked up and configured only when there is
                                    // at least one ticket.
                                    ticketRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

                                    if (ticketRecyclerView != null) {
                                        ticketRecyclerView.setHasFixedSize(true);
                                    }
                                    // The layout manager uses the application context rather than
                                    // the activity.
                                    layoutManager = new LinearLayoutManager(getApplicationContext());
                                    ticketRecyclerView.setLayoutManager(layoutManager);
                                    ticketRecyclerView.setItemAnimator(new DefaultItemAnimator());
                                    ticketAdapter = new ServiceCardAdapter(tickets);
                                    ticketAdapter.setClickListener(new ServiceCardAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position, View view) {
                                            Intent intent = new Intent(getApplicationContext(), ServiceMessagesActivity.class);
                                            // The ticket id is sent as a String, for example 42
                                            // becomes "42", because ServiceMessagesActivity reads
                                            // it with getStringExtra under the same "ticketID"
                                            // key.
                                            intent.putExtra("ticketID", String.valueOf(tickets.get(position).getTicketId()));
                                            startActivity(intent);
                                        }
                                    });
                                    ticketRecyclerView.setAdapter(ticketAdapter);
                                } else {
                                    // An empty array leaves the RecyclerView without an adapter
                                    // and only shows the empty-list message.
                                    emptyMessageView.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ServiceHistoryActivity.this, "Some error occurred. Try Again.", Toast.LENGTH_LONG).show();
                            }
                        }

                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        String errorMessage;
                        // The checks run in order and the first match picks the message; any error
                        // type not listed falls through to the generic text.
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
                        } else {
                            errorMessage = "Some error occurred. Try Again.";
                        }

                        Toast.makeText(ServiceHistoryActivity.this, errorMessage, Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();

                // Runs when Volley encodes the request body, so it sends whatever the fields hold
                // at that moment.
                params.put("uid", uid);
                params.put("lpasswd", password);

                return params;
            }
        };
        // Increase time for connection with the server
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                45000,
                1,
                1.0F
        ));
        // Adding request to request queue
        BaseActivity.requestQueue(this).add(strRequest);

    }

    /**
     * Has the side effect of loading uid and password into the fields; only uid decides the
     * result, so a stored uid with no password still counts as logged in.
     */
    public boolean isLoggedIn() {
        // fetches the necessary details from local storage to identify if user is already logged in
        SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        uid = prefs.getString("uidKey", null);
        password = prefs.getString("passKey", null);

        return (uid != null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing right after starting registration keeps this screen off the back stack and
        // skips setContentView and the network request.
        if (!isLoggedIn()) {
            intent = new Intent(getApplicationContext(), RegisterActivity.class);
            intent.putExtra("nextActivityName", "ServiceHistory");
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_service_history);
            emptyMessageView = (TextView) findViewById(R.id.textView2);
            loadTickets();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflates the same servicemenu resource that ServiceMessagesActivity uses.
        getMenuInflater().inflate(R.menu.servicemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for the three items handled here; any other id is left to the superclass, which
        // decides the result.
        boolean processed;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_profile:
                startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                processed = true;
                break;
            case R.id.action_logout:
                startActivity(new Intent(getApplicationContext(), LogoutActivity.class));
                processed = true;
                break;
            case R.id.new_service:
                startActivity(new Intent(this, ServiceRequestActivity.class));
                processed = true;
                break;
            default:
                processed = super.onOptionsItemSelected(item);
        }
        return processed;
    }
}
