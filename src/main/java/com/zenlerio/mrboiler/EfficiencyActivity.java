/*
 * Computes a boiler efficiency and a heat figure from the form inputs and shows both in two result
 * labels. onCreate binds the views, fills the three spinners and connects the Saripaar validator.
 * resultClick starts validation, and calculateEfficiency runs only from onValidationSucceeded.
 * That method range-checks and rounds the pressure, reads fuel, carbon-loss and steam-table rows
 * from the SQLite helper, and adds up the losses into an efficiency, or shows a problem in the
 * shared dialog builder and stops. Spinner positions are used as indexes, so the order of each
 * list must match the branches and column choices in calculateEfficiency.
 */
package com.zenlerio.mrboiler;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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

public class EfficiencyActivity extends BaseActivity implements Validator.ValidationListener {
    EfficiencyDbHelper fuelDatabase;
    Validator validator;
    AlertDialog.Builder dialogBuilder;
    /**
     * Saripaar checks each annotated field when validate() runs: it must not be empty and must be
     * at least 0.0001, so the parse calls in calculateEfficiency expect numeric text.
     */
    @DecimalMin(value = 0.0001, message = "Value should be greated than zero")
    @NotEmpty
    private EditText steamTempInput;
    @DecimalMin(value = 0.0001, message = "Value should be greated than zero")
    @NotEmpty
    private EditText capacityInput;
    @DecimalMin(value = 0.0001, message = "Value should be greated than zero")
    @NotEmpty
    private EditText pressureInput;
    @DecimalMin(value = 0.0001, message = "Value should be greated than zero")
    @NotEmpty
    private EditText feedWaterTempInput;
    @DecimalMin(value = 0.0001, message = "Value should be greated than zero")
    @NotEmpty
    private EditText ambientTempInput;
    @DecimalMin(value = 0.0001, message = "Value should be greated than zero")
    @NotEmpty
    private EditText gasOutletTempInput;
    private TextView powerResultLabel1;
    private TextView powerResultLabel2;
    private Spinner steamTypeSpinner;
    private Spinner furnaceTypeSpinner;
    private Spinner fuelTypeSpinner;

    SteamCalculator steamCalculator = new SteamCalculator();

    /**
     * Builds the Pressure key for the SteamTable lookup. Whole values lose their decimal part, so
     * 5.0 becomes "5", while 0.25 keeps Double's own text "0.25".
     */
    public static String formatNumber(double number) {
        if (number == (long) number)
            return String.format(Locale.ENGLISH, "%d", (long) number);
        else
            return String.format(Locale.ENGLISH, "%s", number);
    }

    /**
     * Position 0 (Saturated) hides the steam temperature field and position 1 (Superheated) shows
     * it. INVISIBLE keeps the field's layout space, and any other position leaves the visibility
     * as it is.
     */
    private void toggleSteamTemp(int steamTypePosition) {
        switch (steamTypePosition) {
            case 0:
                steamTempInput.setVisibility(View.INVISIBLE);
                break;
            case 1:
                steamTempInput.setVisibility(View.VISIBLE);
                break;
        }
    }
    private void populateSteamTypes(Spinner steamTypeSpinner) {
        ArrayList<String> steamTypes = new ArrayList<String>();
        steamTypes.add("Saturated");
        steamTypes.add("Superheated");
        ArrayAdapter<String> steamTypesAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, steamTypes);

