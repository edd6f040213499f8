/*
 * Reads saturated-steam properties from a SteamTable database row, chosen either by rounded
 * pressure or by nearest saturation temperature, and computes superheated enthalpy with
 * SteamCalculator from both inputs. A tap runs resultClick, which asks the Saripaar validator to
 * check the annotated inputs. Only onValidationSucceeded goes on to calculate, which hides the
 * keyboard, scrolls down and dispatches on the two spinner positions. The spinner listeners show
 * or hide the input rows so that each mode shows the inputs its calculation reads. Every view and
 * helper is assigned in onCreate, and the other methods rely on those fields being set first.
 */
package com.zenlerio.mrboiler;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.DecimalMin;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SteamTableActivity extends BaseActivity implements Validator.ValidationListener{

    /**
     * Position 0 is Saturated and 1 is Superheated, in the order fillSteamTypeSpinner adds the
     * labels; calculate and showRowsForSteamType switch on these positions.
     */
    private Spinner steamTypeSpinner;
    /**
     * Position 0 is Pressure and 1 is Temperature; calculate reads it only while the steam type is
     * Saturated.
     */
    private Spinner calculateTypeSpinner;

    private TextView steamTempResult;
    private TextView steamPresResult;
    private TextView specificEnthalpyResult;
    private TextView waterEnthalpyResult;
    private TextView latentHeatResult;
    private TextView superEnthalpyResult;

    /**
     * Saripaar checks these annotations when validator.validate() runs in resultClick; the
     * parseDouble calls below depend on that, since an empty text would make them throw
     * NumberFormatException.
     */
    @DecimalMin(value = 0.0001, message = "Value should be greated than zero")
    @NotEmpty
    private EditText steamTempInput;
    @DecimalMin(value = 0.0001, message = "Value should be greated than zero")
    @NotEmpty
    private EditText pressureInput;

    private LinearLayout pressureRow;
    private LinearLayout tempRow;
    private LinearLayout calculateRow;

    SteamCalculator calculator = new SteamCalculator();
    /**
     * One builder is shared by both saturated lookups, and each lookup overwrites its title,
     * message and button before any show.
     */
    AlertDialog.Builder alertDialog;
    EfficiencyDbHelper database;
    Validator validator;

    /**
     * Whole numbers print without a decimal part, so 7.0 gives "7" rather than "7.0", while 1.3
     * goes through Double's own string form as "1.3"; Locale.ENGLISH keeps the separator a dot.
     */
    public static String formatNumber(double d)
    {
        if(d == (long) d)
            return String.format(Locale.ENGLISH,"%d", (long)d);
        else
            return String.format(Locale.ENGLISH,"%s",d);
    }
    /**
     * Saturated (0) resets the calculate spinner to Pressure and shows the calculate row and the
     * pressure input; Superheated (1) hides the calculate row and shows both inputs, because
     * calculateSuperheated reads both. Any other position changes nothing.
     */
    private void showRowsForSteamType(int position){
        switch (position){
            case 0:
                // Resetting to Pressure keeps the spinner in step with the rows this case shows,
                // since the pressure row is made visible whatever was selected before.
                calculateTypeSpinner.setSelection(0);
                calculateRow.setVisibility(View.VISIBLE);
                tempRow.setVisibility(View.GONE);
                pressureRow.setVisibility(View.VISIBLE);
                break;
            case 1:
                calculateRow.setVisibility(View.GONE);
                tempRow.setVisibility(View.VISIBLE);
                pressureRow.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The label order fixes the positions calculate switches on, so reordering the labels here
     * would swap the two modes.
     */
    private void fillSteamTypeSpinner(Spinner steamTypeSpinner) {
        ArrayList<String> steamTypeLabels = new ArrayList<>();
        steamTypeLabels.add("Saturated");
        steamTypeLabels.add("Superheated");

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, steamTypeLabels);

        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        steamTypeSpinner.setAdapter(spinnerAdapter);
    }

    /**
     * Used only for the Saturated mode: Pressure (0) shows the pressure input and Temperature (1)
     * shows the temperature input, each hiding the other.
     */
    private void showRowsForCalculateType(int position){
        switch (position){
            case 0:
                tempRow.setVisibility(View.GONE);
                pressureRow.setVisibility(View.VISIBLE);
                break;
            case 1:
                tempRow.setVisibility(View.VISIBLE);
                pressureRow.setVisibility(View.GONE);
                break;
        }
    }

    private void fillCalculateTypeSpinner(Spinner calculateTypeSpinner) {
        ArrayList<String> calculateTypeLabels = new ArrayList<>();
        calculateTypeLabels.add("Pressure");
        calculateTypeLabels.add("Temperature");

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, calculateTypeLabels);

        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        calculateTypeSpinner.setAdapter(spinnerAdapter);
    }

    /**
     * Checks the range, rounds the pressure to a lookup key, and reads one row by exact match on
     * the Pressure column; positions 1 to 4 of that row fill the temperature and the three
     * enthalpy views.
     */
    private void calculateByPressure() {

        // The builder is prepared before parsing so the out-of-range branch only has to show it;
        // the empty Ok listener leaves the dialog's default dismiss as the only effect.
        alertDialog.setTitle("Input Error...");
        alertDialog.setMessage("Steam Pressure should be between 0.01 - 126 kg/cm²");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        double thisPressure = Double.parseDouble(pressureInput.getText().toString());

        // Below 0.005 or above 126, only the dialog appears, and the results from any earlier
        // calculation stay on screen.
        if (thisPressure > 126 || thisPressure < 0.005) {
            alertDialog.show();
        }
        else {
            //round the pressure to search in database
            if (thisPressure >=3)
                thisPressure = Math.round(thisPressure);
            else if (thisPressure >=0.1 && thisPressure<=3)
                thisPressure = roundToOneDecimal(thisPressure);
            else if (thisPressure<0.1)
                thisPressure = roundToTwoDecimals(thisPressure);

            // After the rounding above, 7.4 becomes 7 and is formatted as "7", 1.26 becomes 1.3,
            // and 0.046 becomes 0.05; exactly 3 takes the first branch. The key is placed in the
            // SQL text as a quoted literal.
            String fetchStatement = "select * from SteamTable where Pressure='" + formatNumber(thisPressure) + "' LIMIT 1";
            List<String> resultAllData = database.queryRows(fetchStatement);
            // Values are read by position in the returned row, so the mapping to views depends on
            // the SteamTable column order: 1 temperature, 2 water enthalpy, 3 latent heat, 4
            // specific enthalpy.
            String temperature = resultAllData.get(1);
            String waterEnthalpy = resultAllData.get(2);
            String latentHeat = resultAllData.get(3);
            String specificEnthalpy = resultAllData.get(4);

            // The pressure and temperature lookups share these result views, so this one shows the
            // temperature output and hides the pressure output that calculateByTemperature uses.
            findViewById(R.id.saturatedResult).setVisibility(View.VISIBLE);
            findViewById(R.id.superheatedResult).setVisibility(View.GONE);
            findViewById(R.id.steamTempLabel).setVisibility(View.VISIBLE);
            findViewById(R.id.steamPresLabel).setVisibility(View.GONE);
            steamTempResult.setVisibility(View.VISIBLE);
            steamTempResult.setText(temperature);
            steamPresResult.setVisibility(View.GONE);
            specificEnthalpyResult.setText(specificEnthalpy);
            waterEnthalpyResult.setText(waterEnthalpy);
            latentHeatResult.setText(latentHeat);
        }
    }

    /**
     * Follows the same flow as calculateByPressure but is keyed on temperature: no rounding is
     * done, and the row whose Sat_Temp is closest wins.
     */
    private void calculateByTemperature() {

        alertDialog.setTitle("Input Error...");
        alertDialog.setMessage("Steam Temperature should be between 5 - 327 ℃");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        double thisTemp = Double.parseDouble(steamTempInput.getText().toString());

        // Accepts 4 to 327 inclusive; outside that range only the dialog is shown.
        if (thisTemp > 327 || thisTemp < 4) {
            alertDialog.show();
        }
        else {
            //pick the table row with the nearest saturation temperature
            String fetchStatement = "SELECT * FROM SteamTable ORDER BY ABS( Sat_Temp - " + thisTemp + " ) LIMIT 1";
            // Ordering by ABS difference with LIMIT 1 picks the nearest row: for 101 with rows at
            // 100 and 105, the 100 row comes first. Column 0 of that row is shown as the pressure
            // result.
            List<String> resultAllData = database.queryRows(fetchStatement);
            String pressure = resultAllData.get(0);
            String waterEnthalpy = resultAllData.get(2);
            String latentHeat = resultAllData.get(3);
            String specificEnthalpy = resultAllData.get(4);

            // This mirrors the pressure lookup: the pressure output is shown and the temperature
            // output hidden.
            findViewById(R.id.saturatedResult).setVisibility(View.VISIBLE);
            findViewById(R.id.superheatedResult).setVisibility(View.GONE);
            findViewById(R.id.steamTempLabel).setVisibility(View.GONE);
            findViewById(R.id.steamPresLabel).setVisibility(View.VISIBLE);
            steamTempResult.setVisibility(View.GONE);
            steamPresResult.setVisibility(View.VISIBLE);
            steamPresResult.setText(pressure);
            specificEnthalpyResult.setText(specificEnthalpy);
            waterEnthalpyResult.setText(waterEnthalpy);
            latentHeatResult.setText(latentHeat);
        }
    }

    /**
     * Adds 1 to the pressure input and scales it by 0.9806649 before calling the calculator, so 9
     * becomes (9 + 1) × 0.9806649 = 9.806649; the temperature input is passed unchanged.
     */
    private void calculateSuperheated(){
        findViewById(R.id.saturatedResult).setVisibility(View.GONE);
        findViewById(R.id.superheatedResult).setVisibility(View.VISIBLE);

        double enthalpyPressureInput = Double.parseDouble(pressureInput.getText().toString());
        double enthalpyTempInput = Double.parseDouble(steamTempInput.getText().toString());

        enthalpyPressureInput = enthalpyPressureInput + 1;
        enthalpyPressureInput *= 0.9806649;
        // The returned enthalpy is scaled by 0.2388469 and rounded to two places: a return of 2800
        // gives 668.77132, shown as 668.77.
        double enthalpy = roundToTwoDecimals(calculator.superheatedSteamEnthalpy(enthalpyPressureInput,enthalpyTempInput)*0.2388469);

        // String.valueOf prints the double as is, so 669 shows as "669.0".
        superEnthalpyResult.setText(String.valueOf(enthalpy));

    }

    /**
     * HALF_UP rounds 1.25 to 1.3 and 1.24 to 1.2. The formatted text is parsed back, so the result
     * is a double; Locale.ENGLISH keeps its decimal point a dot on every device locale.
     */
    public double roundToOneDecimal(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.ENGLISH));
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return Double.valueOf(decimalFormat.format(value));
    }

    /**
     * Works like roundToOneDecimal with two places: 1.234 gives 1.23 and 0.046 gives 0.05. With
     * the "#" integer part, values below 1 format without a leading zero, as ".05", which
     * Double.valueOf still parses.
     */
    public double roundToTwoDecimals(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return Double.valueOf(decimalFormat.format(value));
    }

    /**
     * Reached only through onValidationSucceeded.
     */
    public void calculate(){

        //to hide keyboard using calculate button
        View view = this.getCurrentFocus();
        // The keyboard is hidden through the focused view's window token; with nothing focused,
        // this step is skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        //Scroll to bottom
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollViewSteam);
        // The runnable is posted before the results are filled, but it runs after calculate
        // returns, so the scroll to the bottom takes in the result views made visible below.
        // Smooth scrolling is turned off so the jump is immediate, then restored.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.setSmoothScrollingEnabled(false);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                scrollView.setSmoothScrollingEnabled(true);
            }
        });

        // Saturated goes to the pressure or temperature lookup according to the second spinner;
        // Superheated ignores that spinner. Any other position does nothing.
        switch (steamTypeSpinner.getSelectedItemPosition()){
            case 0:
                if (calculateTypeSpinner.getSelectedItemPosition()==0)calculateByPressure();
                else calculateByTemperature();
                break;
            case 1:
                calculateSuperheated();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steam_table);

        // The builder is created once here and reused by every later lookup.
        alertDialog = new AlertDialog.Builder(this);
        database = new EfficiencyDbHelper(getApplicationContext());


        // The validator works on this activity's annotated fields and reports back through this
        // activity as its listener.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // The listener objects are built before the views are looked up, which works because they
        // touch the fields only when called.
        AdapterView.OnItemSelectedListener steamTypeListener= new AdapterView.OnItemSelectedListener() {

            // Performing action onItemSelected and onNothing selected
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                showRowsForSteamType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        };

        AdapterView.OnItemSelectedListener calculateTypeListener= new AdapterView.OnItemSelectedListener() {

            // Performing action onItemSelected and onNothing selected
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                showRowsForCalculateType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        };

        steamTypeSpinner = (Spinner) findViewById(R.id.steamType);
        calculateTypeSpinner = (Spinner) findViewById(R.id.calculateType);

        steamTempInput = (EditText) findViewById(R.id.steamTemp);
        pressureInput = (EditText) findViewById(R.id.pressureText);

        steamTempResult = (TextView) findViewById(R.id.steamTempResult);
        steamPresResult = (TextView) findViewById(R.id.steamPresResult);
        specificEnthalpyResult = (TextView) findViewById(R.id.specificEnthalpyResult);
        waterEnthalpyResult = (TextView) findViewById(R.id.waterEnthalpyResult);
        latentHeatResult = (TextView) findViewById(R.id.latentHeatResult);

        superEnthalpyResult = (TextView) findViewById(R.id.superEnthalphyResult);

        pressureRow =(LinearLayout)findViewById(R.id.rowPressure);
        tempRow = (LinearLayout)findViewById(R.id.rowTemp);
        calculateRow = (LinearLayout)findViewById(R.id.rowCalculate);

        // The listeners are attached before the adapters are set, so the selection each spinner
        // reports once it is populated runs the row logic and sets the initial row visibility.
        steamTypeSpinner.setOnItemSelectedListener(steamTypeListener);
        calculateTypeSpinner.setOnItemSelectedListener(calculateTypeListener);

        fillSteamTypeSpinner(steamTypeSpinner);
        fillCalculateTypeSpinner(calculateTypeSpinner);

    }

    /**
     * Only the success path is handled here, so calculate runs only once the annotated fields
     * pass.
     */
    @Override
    public void onValidationSucceeded() {
        calculate();
    }

    /**
     * It has the public void (View) form that an android:onClick handler takes. It starts
     * validation instead of calculating directly, so the result arrives through
     * onValidationSucceeded.
     */
    public void resultClick(View view) {
        validator.validate();
    }
}
