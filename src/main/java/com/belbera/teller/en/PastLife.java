/*
 * Past-life screen: the user picks a birth date, and a button sends that date with the app
 * language to the server, then opens Result with the returned text. The year, month and day fields
 * are shared by the picker setup, the click handler and the picker dialog listener. The click
 * handler stores a one-based month, while the other two use zero-based months. onStart loads a
 * banner ad once consent is settled and shows an ad-block alert when loading fails. The options
 * menu leads to ad removal, the consent dialog, settings and an about box.
 */
package com.belbera.teller.en;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class PastLife extends Activity {
    private DatePicker datePicker;
    private int year;
    private int month;
    private int day;
    private String resultText;
    private Button changeDateButton;
    private Button infoButton;
    private TextView titleView;
    private TextView descriptionView;
    private FirebaseAnalytics analytics;
    private ActionBar actionBar;

    /**
     * Wires the date button, and nothing is sent when NetworkUtils reports no network. Each tap
     * reads the inline picker again rather than trusting the cached fields.
     */
    public void setupChangeDateButton() {
        changeDateButton = findViewById(R.id.btnChangeDate);

        changeDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(PastLife.this)) {
                    day = datePicker.getDayOfMonth();
                    // DatePicker months are zero-based, so one is added. For example, March 5,
                    // 1990 reads as month 2 and gives the query "?lang=en&date=1990-3-5" when the
                    // language is "en", with no zero padding.
                    month = datePicker.getMonth() + 1;
                    year = datePicker.getYear();

                    String lang = MainActivity.language;
                    String query = "?lang=" + lang + "&date=" + year + "-" + month + "-" + day;

                    final ProgressDialog progressDialog = new ProgressDialog(PastLife.this);

                    progressDialog.setMessage(getString(R.string.text_loading));
                    progressDialog.setCancelable(false);

                    // The dialog is shown only while the activity is not finishing, so no window
                    // is added to an activity that is going away.
                    if(!isFinishing()){
                        progressDialog.show();
                    }

                    // Creating volley request obj
                    JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                            "http://app-server.example/pastlife" + query, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A reply that comes after the screen is gone (rotated, or closed by
                            // the system) is dropped: its windows, the progress dialog's among
                            // them, went with it.
                            if (PastLife.this.isDestroyed()) {
                                return;
                            }
                            try {
                                String status = response.getString("status");
                                // Only a status of "success" leads to Result. Any other status, or
                                // a missing status or text key (which throws), shows the error
                                // dialog instead.
                                if(status.equals("success")) {
                                    resultText = response.getString("text");

                                    // The title is passed with a leading space, and the server
                                    // text goes in the result extra for Result to display.
                                    Intent myIntent = new Intent(getApplicationContext(), Result.class);
                                    myIntent.putExtra("title", " " + getString(R.string.title_pastlife));
                                    myIntent.putExtra("result", resultText);
                                    startActivity(myIntent);
                                } else {
                                    Log.d("Volley", response.toString());
                                    NetworkUtils.showErrorDialog(PastLife.this);
                                }
                            } catch (Exception e) {
                                Log.d("Volley", e.getMessage());
                                NetworkUtils.showErrorDialog(PastLife.this);
                            }

                            // Dismissal follows every outcome of the try, so the loading dialog
                            // closes whether Result was opened or the error dialog was shown.
                            progressDialog.hide();
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Same guard as on the success path; a live activity then gets the
                            // error dialog and loses the loading dialog.
                            if (PastLife.this.isDestroyed()) {
                                return;
                            }
                            VolleyLog.d("Volley", "Error: " + error.getMessage());
                            NetworkUtils.showErrorDialog(PastLife.this);
                            progressDialog.hide();
                            progressDialog.dismiss();
                        }
                    });

                    // Adding request to request queue
                    AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
                }

            }
        });
    }

    /**
     * Caps the picker at the current moment so future dates cannot be chosen. The fields take
     * today's year, zero-based month and day, but the picker itself starts on today's month and
     * day in 1970.
     */
    public void setupDatePicker() {
        datePicker = findViewById(R.id.dpResult);
        Date dateMax = new Date();
        datePicker.setMaxDate(dateMax.getTime());

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        datePicker.init(1970, month, day, null);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_life);

        actionBar = this.getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.customtitle);

        titleView = findViewById(R.id.title);
        infoButton = findViewById(R.id.infoButton);
        descriptionView = findViewById(R.id.description);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.otf");
        titleView.setTypeface(font);
        titleView.setText(getString(R.string.title_pastlife));
        descriptionView.setTypeface(font);

        // setupDatePicker runs first because it assigns datePicker, which the button handler reads
        // on every tap.
        setupDatePicker();
        setupChangeDateButton();

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info dialog has only an Ok button whose handler is empty, so tapping it just
                // closes the dialog.
                if (!isFinishing()) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(PastLife.this);

                    adb.setTitle(getString(R.string.title_pastlife));
                    adb.setMessage(getString(R.string.text_pastlife_info));
                    adb.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    adb.show();
                }
            }
        });

        // NetworkUtils is given the application context rather than this activity.
        NetworkUtils.initialize(AppController.getInstance().getApplicationContext());
    }

    /**
     * Builds the picker dialog for id 999, seeded from the year, month and day fields; any other
     * id yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 999:
                return new DatePickerDialog(this, dateSetListener, year, month, day);
        }
        return null;
    }

    /**
     * Copies the dialog's choice into the fields and resets the inline picker to it. The month
     * stays zero-based here, as both DatePicker calls expect.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            PastLife.this.year = year;
            PastLife.this.month = month;
            PastLife.this.day = day;

            datePicker.init(PastLife.this.year, PastLife.this.month, PastLife.this.day, null);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The ad and settings cases return true to mark the item handled. The about case shows its
        // dialog and then falls through to the super call.
        int id = item.getItemId();

        switch (id) {

            case R.id.action_remove_ads:
                MainActivity.adsHelper.purchaseRemoveAds(this);
                return true;

            case R.id.action_change_ads:
                MainActivity.showConsentDialog(false, this);
                return true;

            case R.id.action_settings:
                Intent settingsActivity = new Intent();
                // The settings screen is named by a full class-name string, so renaming or moving
                // MyPreferenceActivity breaks this menu entry.
                settingsActivity.setClassName(this, "com.belbera.teller.en.MyPreferenceActivity");
                startActivity(settingsActivity);
                return true;

            case R.id.action_about:
                SpannableString spanText = new SpannableString(getString(R.string.text_about_app));

                TextView myMsg = new TextView(PastLife.this);
                myMsg.setText(spanText);
                myMsg.setPadding(20, 20, 20, 20);
                myMsg.setTextSize(18);
                // A mask of -1 sets every bit, which turns on all auto-link kinds for the message
                // view.
                myMsg.setAutoLinkMask(-1);
                myMsg.setMovementMethod(LinkMovementMethod.getInstance());
                Linkify.addLinks(spanText, Linkify.WEB_URLS);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(myMsg);
                builder.setTitle(getString(R.string.text_about));
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                if (!isFinishing()) {
                    builder.create().show();
                }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, so the menu is
        // rebuilt each time the screen comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            invalidateOptionsMenu();
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(233, 30, 99)));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Analytics is fetched before the ad listener is attached, because onAdFailedToLoad logs
        // through it.
        analytics = FirebaseAnalytics.getInstance(this);

        // No ad is requested while MainActivity.consentPending is true. Once consent is settled,
        // nonPersonalizedAds adds an npa extra set to "1" to the AdMob request.
        if (!MainActivity.consentPending) {
            Bundle extras = new Bundle();

            if (MainActivity.nonPersonalizedAds) {
                extras.putString("npa", "1");
            }

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(InitializationStatus initializationStatus) {
                            }
                        }
            );

            final AdView adView = findViewById(R.id.adView);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int error) {
                    AdBlockDetector adBlockDetector = new AdBlockDetector(PastLife.this);

                    // The static AdBlockDetector.alertDialog is checked so that repeated load
                    // failures don't stack alerts. A new alert and its show_dialog analytics event
                    // appear only when none is already showing.
                    if (AdBlockDetector.alertDialog == null || !AdBlockDetector.alertDialog.isShowing()) {
                        adBlockDetector.showAdBlockAlert(error);

                        Bundle dialogBundle = new Bundle();
                        dialogBundle.putString("category", "dialog");
                        dialogBundle.putString("type", "adblock");
                        analytics.logEvent("show_dialog", dialogBundle);
                    }
                }
            });

            AdRequest.Builder aBuilder = new AdRequest.Builder();

            // The extras bundle is attached in every case; without the npa key it is empty.
            aBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdRequest adRequest = aBuilder.build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
