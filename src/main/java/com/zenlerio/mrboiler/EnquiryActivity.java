package com.zenlerio.mrboiler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.HashMap;
import java.util.Map;

/**
 * The request form: a subject and a message sent to the web API as a new ticket, then the history
 * screen that lists it. This class sends enquiries; the spares, service and upgrade forms extend it
 * with their own ticket type, history screen and manifest label as title.
 */
public class EnquiryActivity extends BaseActivity implements Validator.ValidationListener {

    private final String ticketType;
    private final Class<?> historyActivity;
    Validator validator;

    @NotEmpty
    private EditText subjectInput;
    @NotEmpty
    private EditText messageInput;

    public EnquiryActivity() {
        this("enquiry", EnquiryHistoryActivity.class);
    }

    EnquiryActivity(String ticketType, Class<?> historyActivity) {
        this.ticketType = ticketType;
        this.historyActivity = historyActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class name less "Activity" is the nextActivityName that LoginActivity maps back here.
        if (!isLoggedIn(getClass().getSimpleName().replace("Activity", ""))) {
            return;
        }
        setContentView(R.layout.activity_request);
        validator = new Validator(this);
        validator.setValidationListener(this);
        subjectInput = (EditText) findViewById(R.id.input_subject);
        messageInput = (EditText) findViewById(R.id.input_message);
    }

    public void submitClick(View v) {
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("lpasswd", password);
        params.put("type", ticketType);
        params.put("subject", subjectInput.getText().toString());
        params.put("message", messageInput.getText().toString());
        post("new_ticket.php", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("error")) {
                    Toast.makeText(EnquiryActivity.this, "Some error occurred. TRY AGAIN", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(EnquiryActivity.this, "Submitted. Your ticket number is #" + response, Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplicationContext(), historyActivity));
                    finish();
                }
            }
        });
    }
}
