/*
 * Displays a reading passed in by intent: the title comes from the string extra title and the body
 * from the char-sequence extra result. Both are set in the bundled MyriadPro font under a custom
 * pink action bar.
 */
package com.belbera.teller.en;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows a reading: the "title" extra in the custom title bar and the "result" text.
 */
public class Result extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.customtitle);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(233, 30, 99)));

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.otf");
        TextView titleView = findViewById(R.id.title);
        TextView resultView = findViewById(R.id.result);
        titleView.setTypeface(font);
        resultView.setTypeface(font);
        titleView.setText(getIntent().getStringExtra("title"));
        // The body is read as a CharSequence, so styled text passed in keeps its spans; a missing
        // extra leaves the view empty.
        resultView.setText(getIntent().getCharSequenceExtra("result"));
    }
}
