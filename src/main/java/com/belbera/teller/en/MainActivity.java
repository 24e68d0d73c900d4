/*
 * Builds the launcher list of nine readings and, at start, fills the static fields that other
 * screens read: the language, the ad-consent state, the premium flag through AdsHelper and the
 * push token. onCreate first picks the language and applies it to the default locale and the
 * application resources. Only then are the titles built, so they come out in that language. A tap
 * maps the list position to the screen class at the same index. showConsentDialog is static so
 * other screens can ask again, and its answer updates the statics and the stored preference
 * together.
 */
package com.belbera.teller.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Launcher: lists the screens under their titles; a tap opens one. It settles the language, the
 * ad consent, the premium state and the push token that the other screens read.
 */
public class MainActivity extends ListActivity {

    public static String language = "en";
    public static boolean isPremium;
    /**
     * True until an answer is stored; it comes from whether the preference key exists, not from
     * its value.
     */
    public static boolean consentPending;
    public static boolean nonPersonalizedAds;
    public static AdsHelper adsHelper;
    public static String token;

    /**
     * The language codes in the order of the settings list (R.array.language_names).
     */
    private static final List<String> LANGUAGES = Arrays.asList("en", "ru", "fr", "it", "es", "pt", "bg");

    /**
     * Entry i here and entry i in SCREENS describe the same reading, so both arrays must keep the
     * same order and length.
     */
    private static final int[] TITLES = {
            R.string.title_horoscope, R.string.title_zodiac, R.string.title_lifepath,
            R.string.title_compatibility, R.string.title_pastlife, R.string.title_health,
            R.string.title_heartsdesire, R.string.title_expression, R.string.title_dream_interpretation
    };

    private static final Class<?>[] SCREENS = {
            Horoscope.class, Zodiac.class, LifePath.class,
            LoveCompatibility.class, PastLife.class, Health.class,
            HeartsDesire.class, Expression.class, DreamInterpretation.class
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The settings list stores the language's name; without one the device's language is
        // taken when the app has it.
        String stored = PreferenceManager.getDefaultSharedPreferences(this).getString("language", "");
        // A stored name becomes a code through its index, which only works while language_names
        // and LANGUAGES list the languages in the same order; -1 means no match.
        int index = Arrays.asList(getResources().getStringArray(R.array.language_names)).indexOf(stored);
        String device = Locale.getDefault().getLanguage();
        // A stored choice wins, then a supported device language, then en. For example, nothing
        // stored on a de device gives en, while nothing stored on an fr device gives fr.
        language = index >= 0 ? LANGUAGES.get(index) : LANGUAGES.contains(device) ? device : "en";

        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources res = getApplicationContext().getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        // The resources are updated before setContentView and getString, so the layout and the
        // titles load in the chosen language.
        res.updateConfiguration(conf, res.getDisplayMetrics());

        setContentView(R.layout.activity_main);
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));

        SharedPreferences prefs = getSharedPreferences("fortunemultiling", MODE_PRIVATE);
        // Checking for the key rather than reading it tells a first start apart from a stored
        // false answer.
        consentPending = !prefs.contains("non_personalized_ads");
        nonPersonalizedAds = prefs.getBoolean("non_personalized_ads", false);
        if (consentPending) {
            showConsentDialog(true, this);
        }

        adsHelper = new AdsHelper(this);
        token = FirebaseInstanceId.getInstance().getToken();

        RateDialogHelper.showRateDialogIfDue(this);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(new Intent(this, SCREENS[position]));
    }

    /**
     * Asks for personalized or non-personalized ads and stores the choice. Asked at start
     * (atStart true) the question must be answered; from the menu it may be dismissed.
     */
    public static void showConsentDialog(boolean atStart, Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences("fortunemultiling", MODE_PRIVATE);
        DialogInterface.OnClickListener choice = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button means non-personalized. Either button clears consentPending
                // and saves the choice synchronously with commit.
                nonPersonalizedAds = which == DialogInterface.BUTTON_NEGATIVE;
                consentPending = false;
                prefs.edit().putBoolean("non_personalized_ads", nonPersonalizedAds).commit();
            }
        };
        // The dialog is skipped for an activity that is finishing, and the flags then keep their
        // values.
        if (!activity.isFinishing()) {
            // At start the dialog is not cancelable, so the question can only be closed by
            // answering it.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.consent_title)
                    .setMessage(R.string.consent_message)
                    .setPositiveButton(R.string.consent_personalized, choice)
                    .setNegativeButton(R.string.consent_non_personalized, choice)
                    .setCancelable(!atStart)
                    .show();
        }
    }
}
