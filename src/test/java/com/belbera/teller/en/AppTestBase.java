package com.belbera.teller.en;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as the host does and follows it from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Maven starts the server stand-in beside the tests; it may still be starting. */
    @BeforeClass
    public static void serverUp() throws Exception {
        URI server = URI.create(System.getProperty("teller.server"));
        for (int attempt = 0; ; attempt++) {
            try (Socket socket = new Socket(server.getHost(), server.getPort())) {
                return;
            } catch (IOException e) {
                if (attempt == 300) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @Before
    public void noAdBlockDialogYet() {
        // The detector keeps its dialog in a static field, which outlives an app's test.
        AdBlockDetector.alertDialog = null;
    }

    /** The app's start: its launcher, as the host opens it. */
    static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the app and answers its consent question. */
    static MainActivity startAppWithConsent(boolean nonPersonalized) {
        MainActivity main = startApp();
        ShadowAlertDialog.getLatestAlertDialog()
                .getButton(nonPersonalized ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens screen {@code position} of the launcher's list. */
    static <T extends Activity> T openScreen(MainActivity main, int position) {
        shadowOf(main.getListView()).performItemClick(position);
        return next(main);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity that {@code from} started last. */
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return open(intent);
    }

    /** Runs the main looper until the condition holds, for replies that come from other threads. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
