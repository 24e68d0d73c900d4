/*
 * Screen where the user picks a birth date and gets a zodiac reading from a web service. The
 * change-date button turns the picked date into a day of the year, has setTitleForSign put the
 * matching sign name on resultIntent, then sends a Volley GET with language and date; a success
 * reply adds the text and starts Result. onCreate must run first because it creates resultIntent,
 * the picker and the listeners. onStart loads a banner ad once consent is settled and passes load
 * failures to AdBlockDetector.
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

public class Zodiac extends Activity {

    private DatePicker datePicker;
    private int day;
    private int month;
    private int year;
    private Button infoButton;
    private ActionBar actionBar;
    private Button changeDateButton;
    private String result;
    private TextView titleView;
    private TextView descriptionView;
    private FirebaseAnalytics analytics;

    /**
     * Copies a date chosen in the DatePickerDialog from onCreateDialog into the fields and the
     * inline picker. monthOfYear is 0-based like DatePicker's own month, so it goes into init
     * unchanged.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Zodiac.this.year = year;
            Zodiac.this.month = monthOfYear;
            Zodiac.this.day = dayOfMonth;
            datePicker.init(Zodiac.this.year, Zodiac.this.month, Zodiac.this.day, null);
        }

    };
    Intent resultIntent;

    /**
     * Turns a 1-based month and day into a day number by adding the lengths of the earlier months,
     * February counted as 28 days; a month outside 1 to 12 gives 0. For example month 3, day 21
     * gives 31 + 28 + 21 = 80, and month 12, day 31 gives 334 + 31 = 365.
     */
    public static int dayOfYear(int month, int day) {
        int days = 0;
        if (month == 1) {
            days += day;
        } else if (month == 2) {
            days += 31 + day;
        } else if (month == 3) {
            days += 31 + 28 + day;
        } else if (month == 4) {
            days += 31 + 28 + 31 + day;
        } else if (month == 5) {
            days += 31 + 28 + 31 + 30 + day;
        } else if (month == 6) {
            days += 31 + 28 + 31 + 30 + 31 + day;
        } else if (month == 7) {
            days += 181 + day;
        } else if (month == 8) {
            days += 31 + 28 + 31 + 30 + 31 + 30 + 31 + day;
        } else if (month == 9) {
            days += 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + day;
        } else if (month == 10) {
            days += 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + day;
        } else if (month == 11) {
            days += 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + day;
        } else if (month == 12) {
            days += 31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 30 + day;
        }
        return days;
    }

    public void setupChangeDateButton() {
        changeDateButton = findViewById(R.id.btnChangeDate);

        changeDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the click does nothing further: no title is set and no request
                // or dialog is made.
                if (!NetworkUtils.isNetworkAvailable(Zodiac.this)) return;
                day = datePicker.getDayOfMonth();
                // DatePicker months are 0-based, so one is added; both dayOfYear and the date
                // parameter expect 1 to 12.
                month = datePicker.getMonth() + 1;
                year = datePicker.getYear();
                int dayOfYear = dayOfYear(month, day);
                setTitleForSign(dayOfYear);
                // The date is sent unpadded, for example 1990-3-5 for 5 March 1990.
                String params = "?lang=" + MainActivity.language + "&" + "date=" + year + "-" + month + "-" + day;

                final ProgressDialog pDialog = new ProgressDialog(Zodiac.this);
                pDialog.setMessage(getString(R.string.text_loading));
                pDialog.setCancelable(false);
                // The progress dialog is shown only while the activity is not finishing, since a
                // dialog can't be attached to a window that is going away.
                if (!isFinishing()) {
                    pDialog.show();
                }

                // Both callbacks close the progress dialog.
                JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                        "http://api.example/zodiac" + params, null,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                // A reply that comes after the screen is gone (rotated, or closed
                                // by the system) is dropped: its windows, the progress dialog's
                                // among them, went with it.
                                if (Zodiac.this.isDestroyed()) {
                                    return;
                                }
                                try {
                                    // A success reply carries the reading in text; resultIntent
                                    // already holds the title set by setTitleForSign above.
                                    if (response.getString("status").equals("success")) {
                                        result = response.getString("text");
                                        resultIntent.putExtra("result", result);
                                        startActivity(resultIntent);
                                    } else {
                                        Log.d("Volley", response.toString());
                                        NetworkUtils.showErrorDialog(Zodiac.this);
                                    }
                                } catch (Exception e) {
                                    Log.d("Volley", e.getMessage());
                                    NetworkUtils.showErrorDialog(Zodiac.this);
                                }
                                pDialog.hide();
                                pDialog.dismiss();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same check as in onResponse: a failure that arrives after the screen is
                        // gone shows no error dialog.
                        if (Zodiac.this.isDestroyed()) {
                            return;
                        }
                        VolleyLog.d("Volley", "Error: " + error.getMessage());
                        NetworkUtils.showErrorDialog(Zodiac.this);
                        pDialog.hide();
                        pDialog.dismiss();
                    }
                });

