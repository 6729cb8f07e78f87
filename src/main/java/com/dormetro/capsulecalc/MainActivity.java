/*
 * Computes capsule measurements from two typed values and shows three derived results, with labels
 * for one of four input modes and six length units. Two spinners set the mode (calcIndex) and the
 * unit (selectedUnit). Their listeners rewrite the five field captions, and the mode listener also
 * swaps the formula text and clears every field. Text watchers on both inputs call calculate()
 * whenever both fields hold text, so the outputs follow each keystroke. shareResult() recomputes,
 * then sends the mode name, captions and values with a timestamped subject; both the share button
 * and a menu item use it. A banner ad and an interstitial ad are loaded in onCreate, and the
 * banner follows the activity's pause, resume and destroy.
 */
package com.dormetro.capsulecalc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

/**
 * All calculator state lives in instance fields shared by the anonymous listeners created in
 * onCreate and by the two private helpers, so every callback reads and writes the same calcIndex,
 * selectedUnit and value fields.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * calcSpinner positions 0 to 3 must match the mode branches in calculate() and in both
     * listeners; unitSpinner lists unitNames in the order the selectedUnit branches 0 to 5 expect.
     */
    private Spinner calcSpinner, unitSpinner;

    private Button shareButton, clearButton;

    /**
     * label1 and label2 caption the two inputs and label3 to label5 caption the three outputs;
     * their text changes with mode and unit, and shareResult() copies it verbatim into the shared
     * text.
     */
    private TextView label1, label2, label3, label4, label5, formulaView;

    /**
     * Suffixes appended to captions: plain length suffixes for radius, length and circumference,
     * squared ones for surface area, cubed ones for volume; all are assigned in onCreate, and
     * shareText holds the last text built by shareResult().
     */
    public String suffixM, suffixCm, suffixMm, suffixIn, suffixFt, suffixYd,
            areaSqM, areaSqCm, areaSqMm, areaSqIn, areaSqFt, areaSqYd,
            volumeCuM, volumeCuCm, volumeCuMm, volumeCuIn, volumeCuFt, volumeCuYd,
            shareText;

    /**
     * Caption stems read from string resources in onCreate; the spinner listeners join one of
     * these with a unit suffix, for example volumeLabel + volumeCuCm.
     */
    public String calcLabel,
            unitsLabel,
            radiusLabel,
            lengthLabel,
            circumferenceLabel,
            volumeLabel,
            surfaceLabel;

    /**
     * calculate() parses firstInput and secondInput, and the three output fields receive
     * resultValue1 to resultValue3 in that order, so what each field means depends on calcIndex.
     */
    private EditText firstInput, secondInput, firstOutput, secondOutput, thirdOutput;

    /**
     * unitNames is fixed in code while calcNames comes from a string array in onCreate; each
     * array's index order is what the if-chains keyed on selectedUnit and calcIndex rely on.
     */
    public String[] calcNames,
            unitNames = {
            "meter (m)",
            "centimeter (cm)",
            "millimeter (mm)",
            "inch (in)",
            "feet (ft)",
            "yard (yd)"
    };

    /**
     * Reloaded on each share and indexed by Calendar.MONTH, which runs 0 to 11, so the resource
     * array needs twelve entries in calendar order.
     */
    String[] monthNames;

    /**
     * Display text for formulaView, one string per mode, built partly from character codes; each
     * lists the three equations calculate() evaluates in that mode, with r the radius and a the
     * straight length, and the calculation spinner listener shows the one matching calcIndex.
     */
    public String formulaForRadius = "" + (char)67 + " = 2 * " + (char)960 + " * r\n" +
                                    (char)86 + " = " + (char)960 + " * r * r * (((4 * r) / 3) + a)\n" +
                                    (char)65 + " = 2 * " + (char)960 + " * r * ((2 * r) + a)",
            formulaForVolume = "a = (V / (" + (char)960 + " * r * r)) - ((4 * r) / 3)\n" +
                            (char)67 + " = 2 * " + (char)960 + " * r\n" +
                            (char)65 + " = 2 * " + (char)960 + " * r * ((2 * r) + a)",
            formulaForArea = "a = (A / (2 * " + (char)960 + " * r)) - (2 * r)\n" +
                            (char)67 + " = 2 * " + (char)960 + " * r\n" +
                            (char)86 + " = " + (char)960 + " * r * r * (((4 * r) / 3) + a)",
            formulaForCircumference = "r = C / (2 * " + (char)960 + ")\n" +
                                    (char)86 + " = " + (char)960 + " * r * r * (((4 * r) / 3) + a)\n" +
                                    (char)65 + " = 2 * " + (char)960 + " * r * ((2 * r) + a)";

    /**
     * Cached spinner positions, refreshed at the start of each spinner callback; calculate()
     * branches on calcIndex only, because the unit changes captions and never scales values.
     */
    int calcIndex =0, selectedUnit = 0;

    /**
     * Zeroed on mode change and on clear; each mode branch of calculate() parses both inputs and
     * assigns all three results before they are displayed, so the zeroing does not feed into any
     * result.
     */
    double inputValue1 = 0, inputValue2 = 0, resultValue1 = 0, resultValue2 = 0, resultValue3 = 0;

    /**
     * Prepends padChar until the string is at least two characters long: "5" becomes "05", while
     * "12" or "123" come back unchanged; an empty string would receive two pad characters.
     */
    private static String padLeft(String s, String padChar) {
        // The loop starts from the current length, so only the missing characters are added: one
        // for a single digit, none for two or more.
        for (int length = s.length(); length < 2; length++) {
            s = padChar + s;
        }
        return s;
    }

    /**
     * Parses both inputs, derives the three missing measurements for the current mode, and writes
     * them with String.valueOf, so results show full double precision. Callers check that both
     * fields hold text first. Every branch uses volume = πr²(4r/3 + a) and surface = 2πr(2r + a),
     * which is a sphere of radius r plus a cylinder of radius r and length a.
     */
    private void calculate(){

        // Parsing reads the raw field text; a field holding "0." parses to 0.0, which is why the
        // watchers rewrite a lone dot before calling here.
        inputValue1 = Double.parseDouble(firstInput.getText().toString());
        inputValue2 = Double.parseDouble(secondInput.getText().toString());

        // Mode 0: first input is the radius r, second the length a. Example r = 1, a = 2 gives
        // circumference 2π = 6.283..., volume π(4/3 + 2) = 10.472... and surface 2π·4 = 25.133....
        if (calcIndex == 0){ // Capsule to all others.

            resultValue1 = 2 * Math.PI * inputValue1; // Cicumference.
            // (4 * inputValue1) / 3 is double arithmetic because inputValue1 is a double, so the
            // 4/3 factor is not truncated.
            resultValue2 = Math.PI * inputValue1 * inputValue1 * (((4 * inputValue1)/3) + inputValue2); // Volume.
            // Surface is the sphere's 4πr² plus the cylinder wall 2πra; with r = 1 and a = 2 that
            // is 4π + 4π = 25.133.
            resultValue3 = 2 * Math.PI * inputValue1 * ((2 * inputValue1) + inputValue2); // Surface Area.

        } else if (calcIndex == 1){ // Volume to all others.

            // Mode 1: second input is the volume V, and this solves V = πr²(4r/3 + a) for a. With
            // r = 1 and V = 10.472, a = 10.472/π − 4/3 = 3.333 − 1.333 = 2. A volume below the
            // sphere alone gives a negative length, and r = 0 divides by zero.
            resultValue1 = (inputValue2 / (Math.PI * inputValue1 * inputValue1)) - ((4 * inputValue1)/3);
            resultValue2 = 2 * Math.PI * inputValue1; // Circumference.
            // Surface reuses the derived length in resultValue1, so it has to be computed after
            // that assignment; moving it earlier would read the previous calculation's value.
            resultValue3 = 2 * Math.PI * inputValue1 * ((2 * inputValue1) + resultValue1); // Surface Area.

        } else if (calcIndex == 2){ // Surface area to all others.

            // Mode 2: second input is the surface area A, and this solves A = 2πr(2r + a) for a.
            // With r = 1 and A = 25.133, a = 25.133/(2π) − 2 = 4 − 2 = 2.
            resultValue1 = (inputValue2 / (2 * Math.PI * inputValue1)) - (2 * inputValue1);
            resultValue2 = 2 * Math.PI * inputValue1; // Circumference.
            // Volume reuses the derived length in resultValue1, so it must stay after the length
            // assignment above.
            resultValue3 = Math.PI * inputValue1 * inputValue1 * ((4 * inputValue1)/3 + resultValue1); // Volume.

        } else if (calcIndex == 3){ //Circumference to all others.

            // Mode 3: the inputs swap roles, first is the length a and second the circumference C,
            // so the radius comes from the second field; C = 6.283 gives r = 1.
            resultValue1 = inputValue2 / (2 * Math.PI);
            // From here the derived radius in resultValue1 plays r and inputValue1 plays a; with a
            // = 2 the volume and surface match mode 0's example, 10.472 and 25.133.
            resultValue2 = Math.PI * resultValue1 * resultValue1 * (((4 * resultValue1)/3) + inputValue1); // Volume.
            resultValue3 = 2 * Math.PI * resultValue1 * ((2 * resultValue1) + inputValue1); // Surface Area.

        }

        // Output order follows resultValue1 to resultValue3, matching label3 to label5 as set for
        // the same mode.
        firstOutput.setText(String.valueOf(resultValue1));
        secondOutput.setText(String.valueOf(resultValue2));
        thirdOutput.setText(String.valueOf(resultValue3));

    }

    /**
     * Builds and sends a plain-text summary of the current calculation; nothing happens unless
     * both inputs contain non-blank text.
     */
    private void shareResult(){

        // trim() makes whitespace-only fields count as empty, so the share is skipped instead of
        // parsing them.
        if (firstInput.getText().toString().trim().length() != 0 &&
                secondInput.getText().toString().trim().length() != 0){

            // Recomputes before reading the output fields, so the shared values correspond to the
            // current inputs.
            calculate();

            // Layout: mode name, blank line, the two input captions with their values, blank line,
            // the three output captions with their values, blank line, then the store page
            // address; captions come from the labels, so the text carries the current units.
            shareText = calcSpinner.getSelectedItem().toString() +
                    "\n\n" +
                    label1.getText().toString() +
                    " : " +
                    firstInput.getText().toString() +
                    "\n" +
                    label2.getText().toString() +
                    " : " +
                    secondInput.getText().toString() +
                    "\n\n" +
                    label3.getText().toString() +
                    " : " +
                    firstOutput.getText().toString() +
                    "\n" +
                    label4.getText().toString() +
                    " : " +
                    secondOutput.getText().toString() +
                    "\n" +
                    label5.getText().toString() +
                    " : " +
                    thirdOutput.getText().toString() +
                    "\n\n" +
                    "https://play.google.com/store/apps/details?id=com.dormetro.capsulecalc";

            monthNames = getResources().getStringArray(R.array.month_array);

            final Calendar c = Calendar.getInstance();

            // Calendar.MONTH is 0-based and HOUR_OF_DAY is the 24-hour field.
            final int year = c.get(Calendar.YEAR),
                    month = c.get(Calendar.MONTH),
                    day = c.get(Calendar.DAY_OF_MONTH),
                    hour = c.get(Calendar.HOUR_OF_DAY),
                    minute = c.get(Calendar.MINUTE);

            // Example: day 9 at 14:05 gives day "09" and time "14:05"; the hour is not padded, so
            // 7:05 prints as "7:05".
            String dateString =  monthNames[month] + " " + padLeft(String.valueOf(day), "0")
                    + ", " + year + " " + hour + ":" + padLeft(String.valueOf(minute), "0");

            // ACTION_SEND: the subject holds the app name and timestamp, and the body holds
            // shareText.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);

            // The subject reads as the app name, a dash, then month name, padded day, comma, year,
            // hour and padded minute.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) +
                    " - " + dateString);

            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);

            sendIntent.setDataAndType(Uri.parse(""), "text/plain");

            // The chooser lets the user pick the target app each time; its title comes from the
            // rvia_name string resource.
            startActivity(Intent.createChooser(sendIntent,
                    getResources().getString(R.string.rvia_name)));

        }

    }


    // Adds

    private AdView mAdView;

    /**
     * Used only by the banner; the interstitial builds its own requests, both at first load and
     * after each close.
     */
    private AdRequest adRequest;

    /**
     * Loaded in onCreate and loaded again after every close, so another ad can be ready for the
     * next clear with filled inputs.
     */
    private InterstitialAd mInterstitialAd;


    /**
     * Sets up everything once: theme, layout, ads, view lookups, caption strings, spinner adapters
     * and all listeners; all later behavior runs through the listeners registered here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick up its attributes.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);

        mAdView = findViewById(R.id.adView);

        // The banner becomes visible only after an ad loads, and on failure it is set to GONE so
        // it takes no layout space.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }

        });

        // Default request without extra targeting, kept in a field for the banner's load.
        adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        // Ads

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // On close, a new request is loaded so the next clear can show a fresh ad; the listener is
        // attached after the first loadAd, which completes asynchronously.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });


        calcSpinner = findViewById(R.id.choosecalcspinner);

        unitSpinner = findViewById(R.id.capsuleunitspinner);


        shareButton = findViewById(R.id.capsuleshare);

        clearButton = findViewById(R.id.capsuleclear);


        label1 = findViewById(R.id.capt1);

        label2 = findViewById(R.id.capt2);

        label3 = findViewById(R.id.capt3);

        label4 = findViewById(R.id.capt4);

        label5 = findViewById(R.id.capt5);

        formulaView = findViewById(R.id.capsuleformula);


        // cape1 and cape2 are the inputs, cape3 to cape5 the outputs, in the order calculate()
        // fills them.
        firstInput = findViewById(R.id.cape1);

        secondInput = findViewById(R.id.cape2);

        firstOutput = findViewById(R.id.cape3);

        secondOutput = findViewById(R.id.cape4);

        thirdOutput = findViewById(R.id.cape5);


        calcLabel = getResources().getString(R.string.ccstring_name);

        unitsLabel = getResources().getString(R.string.units_name);

        radiusLabel = getResources().getString(R.string.radius_name);

        lengthLabel = getResources().getString(R.string.slength_name);

        circumferenceLabel = getResources().getString(R.string.circumference_name);

        volumeLabel = getResources().getString(R.string.volume_name);

        surfaceLabel = getResources().getString(R.string.surface_name);


        // Suffixes are string literals rather than resources, so they appear the same in every
        // language.
        suffixM = " (m)";

        suffixCm = " (cm)";

        suffixMm = " (mm)";

        suffixIn = " (in)";

        suffixFt = " (ft)";

        suffixYd = " (yd)";


        areaSqM = " (sq.m)";

        areaSqCm = " (sq.cm)";

        areaSqMm = " (sq.mm)";

        areaSqIn = " (sq.in)";

        areaSqFt = " (sq.ft)";

        areaSqYd = " (sq.yd)";


        volumeCuM = " (cu.m)";

        volumeCuCm = " (cu.cm)";

        volumeCuMm = " (cu.mm)";

        volumeCuIn = " (cu.in)";

        volumeCuFt = " (cu.ft)";

        volumeCuYd = " (cu.yd)";

        // The array's order must line up with calculate(): position 0 takes radius and length, 1
        // radius and volume, 2 radius and surface, 3 length and circumference.
        calcNames = getResources().getStringArray(R.array.ccspinner_array);

        // Both adapters use the platform's simple spinner layouts for the closed view and for the
        // dropdown rows.
        ArrayAdapter<CharSequence> calcAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, calcNames);

        calcAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        calcSpinner.setAdapter(calcAdapter);

        calcSpinner.setPrompt(calcLabel);

        ArrayAdapter<CharSequence> unitAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, unitNames);

        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        unitSpinner.setAdapter(unitAdapter);

        unitSpinner.setPrompt(unitsLabel);

        // Choosing a mode relabels all five fields for the current unit, shows that mode's
        // formulas and clears every value, since each field's meaning changes with the mode.
        calcSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

                // Both positions are read from the spinners rather than from pos, so this listener
                // and the unit listener derive the same captions from the same state.
                calcIndex = calcSpinner.getSelectedItemPosition();

                selectedUnit = unitSpinner.getSelectedItemPosition();

                // Within a mode every unit branch sets the same five captions and differs only in
                // suffixes; adding a unit means adding a branch here and in the unit listener.
                if (calcIndex == 0){

                    if (selectedUnit == 0){

                        label1.setText(radiusLabel + suffixM);

                        label2.setText(lengthLabel + suffixM);

                        label3.setText(circumferenceLabel + suffixM);

                        label4.setText(volumeLabel + volumeCuM);

                        label5.setText(surfaceLabel + areaSqM);


                    } else if (selectedUnit == 1){

                        label1.setText(radiusLabel + suffixCm);

                        label2.setText(lengthLabel + suffixCm);

                        label3.setText(circumferenceLabel + suffixCm);

                        label4.setText(volumeLabel + volumeCuCm);

                        label5.setText(surfaceLabel + areaSqCm);

                    } else if (selectedUnit == 2){

                        label1.setText(radiusLabel + suffixMm);

                        label2.setText(lengthLabel + suffixMm);

                        label3.setText(circumferenceLabel + suffixMm);

                        label4.setText(volumeLabel + volumeCuMm);

                        label5.setText(surfaceLabel + areaSqMm);

                    } else if (selectedUnit == 3){

                        label1.setText(radiusLabel + suffixIn);

                        label2.setText(lengthLabel + suffixIn);

                        label3.setText(circumferenceLabel + suffixIn);

                        label4.setText(volumeLabel + volumeCuIn);

                        label5.setText(surfaceLabel + areaSqIn);

                    } else if (selectedUnit == 4){

                        label1.setText(radiusLabel + suffixFt);

                        label2.setText(lengthLabel + suffixFt);

                        label3.setText(circumferenceLabel + suffixFt);

                        label4.setText(volumeLabel + volumeCuFt);

                        label5.setText(surfaceLabel + areaSqFt);

                    } else if (selectedUnit == 5){

                        label1.setText(radiusLabel + suffixYd);

                        label2.setText(lengthLabel + suffixYd);

                        label3.setText(circumferenceLabel + suffixYd);

                        label4.setText(volumeLabel + volumeCuYd);

                        label5.setText(surfaceLabel + areaSqYd);

                    }

                    // Formula text depends only on the mode, so it is set once after the unit
                    // branch.
                    formulaView.setText(formulaForRadius);

                } else if (calcIndex == 1){

                    if (selectedUnit == 0){

                        // Volume returns.

                        label1.setText(radiusLabel + suffixM);

                        label2.setText(volumeLabel + volumeCuM);

                        label3.setText(lengthLabel + suffixM);

                        label4.setText(circumferenceLabel + suffixM);

                        label5.setText(surfaceLabel + areaSqM);

                    } else if (selectedUnit == 1){

                        label1.setText(radiusLabel + suffixCm);

                        label2.setText(volumeLabel + volumeCuCm);

                        label3.setText(lengthLabel + suffixCm);

                        label4.setText(circumferenceLabel + suffixCm);

                        label5.setText(surfaceLabel + areaSqCm);

                    } else if (selectedUnit == 2){

                        label1.setText(radiusLabel + suffixMm);

                        label2.setText(volumeLabel + volumeCuMm);

                        label3.setText(lengthLabel + suffixMm);

                        label4.setText(circumferenceLabel + suffixMm);

                        label5.setText(surfaceLabel + areaSqMm);

                    } else if (selectedUnit == 3){

                        label1.setText(radiusLabel + suffixIn);

                        label2.setText(volumeLabel + volumeCuIn);

                        label3.setText(lengthLabel + suffixIn);

                        label4.setText(circumferenceLabel + suffixIn);

                        label5.setText(surfaceLabel + areaSqIn);

                    } else if (selectedUnit == 4){

                        label1.setText(radiusLabel + suffixFt);

                        label2.setText(volumeLabel + volumeCuFt);

                        label3.setText(lengthLabel + suffixFt);

                        label4.setText(circumferenceLabel + suffixFt);

                        label5.setText(surfaceLabel + areaSqFt);

                    } else if (selectedUnit == 5){

                        label1.setText(radiusLabel + suffixYd);

                        label2.setText(volumeLabel + volumeCuYd);

                        label3.setText(lengthLabel + suffixYd);

                        label4.setText(circumferenceLabel + suffixYd);

                        label5.setText(surfaceLabel + areaSqYd);

                    }

                    formulaView.setText(formulaForVolume);

                } else if (calcIndex == 2){

                    if (selectedUnit == 0){

                        // Surface area returns.

                        label1.setText(radiusLabel + suffixM);

                        label2.setText(surfaceLabel + areaSqM);

                        label3.setText(lengthLabel + suffixM);

                        label4.setText(circumferenceLabel + suffixM);

                        label5.setText(volumeLabel + volumeCuM);

                    } else if (selectedUnit == 1){

                        label1.setText(radiusLabel + suffixCm);

                        label2.setText(surfaceLabel + areaSqCm);

                        label3.setText(lengthLabel + suffixCm);

                        label4.setText(circumferenceLabel + suffixCm);

                        label5.setText(volumeLabel + volumeCuCm);

                    } else if (selectedUnit == 2){

                        label1.setText(radiusLabel + suffixMm);

                        label2.setText(surfaceLabel + areaSqMm);

                        label3.setText(lengthLabel + suffixMm);

                        label4.setText(circumferenceLabel + suffixMm);

                        label5.setText(volumeLabel + volumeCuMm);

                    } else if (selectedUnit == 3){

                        label1.setText(radiusLabel + suffixIn);

                        label2.setText(surfaceLabel + areaSqIn);

                        label3.setText(lengthLabel + suffixIn);

                        label4.setText(circumferenceLabel + suffixIn);

                        label5.setText(volumeLabel + volumeCuIn);

                    } else if (selectedUnit == 4){

                        label1.setText(radiusLabel + suffixFt);

                        label2.setText(surfaceLabel + areaSqFt);

                        label3.setText(lengthLabel + suffixFt);

                        label4.setText(circumferenceLabel + suffixFt);

                        label5.setText(volumeLabel + volumeCuFt);

                    } else if (selectedUnit == 5){

                        label1.setText(radiusLabel + suffixYd);

                        label2.setText(surfaceLabel + areaSqYd);

                        label3.setText(lengthLabel + suffixYd);

                        label4.setText(circumferenceLabel + suffixYd);

                        label5.setText(volumeLabel + volumeCuYd);

                    }

                    formulaView.setText(formulaForArea);

                } else if (calcIndex == 3){

                    if (selectedUnit == 0){

                        label1.setText(lengthLabel + suffixM);

                        label2.setText(circumferenceLabel + suffixM);

                        label3.setText(radiusLabel + suffixM);

                        label4.setText(volumeLabel + volumeCuM);

                        label5.setText(surfaceLabel + areaSqM);

                    } else if (selectedUnit == 1){

                        label1.setText(lengthLabel + suffixCm);

                        label2.setText(circumferenceLabel + suffixCm);

                        label3.setText(radiusLabel + suffixCm);

                        label4.setText(volumeLabel + volumeCuCm);

                        label5.setText(surfaceLabel + areaSqCm);

                    } else if (selectedUnit == 2){

                        label1.setText(lengthLabel + suffixMm);

                        label2.setText(circumferenceLabel + suffixMm);

                        label3.setText(radiusLabel + suffixMm);

                        label4.setText(volumeLabel + volumeCuMm);

                        label5.setText(surfaceLabel + areaSqMm);

                    } else if (selectedUnit == 3){

                        label1.setText(lengthLabel + suffixIn);

                        label2.setText(circumferenceLabel + suffixIn);

                        label3.setText(radiusLabel + suffixIn);

                        label4.setText(volumeLabel + volumeCuIn);

                        label5.setText(surfaceLabel + areaSqIn);

                    } else if (selectedUnit == 4){

                        label1.setText(lengthLabel + suffixFt);

                        label2.setText(circumferenceLabel + suffixFt);

                        label3.setText(radiusLabel + suffixFt);

                        label4.setText(volumeLabel + volumeCuFt);

                        label5.setText(surfaceLabel + areaSqFt);

                            } else if (selectedUnit == 5){

                        label1.setText(lengthLabel + suffixYd);

                        label2.setText(circumferenceLabel + suffixYd);

                        label3.setText(radiusLabel + suffixYd);

                        label4.setText(volumeLabel + volumeCuYd);

                        label5.setText(surfaceLabel + areaSqYd);

                    }

                    formulaView.setText(formulaForCircumference);

                }

                // Setting the inputs to empty text also fires both text watchers, which see empty
                // fields and blank the outputs.
                inputValue1 = 0;

                inputValue2 = 0;

                resultValue1 = 0;

                resultValue2 = 0;

                resultValue3 = 0;

                firstInput.setText("");

                secondInput.setText("");

                firstOutput.setText("");

                secondOutput.setText("");

                thirdOutput.setText("");

                // Focus returns to the first input so typing resumes there.
                firstInput.requestFocus();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Changing the unit only rewrites captions; the typed numbers and results stay as they
        // are, unconverted, and the formula text is left alone. Its caption table repeats the one
        // in the calculation listener, so the two must be changed together.
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

                // As in the mode listener, both positions are re-read, keeping calcIndex current
                // even though only the unit changed.
                calcIndex = calcSpinner.getSelectedItemPosition();

                selectedUnit = unitSpinner.getSelectedItemPosition();

                if (calcIndex == 0){

                    if (selectedUnit == 0){

                        label1.setText(radiusLabel + suffixM);

                        label2.setText(lengthLabel + suffixM);

                        label3.setText(circumferenceLabel + suffixM);

                        label4.setText(volumeLabel + volumeCuM);

                        label5.setText(surfaceLabel + areaSqM);


                    } else if (selectedUnit == 1){

                        label1.setText(radiusLabel + suffixCm);

                        label2.setText(lengthLabel + suffixCm);

                        label3.setText(circumferenceLabel + suffixCm);

                        label4.setText(volumeLabel + volumeCuCm);

                        label5.setText(surfaceLabel + areaSqCm);

                    } else if (selectedUnit == 2){

                        label1.setText(radiusLabel + suffixMm);

                        label2.setText(lengthLabel + suffixMm);

                        label3.setText(circumferenceLabel + suffixMm);

                        label4.setText(volumeLabel + volumeCuMm);

                        label5.setText(surfaceLabel + areaSqMm);

                    } else if (selectedUnit == 3){

                        label1.setText(radiusLabel + suffixIn);

                        label2.setText(lengthLabel + suffixIn);

                        label3.setText(circumferenceLabel + suffixIn);

                        label4.setText(volumeLabel + volumeCuIn);

                        label5.setText(surfaceLabel + areaSqIn);

                    } else if (selectedUnit == 4){

                        label1.setText(radiusLabel + suffixFt);

                        label2.setText(lengthLabel + suffixFt);

                        label3.setText(circumferenceLabel + suffixFt);

                        label4.setText(volumeLabel + volumeCuFt);

                        label5.setText(surfaceLabel + areaSqFt);

                    } else if (selectedUnit == 5){

                        label1.setText(radiusLabel + suffixYd);

                        label2.setText(lengthLabel + suffixYd);

                        label3.setText(circumferenceLabel + suffixYd);

                        label4.setText(volumeLabel + volumeCuYd);

                        label5.setText(surfaceLabel + areaSqYd);

                    }

                } else if (calcIndex == 1){

                    if (selectedUnit == 0){

                        // Volume returns.

                        label1.setText(radiusLabel + suffixM);

                        label2.setText(volumeLabel + volumeCuM);

                        label3.setText(lengthLabel + suffixM);

                        label4.setText(circumferenceLabel + suffixM);

                        label5.setText(surfaceLabel + areaSqM);

                    } else if (selectedUnit == 1){

                        label1.setText(radiusLabel + suffixCm);

                        label2.setText(volumeLabel + volumeCuCm);

                        label3.setText(lengthLabel + suffixCm);

                        label4.setText(circumferenceLabel + suffixCm);

                        label5.setText(surfaceLabel + areaSqCm);

                    } else if (selectedUnit == 2){

                        label1.setText(radiusLabel + suffixMm);

                        label2.setText(volumeLabel + volumeCuMm);

                        label3.setText(lengthLabel + suffixMm);

                        label4.setText(circumferenceLabel + suffixMm);

                        label5.setText(surfaceLabel + areaSqMm);

                    } else if (selectedUnit == 3){

                        label1.setText(radiusLabel + suffixIn);

                        label2.setText(volumeLabel + volumeCuIn);

                        label3.setText(lengthLabel + suffixIn);

                        label4.setText(circumferenceLabel + suffixIn);

                        label5.setText(surfaceLabel + areaSqIn);

                    } else if (selectedUnit == 4){

                        label1.setText(radiusLabel + suffixFt);

                        label2.setText(volumeLabel + volumeCuFt);

                        label3.setText(lengthLabel + suffixFt);

                        label4.setText(circumferenceLabel + suffixFt);

                        label5.setText(surfaceLabel + areaSqFt);

                    } else if (selectedUnit == 5){

                        label1.setText(radiusLabel + suffixYd);

                        label2.setText(volumeLabel + volumeCuYd);

                        label3.setText(lengthLabel + suffixYd);

                        label4.setText(circumferenceLabel + suffixYd);

                        label5.setText(surfaceLabel + areaSqYd);

                    }

                } else if (calcIndex == 2){

                    if (selectedUnit == 0){

                        // Surface area returns.

                        label1.setText(radiusLabel + suffixM);

                        label2.setText(surfaceLabel + areaSqM);

                        label3.setText(lengthLabel + suffixM);

                        label4.setText(circumferenceLabel + suffixM);

                        label5.setText(volumeLabel + volumeCuM);

                    } else if (selectedUnit == 1){

                        label1.setText(radiusLabel + suffixCm);

                        label2.setText(surfaceLabel + areaSqCm);

                        label3.setText(lengthLabel + suffixCm);

                        label4.setText(circumferenceLabel + suffixCm);

                        label5.setText(volumeLabel + volumeCuCm);

                    } else if (selectedUnit == 2){

                        label1.setText(radiusLabel + suffixMm);

                        label2.setText(surfaceLabel + areaSqMm);

                        label3.setText(lengthLabel + suffixMm);

                        label4.setText(circumferenceLabel + suffixMm);

                        label5.setText(volumeLabel + volumeCuMm);

                    } else if (selectedUnit == 3){

                        label1.setText(radiusLabel + suffixIn);

                        label2.setText(surfaceLabel + areaSqIn);

                        label3.setText(lengthLabel + suffixIn);

                        label4.setText(circumferenceLabel + suffixIn);

                        label5.setText(volumeLabel + volumeCuIn);

                    } else if (selectedUnit == 4){

                        label1.setText(radiusLabel + suffixFt);

                        label2.setText(surfaceLabel + areaSqFt);

                        label3.setText(lengthLabel + suffixFt);

                        label4.setText(circumferenceLabel + suffixFt);

                        label5.setText(volumeLabel + volumeCuFt);

                    } else if (selectedUnit == 5){

                        label1.setText(radiusLabel + suffixYd);

                        label2.setText(surfaceLabel + areaSqYd);

                        label3.setText(lengthLabel + suffixYd);

                        label4.setText(circumferenceLabel + suffixYd);

                        label5.setText(volumeLabel + volumeCuYd);

                    }

                } else if (calcIndex == 3){

                    if (selectedUnit == 0){

                        label1.setText(lengthLabel + suffixM);

                        label2.setText(circumferenceLabel + suffixM);

                        label3.setText(radiusLabel + suffixM);

                        label4.setText(volumeLabel + volumeCuM);

                        label5.setText(surfaceLabel + areaSqM);

                    } else if (selectedUnit == 1){

                        label1.setText(lengthLabel + suffixCm);

                        label2.setText(circumferenceLabel + suffixCm);

                        label3.setText(radiusLabel + suffixCm);

                        label4.setText(volumeLabel + volumeCuCm);

                        label5.setText(surfaceLabel + areaSqCm);

                    } else if (selectedUnit == 2){

                        label1.setText(lengthLabel + suffixMm);

                        label2.setText(circumferenceLabel + suffixMm);

                        label3.setText(radiusLabel + suffixMm);

                        label4.setText(volumeLabel + volumeCuMm);

                        label5.setText(surfaceLabel + areaSqMm);

                    } else if (selectedUnit == 3){

                        label1.setText(lengthLabel + suffixIn);

                        label2.setText(circumferenceLabel + suffixIn);

                        label3.setText(radiusLabel + suffixIn);

                        label4.setText(volumeLabel + volumeCuIn);

                        label5.setText(surfaceLabel + areaSqIn);

                    } else if (selectedUnit == 4){

                        label1.setText(lengthLabel + suffixFt);

                        label2.setText(circumferenceLabel + suffixFt);

                        label3.setText(radiusLabel + suffixFt);

                        label4.setText(volumeLabel + volumeCuFt);

                        label5.setText(surfaceLabel + areaSqFt);

                    } else if (selectedUnit == 5){

                        label1.setText(lengthLabel + suffixYd);

                        label2.setText(circumferenceLabel + suffixYd);

                        label3.setText(radiusLabel + suffixYd);

                        label4.setText(volumeLabel + volumeCuYd);

                        label5.setText(surfaceLabel + areaSqYd);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The clear button also triggers the interstitial: an ad is shown only when both inputs
        // held text and an ad has finished loading.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (firstInput.getText().toString().trim().length() > 0 &&
                        secondInput.getText().toString().trim().length() > 0){

                    // isLoaded() skips the show while a load is still pending, and the clear
                    // proceeds without an ad.
                    if (mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                    }

                }

                // The reset runs after the ad call, so the fields are emptied whether or not an ad
                // appears.
                inputValue1 = 0;

                inputValue2 = 0;

                resultValue1 = 0;

                resultValue2 = 0;

                resultValue3 = 0;

                firstInput.setText("");

                secondInput.setText("");

                firstOutput.setText("");

                secondOutput.setText("");

                thirdOutput.setText("");

                // Focus goes back to the first input, ready for new values.
                firstInput.requestFocus();

            }
        });

        // Recalculates on every edit of the first input, and blanks the outputs whenever either
        // field is empty.
        firstInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A lone "." is replaced by "0." so parsing never sees a bare dot; the replacement
                // re-enters this callback, which then takes the else branch with "0." as the text.
                if (firstInput.length() > 0 && firstInput.getText().toString().contentEquals(".")){

                    firstInput.setText("0.");

                    // Puts the cursor after "0." so the next digit extends the number, for example
                    // typing 5 gives "0.5".
                    firstInput.setSelection(firstInput.getText().length());

                } else {

                    // These length checks count untrimmed characters, unlike the trimmed checks in
                    // shareResult().
                    if (firstInput.length() > 0 && secondInput.length() > 0){
                        calculate();
                    } else {

                        // Clearing the outputs keeps old results from showing beside an incomplete
                        // input.
                        firstOutput.setText("");

                        secondOutput.setText("");

                        thirdOutput.setText("");

                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same watcher logic for the second input: the same dot rewrite and the same rule for
        // empty fields.
        secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (secondInput.length() > 0 && secondInput.getText().toString().contentEquals(".")){

                    secondInput.setText("0.");

                    secondInput.setSelection(secondInput.getText().length());

                } else {

                    // The operands are checked in the opposite order from the first watcher, but
                    // the condition is the same.
                    if (secondInput.length() > 0 && firstInput.length() > 0){
                        calculate();
                    } else {

                        firstOutput.setText("");

                        secondOutput.setText("");

                        thirdOutput.setText("");

                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The share button and the result-share menu item both go through shareResult().
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareResult();
            }
        });
    }

    /**
     * The banner is destroyed before the superclass tears down the activity; the null check covers
     * a banner that was never found.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The banner is paused before the superclass pause, the reverse of the order in onResume.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * super.onResume() runs first, so the banner resumes only once the activity is active again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return true;
    }

    /**
     * Dispatches menu choices; every case breaks and falls through to the superclass call, whose
     * result is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        int id = item.getItemId();
        switch (id) {
            // Opens the store listing through a market: URI, which needs an installed app that
            // handles that scheme.
            case R.id.ratemenu:
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=com.dormetro.capsulecalc"));
                startActivity(i);
                break;
            // Shares the current calculation exactly as the share button does, including the check
            // for empty inputs.
            case R.id.rsharemenu:
                shareResult();
                break;
            // Opens AboutActivity by explicit class within this app.
            case R.id.aboutmenu:
                i = new Intent(MainActivity.this,AboutActivity.class);
                startActivity(i);
                break;
            // Shares a fixed app description string rather than the calculation, with the app name
            // as subject and a chooser titled from via_name.
            case R.id.sharemenu:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.sharedetails_name));
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.app_name));
                sendIntent.setDataAndType(Uri.parse(""), "text/plain");
                Intent chooserIntent = Intent.createChooser(sendIntent,
                        getResources().getString(R.string.via_name));
                startActivity(chooserIntent);
                break;
            // Opens a store search for the publisher's apps through a market: URI.
            case R.id.sparklemenu:
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://search?q=pub:\"Example Studio\""));
                startActivity(i);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
