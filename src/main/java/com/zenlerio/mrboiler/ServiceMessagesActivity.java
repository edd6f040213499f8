/*
 * Shows the messages of one service ticket, whose id arrives as the "ticketID" string extra from
 * ServiceHistoryActivity. onCreate calls isLoggedIn, which copies the stored uid and password into
 * fields, and sends the user to RegisterActivity if there is no uid. It then reads the ticket id
 * and calls loadMessages. loadMessages posts uid, password and ticket id to ticket_messages.php
 * through the queue from BaseActivity.requestQueue, parses the JSON array reply into TicketMessage
 * rows for a MessageAdapter, and maps Volley failures to toasts.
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

public class ServiceMessagesActivity extends AppCompatActivity {
    private ArrayList<TicketMessage> messages;
    private MessageAdapter messageAdapter;
    String uid;
    String password;
    TextView emptyMessageView;
    /**
     * Set only from the launching intent; it stays null when the intent carries no extras, and
     * getParams then posts that null as ticketid.
     */
    String ticketId;
    Intent intent;
    private RecyclerView messageRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ProgressDialog progressDialog;

    private void loadMessages() {
        // Built anew per call and dismissed first in both listeners, so the spinner closes on
        // success and on failure alike; it cannot be cancelled while the request is pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Service History..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The script name is appended directly to the server_url resource, so that resource must
        // supply any trailing slash.
        String url = getString(R.string.server_url) + "ticket_messages.php";

        // The retry policy below gives a 45 s first timeout and one retry at 90 s, since a backoff
        // multiplier of 1.0 doubles the timeout in Volley, so a failure surfaces after about 135
        // s.
        StringRequest strRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // A reply that is not a JSON array throws JSONException, which the
                            // catch below reports as a toast without touching the list.
                            JSONArray jsonMessages = new JSONArray(response);
                            messages = new ArrayList<TicketMessage>();
                            if (jsonMessages.length() > 0) {
                                JSONObject object;
                                for (int i = 0; i < jsonMessages.length(); i++) {
                                    object = jsonMessages.getJSONObject(i);
                                    // Every element needs name, created, body and type strings
                                    // plus an integer id; a single bad element aborts the whole
                                    // list, because the adapter is attached only after the loop
                                    // completes.
                                    messages.add(new TicketMessage(object.getString("name"), object.getString("created"), object.getString("body"), object.getString("type"), object.getInt("id")));
                                }

                                // The list view is set up only when at least one message came
                                // back.
                                messageRecyclerView = (RecyclerView) findViewById(R.id.message_recycler_view);

                                if (messageRecyclerView != null) {
                                    messageRecyclerView.setHasFixedSize(true);
                                }
                                layoutManager = new LinearLayoutManager(getApplicationContext());
                                messageRecyclerView.setLayoutManager(layoutManager);
                                messageRecyclerView.setItemAnimator(new DefaultItemAnimator());
                                messageAdapter = new MessageAdapter(messages);
                                // No click listener is set, so message rows only display.
                                messageRecyclerView.setAdapter(messageAdapter);
                            } else {
                                emptyMessageView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ServiceMessagesActivity.this, "Some error occurred. Try Again.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        String errorMessage;
                        // The first matching type wins; anything not listed falls through to the
                        // generic message.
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

                        Toast.makeText(ServiceMessagesActivity.this, errorMessage, Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();

                params.put("uid", uid);
                params.put("lpasswd", password);
                // Read together with uid and password when Volley builds the body, so onCreate
                // must have set all three before loadMessages.
                params.put("ticketid", ticketId);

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
     * Loads uid and password into the fields as a side effect; only a non-null uid is needed for a
     * true result.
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

        if (!isLoggedIn()) {
            intent = new Intent(getApplicationContext(), RegisterActivity.class);
            // Passes "ServiceHistory" as the next screen, not this one, so registration does not
            // come back to a specific ticket.
            intent.putExtra("nextActivityName", "ServiceHistory");
            startActivity(intent);
            finish();
            // Returning here skips the extras check, setContentView and the network request.
            return;
        }
        // This local variable shadows the intent field, which is why the redirect below names
        // this.intent explicitly.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // When extras exist but lack "ticketID", the user is sent back to the ticket list. When
        // there are no extras at all, loading goes ahead with ticketId null.
        if (extras != null) {
            if (extras.containsKey("ticketID")) {
                ticketId = intent.getStringExtra("ticketID");
            } else {
                this.intent = new Intent(getApplicationContext(), ServiceHistoryActivity.class);
                startActivity(this.intent);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_service_messages);
        loadMessages();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.servicemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;
        // Handle item selection
        switch (item.getItemId()) {
            // Only the new-service item is handled here; the profile and logout items from the
            // shared menu go to the superclass.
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
