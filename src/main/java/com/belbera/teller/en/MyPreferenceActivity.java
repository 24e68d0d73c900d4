/*
 * Settings screen that shows the preference list, keeps its language entry in step with the
 * language the app is running in, and reacts to preference edits. SettingsFragment loads the list
 * and selects the entry matching MainActivity.language. The activity registers
 * preferenceChangeListener on the default SharedPreferences in onCreate and removes it in
 * onDestroy. When the stored language name maps to a code other than the current one, the listener
 * switches the locale, relaunches the app's launch activity and posts the notification status
 * under the new code. Toggling horoscope_notifications posts the status under the current
 * language, and every post goes through AppController's shared Volley queue.
 */
package com.belbera.teller.en;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MyPreferenceActivity extends PreferenceActivity {
    private ActionBar actionBar;
    private TextView titleView;

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            ListPreference language = (ListPreference) this.findPreference("language");

            // The indices follow the order en, ru, fr, it, es, pt, bg and must match the entry
            // order of the language list in the preferences resource; for example "it" selects
            // index 3. Any other code returns early and leaves whatever value is already stored.
            int valueIndex = 0;
            if (MainActivity.language.equals("en")) {
                valueIndex = 0;
            } else if (MainActivity.language.equals("ru")) {
                valueIndex = 1;
            } else if (MainActivity.language.equals("fr")) {
                valueIndex = 2;
            } else if (MainActivity.language.equals("it")) {
                valueIndex = 3;
            } else if (MainActivity.language.equals("es")) {
                valueIndex = 4;
            } else if (MainActivity.language.equals("pt")) {
                valueIndex = 5;
            } else if (MainActivity.language.equals("bg")) {
                valueIndex = 6;
            } else {
                return;
            }

            language.setValueIndex(valueIndex);
        }
    }

    /**
     * Held in a field because SharedPreferences keeps its listeners only through weak references,
     * and the same instance must be passed to unregister in onDestroy. It is called for every key
     * that is written, not just the language key.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            final Context context = getApplicationContext();

            Log.d("FortuneTeller", key);

            // The list stores display names such as "Français", not codes; languageCode maps the
            // seven known names to codes and stays empty for any other name.
            String language = prefs.getString("language", "");
            String languageCode = "";

            if (language.equals("English")) {
                languageCode = "en";
            } else if (language.equals("Русский")) {
                languageCode = "ru";
            } else if (language.equals("Български")) {
                languageCode = "bg";
            } else if (language.equals("Français")) {
                languageCode = "fr";
            } else if (language.equals("Italiano")) {
                languageCode = "it";
            } else if (language.equals("Español")) {
                languageCode = "es";
            } else if (language.equals("Português")) {
                languageCode = "pt";
            }

            Log.d("TEST", languageCode);
            Log.d("TEST", MainActivity.language);

            // Runs on any key change once a language name has been stored and its code differs
            // from the current one. For example, picking "Français" while MainActivity.language is
            // "en" gives "fr", switches the locale and relaunches. Picking the language already in
            // use does nothing here, and an empty string means no choice was ever stored.
            if (!language.equals("") && !languageCode.equals(MainActivity.language)) {
                if (language.equals("English")) {
                    setAppLocale(context, "en");
                } else if (language.equals("Русский")) {
                    setAppLocale(context, "ru");
                } else if (language.equals("Български")) {
                    setAppLocale(context, "bg");
                } else if (language.equals("Français")) {
                    setAppLocale(context, "fr");
                } else if (language.equals("Italiano")) {
                    setAppLocale(context, "it");
                } else if (language.equals("Español")) {
                    setAppLocale(context, "es");
                } else if (language.equals("Português")) {
                    setAppLocale(context, "pt");
                }

                // The current notification setting is posted again, tagged with the new code.
                boolean status = prefs.getBoolean("horoscope_notifications", false);
                sendHoroscopeStatus(status, languageCode);
            }

            // A toggle of the notification switch posts its new value with the language the app
            // currently runs in.
            if (key.equals("horoscope_notifications")) {
                boolean status = prefs.getBoolean("horoscope_notifications", false);
                sendHoroscopeStatus(status, MainActivity.language);
                Log.d("TESTPREF", String.valueOf(prefs.getBoolean("horoscope_notifications", false)));
            }
        }
    };

    /**
     * Posts a JSON body with status ("true" or "false"), MainActivity.token and lang to the
     * notification-status endpoint, queued under the tag json_obj_req. Network errors reach an
     * empty handler and are dropped; the outer catch only logs failures while building or queueing
     * the request.
     */
    private void sendHoroscopeStatus(boolean status, String lang) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("status", String.valueOf(status));
            params.put("token", MainActivity.token);
            params.put("lang", lang);

            JSONObject jsonObj = new JSONObject(params);

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://app-server.example/firebase-cloud-messaging/horoscope-notifications-status", jsonObj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The call works as a probe: a reply that carries an error key is logged
                        // as it is, and one without it throws a JSONException whose message is
                        // logged along with the reply.
                        response.getString("error");
                        Log.d("Volley", response.toString());
                    } catch (Exception e) {
                        Log.d("Volley", e.getMessage());
                        Log.d("Volley", response.toString());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
        } catch (Exception e) {
            Log.d("SAVE_DEVICE_TOKEN_ERROR", e.toString());
        }
    }

    /**
     * Sets the default Locale and rewrites the Resources configuration so later string lookups use
     * localeCode. It then starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP so the
     * screens are rebuilt in the new language.
     */
    private static void setAppLocale(Context context, String localeCode) {
        Locale myLocale = new Locale(localeCode);
        Locale.setDefault(myLocale);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        Intent refresh = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());

        refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(refresh);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings fragment fills the window content in place of a layout set through
        // setContentView.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();

        actionBar = this.getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // setDisplayOptions replaces all display flags at once, so after this call only the custom
        // view from R.layout.customtitle is shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.customtitle);

        LinearLayout linearLayout = findViewById(R.id.linearLayout);
        // Both null checks let the screen open when the layout lacks this view or the view has no
        // background.
        if (linearLayout != null && linearLayout.getBackground() != null) {
            linearLayout.getBackground().setAlpha(255);
        }

        // The title view comes from the custom action bar layout set just above, so it can only be
        // looked up after setCustomView.
        titleView = findViewById(R.id.title);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.otf");
        titleView.setTypeface(font);
        titleView.setText(getString(R.string.text_settings));

        // Registration pairs with the unregister call in onDestroy. A failure here is only logged
        // and leaves preference edits without a handler.
        try {
            final Context context = getApplicationContext();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        } catch (Exception e) {
            Log.d("FortuneTeller", "No context");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
    }
}
