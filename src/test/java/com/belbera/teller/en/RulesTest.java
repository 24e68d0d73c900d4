/*
 * Robolectric tests for the failure paths and the date rules behind the readings. A server error
 * reply and an unreachable server must both end in the error dialog, which
 * assertErrorShownAndProgressClosed polls for and then checks. Offline, a tap must start nothing
 * and a date pick must open no dialog. dayOfYear and setTitleForSign are checked against
 * hand-counted days and against the days on each side of every sign boundary.
 */
package com.belbera.teller.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The error paths and the rules that the readings rest on.
 */
public class RulesTest extends AppTestBase {

    /** Waits for the error dialog and checks that the progress dialog is gone. */
    static void assertErrorShownAndProgressClosed(Activity screen, Dialog progress) {
        // Waits for an alert dialog other than the progress dialog. The identity check keeps the
        // wait from ending on the progress dialog if that dialog is itself the latest alert
        // dialog.
        waitFor(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != progress && latest.isShowing();
        });
        assertEquals(screen.getString(R.string.text_error_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(progress.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aNonSuccessReplyShowsTheErrorDialog() {
        HeartsDesire screen = openScreen(startApp(), 6);
        // names without a letter: the server answers with an error status
        ReadingsTest.typeNames(screen, "", "", "");
        // Read straight after typing, so this is the progress dialog the request opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertErrorShownAndProgressClosed(screen, progress);
    }

    @Test
    public void anUnreachableServerShowsTheErrorDialog() {
        String server = System.getProperty("teller.server");
        // The test expects no server to answer at this loopback address. The finally block puts
        // the old address back, so later tests reach the usual server.
        System.setProperty("teller.server", "http://127.0.0.1:9");
        try {
            Zodiac screen = openScreen(startApp(), 1);
            ReadingsTest.pickDate(screen, 1990, 3, 25);
            assertErrorShownAndProgressClosed(screen, ShadowDialog.getLatestDialog());
        } finally {
            System.setProperty("teller.server", server);
        }
    }

    @Test
    public void offlineATapSendsNothingButSaysSo() {
        Horoscope horoscope = openScreen(startApp(), 0);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(horoscope.getListView()).performItemClick(0);
        assertNull(shadowOf(horoscope).getNextStartedActivity());
        assertEquals(horoscope.getString(R.string.text_no_connection), ShadowToast.getTextOfLatestToast());

        Zodiac zodiac = openScreen(startApp(), 1);
        // The network is still unset for this Zodiac screen, so picking a date must not add to the
        // dialogs shown so far.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ReadingsTest.pickDate(zodiac, 1990, 3, 25);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void dayOfYearCountsFebruaryAs28Days() {
        assertEquals(1, Zodiac.dayOfYear(1, 1));
        // February counts 28 days, so February 29 (31 + 29) and March 1 (31 + 28 + 1) both give
        // 60. July 1 gives 181 + 1 = 182, and month 13 gives 0.
        assertEquals(60, Zodiac.dayOfYear(2, 29));
        assertEquals(60, Zodiac.dayOfYear(3, 1));
        assertEquals(182, Zodiac.dayOfYear(7, 1));
        assertEquals(365, Zodiac.dayOfYear(12, 31));
        assertEquals(0, Zodiac.dayOfYear(13, 1));
    }

    @Test
    public void signTitlesChangeOnTheSignBoundaries() {
        Zodiac zodiac = openScreen(startApp(), 1);
        // Each pair holds a sign's last day and the next sign's first day. For example, 80 is
        // March 21 (31 + 28 + 21), the first Aries day.
        int[] days = {19, 20, 49, 50, 79, 80, 109, 110, 140, 141, 171, 172, 203, 204, 234, 235,
                265, 266, 295, 296, 325, 326, 355, 356, 365};
        String[] signs = {"Capricorn", "Aquarius", "Aquarius", "Pisces", "Pisces", "Aries", "Aries", "Taurus",
                "Taurus", "Gemini", "Gemini", "Cancer", "Cancer", "Leo", "Leo", "Virgo", "Virgo", "Libra",
                "Libra", "Scorpio", "Scorpio", "Sagittarius", "Sagittarius", "Capricorn", "Capricorn"};
        for (int i = 0; i < days.length; i++) {
            zodiac.setTitleForSign(days[i]);
            // The expected title starts with a space, as setTitleForSign stores it in the title
            // extra of resultIntent.
            assertEquals("day " + days[i], " " + signs[i], zodiac.resultIntent.getStringExtra("title"));
        }
    }
}