        steamTypesAdapter.setDropDownViewResource(R.layout.spinner_item);
        steamTypeSpinner.setAdapter(steamTypesAdapter);
    }

    /**
     * The order fixes the positions used later: position 0 gives 20 and CarbonLoss column 1, and
     * positions 1 to 3 give 30 and columns 2 to 4.
     */
    private void populateFurnaceTypes(Spinner furnaceTypeSpinner) {
        ArrayList<String> furnaceTypes = new ArrayList<String>();
        furnaceTypes.add("AFBC");
        furnaceTypes.add("Travelling Grate");
        furnaceTypes.add("Plain\u00A0Grate");
        furnaceTypes.add("Dumping\u00A0Grate");
        ArrayAdapter<String> furnaceTypesAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, furnaceTypes);

        furnaceTypesAdapter.setDropDownViewResource(R.layout.spinner_item);
        furnaceTypeSpinner.setAdapter(furnaceTypesAdapter);
    }

    /**
     * calculateEfficiency upper-cases the chosen label and uses it as the Fuel key in both
     * FuelAnalysis and CarbonLoss, so "Rice Husk" is looked up as "RICE HUSK".
     */
    private void populateFuelTypes(Spinner fuelTypeSpinner) {
        ArrayList<String> fuelTypes = new ArrayList<String>();
        fuelTypes.add("Rice Husk");
        fuelTypes.add("Indian Coal");
        fuelTypes.add("Petcoke");
        fuelTypes.add("Imported Coal");
        fuelTypes.add("Bagasse");
        fuelTypes.add("Wood");
        fuelTypes.add("Briquettes");
        ArrayAdapter<String> fuelTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, fuelTypes);

        fuelTypeAdapter.setDropDownViewResource(R.layout.spinner_item);
        fuelTypeSpinner.setAdapter(fuelTypeAdapter);
    }

    /**
     * Rounds half up by formatting and then parsing again, so 1.26 becomes "1.3" and then 1.3.
     * ENGLISH symbols keep a dot as the decimal mark, so Double.valueOf can parse the text in any
     * device locale.
     */
    public double roundToOneDecimal(double decimalValue) {
        DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.ENGLISH));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return Double.valueOf(df.format(decimalValue));
    }

    /**
     * Same format-and-parse rounding with two decimals, so 668.7713 becomes 668.77.
     */
    public double roundToTwoDecimals(double decimalValue) {
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return Double.valueOf(df.format(decimalValue));
    }

    /**
     * Same format-and-parse rounding with three decimals, so 4.31965 becomes 4.32.
     */
    public double roundToThreeDecimals(double decimalValue) {
        DecimalFormat df = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.ENGLISH));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return Double.valueOf(df.format(decimalValue));
    }

    /**
     * Reads every input and either shows one error dialog and returns with the labels unchanged,
     * or writes the efficiency and the heat figure to the two labels.
     */
    public void calculateEfficiency() {
        //To close Keyboard After touching button

        View currentFocus;
        if ((currentFocus = this.getCurrentFocus()) != null) {
            ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollViewEfficiency);
        // The scroll is posted so it runs after the pending layout pass. Smooth scrolling is
        // turned off around fullScroll so the view jumps straight to the bottom.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.setSmoothScrollingEnabled(false);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                scrollView.setSmoothScrollingEnabled(true);
            }
        });
        double givenSteamTemp;
        double boilerCapacity = Double.valueOf(capacityInput.getText().toString());
        double pressureInBar, pressure = (Double.parseDouble(pressureInput.getText().toString()));
        // Every error path below shares this builder. The title and the do-nothing Ok button are
        // set once, and each error sets only its message before show().
        dialogBuilder.setTitle("Input Error...");
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int arg) {

            }
        });
        // A pressure outside 0.005 to 126 shows the dialog, and no lookup or result follows.
        if (pressure > 126 || pressure < 0.005) {

            dialogBuilder.setMessage("Steam Pressure should be between 0.01 - 126 kg/cm\u00B2");
            dialogBuilder.show();
        } else {

            // Rounds the pressure to the precision used for the SteamTable key: 3 and above to a
            // whole number (7.6 becomes 8), 0.1 up to 3 to one decimal (1.26 becomes 1.3), and
            // below 0.1 to two decimals (0.056 becomes 0.06). The rounded value is also the
            // pressure used for superheated steam.
            if (pressure >= 3) {
                pressure = Math.round(pressure);
            } else if ((pressure >= 0.1) && (pressure <= 3)) {
                pressure = roundToOneDecimal(pressure);
            } else if (pressure < 0.1) {
                pressure = roundToTwoDecimals(pressure);
            }

            int arrayPositionFurnace;
            int fuelType;
            // fuelType holds the percentage added to air in step 3. It is 20 for furnace position
            // 0 and for any unexpected position, and 30 for positions 1 to 3.
            if ((arrayPositionFurnace = furnaceTypeSpinner.getSelectedItemPosition()) == 0) {
                fuelType = 20;
            } else if (arrayPositionFurnace == 1) {
                fuelType = 30;
            } else if (arrayPositionFurnace == 2) {
                fuelType = 30;
            } else if (arrayPositionFurnace == 3) {
                fuelType = 30;
            } else {
                fuelType = 20;
            }

            double Tfw = Double.parseDouble(feedWaterTempInput.getText().toString());
            double Ta = Double.parseDouble(ambientTempInput.getText().toString());
            double Tfg = Double.parseDouble(gasOutletTempInput.getText().toString());
            String fuelTypeSelected = fuelTypeSpinner.getSelectedItem().toString();
            int arrayPositionSteam;
            //To get required row from SQlite Table For Selected Fuel

            arrayPositionSteam = steamTypeSpinner.getSelectedItemPosition();
            List objects;
            double A, B, C, D, E, F, G;
            double heatInSteam, continiousBlowDown = 1, miscellaneousLoss = 0.75;
            fuelTypeSelected = fuelTypeSelected.toUpperCase();
            int furnaceType = furnaceTypeSpinner.getSelectedItemPosition();
            // FuelAnalysis columns are read by position, with column 4 skipped, so the table's
            // column order must stay fixed. A is the divisor for every loss percentage and for the
            // final heat figure. B, C, D and G give the air requirement, and E and F feed the
            // later loss steps.
            objects = fuelDatabase.queryRows("select *  from FuelAnalysis where Fuel='" + fuelTypeSelected + "' LIMIT 1");
            A = Double.valueOf(objects.get(1).toString());
            B = Double.valueOf(objects.get(2).toString());
            C = Double.valueOf(objects.get(3).toString());
            D = Double.valueOf(objects.get(5).toString());
            E = Double.valueOf(objects.get(6).toString());
            F = Double.valueOf(objects.get(7).toString());
            G = Double.valueOf(objects.get(8).toString());

            // The fuel's CarbonLoss row holds one value per furnace in columns 1 to 4. The value
            // for the selected furnace is kept in checkFuel and parsed in step 12 as w1.
            objects = fuelDatabase.queryRows("select *  from CarbonLoss where Fuel='" + fuelTypeSelected + "' LIMIT 1");
            //A "-" in the furnace's column means the fuel cannot be used with that furnace type
            String checkFuel = "";
            if (furnaceType == 0) {
                checkFuel = objects.get(1).toString();
                if (checkFuel.equals("-")) {
                    dialogBuilder.setMessage("Fuel not applicable for this furnace type.");
                    dialogBuilder.show();
                    return;
                }

            } else if (furnaceType == 1) {
                checkFuel = objects.get(2).toString();
                if (checkFuel.equals("-")) {
                    dialogBuilder.setMessage("Fuel not applicable for this furnace type.");
                    dialogBuilder.show();
                    return;
                }

            } else if (furnaceType == 2) {
                checkFuel = objects.get(3).toString();
                if (checkFuel.equals("-")) {
                    dialogBuilder.setMessage("Fuel not applicable for this furnace type.");
                    dialogBuilder.show();
                    return;
                }

            } else if (furnaceType == 3) {
                checkFuel = objects.get(4).toString();
                if (checkFuel.equals("-")) {
                    dialogBuilder.setMessage("Fuel not applicable for this furnace type.");
                    dialogBuilder.show();
                    return;
                }
            }

            // formatNumber makes the key match whole-number pressures, so 8.0 is looked up as "8".
            objects = fuelDatabase.queryRows("select * from SteamTable where Pressure='" + formatNumber(pressure) + "' LIMIT 1");

            // Saturated steam takes its heat value from column 4 of the SteamTable row.
            // Superheated steam leaves that row unused and computes the value from pressure and
            // the entered temperature.
            if (arrayPositionSteam == 0) {
                heatInSteam = Double.valueOf(objects.get(4).toString());
            } else {
                // (pressure + 1) * 0.9806649 is passed as pressureInBar. The calculator's result
                // is scaled by 0.2388469 and rounded, so an enthalpy of 2800 gives 668.77.
                pressureInBar = (pressure + 1) * 0.9806649;
                givenSteamTemp = Double.valueOf(steamTempInput.getText().toString());
                double v = steamCalculator.superheatedSteamEnthalpy(pressureInBar, givenSteamTemp) * 0.2388469;

                heatInSteam = roundToTwoDecimals(v);
            }
            //Step 1
            Double heatIn = (heatInSteam - Tfw) * boilerCapacity;
            //Step 2

            Double fa1 = ((B / 100) * 2.664) + ((C / 100) * 7.937) + (D / 100) - (G / 100);
            // fa1 adds weighted B, C and D fractions and subtracts G. Dividing by 0.2315 and
            // rounding to three decimals gives air, so fa1 = 1.0 gives 4.32.
            Double air = fa1 / 0.2315;
            air = roundToThreeDecimals(air);

            //Step 3 Need Fa from step 2
            Double G12 = air * ((fuelType / 100.0) + 1);
            //Step 4 Need Fa from step2
            Double airWithMoisture = G12 * (1 + 0.016);
            // The 1.016 factor adds 1.6 percent to G12. Step 9 takes this same share back out of
            // airWithMoisture.
            airWithMoisture = roundToThreeDecimals(airWithMoisture);
            //Step 5 Already done for step 3 as per our calculation

            //Step 6 Need Ta and Tfg
            double i = roundToThreeDecimals(airWithMoisture + 1 - (F / 100));
            double j = E / 100;
            double k = G12;

            double l = k * 0.016;
            double m = C / 100;

            double n = m * 8.937;
            double o = roundToThreeDecimals(i - j - l - n);
            double p = o * 0.24 * (Tfg - Ta);
            double q = p / A;
            double r = q * 100;
            Double e = r;
            e = roundToThreeDecimals(e);
            //Step 7
            Double f = ((C / 100) * 8.937) * (584 + (0.46 * Tfg) - Ta);
            // Steps 7 and 8 share the factor 584 + 0.46 * Tfg - Ta. Step 7 applies it to 8.937
            // times C percent and step 8 to E percent, each as a percentage of A and rounded to
            // three decimals.
            Double g = f / A;
            Double h = g * 100;

            Double sixSeven = h;
            sixSeven = roundToThreeDecimals(sixSeven);
            //Step 8
            Double l1 = (E / 100) * (584 + (0.46 * Tfg) - Ta);
            Double m1 = l1 / A;
            Double n1 = m1 * 100;
            Double sevenEight = n1;
            sevenEight = roundToThreeDecimals(sevenEight);
            //Step 9
            Double p1 = airWithMoisture - airWithMoisture / (1 + 0.016);
            // p1 is the 1.6 percent share added in step 4, so airWithMoisture 4.064 gives p1 of
            // about 0.064. It is priced at 0.46 per degree of Tfg - Ta as a percentage of A.
            Double q1 = p1 * (Tfg - Ta);
            Double r1 = q1 * 0.46;
            Double u1 = r1 / A;
            Double v1 = u1 * 100;
            Double eightNine = v1;
            eightNine = roundToThreeDecimals(eightNine);
            // checkFuel has already been checked against "-", and here it becomes the carbon-loss
            // term for the chosen furnace.
            double w1 = Double.valueOf(checkFuel);
            double x1 = e;
            double y1 = w1 + x1;
            //Step 12 Efficiency
            Double z1 = sixSeven + y1 + sevenEight + eightNine + continiousBlowDown + continiousBlowDown + miscellaneousLoss;
            // The total loss adds steps 6 to 9, the carbon-loss value, continiousBlowDown twice
            // and miscellaneousLoss, rounded to three decimals. Efficiency is 100 minus that, so a
            // total of 18.25 gives 81.75.
            z1 = roundToThreeDecimals(z1);
            double finalEfficiency = 100 - z1;
            //Evaporation Rate
            Double a2 = (finalEfficiency / 100) * A;
            // heatIn from step 1 is divided by the useful heat per unit of fuel, the efficiency
            // share of A. For example, heatIn 600000, efficiency 80 and A 4000 give 600000 / 3200
            // = 187.5.
            Double heatincalperkg = heatIn / a2;
            heatincalperkg = roundToThreeDecimals(heatincalperkg);

            // Both labels show values rounded to two decimals. String.valueOf of a double keeps at
            // least one decimal, so 80 is shown as 80.0.
            powerResultLabel1.setText(String.valueOf(roundToTwoDecimals(finalEfficiency)) );
            powerResultLabel2.setText(String.valueOf(roundToTwoDecimals(heatincalperkg)));
        }
    }

    /**
     * The database helper, validator and dialog builder are created here, before any click can
     * reach calculateEfficiency. The steam-type listener is attached before the adapter is set, so
     * the spinner's first reported selection sets the steam temperature field's visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency);
        fuelDatabase = new EfficiencyDbHelper(getApplicationContext());
        validator = new Validator(this);
        validator.setValidationListener(this);
        dialogBuilder = new AlertDialog.Builder(this);

        AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                toggleSteamTemp(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        steamTypeSpinner = (Spinner) findViewById(R.id.steamType);
        furnaceTypeSpinner = (Spinner) findViewById(R.id.furnaceType);
        fuelTypeSpinner = (Spinner) findViewById(R.id.fuelType);
        steamTempInput = (EditText) findViewById(R.id.steamTemp);
        capacityInput = (EditText) findViewById(R.id.capacityText);
        pressureInput = (EditText) findViewById(R.id.pressureText);
        feedWaterTempInput = (EditText) findViewById(R.id.feedWaterTemp);
        ambientTempInput = (EditText) findViewById(R.id.ambientTemp);
        gasOutletTempInput = (EditText) findViewById(R.id.gasOutletTemp);

        powerResultLabel1 = (TextView) findViewById(R.id.valuePowerLabel1);
        powerResultLabel2 = (TextView) findViewById(R.id.valuePowerLabel2);

        steamTypeSpinner.setOnItemSelectedListener(itemSelectedListener);

        populateSteamTypes(steamTypeSpinner);
        populateFurnaceTypes(furnaceTypeSpinner);
        populateFuelTypes(fuelTypeSpinner);
    }

    /**
     * Only starts validation; results appear only through onValidationSucceeded.
     */
    public void resultClick(View view) {
        validator.validate();
    }

    /**
     * Called only when every annotated field passes its checks.
     */
    @Override
    public void onValidationSucceeded() {
        calculateEfficiency();
    }
}