// Adding request to request queue
                AppController.getInstance().addToRequestQueue(jsonReq, "json_obj_req");
            }
        });
    }

    /**
     * Maps a day number from dayOfYear to a sign name with a leading space and stores it as the
     * title extra. Together the ranges cover 1 to 365, so every picked date sets a title; for
     * example day 80 (21 March) gives Aries and day 365 gives Capricorn. Every check after Taurus
     * is a separate if, so a later match overwrites an earlier one.
     */
    public void setTitleForSign(int dayOfYear) {
        if (dayOfYear >= 80 && dayOfYear <= 109) {
            resultIntent.putExtra("title", " " + getString(R.string.text_aries));
        } else if (dayOfYear >= 110 && dayOfYear <= 140) {
            resultIntent.putExtra("title", " " + getString(R.string.text_taurus));
        }
        if (dayOfYear >= 141 && dayOfYear <= 171) {
            resultIntent.putExtra("title", " " + getString(R.string.text_gemini));
        }
        if (dayOfYear >= 172 && dayOfYear <= 203) {
            resultIntent.putExtra("title", " " + getString(R.string.text_cancer));
        }
        if (dayOfYear >= 204 && dayOfYear <= 234) {
            resultIntent.putExtra("title", " " + getString(R.string.text_leo));
        }
        if (dayOfYear >= 235 && dayOfYear <= 265) {
            resultIntent.putExtra("title", " " + getString(R.string.text_virgo));
        }
        if (dayOfYear >= 266 && dayOfYear <= 295) {
            resultIntent.putExtra("title", " " + getString(R.string.text_libra));
        }
        if (dayOfYear >= 296 && dayOfYear <= 325) {
            resultIntent.putExtra("title", " " + getString(R.string.text_scorpio));
        }
        if (dayOfYear >= 326 && dayOfYear <= 355) {
            resultIntent.putExtra("title", " " + getString(R.string.text_sagittarius));
        }
        // Day 21 (21 January) passes this test and then the Aquarius one below, so it ends up as
        // Aquarius.
        if (dayOfYear >= 356 || dayOfYear <= 21) {
            resultIntent.putExtra("title", " " + getString(R.string.text_capricorn));
        }
        // Overlapping days fall to the later sign
        if (dayOfYear >= 20 && dayOfYear <= 49) {
            resultIntent.putExtra("title", " " + getString(R.string.text_aquarius));
        }
        if (dayOfYear >= 50 && dayOfYear <= 79) {
            resultIntent.putExtra("title", " " + getString(R.string.text_pisces));
        }
    }

    public void initDatePicker() {
        datePicker = findViewById(R.id.dpResult);
        // Dates after today can't be picked.
        datePicker.setMaxDate((new Date()).getTime());
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // The picker opens on today's month and day in 1970, while the fields keep the current
        // year and a 0-based month for the DatePickerDialog built in onCreateDialog.
        datePicker.init(1970, month, day, null);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zodiac);

        actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The custom title layout replaces the default title; onResume recolours the bar each time
        // the screen comes back.
        actionBar.setCustomView(R.layout.customtitle);

        titleView = findViewById(R.id.title);
        infoButton = findViewById(R.id.infoButton);
        descriptionView = findViewById(R.id.description);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.otf");
        titleView.setTypeface(typeface);
        titleView.setText(getString(R.string.title_zodiac));
        descriptionView.setTypeface(typeface);

        // Created once and reused for every lookup; each lookup overwrites the title extra, and
        // the result extra only on a success reply, right before Result is started.
        resultIntent = new Intent(getApplicationContext(), Result.class);

        initDatePicker();

        setupChangeDateButton();

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {

                    new AlertDialog.Builder(Zodiac.this)
                            .setTitle(getString(R.string.title_zodiac))
                            .setMessage(getString(R.string.text_zodiac_info))
                            .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                }
            }
        });

        // Runs before any click can reach NetworkUtils.isNetworkAvailable.
        NetworkUtils.initialize(AppController.getInstance().getApplicationContext());
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Only id 999 is handled; any other id returns null, so no dialog is created.
            case 999:
                return new DatePickerDialog(this, dateSetListener, year, month, day);
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Each handled item returns true here except About, which shows its dialog and then falls
        // through to the superclass.
        if (itemId == R.id.action_remove_ads) {
            MainActivity.adsHelper.purchaseRemoveAds(this);
            return true;
        } else if (itemId == R.id.action_change_ads) {
            MainActivity.showConsentDialog(false, this);
            return true;
        } else if (itemId == R.id.action_settings) {
            Intent intent = new Intent();
            // Settings are opened by class name, so renaming MyPreferenceActivity means changing
            // this string too.
            intent.setClassName(this, "com.belbera.teller.en.MyPreferenceActivity");
            startActivity(intent);
            return true;
        } else if (itemId == R.id.action_about) {
            SpannableString s = new SpannableString(getString(R.string.text_about_app));
            TextView textView = new TextView(this);
            textView.setText(s);
            textView.setPadding(20, 20, 20, 20);
            textView.setTextSize(18);
            textView.setAutoLinkMask(-1);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            Linkify.addLinks(s, Linkify.WEB_URLS);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(textView);
            builder.setTitle(getString(R.string.text_about));
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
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
        // invalidateOptionsMenu exists only from Honeycomb on, so older versions skip it; it makes
        // the menu be rebuilt when the screen returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            invalidateOptionsMenu();
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(233, 30, 99)));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetched on each start so the ad failure listener below has an instance to log to.
        analytics = FirebaseAnalytics.getInstance(this);
        // Ads load only once consent is settled; npa set to 1 asks AdMob for non-personalized ads
        // when that was chosen.
        if (!MainActivity.consentPending) {
            Bundle extras = new Bundle();
            if (MainActivity.nonPersonalizedAds) {
                extras.putString("npa", "1");
            }

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {
                }
            });

            final AdView adView = findViewById(R.id.adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int error) {
                    AdBlockDetector adBlockDetector = new AdBlockDetector(Zodiac.this);
                    // AdBlockDetector.alertDialog is static, so it outlives this listener and
                    // detector; a second failure while the alert is up returns here instead of
                    // stacking another dialog.
                    if (AdBlockDetector.alertDialog != null && AdBlockDetector.alertDialog.isShowing()) {
                        return;
                    }
                    // showAdBlockAlert acts only on internal or network error codes and blocks
                    // this thread while it probes the ad host.
                    adBlockDetector.showAdBlockAlert(error);
                    Bundle analyticsBundle = new Bundle();
                    analyticsBundle.putString("category", "dialog");
                    analyticsBundle.putString("type", "adblock");
                    analytics.logEvent("show_dialog", analyticsBundle);
                }
            });

            // extras is attached even when it is empty, in which case personalized ads are
            // requested.
            AdRequest.Builder builder = new AdRequest.Builder();

            builder.addNetworkExtrasBundle(
                    AdMobAdapter.class,
                    extras
            );
            adView.loadAd(builder.build());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
