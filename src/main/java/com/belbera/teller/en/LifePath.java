/*
 * Lets the user pick a birth date, asks a remote JSON service for a life-path reading for it, and
 * opens the Result screen with the returned text. onCreate sets up the custom action bar, the
 * font, the date picker and both buttons. Clicking the change-date button builds a GET request and
 * hands it to the app-wide request queue, whose callbacks later either start Result or show an
 * error dialog. The shared date fields are seeded from today by initDatePicker, overwritten from
 * the picker on each click, and used for the dialog that onCreateDialog builds for id 999. onStart
 * loads a banner ad once consent is no longer pending.
 */
package com.belbera.teller.en;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.android.volley.VolleyLog;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class LifePath extends Activity {

	private Button changeDateButton;

	private TextView titleView, descriptionView;
	private DatePicker datePicker;
	/**
	 * These fields are shared by the dialog listener, the click handler and onCreateDialog. month
	 * is zero-based when initDatePicker or the dialog sets it, but one-based after a click reads
	 * the picker: March is held as 2, then as 3.
	 */
	private int day, month, year;
	private Button infoButton;
	private FirebaseAnalytics analytics;
	private ActionBar actionBar;

	/**
	 * Copies the dialog's date into the shared fields and moves the inline picker to it. Both
	 * report months zero-based, so no shift is applied, and passing null leaves the picker without
	 * a change listener.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			datePicker.init(year, month, day, null);
		}
	};
	
	public void setupChangeDateButton() {

        changeDateButton = findViewById(R.id.btnChangeDate);
        changeDateButton.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// When NetworkUtils reports no network, the click stops here, before any request
				// or progress dialog is created.
				if (!NetworkUtils.isNetworkAvailable(LifePath.this)){
					return;
				}
				day = datePicker.getDayOfMonth();
				// DatePicker months run 0 to 11, so one is added for the query. 7 March 1985 is
				// read as month 2 and sent as birth_date=1985-3-7, with no zero padding.
				month = datePicker.getMonth() + 1;
				year = datePicker.getYear();
				
				String url = "http://api.example/lifepath";
				url += "?lang=" + MainActivity.language + "&birth_date=" + year + "-" + month + "-" + day;

				// The dialog cannot be cancelled, so it stays up until one of the callbacks below
				// dismisses it. It is not shown while the activity is finishing, so no window is
				// added to a closing activity.
				final ProgressDialog progressDialog = new ProgressDialog(LifePath.this);
				progressDialog.setMessage(getString(R.string.text_loading));
				progressDialog.setCancelable(false);
				if (!LifePath.this.isFinishing()){
					progressDialog.show();
				}

				JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
						url, null, 
						new Response.Listener<JSONObject>() { 
							@Override
							public void onResponse(JSONObject response) {
								// A reply that comes after the screen is gone (rotated, or closed
								// by the system) is dropped: its windows, the progress dialog's
								// among them, went with it.
								if (LifePath.this.isDestroyed()) {
									return;
								}

								try {

									// getString throws a JSONException when status or text is
									// missing. That lands in the catch below and is handled like a
									// failed status, with an error dialog.
									if (response.getString("status").equals("success")) {
										String text = response.getString("text");
										
										Intent intent = new Intent(getApplicationContext(), Result.class);
										// The title gets a leading space and the reading goes
										// under the key result. This screen stays open behind
										// Result.
										intent.putExtra("title", " " + getString(R.string.title_lifepath));
										intent.putExtra("result", text);
										startActivity(intent);
									} else {
										Log.d("Volley", response.toString());
										NetworkUtils.showErrorDialog(LifePath.this);
										
									}

								} catch (Exception e) {
									Log.d("Volley", e.getMessage());
									NetworkUtils.showErrorDialog(LifePath.this);
								}
								// Reached after every outcome of the try, so the progress dialog
								// closes whether Result was started or an error dialog was shown.
								progressDialog.hide();	
								progressDialog.dismiss();
							}
						}, new Response.ErrorListener() { 
							@Override
							public void onErrorResponse(VolleyError error) {
								if (LifePath.this.isDestroyed()) {
									return;
								}
								VolleyLog.d("Volley", "Error: " + error.getMessage());
								NetworkUtils.showErrorDialog(LifePath.this);
								progressDialog.hide();
								progressDialog.dismiss();
							}
						});

				// Queues the request under the tag json_obj_req. The callbacks above run once it
				// completes, after onClick has already returned.
				AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
			}
		});

	}
    
    public void initDatePicker(){
    	datePicker = findViewById(R.id.dpResult);
    	// The maximum is the current moment, so future birth dates cannot be picked.
    	datePicker.setMaxDate(new Date().getTime());
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // The fields hold today's date with a zero-based month to seed the dialog, while the
        // picker itself opens in 1970 on today's month and day.
        datePicker.init(1970, month, day, null);
    }
    
	@Override
	public void onBackPressed() {
		finish();
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lifepath);
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);

		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		
		// setDisplayOptions replaces every display flag set above, so only the custom view stays
		// on and the visible title comes from the customtitle layout.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.customtitle);		
		

		titleView = this.findViewById(R.id.title);
		infoButton = this.findViewById(R.id.infoButton);
		descriptionView = this.findViewById(R.id.description);

        // Typeface.createFromAsset throws if the font file is not in the app's assets.
        Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/MyriadPro.otf");
        
        titleView.setTypeface(font);
        titleView.setText(getString(R.string.title_lifepath));
        descriptionView.setTypeface(font);
        
        // initDatePicker runs first so datePicker is assigned before the button's handler can read
        // it.
        initDatePicker();
        setupChangeDateButton();


			// Shows an explanatory dialog whose Ok button only closes it, skipped while the
			// activity is finishing.
			infoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (!LifePath.this.isFinishing()){
						new AlertDialog.Builder(LifePath.this)
						.setTitle(getString(R.string.title_lifepath))
						.setMessage(getString(R.string.text_lifepath_info))
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).show();
					}
				}
			});
		NetworkUtils.initialize(AppController.getInstance().getApplicationContext());
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {

		// Builds the date-picker dialog from the shared fields; any other id gets null.
		case 999:
			return new DatePickerDialog(this, dateSetListener, this.year,
					this.month, this.day);
		}

		return null;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		
		// Each handled item returns true to mark the event consumed. The two ad items defer to
		// static helpers on MainActivity, and settings starts its activity by class name.
		if (id == R.id.action_remove_ads){
			MainActivity.adsHelper.purchaseRemoveAds(this);
			return true;
		}

		if (id == R.id.action_change_ads){
			MainActivity.showConsentDialog(false, this);
			return true;
		}
		
		if (id == R.id.action_settings) {
			
			Intent intent = new Intent();

			intent.setClassName(this, "com.belbera.teller.en.MyPreferenceActivity");
			startActivity(intent);

			return true;
		}
		
		if (id == R.id.action_about) {
			final SpannableString s = new SpannableString(
					getString(R.string.text_about_app));
			TextView textView = new TextView(this);
			textView.setText(s);
			textView.setPadding(20, 20, 20, 20);
			textView.setTextSize(18);
			// A mask of -1 sets every auto-link bit, and LinkMovementMethod lets the links in the
			// about text be tapped.
			textView.setAutoLinkMask(-1);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			Linkify.addLinks(s, Linkify.WEB_URLS);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(textView);
			builder.setTitle(getString(R.string.text_about));
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});

			if (!this.isFinishing()){
				builder.create().show();
			}

		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {

		super.onResume();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Rebuilds the options menu on every resume, so onCreateOptionsMenu runs again.
			invalidateOptionsMenu();
		}

        // The action bar background is reset to a fixed RGB colour on every resume, using the
        // actionBar stored in onCreate.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(233, 30, 99)));
		
	}

	@Override
	public void onStart() {
		super.onStart();
		// analytics is assigned here, before the ad listener below can log through it.
		analytics = FirebaseAnalytics.getInstance(this);
		// No ad is requested while MainActivity still reports consent as pending.
		if (!MainActivity.consentPending) {
			Bundle extras = new Bundle();
			// request non-personalized ads
			if (MainActivity.nonPersonalizedAds) {
				extras.putString("npa", "1");
			}
			// The initialization callback is empty, and the ad request below is sent without
			// waiting for it.
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus status) {}
			});
			AdView adView = findViewById(R.id.adView);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					AdBlockDetector adBlockDetector = new AdBlockDetector(LifePath.this);
					// AdBlockDetector.alertDialog is static, so a failed load does not open a
					// second alert while one is already showing. Each alert that is shown is
					// logged as a show_dialog event.
					if (AdBlockDetector.alertDialog == null || !AdBlockDetector.alertDialog.isShowing()) {
						adBlockDetector.showAdBlockAlert(errorCode);
						Bundle bundle = new Bundle();
						bundle.putString("category", "dialog");
						bundle.putString("type", "adblock");
						analytics.logEvent("show_dialog", bundle);
					}
				}
			});
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
			adView.loadAd(builder.build());
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}   
}
