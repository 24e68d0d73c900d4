/*
 * Asks a web service for an "expression" reading of a person's first, middle and last name, and
 * shows the text in the Result activity. Pressing the result button, when a network is available,
 * reads the three fields, builds a GET URL with the app language and the URL-encoded names, and
 * sends a JSON request through AppController's queue behind a progress dialog that cannot be
 * cancelled. A success status opens Result with the returned text; any other status, a parse error
 * or a network error shows NetworkUtils' error dialog instead. The info button explains the
 * reading, onResume colours the action bar, and onStart loads a banner ad for non-premium users.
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

public class Expression extends Activity
{
    private EditText nameEdit;
    private EditText surnameEdit;
    private EditText lastNameEdit;
    private Button resultButton;
    private Button infoButton;
    private TextView descriptionView;
    private TextView titleView;
    private ActionBar actionBar;
    /**
     * These three fields hold what the name fields contained at the last result-button press.
     */
    private String firstName;
    private String middleName;
    private String lastName;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onBackPressed()
    {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expression);

        actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.customtitle);

        nameEdit = findViewById(R.id.name);
        surnameEdit = findViewById(R.id.surname);
        lastNameEdit = findViewById(R.id.lastname);

        infoButton = findViewById(R.id.infoButton);
        resultButton = findViewById(R.id.btnResult);
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.description);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.otf");
        titleView.setTypeface(font);
        titleView.setText(getString(R.string.title_expression));

        descriptionView.setTypeface(font);

        // Opens a dialog explaining the reading; its button only closes it, and the dialog is not
        // built while the activity is finishing.
        infoButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if(!isFinishing())
                {
                    new AlertDialog.Builder(Expression.this)
                            .setTitle(getString(R.string.title_expression))
                            .setMessage(getString(R.string.text_expression_info))
                            .setNeutralButton("Ok", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which){}

                            }).show();
                }
            }
        });

        resultButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // When no network is available, the click does nothing in this method.
                if(NetworkUtils.isNetworkAvailable(Expression.this))
                {
                    // Empty fields are not rejected; they are sent as empty parameters.
                    firstName = nameEdit.getText().toString();
                    middleName = surnameEdit.getText().toString();
                    lastName = lastNameEdit.getText().toString();

                    String url = "https://service.example/expression";
                    String params = "";

                    try
                    {
                        // Spaces and other reserved characters are encoded, so a first name of
                        // "Anna Marie" is sent as first_name=Anna+Marie. The language value goes
                        // in as it is.
                        params = "?lang=" + MainActivity.language +
                                "&first_name=" + URLEncoder.encode(firstName, "UTF-8") +
                                "&middle_name=" + URLEncoder.encode(middleName, "UTF-8") +
                                "&last_name=" + URLEncoder.encode(lastName, "UTF-8");
                    }
                    catch (Exception e)
                    {
                        // This fallback builds the same query with the raw, unencoded field
                        // values.
                        params = "?lang=" + MainActivity.language +
                                "&first_name=" + firstName +
                                "&middle_name=" + middleName +
                                "&last_name=" + lastName;
                    }

                    // Not cancellable, so the user waits until one of the two callbacks closes it.
                    final ProgressDialog pDialog = new ProgressDialog(Expression.this);
                    pDialog.setMessage(getString(R.string.text_loading));
                    pDialog.setCancelable(false);

                    // The dialog is not shown while the activity is finishing.
                    if(!isFinishing())
                        pDialog.show();

                    // GET request
                    JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                            url + params, null,
                            new Response.Listener<JSONObject>()
                            {
                                @Override
                                    public void onResponse(JSONObject response)
                                {
                                    // A reply that comes after the screen is gone (rotated, or
                                    // closed by the system) is dropped: its windows, the progress
                                    // dialog's among them, went with it.
                                    if (Expression.this.isDestroyed()) {
                                        return;
                                    }
                                    try
                                    {
                                        // A reply without a "status" or "text" key throws a
                                        // JSONException, which the catch below turns into the
                                        // error dialog.
                                        String status = response.getString("status");

                                        if(status.equals("success"))
                                        {
                                            String text = response.getString("text");
                                            Intent intent = new Intent(getApplicationContext(), Result.class);
                                            // The title gets one leading space before the Result
                                            // activity shows it.
                                            intent.putExtra("title", " " + getString(R.string.title_expression));
                                            intent.putExtra("result", text);
                                            startActivity(intent);
                                        }
                                        else
                                        {
                                            Log.d("Volley", response.toString());
                                            NetworkUtils.showErrorDialog(Expression.this);
                                        }
                                    }
                                    catch(Exception e)
                                    {
                                        Log.d("Volley", e.getMessage());
                                        NetworkUtils.showErrorDialog(Expression.this);
                                    }

                                    // Both outcomes above reach these two calls, so the progress
                                    // dialog closes whether the reply succeeded or not.
                                    pDialog.hide();
                                    pDialog.dismiss();
                                }
                            }, new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            if (Expression.this.isDestroyed()) {
                                return;
                            }
                            // Transport failures and HTTP error codes come here and get the same
                            // error dialog as a failed status.
                            VolleyLog.d("Volley", "Error: " + error.getMessage());
                            NetworkUtils.showErrorDialog(Expression.this);

                            pDialog.hide();
                            pDialog.dismiss();
                        }
                    });

                    // The request is queued under the "json_obj_req" tag and answered
                    // asynchronously; the click handler returns at once.
                    AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
                }
            }
        });

        // Runs at the end of onCreate, before any click can reach the isNetworkAvailable check.
        NetworkUtils.initialize(AppController.getInstance().getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        boolean success = false;

        if(id == R.id.action_remove_ads)
        {
            MainActivity.adsHelper.purchaseRemoveAds(this);
            success = true;
        }

        else if(id == R.id.action_change_ads)
        {
            MainActivity.showConsentDialog(false, this);
            success = true;
        }

        else if(id == R.id.action_settings)
        {
            Intent intent = new Intent();
            intent.setClassName(this, "com.belbera.teller.en.MyPreferenceActivity");
            // Unlike the other branches that leave this screen, this one keeps the activity open
            // underneath the preference screen.
            startActivity(intent);

            success = true;
        }

        else if(id == R.id.action_about)
        {
            SpannableString s = new SpannableString(getString(R.string.text_about_app));
            TextView tv = new TextView(this);
            tv.setText(s);
            tv.setPadding(20, 20, 20, 20);
            tv.setTextSize(18);
            // A mask of -1 sets every bit, which turns on every auto-link type.
            tv.setAutoLinkMask(-1);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            Linkify.addLinks(s, Linkify.WEB_URLS);
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setView(tv);
            alert.setTitle(getString(R.string.text_about));
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which){}
            });

            if(!isFinishing())
                alert.create().show();
        }

        // Ids not handled above, action_about among them, go to the superclass, because success
        // stays false for them.
        return success ? true : super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Each time the activity resumes, the options menu is rebuilt through onCreateOptionsMenu.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            invalidateOptionsMenu();

        // The action bar is repainted with RGB (233, 30, 99) each time the activity resumes.
        ColorDrawable colorDrawable = new ColorDrawable(Color.rgb(233, 30, 99));
        actionBar.setBackgroundDrawable(colorDrawable);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Fetched before the ad listener is set up, because that listener uses it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        boolean isPremium = MainActivity.isPremium;
        // Premium users skip the whole ad block, so no ad is requested.
        if(!isPremium)
        {
            Bundle extras = new Bundle();

            // Request non-personalized ads
            if(MainActivity.nonPersonalizedAds)
                extras.putString("npa", "1");

            MobileAds.initialize(this,
                    new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {}
                    }
            );

            // Here the AdView is a local variable; nothing else in the class refers to it.
            AdView adView = findViewById(R.id.adView);
            adView.setAdListener(new AdListener()
            {
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    AdBlockDetector adBlockDetector = new AdBlockDetector(Expression.this);
                    AlertDialog adBlockAlertDialog = AdBlockDetector.alertDialog;

                    // The detector's static alertDialog is checked first, so a second failed load
                    // does not open another alert or log another event while one is showing.
                    if(adBlockAlertDialog == null || !adBlockAlertDialog.isShowing())
                    {
                        adBlockDetector.showAdBlockAlert(errorCode);

                        Bundle params = new Bundle();
                        params.putString("category", "dialog");
                        params.putString("type", "adblock");
                        firebaseAnalytics.logEvent("show_dialog", params);
                    }
                }
            });
            AdRequest.Builder builder = new AdRequest.Builder();
            // The extras carry the "npa" flag set above, which asks for non-personalized ads.
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdRequest adRequest = builder.build();

            // The load runs asynchronously; a failure reaches onAdFailedToLoad above.
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onStop()
    {
        // Only calls the superclass; nothing is cancelled or released when the activity stops.
        super.onStop();
    }
}
