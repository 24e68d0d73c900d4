/*
 * Runs a rate-this-app prompt driven by values in the fortunemultiling shared preferences.
 * showRateDialogIfDue counts each call in launch_count and opens showRateDialog once enough calls
 * have passed and more than a day has gone since the last reminder. The dialog's three buttons
 * write back through the same Editor, either stopping the prompt for good or restarting the
 * one-day wait.
 */
package com.belbera.teller.en;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

public class RateDialogHelper {

    public static void showRateDialogIfDue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("fortunemultiling",
                Activity.MODE_PRIVATE);

        boolean dontShowAgain = prefs.getBoolean("dontshowagain", false);
        if (dontShowAgain) {
            return;
        }

        Editor editor = prefs.edit();

        long launch_count = prefs.getLong("launch_count", 0);
        // After Remind later was pressed at time T, calls before T plus 86,400,000 ms skip the
        // dialog even though launch_count is already past the threshold.
        long already_shown = prefs.getLong("already_shown", 0);
        long now = new Date().getTime();

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        // already_shown starts at 0, so the day check passes the first time. A launch_count of 9
        // means this is the tenth call.
        if (launch_count >= 9
                && (now - already_shown) > DateUtils.DAY_IN_MILLIS) {
            // Skipped while the activity is finishing, since a dialog can't be attached to a
            // window that is going away; the count below still grows.
            if (!activity.isFinishing()) {
                showRateDialog(context, editor);
            }
        }

        // The count grows on every call that gets past dontshowagain, including the call that
        // shows the dialog.
        editor.putLong("launch_count", launch_count + 1);
        editor.commit();
    }

    /**
     * Builds the dialog in code from a vertical LinearLayout holding a message and three buttons.
     * With a null editor the buttons only dismiss and nothing is stored. Closing it with the back
     * key also stores nothing, so the next due call shows it again.
     */
    public static void showRateDialog(final Context context,
                                      final Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(context.getString(R.string.app_name));

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        tv.setText(context.getString(R.string.text_rate_if_like) + " " + context.getString(R.string.app_name));
        // Width and padding are in pixels.
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button rateNowButton = new Button(context);
        rateNowButton.setText(context.getString(R.string.text_rate_now));
        rateNowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the store page for this package. Without an app that handles market:
                // links nothing opens, and the prompt still ends.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=com.belbera.teller.en")));
                } catch (ActivityNotFoundException e) {
                    // No store app on this device.
                }
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(rateNowButton);

        Button remindLaterButton = new Button(context);
        remindLaterButton.setText(context.getString(R.string.text_rate_remind_later));
        remindLaterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    // Storing the current time restarts the one-day wait while launch_count stays
                    // above the threshold, so the prompt comes back a day later.
                    editor.putLong("already_shown", (new Date()).getTime())
                            .commit();
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(remindLaterButton);

        Button noThanksButton = new Button(context);
        noThanksButton.setText(context.getString(R.string.text_rate_no_thanks));
        noThanksButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(noThanksButton);

        dialog.setContentView(ll);
        dialog.show();
    }
}
