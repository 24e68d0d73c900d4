/*
 * Static helpers for the screens that call the server: a connectivity check that also shows a
 * toast when offline, and a generic error dialog.
 */
package com.belbera.teller.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Network state and the error dialog shared by the screens that ask the server.
 */
public class NetworkUtils {

    /**
     * This is set only by initialize, which must run before isNetworkAvailable, because that
     * method uses it without a null check.
     */
    private static ConnectivityManager connectivityManager;

    public static void initialize(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * False, and says so, when no network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        Toast.makeText(context, R.string.text_no_connection, Toast.LENGTH_LONG).show();
        return false;
    }

    public static void showErrorDialog(Activity activity) {
        // Skipped for a finishing activity, so a late error reply on a closing screen shows
        // nothing.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.text_error_title)
                    .setMessage(R.string.text_error)
                    .setNeutralButton("Ok", null)
                    .show();
        }
    }
}
