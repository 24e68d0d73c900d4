/*
 * Shows one horoscope sign per row: a text label in a font loaded from the app's assets, and an
 * icon chosen by matching the label against the localized sign names. The adapter keeps the same
 * String array it hands to ArrayAdapter and reads each label from it by position in getView.
 */
package com.belbera.teller.en;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("ViewHolder")
public class HoroscopeAdapter extends ArrayAdapter<String> {
    private final Activity activity;
    private String[] items;

    public HoroscopeAdapter(Activity context, String[] items) {
        super(context, R.layout.horoscope_row, items);
        activity = context;
        this.items = items;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Every call inflates a new row and ignores the recycled view, which is why the ViewHolder
        // lint warning is suppressed; a fresh row also means no icon from another position is left
        // behind.
        View rowView = inflater.inflate(R.layout.horoscope_row, null, true);

        TextView txtTitle = rowView.findViewById(R.id.text);

        // The font file is read from assets again for each row drawn.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/MyriadPro.otf");

        txtTitle.setTypeface(typeface);

        ImageView imageView = rowView.findViewById(R.id.image);
        txtTitle.setText(items[position]);

        // Change icon based on name
        if(txtTitle.getText().toString().contains(activity.getString(R.string.text_aries))) {
            imageView.setImageResource(R.drawable.aries_icon);
        } else if (txtTitle.getText().toString().contains(activity.getString(R.string.text_taurus))) {
            imageView.setImageResource(R.drawable.taurus_icon);
        } else if (txtTitle.getText().toString().contains(activity.getString(R.string.text_gemini))) {
            imageView.setImageResource(R.drawable.gemini_icon);
        } else if (txtTitle.getText().toString().contains(activity.getString(R.string.text_cancer))) {
            imageView.setImageResource(R.drawable.cancer_icon);
        } else if (txtTitle.getText().toString().contains(activity.getString(R.string.text_leo))) {
            imageView.setImageResource(R.drawable.leo_icon);
        } else if (txtTitle.getText().toString().contains(activity.getString(R.string.text_virgo))) {
            imageView.setImageResource(R.drawable.virgo_icon);
        } else if (txtTitle.getText().toString().contains(activity.getString(R.string.text_libra))) {
            imageView.setImageResource(R.drawable.libra_icon);
        } else if (txtTitle.getText().toString().contains(activity.getString(R.string.text_scorpio))) {
            imageView.setImageResource(R.drawable.scorpio_icon);
        } else if (txtTitle.getText().toString().contains(activity.getString(R.string.text_sagittarius))) {
            imageView.setImageResource(R.drawable.sagittarius_icon);
        } else if (txtTitle.getText().toString().contains(activity.getString(R.string.text_capricorn))) {
            imageView.setImageResource(R.drawable.capricorn_icon);
        } else if (txtTitle.getText().toString().contains(activity.getString(R.string.text_aquarius))) {
            imageView.setImageResource(R.drawable.aquarius_icon);
        } else if (txtTitle.getText().toString().contains(activity.getString(R.string.text_pisces))) {
            imageView.setImageResource(R.drawable.pisces_icon);
        }
        
        return rowView;
    }

}
