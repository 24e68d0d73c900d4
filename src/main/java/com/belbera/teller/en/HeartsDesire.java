/*
 * Reads a first, middle and last name, sends them to a web service and opens Result with the
 * returned text. The result button's click encodes the three fields into a GET query with the
 * current language and queues it through AppController. Each click creates its own ProgressDialog,
 * which the Volley listeners for that request close. onStart loads a banner ad only when consent
 * is no longer pending, and the options menu routes to MainActivity's ad and consent helpers.
 */
package com.belbera.teller.en;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.EditText;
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

import java.net.URLEncoder;

import org.json.JSONObject;

public class HeartsDesire extends Activity {

    /**
     * surnameInput's text is sent as middle_name and lastNameInput's text as last_name.
     */
    private EditText nameInput, surnameInput, lastNameInput;
    /**
     * Copies of the three fields taken at the last click. They only feed the request URL.
     */
    private String firstName, middleName, lastName;
    private Button infoButton, resultButton;
    private TextView titleView, descriptionView;
    private ActionBar actionBar;

    private FirebaseAnalytics analytics;

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heartdesire);

        // Used without a null check, so the theme must give this activity an action bar.
        actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone, leaving
        // only the custom title view visible.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.customtitle);

        nameInput = findViewById(R.id.name);
        surnameInput = findViewById(R.id.surname);
        lastNameInput = findViewById(R.id.lastname);
        infoButton = findViewById(R.id.infoButton);
        resultButton = findViewById(R.id.btnResult);
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.description);

        // createFromAsset throws if this font file is not under assets.
        Typeface type = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro.otf");
        titleView.setTypeface(type);
        titleView.setText(getString(R.string.title_heartsdesire));

        descriptionView.setTypeface(type);

        infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!isFinishing()) {
                    new AlertDialog.Builder(HeartsDesire.this)
                            .setTitle(getString(R.string.title_heartsdesire))
                            .setMessage(getString(R.string.text_heartsdesire_info))
                            .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).show();
                }
            }
        });

        // With a network available, the click reads the three fields, builds the request and
        // queues it. Without one, the click does nothing here.
        resultButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(NetworkUtils.isNetworkAvailable(HeartsDesire.this)) {
                    // Empty fields are not rejected; they go out as empty parameters such as
                    // first_name= with nothing after it.
                    firstName = nameInput.getText().toString();
                    middleName = surnameInput.getText().toString();
                    lastName = lastNameInput.getText().toString();

                    String req, enc_first, enc_middle, enc_last;

                    try {
                        // Each name is form-encoded as UTF-8, so spaces become + and reserved
                        // characters are escaped: a b&c becomes a+b%26c.
                        enc_first = URLEncoder.encode(firstName, "UTF-8");
                        enc_middle = URLEncoder.encode(middleName, "UTF-8");
                        enc_last = URLEncoder.encode(lastName, "UTF-8");

                        req = "?lang=" + MainActivity.language + "&first_name=" + enc_first + "&middle_name=" + enc_middle +
                                "&last_name=" + enc_last;
                    }
                    catch (Exception e)
                    {
                        // Reached only if encoding throws. The text then goes into the URL exactly
                        // as typed, without escaping.
                        req = "?lang=" + MainActivity.language + "&first_name=" + firstName + "&middle_name=" + middleName +
                                "&last_name=" + lastName;
                    }

                    String url = "https://api.example/heartdesire" + req;

                    // A new dialog for each click, declared final so that both listeners close the
                    // dialog of their own request.
                    final ProgressDialog progressDialog = new ProgressDialog(HeartsDesire.this);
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
                                    if (HeartsDesire.this.isDestroyed()) {
                                        return;
                                    }
                                    try {
                                        // A missing status or text key makes getString throw, and
                                        // the catch shows the same error dialog as a non-success
                                        // status.
                                        String status = response.getString("status");

                                        if (status.equals("success")) {
                                            String fortuneText = response.getString("text");

                                            // Result receives the screen title with a leading
                                            // space, and the reply text under the result key.
                                            Intent intent = new Intent(getApplicationContext(), Result.class);
                                            intent.putExtra("title", " " + getString(R.string.title_heartsdesire));
                                            intent.putExtra("result", fortuneText);
                                            startActivity(intent);
                                        } else {
                                            Log.d("Volley", response.toString());
                                            NetworkUtils.showErrorDialog(HeartsDesire.this);
                                        }
                                    } catch (Exception e) {
                                        Log.d("Volley", e.getMessage());
                                        NetworkUtils.showErrorDialog(HeartsDesire.this);

                                    }
                                    // Runs after every branch of the try, so the dialog closes
                                    // whether Result started or an error dialog appeared.
                                    progressDialog.hide();
                                    progressDialog.dismiss();
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Same guard as the success path, for a failure that arrives after the
                            // activity was destroyed.
                            if (HeartsDesire.this.isDestroyed()) {
                                return;
                            }
                            VolleyLog.d("Volley", "Error: " + error.getMessage());
                            NetworkUtils.showErrorDialog(HeartsDesire.this);
                            progressDialog.hide();
                            progressDialog.dismiss();
                        }
                    });
                    // Adding request to request queue
                    AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
                }
            }
        });

        NetworkUtils.initialize(AppController.getInstance().getApplicationContext());
    }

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
     * dialog and then falls through to the superclass result, as unknown ids do.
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
            // A mask of -1 has every bit set, which enables all auto-link types; the Linkify call
            // then adds web-URL spans.
            text.setAutoLinkMask(-1);
            text.setMovementMethod(LinkMovementMethod.getInstance());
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
            // Makes onCreateOptionsMenu run again whenever the screen returns to the foreground.
            invalidateOptionsMenu();
        }

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(233, 30, 99)));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        analytics = FirebaseAnalytics.getInstance(this);

        // This is checked on every start, so once consent is settled a banner is requested each
        // time the screen becomes visible.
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
                    AdBlockDetector detector = new AdBlockDetector(HeartsDesire.this);
                    // The alertDialog field is static, so an alert already showing through it
                    // keeps another from opening. Only alerts that are shown get logged.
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
