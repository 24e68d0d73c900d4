/*
 * Lets the user pick a birth date, requests a health reading for that date from a web service, and
 * opens Result with the text that comes back. onCreate styles the custom action-bar title, caps
 * the date picker at today, and wires the button. The button's click builds a GET request with the
 * language and the picked date and queues it through AppController. One ProgressDialog field is
 * created in onCreate and shared by every request: it is shown before a request is queued and
 * closed by whichever Volley listener handles the reply. onStart loads a banner ad only after
 * MainActivity reports that consent is no longer pending.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class Health extends Activity {

    private TextView titleView, descriptionView;
    private ActionBar actionBar;
    private Button infoButton, changeDateButton;

    private DatePicker datePicker;
    /**
     * Set to today's date in setupDatePicker. Each request overwrites them with the picker's date
     * using a 1-based month, while dateSetListener stores the 0-based month the dialog reports.
     */
    private int year, month, day;

    private FirebaseAnalytics analytics;

    /**
     * Created once in onCreate and reused for every request rather than made per click.
     */
    ProgressDialog progressDialog;
    /**
     * Text of the last successful reply. It stays empty until one arrives and is only handed on to
     * Result.
     */
    String fortuneText = "";

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);

        // Used without a null check, so the theme must give this activity an action bar.
        actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone, so the bar
        // shows only the custom title view set next.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.customtitle);

        titleView = findViewById(R.id.title);
        infoButton = findViewById(R.id.infoButton);
        descriptionView = findViewById(R.id.description);

        // The font file must exist under assets, since createFromAsset throws when it cannot find
        // it.
        Typeface type = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro.otf");
        titleView.setTypeface(type);
        titleView.setText(getString(R.string.title_health));

        descriptionView.setTypeface(type);

        // The picker must be set up before the button, because the button's click handler reads
        // datePicker.
        setupDatePicker();
        setupChangeDateButton();

        // Progress dialog
        progressDialog = new ProgressDialog(this);

        infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!isFinishing()) {
                    new AlertDialog.Builder(Health.this)
                            .setTitle(getString(R.string.title_health))
                            .setMessage(getString(R.string.text_health_info))
                            .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).show();
                }
            }
        });

        NetworkUtils.initialize(AppController.getInstance().getApplicationContext());
    }

    /**
     * Reads today's date into the fields and forbids any day after now. It starts the picker in
     * 1970 on today's month and day, so only the year differs from today.
     */
    public void setupDatePicker()
    {
        /** Everything that is related to DatePicker **/
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        datePicker = findViewById(R.id.dpResult);

        // setMaxDate takes epoch milliseconds; passing the current moment makes today the last day
        // that can be chosen.
        datePicker.setMaxDate(new Date().getTime());

        datePicker.init(1970, month, day, null);
    }

    /**
     * Wires the request button. When isNetworkAvailable returns false, the click does nothing
     * further here.
     */
    public void setupChangeDateButton()
    {
        changeDateButton = findViewById(R.id.btnChangeDate);

        //Set onClick Event
        changeDateButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if(NetworkUtils.isNetworkAvailable(Health.this)) {
                    day = datePicker.getDayOfMonth();
                    // DatePicker months are 0-based, so 1 is added for the request: a picked month
                    // index of 2 is sent as 3.
                    month = datePicker.getMonth() + 1;
                    year = datePicker.getYear();

                    // The parts are not zero-padded, so year 1990, month 3 and day 5 give
                    // date=1990-3-5.
                    String req = "?lang=" + MainActivity.language + "&date=" + year + "-" + month + "-" + day;

                    String url = "https://api.example/health" + req;

                    progressDialog.setMessage(getString(R.string.text_loading));
                    // Not cancelable, so only the listeners below can close it.
                    progressDialog.setCancelable(false);

                    if (!isFinishing()) {
                        progressDialog.show();
                    }

                    // A GET with no body. Volley calls either listener on the main thread, so both
                    // may touch views and dialogs directly.
                    JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                            url, null,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    // A reply that comes after the screen is gone (rotated, or
                                    // closed by the system) is dropped: its windows, the progress
                                    // dialog's among them, went with it.
                                    if (Health.this.isDestroyed()) {
                                        return;
                                    }
                                    try {
                                        // getString throws when a key is missing, and the catch
                                        // below turns that into the same error dialog as a
                                        // non-success status.
                                        String status = response.getString("status");

                                        if (status.equals("success")) {
                                            fortuneText = response.getString("text");

                                            // Result receives the screen title with a leading
                                            // space, and the reply text under the result key.
                                            Intent intent = new Intent(getApplicationContext(), Result.class);
                                            intent.putExtra("title", " " + getString(R.string.title_health));
                                            intent.putExtra("result", fortuneText);
                                            startActivity(intent);
                                        } else {
                                            Log.d("Volley", response.toString());
                                            NetworkUtils.showErrorDialog(Health.this);
                                        }
                                    } catch (Exception e) {
                                        Log.d("Volley", e.getMessage());
                                        NetworkUtils.showErrorDialog(Health.this);

                                    }

                                    // Reached after every branch of the try, so the dialog closes
                                    // whether Result was started or an error dialog was shown.
                                    progressDialog.hide();
                                    progressDialog.dismiss();
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Same guard as the success path, for a failed request whose reply
                            // arrives after the activity was destroyed.
                            if (Health.this.isDestroyed()) {
                                return;
                            }
                            VolleyLog.d("Volley", "Error: " + error.getMessage());
                            NetworkUtils.showErrorDialog(Health.this);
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
     * Managed-dialog hook: id 999 builds a DatePickerDialog opened at the stored year, month and
     * day that reports back to dateSetListener. Any other id yields null.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case 999:
                return new DatePickerDialog(this, dateSetListener, year, month, day);
        }

        return null;
    }

    /**
     * Copies the dialog's date into the fields, with the month 0-based as DatePicker uses it. It
     * then re-initialises the inline picker to that date without a change listener.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            datePicker.init(year, month, day, null);
        }
    };

    /**
     * Inflates the shared main menu, which onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Remove-ads, change-ads and settings return true once handled. The about item shows its
     * dialog and then still falls through to the superclass result, as unknown ids do.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_remove_ads)
        {
            MainActivity.adsHelper.purchaseRemoveAds(this);

            return true;
        }

        if (id == R.id.action_change_ads)
        {
            MainActivity.showConsentDialog(false, this);

            return true;
        }

        if (id == R.id.action_settings)
        {
            Intent i = new Intent();
            // The settings screen is named by a string literal, so renaming that class means
            // changing this text too.
            i.setClassName(this, "com.belbera.teller.en.MyPreferenceActivity");
            startActivity(i);

            return true;
        }

        if (id == R.id.action_about)
        {
            final SpannableString s = new SpannableString(getString(R.string.text_about_app));
            TextView text = new TextView(this);
            text.setText(s);
            text.setPadding(20, 20, 20, 20);
            text.setTextSize(18);
            // A mask of -1 has every bit set, which turns on all auto-link types for this view.
            text.setAutoLinkMask(-1);
            text.setMovementMethod(LinkMovementMethod.getInstance());
            // Adds web-URL spans to the string, and LinkMovementMethod lets the user tap those
            // links inside the dialog.
            Linkify.addLinks(s, Linkify.WEB_URLS);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setView(text);
            dialog.setTitle(getString(R.string.text_about));
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            if(!isFinishing()) {
                dialog.create().show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Makes onCreateOptionsMenu run again each time the screen returns to the foreground.
            invalidateOptionsMenu();
        }

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(233, 30, 99)));
    }

    @Override
    public void onStart()
    {
        super.onStart();

        analytics = FirebaseAnalytics.getInstance(this);

        // This runs on every start, so once consent is settled a banner is requested each time the
        // screen becomes visible. While consent is pending, no ad is requested at all.
        if(!MainActivity.consentPending) {
            // Create publisher inline ad
            Bundle extras = new Bundle();
            if (MainActivity.nonPersonalizedAds) {
                // An npa extra of 1 asks AdMob for non-personalised ads.
                extras.putString("npa", "1");
            }

            // The completion callback is empty, and loadAd below does not wait for it.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            final AdView adView  = findViewById(R.id.adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AdBlockDetector detector = new AdBlockDetector(Health.this);
                    // AdBlockDetector.alertDialog is static, so an alert already showing through
                    // it keeps another from opening. Each alert that is shown is logged once as a
                    // show_dialog event.
                    if (AdBlockDetector.alertDialog == null || !AdBlockDetector.alertDialog.isShowing()) {
                        detector.showAdBlockAlert(errorCode);
                        Bundle params = new Bundle();
                        params.putString("category", "dialog");
                        params.putString("type", "adblock");
                        analytics.logEvent("show_dialog", params);
                    }
                }
            });

            AdRequest.Builder builder  = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

            adView.loadAd(builder.build());
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
