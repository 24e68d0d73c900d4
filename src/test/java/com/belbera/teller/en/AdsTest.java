/*
 * Robolectric tests that start the app through AppTestBase and judge its ad behaviour by the
 * shared static state, the shown dialogs and the log. Entries under AdView, FirebaseAnalytics and
 * BillingClient serve as the record of banner requests, analytics events and billing calls.
 * Screens are opened by launcher position, which ties the tests to MainActivity's order, from 0
 * for horoscope to 8 for dream interpretation. Within a test, static fields such as
 * AdBlockDetector.alertDialog and MainActivity.isPremium carry over between app starts, and
 * several checks rely on that.
 */
package com.belbera.teller.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Consent, banners, the ad-block dialog, remove ads, the rate prompt, menus and info dialogs.
 */
public class AdsTest extends AppTestBase {

    /**
     * Returns only the message texts logged under the tag, in order, so tests can count them or
     * inspect the first.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void consentIsAskedAtFirstStartAndItsChoiceReachesTheBanner() {
        startApp();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(consent).isCancelable());
        assertTrue(MainActivity.consentPending);
        // while consent is pending no banner is requested
        openScreen(startApp(), 1);
        // Position 1 is Zodiac; while consent is pending, opening it logs no AdView request.
        assertTrue(logs("AdView").isEmpty());

        MainActivity main = startAppWithConsent(true);
        assertFalse(MainActivity.consentPending);
        assertTrue(MainActivity.nonPersonalizedAds);
        openScreen(main, 0);
        // npa=1 in the first banner request shows that the non-personalized answer reached the ad
        // request.
        assertTrue(logs("AdView").toString(), logs("AdView").get(0).contains("npa=1"));

        // the stored choice holds at the next start, and the menu asks again
        ShadowDialog.reset();
        Zodiac zodiac = openScreen(startApp(), 1);
        // A stored answer means the next start shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(zodiac).clickMenuItem(R.id.action_change_ads);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(again).isCancelable());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainActivity.nonPersonalizedAds);
    }

    /** Opens a screen with consent given and waits for its banner to fail. */
    static <T extends Activity> T openWithFailedBanner(MainActivity main, int position) {
        T screen = openScreen(main, position);
        // Idling lets the banner's failure callback run, and that callback raises the ad-block
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static Button adBlockButton(int id) {
        return AdBlockDetector.alertDialog.findViewById(id);
    }

    @Test
    public void aFailedBannerShowsTheAdBlockDialogOnce() {
        MainActivity main = startAppWithConsent(false);
        openWithFailedBanner(main, 1);
        AlertDialog shown = AdBlockDetector.alertDialog;
        assertTrue(shown.isShowing());
        assertEquals(1, logs("FirebaseAnalytics").size());
        assertTrue(logs("FirebaseAnalytics").get(0).startsWith("show_dialog"));

        openWithFailedBanner(main, 5);
        // The same dialog object and still one event mean the detector reuses its stored dialog
        // instead of showing a new one.
        assertSame(shown, AdBlockDetector.alertDialog);
        assertEquals(1, logs("FirebaseAnalytics").size());
    }

    @Test
    public void theAdBlockDialogsButtonsAct() {
        MainActivity main = startAppWithConsent(false);
        Activity screen = openWithFailedBanner(main, 0);
        adBlockButton(R.id.btn_adblock_exit).performClick();
        assertTrue(screen.isFinishing());

        // Cleared by hand so that each button is tried on a fresh dialog; otherwise the previous
        // one would be kept.
        AdBlockDetector.alertDialog = null;
        screen = openWithFailedBanner(main, 2);
        adBlockButton(R.id.btn_adblock_disable).performClick();
        assertTrue(screen.isFinishing());

        AdBlockDetector.alertDialog = null;
        screen = openWithFailedBanner(main, 3);
        adBlockButton(R.id.btn_adblock_premium).performClick();
        assertFalse(AdBlockDetector.alertDialog.isShowing());
        assertFalse(screen.isFinishing());
        // The premium button dismisses the dialog and keeps the screen open, and its billing call
        // names remove_ads.
        assertTrue(logs("BillingClient").get(0).contains("remove_ads"));
    }

    @Test
    public void removeAdsAnswersUnpaidUntilAPurchaseIsRecordedWhichLasts() {
        Zodiac zodiac = openScreen(startAppWithConsent(false), 1);
        shadowOf(zodiac).clickMenuItem(R.id.action_remove_ads);
        // Opening the purchase flow alone does not make the user premium.
        assertFalse(MainActivity.isPremium);

        BillingClient.recordTestPurchase(RuntimeEnvironment.getApplication(), AdsHelper.SKU_REMOVE_ADS);
        // The test expects the recorded purchase to set isPremium with no further step.
        assertTrue(MainActivity.isPremium);

        ShadowLog.reset();
        MainActivity restarted = startApp();
        // After a restart, the startup purchase query finds the recorded purchase, so isPremium
        // still holds.
        assertTrue(MainActivity.isPremium);
        openScreen(restarted, 7);
        DreamInterpretation dreams = openScreen(restarted, 8);
        assertTrue(logs("AdView").isEmpty());
        // With isPremium set, screens 7 and 8 request no banner, and the wrapper's bottom padding
        // is 40.
        assertEquals(40, ((ViewGroup) dreams.findViewById(R.id.wrapper)).getPaddingBottom());
    }

    /** The rate prompt after this start, or null. */
    static Dialog rateDialogAtStart() {
        ShadowDialog.reset();
        startApp();
        Dialog latest = ShadowDialog.getLatestDialog();
        // A shown AlertDialog, such as the consent question, is not the rate prompt, so it counts
        // as none.
        return latest instanceof AlertDialog ? null : latest;
    }

    static void press(Dialog rate, int textId) {
        ArrayList<View> found = new ArrayList<>();
        // The button is found by its localized text rather than by an id.
        rate.getWindow().getDecorView().findViewsWithText(found, rate.getContext().getString(textId),
                View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertFalse(rate.isShowing());
    }

    @Test
    public void theRatePromptComesAtTheTenthStartAndOnceADayAfterLater() {
        for (int start = 1; start < 10; start++) {
            assertNull("start " + start, rateDialogAtStart());
        }
        Dialog rate = rateDialogAtStart();
        assertNotNull(rate);
        press(rate, R.string.text_rate_remind_later);
        // Remind later only postpones the prompt; the next start shows none until already_shown is
        // made a day old below.
        assertNull(rateDialogAtStart());

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("fortunemultiling", Context.MODE_PRIVATE);
        // 24 hours plus one minute is 1441 minutes, or 86,460,000 ms, so the once-a-day gap has
        // just passed.
        long dayAndAMinuteAgo = System.currentTimeMillis() - (24 * 60 + 1) * 60 * 1000L;
        prefs.edit().putLong("already_shown", dayAndAMinuteAgo).commit();
        press(rateDialogAtStart(), R.string.text_rate_no_thanks);
        prefs.edit().putLong("already_shown", dayAndAMinuteAgo).commit();
        // After No thanks, even a day-old already_shown brings no prompt.
        assertNull(rateDialogAtStart());
    }

    @Test
    public void rateNowOpensTheStoreAndEndsThePrompt() {
        for (int start = 1; start < 10; start++) {
            rateDialogAtStart();
        }
        press(rateDialogAtStart(), R.string.text_rate_now);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Rate now starts a view intent for the app's store page, and the prompt does not come
        // back.
        assertEquals("market://details?id=com.belbera.teller.en", store.getDataString());
        assertNull(rateDialogAtStart());

        // a device without a store app: nothing opens, and the prompt ends all the same
        RuntimeEnvironment.getApplication().getSharedPreferences("fortunemultiling", Context.MODE_PRIVATE)
                .edit().putBoolean("dontshowagain", false).commit();
        // checkActivities(true) makes an unresolved intent throw, so this press checks that the
        // prompt still closes and ends.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        press(rateDialogAtStart(), R.string.text_rate_now);
        assertNull(rateDialogAtStart());
    }

    @Test
    public void theMenuAndTheInfoButton() {
        Zodiac zodiac = openScreen(startApp(), 1);
        shadowOf(zodiac).clickMenuItem(R.id.action_settings);
        // Settings opens MyPreferenceActivity, while About and the info button show alert dialogs
        // with the matching strings.
        assertEquals(MyPreferenceActivity.class, next(zodiac).getClass());

        shadowOf(zodiac).clickMenuItem(R.id.action_about);
        assertEquals(zodiac.getString(R.string.text_about),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        zodiac.findViewById(R.id.infoButton).performClick();
        assertEquals(zodiac.getString(R.string.text_zodiac_info),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
