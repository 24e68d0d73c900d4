package com.belbera.teller.en;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;

public class HoroscopeList extends ListActivity {
	private ActionBar actionBar;
	TextView tv;
	String sign="";
	
	private FirebaseAnalytics analytics;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_remove_ads:
                MainActivity.adsHelper.removeAds(this);

                return true;

            case R.id.action_change_ads:
                MainActivity.showConsentDialog(false, this);
                return true;
            case R.id.action_settings:
                Intent intent = new Intent();
                // The target is named by string, so renaming that class fails only at runtime when
                // the activity is not found.
                intent.setClassName(this,"com.belbera.teller.en.MyPreferenceActivity");
                startActivity(intent);

                return true;
            case R.id.action_about:
                SpannableString s = new SpannableString(getString(R.string.text_about_app));
                TextView tv = new TextView(this);
                tv.setText(s);
                tv.setPadding(20, 20, 20, 20);
                tv.setTextSize(18);
                // A mask of -1 sets every bit, turning on all link kinds.
                tv.setAutoLinkMask(-1);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                Linkify.addLinks(s, Linkify.WEB_URLS);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(tv);
                builder.setTitle(getString(R.string.text_about));
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                // Showing a dialog on an activity that is finishing can fail with a window token
                // error, so the dialog is skipped then.
                if (!isFinishing()) {
                    builder.create().show();
                }

        }
        // Every case except action_about returns true; the about case and unknown ids fall through
        // to the framework handler.
        return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
        // actionBar must be assigned before the first onResume, or this throws.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(233, 30, 99)));
	}

    @Override
    public void onStart() {

        super.onStart();

        // Assigned before the ad listener is attached, because onAdFailedToLoad uses it.
        analytics = FirebaseAnalytics.getInstance(this);

        // Ads are only requested once consent is no longer pending; "npa" set to "1" asks AdMob
        // for non-personalized ads.
        if(!MainActivity.consentPending){
            Bundle extras = new Bundle();
            if (MainActivity.nonPersonalizedAds)
                extras.putString("npa", "1");
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            AdView adView = (AdView) this.findViewById(R.id.adView);
            adView.setAdListener(new AdListener() {
                // A failed ad load may mean an ad blocker; warn the user unless the warning is already shown.
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    AdBlockDetector adBlockDetector = new AdBlockDetector(HoroscopeList.this);

                    // The dialog is held statically by AdBlockDetector, so repeated load failures
                    // neither stack alerts nor log the event twice.
                    if (AdBlockDetector.alertDialog == null || !AdBlockDetector.alertDialog.isShowing()) {

                        adBlockDetector.showAdBlockAlert(errorCode);

                        Bundle bundle = new Bundle();
                        bundle.putString("category", "dialog");
                        bundle.putString("type", "adblock");
                        HoroscopeList.this.analytics.logEvent("show_dialog", bundle);
                    }
                }

            });

            AdRequest.Builder adBuilder = new AdRequest.Builder();
            adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdRequest adRequest = adBuilder.build();

            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    public class HoroscopeAdapter extends ArrayAdapter<String> {

        private ArrayList<String> items;

        public HoroscopeAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
            super(context, textViewResourceId, items);
            // Keeps the same list the base adapter shows, so positions match.
            this.items = items;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row is reused as is; only its text and typeface are reset below.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.listitem, null);
            }
            String name = items.get(position);
            TextView titleView = (TextView)v.findViewById(R.id.usersname);
            Typeface tFace = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro.otf");
            titleView.setText(name);
            titleView.setTypeface(tFace);

            return v;
        }
    }

}
