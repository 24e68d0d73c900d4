/*
 * Robolectric tests for the settings screen, the share button and push messages. openSettings
 * reaches the preferences through Zodiac's settings menu item. storedStatus reads back over HTTP
 * what the test server holds for MainActivity.token, and the status checks poll it with waitFor
 * because the server may learn of a change only after the setting's call returns. The push test
 * hands a message straight to the messaging service and waits for the logged work.
 */
package com.belbera.teller.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings (language, notifications), the screenshot share and the push message.
 */
public class SettingsTest extends AppTestBase {

    /**
     * Zodiac is position 1 of the main list. The fragment is looked up in android.R.id.content, so
     * MyPreferenceActivity must place it there.
     */
    static PreferenceFragment openSettings() {
        Zodiac zodiac = openScreen(startApp(), 1);
        shadowOf(zodiac).clickMenuItem(R.id.action_settings);
        MyPreferenceActivity settings = next(zodiac);
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** What the server stand-in stored for this install's token. */
    static String storedStatus() {
        // URLEncoder's UnsupportedEncodingException is an IOException, so the one catch covers it
        // as well as read errors. Any failure becomes an AssertionError that fails the test.
        try (InputStream in = new URL(System.getProperty("teller.server")
                + "/firebase-cloud-messaging/horoscope-notifications-status?token="
                + URLEncoder.encode(MainActivity.token, "UTF-8")).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aNewLanguageRelaunchesTheAppInItAndTellsTheServer() {
        ListPreference language = (ListPreference) openSettings().findPreference("language");
        assertEquals("English", language.getValue());

        // Choosing a language relaunches the app, so the next activity the application started is
        // the new MainActivity.
        language.setValue("Български");
        MainActivity main = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("bg", MainActivity.language);
        // The new language reaches the server after the relaunch, so the test polls until the
        // stored JSON holds lang bg.
        waitFor(() -> storedStatus().contains("\"lang\":\"bg\""));

        Horoscope horoscope = openScreen(main, 0);
        ListView signs = horoscope.getListView();
        View aries = signs.getAdapter().getView(0, null, signs);
        assertEquals("Овен", ((TextView) aries.findViewById(R.id.text)).getText().toString());
        assertEquals(R.drawable.aries_icon, shadowOf(((ImageView) aries.findViewById(R.id.image)).getDrawable())
                .getCreatedFromResId());

        shadowOf(signs).performItemClick(0);
        HoroscopeList types = next(horoscope);
        assertEquals("Дневен хороскоп", types.getListView().getAdapter().getItem(0));
        shadowOf(types.getListView()).performItemClick(0);
        Result result = ReadingsTest.awaitResult(types);
        assertEquals("Дневен хороскоп: Овен", ReadingsTest.title(result));
        // The title is translated, but the reading's text still begins with the English sign name.
        assertTrue(ReadingsTest.text(result).startsWith("Aries"));

        // the stored language holds after a restart, and the settings show it
        startApp();
        assertEquals("bg", MainActivity.language);
        assertEquals("Български", ((ListPreference) openSettings().findPreference("language")).getValue());
    }

    @Test
    public void withoutAStoredLanguageTheDevicesIsTakenWhenTheAppHasIt() {
        // The device language is taken only if the app has it: French is kept, and German falls
        // back to English.
        RuntimeEnvironment.setQualifiers("fr");
        startApp();
        assertEquals("fr", MainActivity.language);
        RuntimeEnvironment.setQualifiers("de");
        startApp();
        assertEquals("en", MainActivity.language);
    }

    @Test
    public void theNotificationSwitchSendsItsStatus() {
        SwitchPreference notifications = (SwitchPreference) openSettings().findPreference("horoscope_notifications");
        notifications.setChecked(true);
        // The server stores the status as a string rather than a JSON boolean, together with the
        // current language.
        waitFor(() -> storedStatus().equals("{\"status\":\"true\",\"lang\":\"en\"}"));
        notifications.setChecked(false);
        waitFor(() -> storedStatus().equals("{\"status\":\"false\",\"lang\":\"en\"}"));
    }

    @Test
    public void shareWritesTheScreenAndHandsThePhotoOnWhenFacebookIsInstalled() {
        MainActivity main = startApp();
        DreamInterpretation withoutFacebook = openScreen(main, 8);
        assertEquals(View.GONE, withoutFacebook.findViewById(R.id.share).getVisibility());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        DreamInterpretation dreams = openScreen(main, 8);
        View share = dreams.findViewById(R.id.share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        File png = new File(dreams.getExternalCacheDir(), "logicchip.png");
        assertTrue(png.length() > 0);
        assertEquals(View.VISIBLE, share.getVisibility());
        // ShareDialog.show logs one "show N photo(s) WxH" line per photo, so this first line
        // proves exactly one photo was handed on.
        assertTrue(AdsTest.logs("ShareDialog").get(0).startsWith("show 1 photo(s)"));
    }

    @Test
    public void aPushMessageRunsMyWorker() {
        startApp();
        Bundle data = new Bundle();
        data.putString("sign", "aries");
        // create runs onCreate, and the message is then handed straight to onMessageReceived.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        // WorkManager logs the worker's simple name and its result once doWork returns, so
        // "MyWorker Success" means the worker ran and succeeded.
        waitFor(() -> AdsTest.logs("WorkManager").contains("MyWorker Success"));
        assertEquals("Performing long running task in scheduled job", AdsTest.logs("MyWorker").get(0));
    }
}
