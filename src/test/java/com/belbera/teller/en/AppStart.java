package com.belbera.teller.en;

import android.app.AlertDialog;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Not part of the test suite: the README's start command. It launches MainActivity under
 * Robolectric and prints what its first screen shows.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = startApp();
        System.out.println("== " + main.getTitle());
        ListAdapter screens = main.getListView().getAdapter();
        for (int i = 0; i < screens.getCount(); i++) {
            System.out.println("  " + (i + 1) + ". " + screens.getItem(i));
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            ShadowAlertDialog shown = org.robolectric.Shadows.shadowOf(dialog);
            System.out.println("Dialog: " + shown.getTitle() + " - " + shown.getMessage());
            System.out.println("  [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        }
    }
}
