/*
 * Shows the message history of one enquiry ticket. onCreate first reads saved credentials and
 * sends users without a uid to RegisterActivity, and sends them back to EnquiryHistoryActivity
 * when extras exist but lack "ticketID". Otherwise it sets the layout and loadEnquiryMessages
 * posts uid, password and ticket id to the server. The JSON array reply becomes TicketMessage
 * objects shown in a RecyclerView through MessageAdapter, or the empty view is shown. Volley
 * errors become toasts, and the options menu opens a new enquiry.
 */
package com.zenlerio.mrboiler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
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

public class EnquiryMessagesActivity extends AppCompatActivity {

    /**
     * Set in onCreate (uid and password by isLoggedIn, ticketId from the extras) and read by
     * getParams when Volley builds the request body, so they must be filled before
     * loadEnquiryMessages runs.
     */
    String uid,password,ticketId;
    TextView emptyView;
    /**
     * Used for the redirect intents; inside onCreate a local variable of the same name shadows it,
     * which is why that code writes this.intent.
     */
    Intent intent;
    private ProgressDialog progressDialog;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView  recyclerView;
    private MessageAdapter adapter;
    private ArrayList<TicketMessage> messages;

    //Load Enquiry Messages
    private void loadEnquiryMessages(){
        // The spinner dialog stays up until either Volley callback dismisses it, and because it is
        // not cancelable the user cannot leave it early.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Enquiry History..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Volley calls the listener or the error listener on the main thread, so both may touch
        // views directly.
        StringRequest request=new StringRequest(Request.Method.POST, getString(R.string.server_url) + "ticket_messages.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // The reply must be a JSON array of objects with name, created, body, type and
                    // id; a non-array body or a missing key throws JSONException and goes to the
                    // catch below.
                    JSONArray array = new JSONArray(response);
                    // Rebuilt on each successful reply, so the adapter never holds stale entries.
                    messages = new ArrayList<>();
                    // An empty array shows emptyView instead of configuring the list.
                    if(array.length()>0) {
                        for (int i=0;i<array.length();i++) {

                            JSONObject c = array.getJSONObject(i);
                            // Constructor argument order is name, created, body, type, then the
                            // integer id.
                            messages.add(new TicketMessage(c.getString("name"), c.getString("created"), c.getString("body"), c.getString("type"),c.getInt("id")));
                        }

                        // The list is looked up and wired only when there is data, so an empty
                        // reply leaves it without an adapter.
                        recyclerView = (RecyclerView) findViewById(R.id.message_recycler_view);
                        if (recyclerView != null) {
                            recyclerView.setHasFixedSize(true);
                        }
                        layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(layoutManager);

                        recyclerView.setItemAnimator(new DefaultItemAnimator());

                        adapter = new MessageAdapter(messages);
                        recyclerView.setAdapter(adapter);

                    }
                    else{
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // The dialog is already dismissed, so a parse failure leaves the screen empty
                    // apart from this toast.
                    e.printStackTrace();
                    Toast.makeText(EnquiryMessagesActivity.this, "Some error occurred. Try Again.", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Kept for any VolleyError that matches none of the checks below; the first
                // matching instanceof wins.
                String message = "Some error occurred. Try Again.";
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                Toast.makeText(EnquiryMessagesActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Request parameters: user credentials and ticket
                final Map<String, String> params = new HashMap<>();

                params.put("uid", uid);
                params.put("lpasswd", password);
                params.put("ticketid",ticketId);
                return params;
            }
        };

        // A 45000 ms timeout with one retry; with multiplier 1.0 the retry waits 45000 + 45000 ×
        // 1.0 = 90000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(45000, 1, 1.0f));
        // Goes through the queue shared by BaseActivity instead of a new one per screen.
        BaseActivity.requestQueue(EnquiryMessagesActivity.this).add(request);
    }

    //Load saved credentials and check whether the user is logged in
    public boolean isLoggedIn(){
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        uid = prefs.getString("uidKey", null);
        password = prefs.getString("passKey", null);
        // Only uid decides the login state; password may still be null.
        return uid != null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isLoggedIn()) {
            intent = new Intent(getApplicationContext(), RegisterActivity.class);
            // nextActivityName tells RegisterActivity where to continue; return skips
            // setContentView and the load.
            intent.putExtra("nextActivityName","EnquiryHistory");
            startActivity(intent);
            finish();
            return;
        }

        //Getting Ticket ID
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if(extras != null) {
            // If extras are null this block is skipped and loading continues with ticketId unset.
            if(extras.containsKey("ticketID")) {
                ticketId =  intent.getStringExtra("ticketID");
            }

            else{
                this.intent = new Intent(getApplicationContext(),EnquiryHistoryActivity.class);
                startActivity(this.intent);
                finish();
                return;
            }
        }

        // Must come before loadEnquiryMessages, because the response handler finds
        // message_recycler_view in this layout.
        setContentView(R.layout.activity_service_messages);
        loadEnquiryMessages();
    }

    //Options
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.servicemenu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bReturn = false;

        switch (item.getItemId()) {
            // Opening a new enquiry returns true to mark the item handled; other items go to the
            // superclass.
            case R.id.new_service:
                // Open a new enquiry

                Intent intent = new Intent(this, EnquiryActivity.class);
                startActivity(intent);

                bReturn = true;
                break;
            default:
                bReturn = super.onOptionsItemSelected(item);
        }

        return bReturn;
    }

}
