/*
 * Shows dream interpretations for keywords typed into an autocomplete field, and lets the user
 * share a screenshot of the result as a photo through the Facebook SDK share dialog. The keyword
 * field takes its suggestions from a DreamKeywordAdapter, and picking one fills in the
 * description. Sharing runs in order: the share button's listener hides the button and the banner
 * ad, OnClickShare captures and saves the screen, shows both views again and opens the dialog. The
 * share dialog's activity result goes to callbackManager. When the user is not premium, onStart
 * loads a banner ad, and a failed load can raise an ad-block alert that is logged to analytics.
 */
package com.belbera.teller.en;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class DreamInterpretation extends Activity
{
    private TextView resultView;
    private TextView titleView;
    private ActionBar actionBar;
    private FirebaseAnalytics firebaseAnalytics;
    AutoCompleteTextView autoCompleteView;
    private RelativeLayout wrapperLayout;
    private Button shareButton;
    /**
     * Assigned only in onStart, and only for non-premium users, so it stays null for premium
     * users; every other use checks for null first.
     */
    AdView adView;
    /**
     * Created in onCreate and created again on each share that passes the canShow check, so
     * onActivityResult always forwards to the most recent manager.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    /**
     * Runs when a suggestion is picked: it shows that keyword's description, writes the keyword
     * itself into the field, then closes the soft keyboard.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            DreamKeyword keyword = (DreamKeyword) parent.getItemAtPosition(position);
            resultView.setText(keyword.getDescription());

            autoCompleteView.setText(keyword.getKeyword());
            // The keyboard is hidden because the choice is already made, so the result text is not
            // covered.
            InputMethodManager in = (InputMethodManager) DreamInterpretation.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    };

    /**
     * Renders a view into a new bitmap of the view's current size, so the view must already be
     * laid out; a zero width or height makes Bitmap.createBitmap throw.
     */
    private Bitmap captureView(View view)
    {
        // ARGB_8888 takes 4 bytes per pixel, so a 1080x1920 root view needs 1080*1920*4 =
        // 8,294,400 bytes, about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();

        // The background is painted first so that see-through parts of the view come out over it,
        // or over white when the view has no background, and not over transparent pixels.
        if(bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);

        view.draw(canvas);

        return bitmap;
    }

    /**
     * Reports whether the app package named below is installed: getApplicationInfo throws
     * NameNotFoundException when it is not, which leaves the flag false.
     */
    private boolean isFacebookInstalled()
    {
        boolean installed = false;

        try
        {
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {}

        return installed;
    }

    /**
     * Expects the share button's listener to have hidden the button and the ad already, so neither
     * appears in the capture. The whole root view is drawn, not just the clicked button.
     */
    public void OnClickShare(View view)
    {
        View rootView = view.getRootView();

        Bitmap bitmap = captureView(rootView);

        try
        {
            // The file name is fixed, so each share overwrites the last image in the external
            // cache directory.
            File f = new File(getExternalCacheDir(), "logicchip" + ".png");
            // The stream is closed even when compress or flush throws.
            try (FileOutputStream ostream = new FileOutputStream(f)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                ostream.flush();
            }
            // Passing false for ownerOnly makes the file readable by every user, not only its
            // owner.
            f.setReadable(true, false);

            // The views are restored after the capture and the file write, or in the catch below
            // if anything throws.
            if(shareButton != null)
                shareButton.setVisibility(View.VISIBLE);

            if(adView != null)
                adView.setVisibility(View.VISIBLE);

            // When the check fails, no dialog appears; the button and the ad have still been shown
            // again.
            if(ShareDialog.canShow(ShareLinkContent.class))
            {
                // A new manager and dialog are created for each share, replacing the ones made in
                // onCreate.
                FacebookSdk.sdkInitialize(getApplicationContext());
                callbackManager = CallbackManager.Factory.create();
                shareDialog = new ShareDialog(this);

                SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
                // The photo is built from the in-memory bitmap.
                photoBuilder.setBitmap(bitmap);
                SharePhoto photo = photoBuilder.build();

                SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
                builder.addPhoto(photo);
                SharePhotoContent content = builder.build();

                shareDialog.show(content);
            }
        }
        catch(Exception e)
        {
            // On failure the same two views are shown again, so the screen never stays without its
            // share button or ad.
            e.printStackTrace();

            if(shareButton != null)
                shareButton.setVisibility(View.VISIBLE);

            if(adView != null)
                adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Hands the result to the Facebook SDK so the share dialog can finish its flow.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_interpretation);

        // The premium flag read from MainActivity is also stored as an extra on this activity's
        // intent.
        boolean isPremium = MainActivity.isPremium;
        getIntent().putExtra("isPremium", isPremium);

        actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // Passing a single flag to setDisplayOptions replaces every display option set on the
        // lines above, so only the custom title layout is shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.customtitle);

        wrapperLayout = findViewById(R.id.wrapper);

        // Premium users get 40 px of bottom padding on the wrapper.
        if(MainActivity.isPremium)
            wrapperLayout.setPadding(0, 0, 0, 40);

        // The SDK is initialised before the ShareDialog is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        shareButton = findViewById(R.id.share);

        shareButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Hide the button and the ad so they don't appear in the screenshot
                if(shareButton != null)
                    shareButton.setVisibility(View.GONE);

                if(adView != null)
                    adView.setVisibility(View.GONE);

                OnClickShare(view);
            }
        });

        // When the check below finds the app missing, the share button is hidden from the start.
        if(!isFacebookInstalled())
            shareButton.setVisibility(View.GONE);

        resultView = findViewById(R.id.result);
        titleView = findViewById(R.id.title);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro.otf");
        resultView.setTypeface(font);
        titleView.setTypeface(font);

        titleView.setText(getString(R.string.title_dream_interpretation));

        // Initialised here in onCreate, before the user can pick anything.
        NetworkUtils.initialize(AppController.getInstance().getApplicationContext());

        autoCompleteView = findViewById(R.id.autoComplete);

        ArrayList<DreamKeyword> arr = new ArrayList<DreamKeyword>();
        // The adapter starts with an empty list.
        final DreamKeywordAdapter adapter = new DreamKeywordAdapter(this, R.layout.dreams_autocomplete_row, arr);
        autoCompleteView.setAdapter(adapter);

        autoCompleteView.setOnItemClickListener(itemClickListener);

        // With a threshold of 2, suggestions appear only after two characters are typed.
        autoCompleteView.setThreshold(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        boolean success = false;

        if(id == R.id.action_remove_ads)
        {
            MainActivity.adsHelper.purchaseRemoveAds(this);
            success = true;
        }

        else if(id == R.id.action_change_ads)
        {
            MainActivity.showConsentDialog(false, this);
            success = true;
        }

        else if(id == R.id.action_settings)
        {
            Intent intent = new Intent();
            intent.setClassName(this, "com.belbera.teller.en.MyPreferenceActivity");
            startActivity(intent);
            // After the preference screen starts, this activity finishes, so Back does not return
            // here.
            finish();

            success = true;
        }

        else if(id == R.id.action_about)
        {
            SpannableString s = new SpannableString(getString(R.string.text_about_app));
            TextView tv = new TextView(this);
            tv.setText(s);
            tv.setPadding(20, 20, 20, 20);
            tv.setTextSize(18);
            // A mask of -1 sets every bit, which turns on every auto-link type.
            tv.setAutoLinkMask(-1);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            Linkify.addLinks(s, Linkify.WEB_URLS);
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setView(tv);
            alert.setTitle(getString(R.string.text_about));
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which){}

            });

            if(!isFinishing())
                alert.create().show();
        }

        // Ids not handled above, action_about among them, go to the superclass, because success
        // stays false for them.
        return success ? true : super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Each time the activity resumes, the options menu is rebuilt through onCreateOptionsMenu.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            invalidateOptionsMenu();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Fetched before the ad listener is set up, because that listener uses it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        final boolean isPremium = MainActivity.isPremium;
        // Premium users skip the whole ad block, so adView is never assigned for them.
        if(!isPremium)
        {
            Bundle extras = new Bundle();

            // Request non-personalized ads
            if(MainActivity.nonPersonalizedAds)
                extras.putString("npa", "1");

            // The completion listener does nothing, so loading does not wait for initialisation to
            // finish.
            MobileAds.initialize(this,
                    new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {}
                    }
            );

            adView = findViewById(R.id.adView);
            adView.setAdListener(new AdListener()
            {
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    AdBlockDetector adBlockDetector = new AdBlockDetector(DreamInterpretation.this);
                    AlertDialog adBlockAlertDialog = AdBlockDetector.alertDialog;

                    // The detector's static alertDialog is checked first, so a second failed load
                    // does not open another alert or log another event while one is showing.
                    if(adBlockAlertDialog == null || !adBlockAlertDialog.isShowing())
                    {
                        adBlockDetector.showAdBlockAlert(errorCode);

                        Bundle params = new Bundle();
                        params.putString("category", "dialog");
                        params.putString("type", "adblock");
                        firebaseAnalytics.logEvent("show_dialog", params);
                    }
                }
            });
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("6B888EF8213D7D9A16EFA787546E8791");
            // The extras carry the "npa" flag set above, which asks for non-personalized ads.
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdRequest adRequest = builder.build();

            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onStop()
    {
        // Only calls the superclass; no ad or share state is released when the activity stops.
        super.onStop();
    }
}
