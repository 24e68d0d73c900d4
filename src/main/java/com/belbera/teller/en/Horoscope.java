/*
 * Lists the twelve zodiac sign names. Tapping a row, when a network is available, opens
 * HoroscopeList with that sign's localised name. onCreate builds the name array, hands it to
 * HoroscopeAdapter and styles the custom action-bar title. onStart loads a banner ad once consent
 * is settled, and the options menu routes to MainActivity's ad and consent helpers.
 */
package com.belbera.teller.en;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Horoscope extends ListActivity {

    private ListView listView;
    /**
     * Row positions index straight into this array, so its order must match what the adapter
     * shows.
     */
    String[] signNames;
    TextView titleView;
    private ActionBar actionBar;

    private FirebaseAnalytics analytics;

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope);

        listView = getListView();

        // While consent is pending, onStart loads no ad, and the list's padding is cleared to
        // zero.
        if(MainActivity.consentPending) {
            listView.setPadding(0, 0, 0, 0);
        }

        // The names come from string resources, so the sign passed on is the localised label
        // rather than a fixed key.
        signNames = new String[] {
                getString(R.string.text_aries),
                getString(R.string.text_taurus),
                getString(R.string.text_gemini),
                getString(R.string.text_cancer),
                getString(R.string.text_leo),
                getString(R.string.text_virgo),
                getString(R.string.text_libra),
                getString(R.string.text_scorpio),
                getString(R.string.text_sagittarius),
                getString(R.string.text_capricorn),
                getString(R.string.text_aquarius),
                getString(R.string.text_pisces)
        };

        // From here on, the main thread's StrictMode policy permits every operation, including
        // disk and network access, without penalty. The policy stays in force after this screen
        // closes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy =  new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Used without a null check, so the theme must provide an action bar.
        actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // This replaces every display flag with DISPLAY_SHOW_CUSTOM alone, so the bar shows only
        // the custom title view.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.customtitle);

        this.titleView = findViewById(R.id.title);

        Typeface type = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro.otf");
        titleView.setTypeface(type);
        titleView.setText(getString(R.string.title_horoscope));

        // HoroscopeAdapter receives the same array that onListItemClick reads, which keeps row
        // positions and names aligned.
        this.getListView().setAdapter(new HoroscopeAdapter(this, signNames));

        NetworkUtils.initialize(AppController.getInstance().getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    /**
     * With no network, nothing happens. Otherwise the tapped position selects the name, so
     * position 0 passes the text_aries string.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        if(NetworkUtils.isNetworkAvailable(Horoscope.this)) {
            Intent i = new Intent(getApplicationContext(), HoroscopeList.class);
            i.putExtra("sign", signNames[position]);
            startActivity(i);
        }
    }

    /**
     * Remove-ads, change-ads and settings return true once handled. The about item shows its
     * dialog and then falls through to the superclass result.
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
            // A mask of -1 turns on every auto-link type, and Linkify adds web-URL spans that
            // LinkMovementMethod makes tappable.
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
            // Makes onCreateOptionsMenu run again each time the screen returns.
            invalidateOptionsMenu();
        }

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(233, 30, 99)));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        analytics = FirebaseAnalytics.getInstance(this);

        // Checked on each start, so a banner is requested every time the list becomes visible once
        // consent is settled.
        if(!MainActivity.consentPending) {
            // Create publisher inline ad
            Bundle extras = new Bundle();
            if (MainActivity.nonPersonalizedAds) {
                extras.putString("npa", "1");
            }

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            final AdView adView  = findViewById(R.id.adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AdBlockDetector detector = new AdBlockDetector(Horoscope.this);
                    // Because alertDialog is static, an alert already showing through it keeps
                    // another from opening, and only alerts that are shown get logged.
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
