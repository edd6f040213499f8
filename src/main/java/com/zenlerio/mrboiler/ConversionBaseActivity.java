/*
 * Options menu shared by conversion screens: it inflates a menu, opens the disclaimer, profile and
 * logout screens, and shares or copies the current conversion as one line of text. The text is
 * read straight from views with the ids unitA, unitB, valueText and resultText, so any subclass
 * using these actions needs a layout that contains all four, with each spinner holding a
 * selection.
 */
package com.zenlerio.mrboiler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class ConversionBaseActivity extends AppCompatActivity {
    private Spinner unitASpinner;
    private Spinner unitBSpinner;
    private EditText valueText;
    private TextView resultText;
    /**
     * Looks the views up again on every call, since these fields are set nowhere else; for example
     * "5", "kg", "5000" and "g" give "5 kg = 5000 g".
     */
    private String buildShareText() {
        unitASpinner = (Spinner) findViewById(R.id.unitA);
        unitBSpinner = (Spinner) findViewById(R.id.unitB);
        valueText = (EditText) findViewById(R.id.valueText);
        resultText = (TextView) findViewById(R.id.resultText);
        String valueToShare = valueText.getText().toString();
        String fromUnits = unitASpinner.getSelectedItem().toString();
        String toUnits = unitBSpinner.getSelectedItem().toString();
        String valueResult = resultText.getText().toString();

        String shareText = valueToShare + " " + fromUnits + " = " + valueResult + " " + toUnits;
        return shareText;
    }

    /**
     * True when Double.parseDouble accepts the string, which includes forms such as "1e3" or " 2 "
     * with surrounding spaces, not only plain decimals.
     */
    public boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch(NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Hands the same text built for the clipboard to whichever app the user picks for a plain-text
     * send intent.
     */
    public void shareResult() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        String shareText = buildShareText();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }
    public void copyResult() {
        ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", buildShareText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(ConversionBaseActivity.this,"Unit Conversion Copied",Toast.LENGTH_LONG).show();
    }
    public void openDisclaimer() {
        Intent intent = new Intent(getApplicationContext(), DisclaimerActivity.class);
        startActivity(intent);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.conversionmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle options menu item clicks here.
        int id = item.getItemId();

        // Items handled here return true below; ids not matched fall through to the superclass.
        if (id == R.id.action_disclaimer) {
            openDisclaimer();

        } else if (id == R.id.action_profile) {
            Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
            startActivity(intent);

        } else if (id == R.id.action_logout) {
            Intent intent = new Intent(getApplicationContext(), LogoutActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_share) {
            shareResult();
        } else if (id == R.id.action_copy) {
            copyResult();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
