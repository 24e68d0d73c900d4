/*
 * Shows a list of horoscope kinds for one zodiac sign, in the language held in
 * MainActivity.language, and when a row is tapped it fetches that horoscope's text over the
 * network and opens Result with it. onCreate reads the "sign" extra into the heading and fills the
 * list. onStart loads a banner ad unless consent is still pending. onListItemClick turns the
 * tapped row position, plus the sign name found in the heading text, into type and sign query
 * values, shows a blocking progress dialog and queues a Volley GET. The reply listener checks the
 * "status" field, trims the "text" field and starts Result, or shows NetworkUtils' error dialog.
 * The row order built in onCreate must stay in step with the position branches in onListItemClick,
 * and the heading text is the only place the click handler reads the sign from.
 */
package com.belbera.teller.en;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A ListActivity, so the layout set in onCreate has to supply the list view that getListView
 * returns, and row taps arrive in onListItemClick through the ListActivity's own item-click
 * listener rather than one set in this class.
 */
public class HoroscopeList extends ListActivity {

	/**
	 * Holds the heading built in onCreate. onListItemClick later reads its text back to decide
	 * which sign was chosen, so any change to how the heading is written also changes which sign
	 * value gets requested and which title extra Result receives.
	 */
	TextView titleView;
	/**
	 * Set by setupActionBar during onCreate and used again by onResume to repaint the bar.
	 * onResume can rely on it being non-null only because the activity lifecycle always runs
	 * onCreate before the first onResume.
	 */
	private ActionBar actionBar;
	private FirebaseAnalytics firebaseAnalytics;
	TextView tv;
	/**
	 * Assigned in onStart and read inside the ad failure listener when the ad-block alert is
	 * shown. The listener is attached after the assignment, so the field is set before that
	 * listener can ever run.
	 */
	private FirebaseAnalytics analytics;
	/**
	 * Sign name taken from the launching intent and appended to the heading. It starts as an empty
	 * string so the heading still builds when the intent carries no extras. The click handler
	 * declares a local variable with the same name and never reads this field.
	 */
	String sign ="";
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain the ListActivity's list view, the title view looked up just
		// below and the adView looked up in onStart. findViewById returns null for an id the
		// layout lacks, and the later method calls on that result would then throw.
		setContentView(R.layout.activity_horosope_list);
		// On every version above Gingerbread the main thread's policy is replaced with one that
		// permits everything, so StrictMode neither reports nor blocks disk or network access on
		// the UI thread. The policy belongs to the thread, not to this screen, so it stays in
		// force after the activity ends.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Runs right after setContentView, so the window and its action bar already exist. The bar
		// is switched to the customtitle layout before the heading text is filled in.
		setupActionBar();
		// getExtras returns null when the intent carries no extras at all. In that case the sign
		// field keeps its empty default and the heading shows only the prefix.
		Bundle b = getIntent().getExtras();
		if (b != null)
		{
			// Bundle.getString returns null when there is no "sign" key. So an intent that has
			// extras but no such key replaces the empty default with null.
			sign = b.getString("sign");
		}
		// The font is loaded from the app's assets on every onCreate. The adapter loads the same
		// asset again each time it binds a row.
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro.otf");
		titleView = findViewById(R.id.title);
		// The heading is the localized prefix, a space, then the sign, for example the prefix plus
		// " Aries". The click handler searches this whole string, prefix included, for a sign
		// name, so a sign name that appeared inside the prefix would be found as well.
		titleView.setText(getString(R.string.text_horoscope_for) +" ");
		titleView.append(sign);
		titleView.setTypeface(tf);
		// Row labels in display order. The click handler tells rows apart only by their index, so
		// the index each label gets here is the contract with the position branches there.
		// Inserting or reordering a label without changing those branches makes a row request a
		// different horoscope.
		ArrayList<String> hTypes = new ArrayList<String>();
		
    	// Here the language code is compared ignoring case, but the click handler uses
    	// case-sensitive equals. The labels and the branches therefore line up only when the code
    	// is stored in lowercase. A code that matches none of these tests falls through to the
    	// English rows.
    	if (MainActivity.language.equalsIgnoreCase("bg"))
    	{
    		// Six Bulgarian rows, indices 0 to 5. The Bulgarian click branch handles exactly these
    		// six positions: index 0 sends the type "дневен" and index 5 sends "езотеричен".
    		hTypes.add("Дневен хороскоп");
    		hTypes.add("Любовен хороскоп");
    		hTypes.add("Месечен хороскоп");
    		hTypes.add("Годишен хороскоп");
    		hTypes.add("Кармичен хороскоп");
    		hTypes.add("Езотеричен хороскоп");
    	}
    	else
    	if (MainActivity.language.equalsIgnoreCase("ru"))
    	{
    		// Nine Russian rows, indices 0 to 8, matched one to one by the nine Russian click
    		// positions. For example, index 6 (the love row) sends the type "любовный" and index 8
    		// sends "здоровье".
    		hTypes.add("Вчера");
    		hTypes.add("Сегодня");
    		hTypes.add("Завтра");
    		hTypes.add("Неделя");
    		hTypes.add("Месяц");
    		hTypes.add("Год");
    		hTypes.add("Любовный");
    		hTypes.add("Карьерный");
    		hTypes.add("Здоровье");
    	}
    	else
    	if (MainActivity.language.equalsIgnoreCase("fr"))
    	{
    		// Four French rows, indices 0 to 3. Index 3 (the yearly row) sends the type "l'année",
    		// and the request percent-encodes it as "l%27ann%C3%A9e" because the apostrophe and
    		// the accented e are both escaped.
    		hTypes.add("Horoscope du jour");
    		hTypes.add("Horoscope de la semaine");
    		hTypes.add("Horoscope du mois");
    		hTypes.add("Horoscope de l'année");
    	}
    	else
    	if (MainActivity.language.equalsIgnoreCase("it"))
    	{
    		// Three Italian rows. Indices 0, 1 and 2 send the types "giorno", "settimana" and
    		// "anno" in that order; no Italian position above 2 exists in the click handler.
    		hTypes.add("Oroscopo del giorno");
    		hTypes.add("Oroscopo della settimana");
    		hTypes.add("Oroscopo dell'anno");
    	}
    	else
    	if (MainActivity.language.equalsIgnoreCase("es"))
    	{
    		// Four Spanish rows. Index 1 (tomorrow) sends "mañana", which URLEncoder turns into
    		// "ma%C3%B1ana" because ñ takes two bytes in UTF-8.
    		hTypes.add("Horóscopo de Hoy");
    		hTypes.add("Horóscopo de Mañana");
    		hTypes.add("Horóscopo Semanal");
    		hTypes.add("Horóscopo Mensual");
    	}
    	else
    	if (MainActivity.language.equalsIgnoreCase("pt"))
    	{
    		// Three Portuguese rows. Indices 0, 1 and 2 send "dia", "mensal" and "anual", matching
    		// the three Portuguese click positions.
    		hTypes.add("Horóscopo do dia");
    		hTypes.add("Horóscopo mensal");
    		hTypes.add("Horóscopo anual");
    	}
    	else
    	{
    		// Default rows for any language code not tested above: seven entries, indices 0 to 6.
    		// They pair with the final else of the click handler, which sends the types "daily",
    		// "weekly", "monthly", "money", "love", "teen" and "career" in this order.
    		hTypes.add("Daily Horoscope");
        	hTypes.add("Weekly Horoscope");
        	hTypes.add("Monthly Horoscope");
        	hTypes.add("Money Horoscope");
        	hTypes.add("Love Horoscope");
        	hTypes.add("Teen Horoscope");
        	hTypes.add("Career Horoscope");
    	}
    	
		// The simple_list_item_1 id passed here does not decide how rows look. getView below
		// inflates R.layout.listitem itself and never uses the resource given to the superclass.
		HoroscopeAdapter adapter = new HoroscopeAdapter(this, android.R.layout.simple_list_item_1, hTypes);
		// The adapter is set on the ListView directly. Row taps still reach onListItemClick,
		// because the ListActivity attaches its own item-click listener to that list view once the
		// content view is set.
		getListView().setAdapter(adapter);
		
		// NetworkUtils is given the application context here, before any tap can happen.
		// onListItemClick calls NetworkUtils.isNetworkAvailable, and both request listeners may
		// call NetworkUtils.showErrorDialog.
		NetworkUtils.initialize(AppController.getInstance().getApplicationContext());
		
	}

	

	/**
	 * An ArrayAdapter over the row labels. Each row is drawn from the app's own listitem layout
	 * with the bundled font instead of from the stock layout passed to the constructor; the label
	 * at each position comes from the list given at construction.
	 */
	public class HoroscopeAdapter extends ArrayAdapter<String> {

		/**
		 * The same list object that was handed to the superclass. getView reads labels from it,
		 * and ArrayAdapter's row count comes from that same list, so both always agree.
		 */
		private ArrayList<String> items;

		/**
		 * The list is stored both in ArrayAdapter and in items. The textViewResourceId only
		 * reaches the superclass and plays no part in the views getView returns.
		 */
		public HoroscopeAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		/**
		 * InflateParams is suppressed because each row is inflated with a null parent. As a
		 * result, layout parameters declared on the root element of listitem are not applied when
		 * the list lays the row out.
		 */
		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// convertView is a recycled row handed back by the ListView when one is available.
			// Reusing it skips inflation. The text and font are set again below because a recycled
			// row still shows the label from its previous position.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.listitem, null);
			}

			TextView tv1;
			// listitem must contain a TextView with id usersname. Otherwise findViewById returns
			// null here and the setText call below throws.
			tv1 = v.findViewById(R.id.usersname);

			// A new typeface is created from assets on every call, including for recycled rows
			// that already had it set.
			Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro.otf");
			// position always lies between 0 and size minus 1, because the ListView only asks for
			// rows within the count the adapter reports.
			String s1 = items.get(position);
			tv1.setText(s1);
			tv1.setTypeface(tf);

			return v;
		}

	}
	/**
	 * Replaces the action bar's content with the customtitle layout. getActionBar returns null
	 * when the theme provides no action bar, so this method requires a theme that has one;
	 * otherwise the first setter call throws.
	 */
	@SuppressLint("NewApi")
	private void setupActionBar() {
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		// setDisplayOptions with a single flag replaces the whole set of options. After this call
		// only the custom-view flag is on, and the title, logo and home choices made by the calls
		// above are cleared.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.customtitle);
	}

	// Returns the sequence without trailing whitespace, or "" for null.
	private CharSequence trimTrailingWhitespace(CharSequence sequence) {
		// A null input returns an empty String rather than null, so the caller can hand the result
		// straight to the intent.
		if (sequence == null) {
			return "";
		}
		// length starts one past the last index. The pre-decrement in the loop condition therefore
		// moves to the last character before it is tested.
		int length = sequence.length();
		// The loop body is empty; all the work is in the condition. It stops either on the first
		// non-whitespace character from the end or when length reaches -1. For "ab  ", indices 3
		// and 2 are spaces and index 1 is 'b', so it stops with length 1.
		while (--length >= 0 && Character.isWhitespace(sequence.charAt(length))) {}
		// Adding one turns the last kept index into the exclusive end bound: in the example, 1
		// becomes 2 and subSequence(0, 2) gives "ab". An empty or all-whitespace input leaves
		// length at -1, which becomes 0 and yields an empty sequence.
		length++;
		// Character.isWhitespace accepts Unicode spaces such as U+2003, which String.trim keeps,
		// so this can remove more from the end than trim did. The no-break space U+00A0 is not
		// whitespace to either of them, so it stays.
		return sequence.subSequence(0, length);
	}

	/**
	 * Inflates R.menu.main, whose item ids are the ones handled in onOptionsItemSelected.
	 * Returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Back closes this screen with finish() instead of calling the superclass handler, so the
	 * screen below it in the task comes to the front.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

        // Handled items return true to stop further dispatch. The about item shows its dialog and
        // then continues to the superclass call at the end, whose result is returned.
        switch (item.getItemId()) {

            case R.id.action_remove_ads:
                // Delegates to MainActivity's static adsHelper, passing this activity as the
                // argument. Nothing here checks what that call does or returns.
                MainActivity.adsHelper.purchaseRemoveAds(this);

                return true;

            case R.id.action_change_ads:
                // Delegates to MainActivity.showConsentDialog with false and this activity as
                // arguments. This screen itself reads MainActivity.consentPending and
                // nonPersonalizedAds only in onStart, so the ad request changes only on a later
                // start.
                MainActivity.showConsentDialog(false, this);
                return true;
            case R.id.action_settings:
                Intent intent = new Intent();
                // The settings screen is started by a class-name string. Renaming or moving
                // MyPreferenceActivity does not cause a compile error here, and the name must
                // match an activity declared in the manifest or startActivity throws.
                intent.setClassName(this,"com.belbera.teller.en.MyPreferenceActivity");
                startActivity(intent);

                return true;
            case R.id.action_about:
                // The about text comes from the text_about_app string. Web addresses in it are
                // turned into clickable spans by the Linkify call below.
                SpannableString s = new SpannableString(getString(R.string.text_about_app));
                TextView tv = new TextView(this);
                tv.setText(s);
                tv.setPadding(20, 20, 20, 20);
                tv.setTextSize(18);
                // A mask of -1 has every bit set, which turns on every autolink kind the TextView
                // supports.
                tv.setAutoLinkMask(-1);
                // LinkMovementMethod makes link spans respond to taps. Without it the links would
                // be drawn but would not react to touch.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                Linkify.addLinks(s, Linkify.WEB_URLS);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(tv);
                builder.setTitle(getString(R.string.text_about));
                // The OK listener is empty. Pressing the button still closes the dialog, because
                // AlertDialog dismisses itself after any of its buttons is clicked.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                // Showing a dialog while the activity is finishing can fail because its window is
                // being torn down. The about dialog is therefore shown only on a screen that is
                // not finishing.
                if (!isFinishing()) {
                    builder.create().show();
                }

        }
        // Reached by the about item and by any item id not listed above. For items it does not
        // handle, the superclass returns false.
        return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs on every return to the foreground, so the bar is repainted each time rather than once.
	 * actionBar is non-null here only because setupActionBar already ran in onCreate.
	 */
	@Override
	public void onResume() {
		super.onResume();
        // rgb(233, 30, 99) is the background color set on the action bar; the ColorDrawable is
        // created anew on each resume.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(233, 30, 99)));
	}

    /**
     * Runs each time the screen becomes visible, including when the user comes back from Result or
     * settings. The analytics lookup, the ad listener and the ad request are therefore repeated on
     * every such return.
     */
    @Override
    public void onStart() {

        super.onStart();

        // Fetched on each start. It must be set before the ad listener below can fire; that holds
        // because the listener is attached later in this method.
        analytics = FirebaseAnalytics.getInstance(this);

        // While MainActivity reports consent as pending, no ads are initialized, no ad is
        // requested and no failure listener is attached. A later onStart loads the ad if the flag
        // has been cleared by then.
        if(!MainActivity.consentPending){
            Bundle extras = new Bundle();
            // The "npa" extra with value "1" is AdMob's flag for requesting non-personalized ads.
            // It is added only when MainActivity.nonPersonalizedAds is true; otherwise the bundle
            // is sent empty and the request is an ordinary one.
            if (MainActivity.nonPersonalizedAds)
                extras.putString("npa", "1");
            // The initialization callback is empty, and the ad is requested a few lines later
            // without waiting for initialization to finish.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            // adView must exist in this activity's layout. It is looked up on every start, and
            // each time it gets a fresh listener and a fresh request.
            AdView adView = this.findViewById(R.id.adView);
            adView.setAdListener(new AdListener() {
                // A failed ad load may mean an ad blocker; warn the user unless the warning is already shown.
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    // A new detector is built on every failure. Whether an alert is already on
                    // screen is read from AdBlockDetector's static alertDialog, which all
                    // detectors share, so a second failure sees the first detector's dialog.
                    AdBlockDetector adBlockDetector = new AdBlockDetector(HoroscopeList.this);

                    // The alert is shown, and the analytics event logged, only when no alert
                    // exists yet or the existing one is not showing. Failures that arrive while it
                    // is visible are ignored.
                    if (AdBlockDetector.alertDialog == null || !AdBlockDetector.alertDialog.isShowing()) {

                        // The error code of the failed load is passed on to the detector's alert.
                        adBlockDetector.showAdBlockAlert(errorCode);

                        // Logged as a "show_dialog" event with category "dialog" and type
                        // "adblock", once per alert actually shown rather than once per failed
                        // load.
                        Bundle bundle = new Bundle();
                        bundle.putString("category", "dialog");
                        bundle.putString("type", "adblock");
                        HoroscopeList.this.analytics.logEvent("show_dialog", bundle);
                    }
                }

            });

            AdRequest.Builder adBuilder = new AdRequest.Builder();
            // The extras bundle is attached for AdMobAdapter, so the npa flag goes with this
            // request when it is present.
            adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdRequest adRequest = adBuilder.build();

            // loadAd returns at once. onAdFailedToLoad above is called later if the load fails.
            adView.loadAd(adRequest);
        }
    }

    /**
     * Only calls the superclass. The ad and any dialogs started earlier are left as they are.
     */
    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * Builds and sends the request for the tapped row. The row position picks the horoscope type
     * within the current language, and the sign comes from searching titleView's text with
     * contains in a fixed order, where the first match wins. That match also sets the "title"
     * extra for Result.
     */
    @Override
    protected void onListItemClick(ListView l, View view, int position, long id)
    {
        // Without a network connection the tap is silently ignored: this method shows no dialog,
        // sends no request and gives no message.
        if(NetworkUtils.isNetworkAvailable(this))
        {
            // The intent is final because the response listener fills in the result and starts it
            // later. It is built with the application context but started from this activity.
            final Intent i = new Intent(getApplicationContext(),Result.class);

            // type stays empty only when the position has no branch below. With lowercase language
            // codes that cannot happen, since each row list in onCreate is exactly as long as its
            // branch's positions. The local sign declared below shadows the field read from the
            // intent.
            String type = "";
            // Sign picked from the list title for this click; stays empty when nothing matches
            String sign = "";
            // Bulgarian branch. Each of its six positions checks the heading for the twelve
            // Bulgarian sign names in the same order and sends the lowercase form of the name that
            // matched.
            if (MainActivity.language.equals("bg")) {
                if (position == 0) {
                    // Row 0 sends the type "дневен". In the query it becomes
                    // %D0%B4%D0%BD%D0%B5%D0%B2%D0%B5%D0%BD, because each Cyrillic letter takes two
                    // UTF-8 bytes.
                    type = "дневен";

                    // The tests run from Овен through Риби and the first contains() hit wins. A
                    // name that also appeared in the heading's prefix would be chosen before any
                    // sign tested after it.
                    if(titleView.getText().toString().contains("Овен"))
                    {
                        // The sign value is the lowercase of the name matched, here "овен", which
                        // is encoded as %D0%BE%D0%B2%D0%B5%D0%BD in the query.
                        sign = "овен";
                        // The title extra pairs the horoscope kind with the sign for Result. It is
                        // set only when a sign matched, so a heading with no recognized name
                        // leaves the intent without a title and the request with an empty sign.
                        i.putExtra("title", "Дневен хороскоп: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Дневен хороскоп: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнаци"))
                    {
                        sign = "близнаци";
                        i.putExtra("title", "Дневен хороскоп: Близнаци");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        // "Рак" is the shortest Bulgarian name tested, so it matches wherever
                        // those three letters appear in the heading. Only the three signs tested
                        // before it take priority.
                        sign = "рак";
                        i.putExtra("title", "Дневен хороскоп: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лъв"))
                    {
                        sign = "лъв";
                        i.putExtra("title", "Дневен хороскоп: Лъв");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Дневен хороскоп: Дева");
                    }
                    else if(titleView.getText().toString().contains("Везни"))
                    {
                        sign = "везни";
                        i.putExtra("title", "Дневен хороскоп: Везни");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Дневен хороскоп: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Дневен хороскоп: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козирог"))
                    {
                        sign = "козирог";
                        i.putExtra("title", "Дневен хороскоп: Козирог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Дневен хороскоп: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Риби"))
                    {
                        sign = "риби";
                        i.putExtra("title", "Дневен хороскоп: Риби");
                    }
                }
                else if (position == 1) {
                    // Row 1 sends the type "любовен". The title extra uses the shorter "Любов:"
                    // prefix instead of the full row label.
                    type = "любовен";

                    if(titleView.getText().toString().contains("Овен"))
                    {
                        sign = "овен";
                        i.putExtra("title", "Любов: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Любов: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнаци"))
                    {
                        sign = "близнаци";
                        i.putExtra("title", "Любов: Близнаци");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        sign = "рак";
                        i.putExtra("title", "Любов: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лъв"))
                    {
                        sign = "лъв";
                        i.putExtra("title", "Любов: Лъв");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Любов: Дева");
                    }
                    else if(titleView.getText().toString().contains("Везни"))
                    {
                        sign = "везни";
                        i.putExtra("title", "Любов: Везни");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Любов: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Любов: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козирог"))
                    {
                        sign = "козирог";
                        i.putExtra("title", "Любов: Козирог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Любов: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Риби"))
                    {
                        sign = "риби";
                        i.putExtra("title", "Любов: Риби");
                    }
                }
                else if (position == 2) {
                    // Row 2 sends "месечен". Only the type and the title prefix differ from the
                    // row 0 block; the sign tests and the sign values are identical.
                    type = "месечен";

                    if(titleView.getText().toString().contains("Овен"))
                    {
                        sign = "овен";
                        i.putExtra("title", "Месечен хороскоп: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Месечен хороскоп: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнаци"))
                    {
                        sign = "близнаци";
                        i.putExtra("title", "Месечен хороскоп: Близнаци");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        sign = "рак";
                        i.putExtra("title", "Месечен хороскоп: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лъв"))
                    {
                        sign = "лъв";
                        i.putExtra("title", "Месечен хороскоп: Лъв");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Месечен хороскоп: Дева");
                    }
                    else if(titleView.getText().toString().contains("Везни"))
                    {
                        sign = "везни";
                        i.putExtra("title", "Месечен хороскоп: Везни");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Месечен хороскоп: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Месечен хороскоп: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козирог"))
                    {
                        sign = "козирог";
                        i.putExtra("title", "Месечен хороскоп: Козирог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Месечен хороскоп: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Риби"))
                    {
                        sign = "риби";
                        i.putExtra("title", "Месечен хороскоп: Риби");
                    }
                }
                else if (position == 3) {
                    // Row 3 sends "годишен", encoded as
                    // %D0%B3%D0%BE%D0%B4%D0%B8%D1%88%D0%B5%D0%BD. The letter ш lies past U+043F,
                    // so its first UTF-8 byte is D1 rather than D0.
                    type = "годишен";

                    if(titleView.getText().toString().contains("Овен"))
                    {
                        sign = "овен";
                        i.putExtra("title", "Годишен хороскоп: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Годишен хороскоп: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнаци"))
                    {
                        sign = "близнаци";
                        i.putExtra("title", "Годишен хороскоп: Близнаци");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        sign = "рак";
                        i.putExtra("title", "Годишен хороскоп: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лъв"))
                    {
                        sign = "лъв";
                        i.putExtra("title", "Годишен хороскоп: Лъв");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Годишен хороскоп: Дева");
                    }
                    else if(titleView.getText().toString().contains("Везни"))
                    {
                        sign = "везни";
                        i.putExtra("title", "Годишен хороскоп: Везни");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Годишен хороскоп: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Годишен хороскоп: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козирог"))
                    {
                        sign = "козирог";
                        i.putExtra("title", "Годишен хороскоп: Козирог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Годишен хороскоп: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Риби"))
                    {
                        sign = "риби";
                        i.putExtra("title", "Годишен хороскоп: Риби");
                    }
                }
                else if (position == 4) {
                    // Row 4 sends "кармичен"; the title prefix repeats the row label "Кармичен
                    // хороскоп".
                    type = "кармичен";

                    if(titleView.getText().toString().contains("Овен"))
                    {
                        sign = "овен";
                        i.putExtra("title", "Кармичен хороскоп: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Кармичен хороскоп: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнаци"))
                    {
                        sign = "близнаци";
                        i.putExtra("title", "Кармичен хороскоп: Близнаци");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        sign = "рак";
                        i.putExtra("title", "Кармичен хороскоп: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лъв"))
                    {
                        sign = "лъв";
                        i.putExtra("title", "Кармичен хороскоп: Лъв");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Кармичен хороскоп: Дева");
                    }
                    else if(titleView.getText().toString().contains("Везни"))
                    {
                        sign = "везни";
                        i.putExtra("title", "Кармичен хороскоп: Везни");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Кармичен хороскоп: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Кармичен хороскоп: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козирог"))
                    {
                        sign = "козирог";
                        i.putExtra("title", "Кармичен хороскоп: Козирог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Кармичен хороскоп: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Риби"))
                    {
                        sign = "риби";
                        i.putExtra("title", "Кармичен хороскоп: Риби");
                    }
                }
                else if (position == 5) {
                    // Row 5 is the last Bulgarian row and sends "езотеричен". No position above 5
                    // can reach this branch, because onCreate adds six Bulgarian labels.
                    type = "езотеричен";

                    if(titleView.getText().toString().contains("Овен"))
                    {
                        sign = "овен";
                        i.putExtra("title", "Езотеричен хороскоп: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Езотеричен хороскоп: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнаци"))
                    {
                        sign = "близнаци";
                        i.putExtra("title", "Езотеричен хороскоп: Близнаци");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        sign = "рак";
                        i.putExtra("title", "Езотеричен хороскоп: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лъв"))
                    {
                        sign = "лъв";
                        i.putExtra("title", "Езотеричен хороскоп: Лъв");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Езотеричен хороскоп: Дева");
                    }
                    else if(titleView.getText().toString().contains("Везни"))
                    {
                        sign = "везни";
                        i.putExtra("title", "Езотеричен хороскоп: Везни");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Езотеричен хороскоп: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Езотеричен хороскоп: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козирог"))
                    {
                        sign = "козирог";
                        i.putExtra("title", "Езотеричен хороскоп: Козирог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Езотеричен хороскоп: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Риби"))
                    {
                        sign = "риби";
                        i.putExtra("title", "Езотеричен хороскоп: Риби");
                    }
                }
            }
            else if(MainActivity.language.equals("ru"))
            {
                if (position == 0) {
                    // Russian branch, row 0, which sends "вчера", encoded as
                    // %D0%B2%D1%87%D0%B5%D1%80%D0%B0. Russian sign spellings (Близнецы, Лев, Весы,
                    // Козерог, Рыбы) differ from the Bulgarian ones, so each language has its own
                    // list of tests.
                    type = "вчера";

                    if(titleView.getText().toString().contains("Овен"))
                    {
                        sign = "овен";
                        i.putExtra("title", "Вчера: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Вчера: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнецы"))
                    {
                        sign = "близнецы";
                        i.putExtra("title", "Вчера: Близнецы");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        sign = "рак";
                        i.putExtra("title", "Вчера: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лев"))
                    {
                        // "лев" is sent as %D0%BB%D0%B5%D0%B2. The test for Лев comes after Рак,
                        // so a heading containing both would resolve to рак.
                        sign = "лев";
                        i.putExtra("title", "Вчера: Лев");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Вчера: Дева");
                    }
                    else if(titleView.getText().toString().contains("Весы"))
                    {
                        sign = "весы";
                        i.putExtra("title", "Вчера: Весы");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Вчера: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Вчера: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козерог"))
                    {
                        sign = "козерог";
                        i.putExtra("title", "Вчера: Козерог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Вчера: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Рыбы"))
                    {
                        // The last test in each Russian block. "рыбы" goes out as
                        // %D1%80%D1%8B%D0%B1%D1%8B; the letters р and ы lie past U+043F and take a
                        // D1 first byte.
                        sign = "рыбы";
                        i.putExtra("title", "Вчера: Рыбы");
                    }
                }
                else if (position == 1) {
                    // Row 1 sends "сегодня"; here the title prefix is just the row word, as it is
                    // for every Russian row.
                    type = "сегодня";

                    if(titleView.getText().toString().contains("Овен"))
                    {
                        sign = "овен";
                        i.putExtra("title", "Сегодня: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Сегодня: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнецы"))
                    {
                        sign = "близнецы";
                        i.putExtra("title", "Сегодня: Близнецы");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        sign = "рак";
                        i.putExtra("title", "Сегодня: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лев"))
                    {
                        sign = "лев";
                        i.putExtra("title", "Сегодня: Лев");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Сегодня: Дева");
                    }
                    else if(titleView.getText().toString().contains("Весы"))
                    {
                        sign = "весы";
                        i.putExtra("title", "Сегодня: Весы");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Сегодня: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Сегодня: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козерог"))
                    {
                        sign = "козерог";
                        i.putExtra("title", "Сегодня: Козерог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Сегодня: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Рыбы"))
                    {
                        sign = "рыбы";
                        i.putExtra("title", "Сегодня: Рыбы");
                    }
                }
                else if (position == 2) {
                    // Row 2 sends "завтра". The sign tests and values match the other Russian
                    // blocks exactly.
                    type = "завтра";

                    if(titleView.getText().toString().contains("Овен"))
                    {
                        sign = "овен";
                        i.putExtra("title", "Завтра: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Завтра: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнецы"))
                    {
                        sign = "близнецы";
                        i.putExtra("title", "Завтра: Близнецы");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        sign = "рак";
                        i.putExtra("title", "Завтра: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лев"))
                    {
                        sign = "лев";
                        i.putExtra("title", "Завтра: Лев");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Завтра: Дева");
                    }
                    else if(titleView.getText().toString().contains("Весы"))
                    {
                        sign = "весы";
                        i.putExtra("title", "Завтра: Весы");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Завтра: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Завтра: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козерог"))
                    {
                        sign = "козерог";
                        i.putExtra("title", "Завтра: Козерог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Завтра: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Рыбы"))
                    {
                        sign = "рыбы";
                        i.putExtra("title", "Завтра: Рыбы");
                    }
                }
                else if (position == 3) {
                    // Row 3 sends "неделя", taken from the fourth Russian label added in onCreate.
                    type = "неделя";

                    if(titleView.getText().toString().contains("Овен"))
                    {
                        sign = "овен";
                        i.putExtra("title", "Неделя: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Неделя: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнецы"))
                    {
                        sign = "близнецы";
                        i.putExtra("title", "Неделя: Близнецы");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        sign = "рак";
                        i.putExtra("title", "Неделя: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лев"))
                    {
                        sign = "лев";
                        i.putExtra("title", "Неделя: Лев");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Неделя: Дева");
                    }
                    else if(titleView.getText().toString().contains("Весы"))
                    {
                        sign = "весы";
                        i.putExtra("title", "Неделя: Весы");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Неделя: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Неделя: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козерог"))
                    {
                        sign = "козерог";
                        i.putExtra("title", "Неделя: Козерог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Неделя: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Рыбы"))
                    {
                        sign = "рыбы";
                        i.putExtra("title", "Неделя: Рыбы");
                    }
                }
                else if (position == 4) {
                    // Row 4 sends "месяц"; its title starts with "Месяц:".
                    type = "месяц";

                    if(titleView.getText().toString().contains("Овен"))
                    {
                        sign = "овен";
                        i.putExtra("title", "Месяц: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Месяц: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнецы"))
                    {
                        sign = "близнецы";
                        i.putExtra("title", "Месяц: Близнецы");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        sign = "рак";
                        i.putExtra("title", "Месяц: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лев"))
                    {
                        sign = "лев";
                        i.putExtra("title", "Месяц: Лев");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Месяц: Дева");
                    }
                    else if(titleView.getText().toString().contains("Весы"))
                    {
                        sign = "весы";
                        i.putExtra("title", "Месяц: Весы");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Месяц: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Месяц: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козерог"))
                    {
                        sign = "козерог";
                        i.putExtra("title", "Месяц: Козерог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Месяц: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Рыбы"))
                    {
                        sign = "рыбы";
                        i.putExtra("title", "Месяц: Рыбы");
                    }
                }
                else if (position == 5) {
                    // Row 5 sends "год", encoded as %D0%B3%D0%BE%D0%B4 in the query string.
                    type = "год";

                    if(titleView.getText().toString().contains("Овен"))
                    {
                        sign = "овен";
                        i.putExtra("title", "Год: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Год: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнецы"))
                    {
                        sign = "близнецы";
                        i.putExtra("title", "Год: Близнецы");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        sign = "рак";
                        i.putExtra("title", "Год: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лев"))
                    {
                        sign = "лев";
                        i.putExtra("title", "Год: Лев");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Год: Дева");
                    }
                    else if(titleView.getText().toString().contains("Весы"))
                    {
                        sign = "весы";
                        i.putExtra("title", "Год: Весы");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Год: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Год: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козерог"))
                    {
                        sign = "козерог";
                        i.putExtra("title", "Год: Козерог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Год: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Рыбы"))
                    {
                        sign = "рыбы";
                        i.putExtra("title", "Год: Рыбы");
                    }
                }
                else if (position == 6) {
                    // Row 6 sends "любовный", matching the seventh Russian label.
                    type = "любовный";

                    if(titleView.getText().toString().contains("Овен"))
                    {
                        sign = "овен";
                        i.putExtra("title", "Любовный: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Любовный: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнецы"))
                    {
                        sign = "близнецы";
                        i.putExtra("title", "Любовный: Близнецы");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        sign = "рак";
                        i.putExtra("title", "Любовный: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лев"))
                    {
                        sign = "лев";
                        i.putExtra("title", "Любовный: Лев");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Любовный: Дева");
                    }
                    else if(titleView.getText().toString().contains("Весы"))
                    {
                        sign = "весы";
                        i.putExtra("title", "Любовный: Весы");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Любовный: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Любовный: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козерог"))
                    {
                        sign = "козерог";
                        i.putExtra("title", "Любовный: Козерог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Любовный: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Рыбы"))
                    {
                        sign = "рыбы";
                        i.putExtra("title", "Любовный: Рыбы");
                    }
                }
                else if (position == 7) {
                    // Row 7 sends "карьерный"; the soft sign ь is encoded as %D1%8C like any other
                    // letter.
                    type = "карьерный";

                    if(titleView.getText().toString().contains("Овен"))
                    {
                        sign = "овен";
                        i.putExtra("title", "Карьерный: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Карьерный: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнецы"))
                    {
                        sign = "близнецы";
                        i.putExtra("title", "Карьерный: Близнецы");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        sign = "рак";
                        i.putExtra("title", "Карьерный: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лев"))
                    {
                        sign = "лев";
                        i.putExtra("title", "Карьерный: Лев");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Карьерный: Дева");
                    }
                    else if(titleView.getText().toString().contains("Весы"))
                    {
                        sign = "весы";
                        i.putExtra("title", "Карьерный: Весы");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Карьерный: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Карьерный: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козерог"))
                    {
                        sign = "козерог";
                        i.putExtra("title", "Карьерный: Козерог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Карьерный: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Рыбы"))
                    {
                        sign = "рыбы";
                        i.putExtra("title", "Карьерный: Рыбы");
                    }
                }
                else if (position == 8) {
                    // Row 8 is the last of the nine Russian rows and sends "здоровье".
                    type = "здоровье";

                    if(titleView.getText().toString().contains("Овен"))
                    {
                        sign = "овен";
                        i.putExtra("title", "Здоровье: Овен");
                    }
                    else if(titleView.getText().toString().contains("Телец"))
                    {
                        sign = "телец";
                        i.putExtra("title", "Здоровье: Телец");
                    }
                    else if(titleView.getText().toString().contains("Близнецы"))
                    {
                        sign = "близнецы";
                        i.putExtra("title", "Здоровье: Близнецы");
                    }
                    else if(titleView.getText().toString().contains("Рак"))
                    {
                        sign = "рак";
                        i.putExtra("title", "Здоровье: Рак");
                    }
                    else if(titleView.getText().toString().contains("Лев"))
                    {
                        sign = "лев";
                        i.putExtra("title", "Здоровье: Лев");
                    }
                    else if(titleView.getText().toString().contains("Дева"))
                    {
                        sign = "дева";
                        i.putExtra("title", "Здоровье: Дева");
                    }
                    else if(titleView.getText().toString().contains("Весы"))
                    {
                        sign = "весы";
                        i.putExtra("title", "Здоровье: Весы");
                    }
                    else if(titleView.getText().toString().contains("Скорпион"))
                    {
                        sign = "скорпион";
                        i.putExtra("title", "Здоровье: Скорпион");
                    }
                    else if(titleView.getText().toString().contains("Стрелец"))
                    {
                        sign = "стрелец";
                        i.putExtra("title", "Здоровье: Стрелец");
                    }
                    else if(titleView.getText().toString().contains("Козерог"))
                    {
                        sign = "козерог";
                        i.putExtra("title", "Здоровье: Козерог");
                    }
                    else if(titleView.getText().toString().contains("Водолей"))
                    {
                        sign = "водолей";
                        i.putExtra("title", "Здоровье: Водолей");
                    }
                    else if(titleView.getText().toString().contains("Рыбы"))
                    {
                        sign = "рыбы";
                        i.putExtra("title", "Здоровье: Рыбы");
                    }
                }
            }
            else if(MainActivity.language.equals("fr"))
            {
                // French branch with four positions. Sign names are tested without accents
                // ("Belier", "Gemeaux"), and contains compares exact characters, so a heading
                // spelled "Bélier" would not match.
                if(position == 0)
                {
                    // Row 0 sends "jour", and the title ends in "du jour".
                    type = "jour";

                    if(titleView.getText().toString().contains("Belier"))
                    {
                        // French sign values are plain ASCII, so URL encoding leaves them
                        // unchanged, for example "belier".
                        sign = "belier";
                        i.putExtra("title", "Belier du jour");
                    }
                    else if(titleView.getText().toString().contains("Taureau"))
                    {
                        sign = "taureau";
                        i.putExtra("title", "Taureau du jour");
                    }
                    else if(titleView.getText().toString().contains("Gemeaux"))
                    {
                        sign = "gemeaux";
                        i.putExtra("title", "Gemeaux du jour");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Cancer du jour");
                    }
                    else if(titleView.getText().toString().contains("Lion"))
                    {
                        sign = "lion";
                        i.putExtra("title", "Lion du jour");
                    }
                    else if(titleView.getText().toString().contains("Vierge"))
                    {
                        sign = "vierge";
                        i.putExtra("title", "Vierge du jour");
                    }
                    else if(titleView.getText().toString().contains("Balance"))
                    {
                        sign = "balance";
                        i.putExtra("title", "Balance du jour");
                    }
                    else if(titleView.getText().toString().contains("Scorpion"))
                    {
                        sign = "scorpion";
                        i.putExtra("title", "Scorpion du jour");
                    }
                    else if(titleView.getText().toString().contains("Sagittaire"))
                    {
                        sign = "sagittaire";
                        i.putExtra("title", "Sagittaire du jour");
                    }
                    else if(titleView.getText().toString().contains("Capricorne"))
                    {
                        sign = "capricorne";
                        i.putExtra("title", "Capricorne du jour");
                    }
                    else if(titleView.getText().toString().contains("Verseau"))
                    {
                        sign = "verseau";
                        i.putExtra("title", "Verseau du jour");
                    }
                    else if(titleView.getText().toString().contains("Poisson"))
                    {
                        // contains("Poisson") also matches any longer word starting with it, such
                        // as "Poissons". The sign sent is always "poisson".
                        sign = "poisson";
                        i.putExtra("title", "Poisson du jour");
                    }
                }
                else if(position == 1)
                {
                    // Row 1 sends "semaine", although the title uses the shorter word "hebdo".
                    type= "semaine";

                    if(titleView.getText().toString().contains("Belier"))
                    {
                        sign = "belier";
                        i.putExtra("title", "Belier hebdo");
                    }
                    else if(titleView.getText().toString().contains("Taureau"))
                    {
                        sign = "taureau";
                        i.putExtra("title", "Taureau hebdo");
                    }
                    else if(titleView.getText().toString().contains("Gemeaux"))
                    {
                        sign = "gemeaux";
                        i.putExtra("title", "Gemeaux hebdo");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Cancer hebdo");
                    }
                    else if(titleView.getText().toString().contains("Lion"))
                    {
                        sign = "lion";
                        i.putExtra("title", "Lion hebdo");
                    }
                    else if(titleView.getText().toString().contains("Vierge"))
                    {
                        sign = "vierge";
                        i.putExtra("title", "Vierge hebdo");
                    }
                    else if(titleView.getText().toString().contains("Balance"))
                    {
                        sign = "balance";
                        i.putExtra("title", "Balance hebdo");
                    }
                    else if(titleView.getText().toString().contains("Scorpion"))
                    {
                        sign = "scorpion";
                        i.putExtra("title", "Scorpion hebdo");
                    }
                    else if(titleView.getText().toString().contains("Sagittaire"))
                    {
                        sign = "sagittaire";
                        i.putExtra("title", "Sagittaire hebdo");
                    }
                    else if(titleView.getText().toString().contains("Capricorne"))
                    {
                        sign = "capricorne";
                        i.putExtra("title", "Capricorne hebdo");
                    }
                    else if(titleView.getText().toString().contains("Verseau"))
                    {
                        sign = "verseau";
                        i.putExtra("title", "Verseau hebdo");
                    }
                    else if(titleView.getText().toString().contains("Poisson"))
                    {
                        sign = "poisson";
                        i.putExtra("title", "Poisson hebdo");
                    }
                }
                else if(position == 2)
                {
                    // Row 2 sends "mois".
                    type= "mois";

                    if(titleView.getText().toString().contains("Belier"))
                    {
                        sign = "belier";
                        i.putExtra("title", "Belier du mois");
                    }
                    else if(titleView.getText().toString().contains("Taureau"))
                    {
                        sign = "taureau";
                        i.putExtra("title", "Taureau du mois");
                    }
                    else if(titleView.getText().toString().contains("Gemeaux"))
                    {
                        sign = "gemeaux";
                        i.putExtra("title", "Gemeaux du mois");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Cancer du mois");
                    }
                    else if(titleView.getText().toString().contains("Lion"))
                    {
                        sign = "lion";
                        i.putExtra("title", "Lion du mois");
                    }
                    else if(titleView.getText().toString().contains("Vierge"))
                    {
                        sign = "vierge";
                        i.putExtra("title", "Vierge du mois");
                    }
                    else if(titleView.getText().toString().contains("Balance"))
                    {
                        sign = "balance";
                        i.putExtra("title", "Balance du mois");
                    }
                    else if(titleView.getText().toString().contains("Scorpion"))
                    {
                        sign = "scorpion";
                        i.putExtra("title", "Scorpion du mois");
                    }
                    else if(titleView.getText().toString().contains("Sagittaire"))
                    {
                        sign = "sagittaire";
                        i.putExtra("title", "Sagittaire du mois");
                    }
                    else if(titleView.getText().toString().contains("Capricorne"))
                    {
                        sign = "capricorne";
                        i.putExtra("title", "Capricorne du mois");
                    }
                    else if(titleView.getText().toString().contains("Verseau"))
                    {
                        sign = "verseau";
                        i.putExtra("title", "Verseau du mois");
                    }
                    else if(titleView.getText().toString().contains("Poisson"))
                    {
                        sign = "poisson";
                        i.putExtra("title", "Poisson du mois");
                    }
                }
                else if(position == 3)
                {
                    // Row 3 sends "l'année", encoded as "l%27ann%C3%A9e"; the title reads "de
                    // l'année".
                    type= "l'année";

                    if(titleView.getText().toString().contains("Belier"))
                    {
                        sign = "belier";
                        i.putExtra("title", "Belier de l'année");
                    }
                    else if(titleView.getText().toString().contains("Taureau"))
                    {
                        sign = "taureau";
                        i.putExtra("title", "Taureau de l'année");
                    }
                    else if(titleView.getText().toString().contains("Gemeaux"))
                    {
                        sign = "gemeaux";
                        i.putExtra("title", "Gemeaux de l'année");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Cancer de l'année");
                    }
                    else if(titleView.getText().toString().contains("Lion"))
                    {
                        sign = "lion";
                        i.putExtra("title", "Lion de l'année");
                    }
                    else if(titleView.getText().toString().contains("Vierge"))
                    {
                        sign = "vierge";
                        i.putExtra("title", "Vierge de l'année");
                    }
                    else if(titleView.getText().toString().contains("Balance"))
                    {
                        sign = "balance";
                        i.putExtra("title", "Balance de l'année");
                    }
                    else if(titleView.getText().toString().contains("Scorpion"))
                    {
                        sign = "scorpion";
                        i.putExtra("title", "Scorpion de l'année");
                    }
                    else if(titleView.getText().toString().contains("Sagittaire"))
                    {
                        sign = "sagittaire";
                        i.putExtra("title", "Sagittaire de l'année");
                    }
                    else if(titleView.getText().toString().contains("Capricorne"))
                    {
                        sign = "capricorne";
                        i.putExtra("title", "Capricorne de l'année");
                    }
                    else if(titleView.getText().toString().contains("Verseau"))
                    {
                        sign = "verseau";
                        i.putExtra("title", "Verseau de l'année");
                    }
                    else if(titleView.getText().toString().contains("Poisson"))
                    {
                        sign = "poisson";
                        i.putExtra("title", "Poisson de l'année");
                    }
                }
            }
            else if(MainActivity.language.equals("it"))
            {
                if(position == 0)
                {
                    // Italian branch, row 0, which sends "giorno". The title puts the sign first
                    // and the row label after a dash.
                    type = "giorno";

                    if(titleView.getText().toString().contains("Ariete"))
                    {
                        sign = "ariete";
                        i.putExtra("title", "Ariete - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Toro"))
                    {
                        sign = "toro";
                        i.putExtra("title", "Toro - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Gemelli"))
                    {
                        sign = "gemelli";
                        i.putExtra("title", "Gemelli - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Cancro"))
                    {
                        sign = "cancro";
                        i.putExtra("title", "Cancro - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Leone"))
                    {
                        sign = "leone";
                        i.putExtra("title", "Leone - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Vergine"))
                    {
                        sign = "vergine";
                        i.putExtra("title", "Vergine - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Bilancia"))
                    {
                        sign = "bilancia";
                        i.putExtra("title", "Bilancia - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Scorpione"))
                    {
                        // "Scorpione" is tested after the eight signs before it in the list; its
                        // value "scorpione" needs no encoding.
                        sign = "scorpione";
                        i.putExtra("title", "Scorpione - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Sagittario"))
                    {
                        sign = "sagittario";
                        i.putExtra("title", "Sagittario - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Capricorno"))
                    {
                        sign = "capricorno";
                        i.putExtra("title", "Capricorno - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Acquario"))
                    {
                        sign = "acquario";
                        i.putExtra("title", "Acquario - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Pesci"))
                    {
                        sign = "pesci";
                        i.putExtra("title", "Pesci - Oroscopo del giorno");
                    }
                }
                else if(position == 1)
                {
                    // Row 1 sends "settimana".
                    type = "settimana";

                    if(titleView.getText().toString().contains("Ariete"))
                    {
                        sign = "ariete";
                        i.putExtra("title", "Ariete - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Toro"))
                    {
                        sign = "toro";
                        i.putExtra("title", "Toro - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Gemelli"))
                    {
                        sign = "gemelli";
                        i.putExtra("title", "Gemelli - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Cancro"))
                    {
                        sign = "cancro";
                        i.putExtra("title", "Cancro - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Leone"))
                    {
                        sign = "leone";
                        i.putExtra("title", "Leone - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Vergine"))
                    {
                        sign = "vergine";
                        i.putExtra("title", "Vergine - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Bilancia"))
                    {
                        sign = "bilancia";
                        i.putExtra("title", "Bilancia - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Scorpione"))
                    {
                        sign = "scorpione";
                        i.putExtra("title", "Scorpione - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Sagittario"))
                    {
                        sign = "sagittario";
                        i.putExtra("title", "Sagittario - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Capricorno"))
                    {
                        sign = "capricorno";
                        i.putExtra("title", "Capricorno - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Acquario"))
                    {
                        sign = "acquario";
                        i.putExtra("title", "Acquario - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Pesci"))
                    {
                        sign = "pesci";
                        i.putExtra("title", "Pesci - Oroscopo della settimana");
                    }
                }
                else if(position == 2)
                {
                    // Row 2 is the last Italian row and sends "anno"; the Italian list in onCreate
                    // has three labels.
                    type = "anno";

                    if(titleView.getText().toString().contains("Ariete"))
                    {
                        sign = "ariete";
                        i.putExtra("title", "Ariete - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Toro"))
                    {
                        sign = "toro";
                        i.putExtra("title", "Toro - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Gemelli"))
                    {
                        sign = "gemelli";
                        i.putExtra("title", "Gemelli - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Cancro"))
                    {
                        sign = "cancro";
                        i.putExtra("title", "Cancro - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Leone"))
                    {
                        sign = "leone";
                        i.putExtra("title", "Leone - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Vergine"))
                    {
                        sign = "vergine";
                        i.putExtra("title", "Vergine - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Bilancia"))
                    {
                        sign = "bilancia";
                        i.putExtra("title", "Bilancia - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Scorpione"))
                    {
                        sign = "scorpione";
                        i.putExtra("title", "Scorpione - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Sagittario"))
                    {
                        sign = "sagittario";
                        i.putExtra("title", "Sagittario - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Capricorno"))
                    {
                        sign = "capricorno";
                        i.putExtra("title", "Capricorno - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Acquario"))
                    {
                        sign = "acquario";
                        i.putExtra("title", "Acquario - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Pesci"))
                    {
                        sign = "pesci";
                        i.putExtra("title", "Pesci - Oroscopo dell'anno");
                    }
                }
            }
            else if(MainActivity.language.equals("fr"))
            {
                if(position == 0)
                {
                    type = "jour";

                    if(titleView.getText().toString().contains("Belier"))
                    {
                        sign = "belier";
                        i.putExtra("title", "Belier du jour");
                    }
                    else if(titleView.getText().toString().contains("Taureau"))
                    {
                        sign = "taureau";
                        i.putExtra("title", "Taureau du jour");
                    }
                    else if(titleView.getText().toString().contains("Gemeaux"))
                    {
                        sign = "gemeaux";
                        i.putExtra("title", "Gemeaux du jour");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Cancer du jour");
                    }
                    else if(titleView.getText().toString().contains("Lion"))
                    {
                        sign = "lion";
                        i.putExtra("title", "Lion du jour");
                    }
                    else if(titleView.getText().toString().contains("Vierge"))
                    {
                        sign = "vierge";
                        i.putExtra("title", "Vierge du jour");
                    }
                    else if(titleView.getText().toString().contains("Balance"))
                    {
                        sign = "balance";
                        i.putExtra("title", "Balance du jour");
                    }
                    else if(titleView.getText().toString().contains("Scorpion"))
                    {
                        sign = "scorpion";
                        i.putExtra("title", "Scorpion du jour");
                    }
                    else if(titleView.getText().toString().contains("Sagittaire"))
                    {
                        sign = "sagittaire";
                        i.putExtra("title", "Sagittaire du jour");
                    }
                    else if(titleView.getText().toString().contains("Capricorne"))
                    {
                        sign = "capricorne";
                        i.putExtra("title", "Capricorne du jour");
                    }
                    else if(titleView.getText().toString().contains("Verseau"))
                    {
                        sign = "verseau";
                        i.putExtra("title", "Verseau du jour");
                    }
                    else if(titleView.getText().toString().contains("Poisson"))
                    {
                        sign = "poisson";
                        i.putExtra("title", "Poisson du jour");
                    }
                }
                else if(position == 1)
                {
                    type= "semaine";

                    if(titleView.getText().toString().contains("Belier"))
                    {
                        sign = "belier";
                        i.putExtra("title", "Belier hebdo");
                    }
                    else if(titleView.getText().toString().contains("Taureau"))
                    {
                        sign = "taureau";
                        i.putExtra("title", "Taureau hebdo");
                    }
                    else if(titleView.getText().toString().contains("Gemeaux"))
                    {
                        sign = "gemeaux";
                        i.putExtra("title", "Gemeaux hebdo");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Cancer hebdo");
                    }
                    else if(titleView.getText().toString().contains("Lion"))
                    {
                        sign = "lion";
                        i.putExtra("title", "Lion hebdo");
                    }
                    else if(titleView.getText().toString().contains("Vierge"))
                    {
                        sign = "vierge";
                        i.putExtra("title", "Vierge hebdo");
                    }
                    else if(titleView.getText().toString().contains("Balance"))
                    {
                        sign = "balance";
                        i.putExtra("title", "Balance hebdo");
                    }
                    else if(titleView.getText().toString().contains("Scorpion"))
                    {
                        sign = "scorpion";
                        i.putExtra("title", "Scorpion hebdo");
                    }
                    else if(titleView.getText().toString().contains("Sagittaire"))
                    {
                        sign = "sagittaire";
                        i.putExtra("title", "Sagittaire hebdo");
                    }
                    else if(titleView.getText().toString().contains("Capricorne"))
                    {
                        sign = "capricorne";
                        i.putExtra("title", "Capricorne hebdo");
                    }
                    else if(titleView.getText().toString().contains("Verseau"))
                    {
                        sign = "verseau";
                        i.putExtra("title", "Verseau hebdo");
                    }
                    else if(titleView.getText().toString().contains("Poisson"))
                    {
                        sign = "poisson";
                        i.putExtra("title", "Poisson hebdo");
                    }
                }
                else if(position == 2)
                {
                    type= "mois";

                    if(titleView.getText().toString().contains("Belier"))
                    {
                        sign = "belier";
                        i.putExtra("title", "Belier du mois");
                    }
                    else if(titleView.getText().toString().contains("Taureau"))
                    {
                        sign = "taureau";
                        i.putExtra("title", "Taureau du mois");
                    }
                    else if(titleView.getText().toString().contains("Gemeaux"))
                    {
                        sign = "gemeaux";
                        i.putExtra("title", "Gemeaux du mois");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Cancer du mois");
                    }
                    else if(titleView.getText().toString().contains("Lion"))
                    {
                        sign = "lion";
                        i.putExtra("title", "Lion du mois");
                    }
                    else if(titleView.getText().toString().contains("Vierge"))
                    {
                        sign = "vierge";
                        i.putExtra("title", "Vierge du mois");
                    }
                    else if(titleView.getText().toString().contains("Balance"))
                    {
                        sign = "balance";
                        i.putExtra("title", "Balance du mois");
                    }
                    else if(titleView.getText().toString().contains("Scorpion"))
                    {
                        sign = "scorpion";
                        i.putExtra("title", "Scorpion du mois");
                    }
                    else if(titleView.getText().toString().contains("Sagittaire"))
                    {
                        sign = "sagittaire";
                        i.putExtra("title", "Sagittaire du mois");
                    }
                    else if(titleView.getText().toString().contains("Capricorne"))
                    {
                        sign = "capricorne";
                        i.putExtra("title", "Capricorne du mois");
                    }
                    else if(titleView.getText().toString().contains("Verseau"))
                    {
                        sign = "verseau";
                        i.putExtra("title", "Verseau du mois");
                    }
                    else if(titleView.getText().toString().contains("Poisson"))
                    {
                        sign = "poisson";
                        i.putExtra("title", "Poisson du mois");
                    }
                }
                else if(position == 3)
                {
                    type= "l'année";

                    if(titleView.getText().toString().contains("Belier"))
                    {
                        sign = "belier";
                        i.putExtra("title", "Belier de l'année");
                    }
                    else if(titleView.getText().toString().contains("Taureau"))
                    {
                        sign = "taureau";
                        i.putExtra("title", "Taureau de l'année");
                    }
                    else if(titleView.getText().toString().contains("Gemeaux"))
                    {
                        sign = "gemeaux";
                        i.putExtra("title", "Gemeaux de l'année");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Cancer de l'année");
                    }
                    else if(titleView.getText().toString().contains("Lion"))
                    {
                        sign = "lion";
                        i.putExtra("title", "Lion de l'année");
                    }
                    else if(titleView.getText().toString().contains("Vierge"))
                    {
                        sign = "vierge";
                        i.putExtra("title", "Vierge de l'année");
                    }
                    else if(titleView.getText().toString().contains("Balance"))
                    {
                        sign = "balance";
                        i.putExtra("title", "Balance de l'année");
                    }
                    else if(titleView.getText().toString().contains("Scorpion"))
                    {
                        sign = "scorpion";
                        i.putExtra("title", "Scorpion de l'année");
                    }
                    else if(titleView.getText().toString().contains("Sagittaire"))
                    {
                        sign = "sagittaire";
                        i.putExtra("title", "Sagittaire de l'année");
                    }
                    else if(titleView.getText().toString().contains("Capricorne"))
                    {
                        sign = "capricorne";
                        i.putExtra("title", "Capricorne de l'année");
                    }
                    else if(titleView.getText().toString().contains("Verseau"))
                    {
                        sign = "verseau";
                        i.putExtra("title", "Verseau de l'année");
                    }
                    else if(titleView.getText().toString().contains("Poisson"))
                    {
                        sign = "poisson";
                        i.putExtra("title", "Poisson de l'année");
                    }
                }
            }
            else if(MainActivity.language.equals("it"))
            {
                if(position == 0)
                {
                    type = "giorno";

                    if(titleView.getText().toString().contains("Ariete"))
                    {
                        sign = "ariete";
                        i.putExtra("title", "Ariete - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Toro"))
                    {
                        sign = "toro";
                        i.putExtra("title", "Toro - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Gemelli"))
                    {
                        sign = "gemelli";
                        i.putExtra("title", "Gemelli - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Cancro"))
                    {
                        sign = "cancro";
                        i.putExtra("title", "Cancro - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Leone"))
                    {
                        sign = "leone";
                        i.putExtra("title", "Leone - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Vergine"))
                    {
                        sign = "vergine";
                        i.putExtra("title", "Vergine - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Bilancia"))
                    {
                        sign = "bilancia";
                        i.putExtra("title", "Bilancia - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Scorpione"))
                    {
                        sign = "scorpione";
                        i.putExtra("title", "Scorpione - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Sagittario"))
                    {
                        sign = "sagittario";
                        i.putExtra("title", "Sagittario - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Capricorno"))
                    {
                        sign = "capricorno";
                        i.putExtra("title", "Capricorno - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Acquario"))
                    {
                        sign = "acquario";
                        i.putExtra("title", "Acquario - Oroscopo del giorno");
                    }
                    else if(titleView.getText().toString().contains("Pesci"))
                    {
                        sign = "pesci";
                        i.putExtra("title", "Pesci - Oroscopo del giorno");
                    }
                }
                else if(position == 1)
                {
                    type = "settimana";

                    if(titleView.getText().toString().contains("Ariete"))
                    {
                        sign = "ariete";
                        i.putExtra("title", "Ariete - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Toro"))
                    {
                        sign = "toro";
                        i.putExtra("title", "Toro - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Gemelli"))
                    {
                        sign = "gemelli";
                        i.putExtra("title", "Gemelli - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Cancro"))
                    {
                        sign = "cancro";
                        i.putExtra("title", "Cancro - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Leone"))
                    {
                        sign = "leone";
                        i.putExtra("title", "Leone - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Vergine"))
                    {
                        sign = "vergine";
                        i.putExtra("title", "Vergine - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Bilancia"))
                    {
                        sign = "bilancia";
                        i.putExtra("title", "Bilancia - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Scorpione"))
                    {
                        sign = "scorpione";
                        i.putExtra("title", "Scorpione - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Sagittario"))
                    {
                        sign = "sagittario";
                        i.putExtra("title", "Sagittario - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Capricorno"))
                    {
                        sign = "capricorno";
                        i.putExtra("title", "Capricorno - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Acquario"))
                    {
                        sign = "acquario";
                        i.putExtra("title", "Acquario - Oroscopo della settimana");
                    }
                    else if(titleView.getText().toString().contains("Pesci"))
                    {
                        sign = "pesci";
                        i.putExtra("title", "Pesci - Oroscopo della settimana");
                    }
                }
                else if(position == 2)
                {
                    type = "anno";

                    if(titleView.getText().toString().contains("Ariete"))
                    {
                        sign = "ariete";
                        i.putExtra("title", "Ariete - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Toro"))
                    {
                        sign = "toro";
                        i.putExtra("title", "Toro - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Gemelli"))
                    {
                        sign = "gemelli";
                        i.putExtra("title", "Gemelli - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Cancro"))
                    {
                        sign = "cancro";
                        i.putExtra("title", "Cancro - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Leone"))
                    {
                        sign = "leone";
                        i.putExtra("title", "Leone - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Vergine"))
                    {
                        sign = "vergine";
                        i.putExtra("title", "Vergine - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Bilancia"))
                    {
                        sign = "bilancia";
                        i.putExtra("title", "Bilancia - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Scorpione"))
                    {
                        sign = "scorpione";
                        i.putExtra("title", "Scorpione - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Sagittario"))
                    {
                        sign = "sagittario";
                        i.putExtra("title", "Sagittario - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Capricorno"))
                    {
                        sign = "capricorno";
                        i.putExtra("title", "Capricorno - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Acquario"))
                    {
                        sign = "acquario";
                        i.putExtra("title", "Acquario - Oroscopo dell'anno");
                    }
                    else if(titleView.getText().toString().contains("Pesci"))
                    {
                        sign = "pesci";
                        i.putExtra("title", "Pesci - Oroscopo dell'anno");
                    }
                }
            }
            else if(MainActivity.language.equals("es"))
            {
                if(position == 0)
                {
                    // Spanish branch, row 0, which sends "hoy". Accented names such as "Géminis"
                    // and "Cáncer" must match the heading's accents exactly, because contains
                    // compares characters one by one.
                    type = "hoy";

                    if(titleView.getText().toString().contains("Aries"))
                    {
                        sign = "aries";
                        i.putExtra("title", "Aries Horóscopo de Hoy");
                    }
                    else if(titleView.getText().toString().contains("Tauro"))
                    {
                        sign = "tauro";
                        i.putExtra("title", "Tauro Horóscopo de Hoy");
                    }
                    else if(titleView.getText().toString().contains("Géminis"))
                    {
                        // "géminis" is sent as "g%C3%A9minis", since é takes two bytes in UTF-8.
                        sign = "géminis";
                        i.putExtra("title", "Géminis Horóscopo de Hoy");
                    }
                    else if(titleView.getText().toString().contains("Cáncer"))
                    {
                        sign = "cáncer";
                        i.putExtra("title", "Cáncer Horóscopo de Hoy");
                    }
                    else if(titleView.getText().toString().contains("Leo"))
                    {
                        // The English and Spanish branches both test "Leo" after "Cáncer" or
                        // "Cancer"; it is only three letters long, so a heading containing it
                        // anywhere resolves to leo unless an earlier sign matched.
                        sign = "leo";
                        i.putExtra("title", "Leo Horóscopo de Hoy");
                    }
                    else if(titleView.getText().toString().contains("Virgo"))
                    {
                        sign = "virgo";
                        i.putExtra("title", "Virgo Horóscopo de Hoy");
                    }
                    else if(titleView.getText().toString().contains("Libra"))
                    {
                        sign = "libra";
                        i.putExtra("title", "Libra Horóscopo de Hoy");
                    }
                    else if(titleView.getText().toString().contains("Escorpión"))
                    {
                        // "escorpión" is sent as "escorpi%C3%B3n".
                        sign = "escorpión";
                        i.putExtra("title", "Escorpión Horóscopo de Hoy");
                    }
                    else if(titleView.getText().toString().contains("Sagitario"))
                    {
                        sign = "sagitario";
                        i.putExtra("title", "Sagitario Horóscopo de Hoy");
                    }
                    else if(titleView.getText().toString().contains("Capricornio"))
                    {
                        sign = "capricornio";
                        i.putExtra("title", "Capricornio Horóscopo de Hoy");
                    }
                    else if(titleView.getText().toString().contains("Acuario"))
                    {
                        sign = "acuario";
                        i.putExtra("title", "Acuario Horóscopo de Hoy");
                    }
                    else if(titleView.getText().toString().contains("Piscis"))
                    {
                        sign = "piscis";
                        i.putExtra("title", "Piscis Horóscopo de Hoy");
                    }
                }
                else if(position == 1)
                {
                    // Row 1 sends "mañana", encoded as "ma%C3%B1ana".
                    type = "mañana";

                    if(titleView.getText().toString().contains("Aries"))
                    {
                        sign = "aries";
                        i.putExtra("title", "Aries Horóscopo de Mañana");
                    }
                    else if(titleView.getText().toString().contains("Tauro"))
                    {
                        sign = "tauro";
                        i.putExtra("title", "Tauro Horóscopo de Mañana");
                    }
                    else if(titleView.getText().toString().contains("Géminis"))
                    {
                        sign = "géminis";
                        i.putExtra("title", "Géminis Horóscopo de Mañana");
                    }
                    else if(titleView.getText().toString().contains("Cáncer"))
                    {
                        sign = "cáncer";
                        i.putExtra("title", "Cáncer Horóscopo de Mañana");
                    }
                    else if(titleView.getText().toString().contains("Leo"))
                    {
                        sign = "leo";
                        i.putExtra("title", "Leo Horóscopo de Mañana");
                    }
                    else if(titleView.getText().toString().contains("Virgo"))
                    {
                        sign = "virgo";
                        i.putExtra("title", "Virgo Horóscopo de Mañana");
                    }
                    else if(titleView.getText().toString().contains("Libra"))
                    {
                        sign = "libra";
                        i.putExtra("title", "Libra Horóscopo de Mañana");
                    }
                    else if(titleView.getText().toString().contains("Escorpión"))
                    {
                        sign = "escorpión";
                        i.putExtra("title", "Escorpión Horóscopo de Mañana");
                    }
                    else if(titleView.getText().toString().contains("Sagitario"))
                    {
                        sign = "sagitario";
                        i.putExtra("title", "Sagitario Horóscopo de Mañana");
                    }
                    else if(titleView.getText().toString().contains("Capricornio"))
                    {
                        sign = "capricornio";
                        i.putExtra("title", "Capricornio Horóscopo de Mañana");
                    }
                    else if(titleView.getText().toString().contains("Acuario"))
                    {
                        sign = "acuario";
                        i.putExtra("title", "Acuario Horóscopo de Mañana");
                    }
                    else if(titleView.getText().toString().contains("Piscis"))
                    {
                        sign = "piscis";
                        i.putExtra("title", "Piscis Horóscopo de Mañana");
                    }
                }
                else if(position == 2)
                {
                    // Row 2 sends "semana".
                    type = "semana";

                    if(titleView.getText().toString().contains("Aries"))
                    {
                        sign = "aries";
                        i.putExtra("title", "Aries Horóscopo Semanal");
                    }
                    else if(titleView.getText().toString().contains("Tauro"))
                    {
                        sign = "tauro";
                        i.putExtra("title", "Tauro Horóscopo Semanal");
                    }
                    else if(titleView.getText().toString().contains("Géminis"))
                    {
                        sign = "géminis";
                        i.putExtra("title", "Géminis Horóscopo Semanal");
                    }
                    else if(titleView.getText().toString().contains("Cáncer"))
                    {
                        sign = "cáncer";
                        i.putExtra("title", "Cáncer Horóscopo Semanal");
                    }
                    else if(titleView.getText().toString().contains("Leo"))
                    {
                        sign = "leo";
                        i.putExtra("title", "Leo Horóscopo Semanal");
                    }
                    else if(titleView.getText().toString().contains("Virgo"))
                    {
                        sign = "virgo";
                        i.putExtra("title", "Virgo Horóscopo Semanal");
                    }
                    else if(titleView.getText().toString().contains("Libra"))
                    {
                        sign = "libra";
                        i.putExtra("title", "Libra Horóscopo Semanal");
                    }
                    else if(titleView.getText().toString().contains("Escorpión"))
                    {
                        sign = "escorpión";
                        i.putExtra("title", "Escorpión Horóscopo Semanal");
                    }
                    else if(titleView.getText().toString().contains("Sagitario"))
                    {
                        sign = "sagitario";
                        i.putExtra("title", "Sagitario Horóscopo Semanal");
                    }
                    else if(titleView.getText().toString().contains("Capricornio"))
                    {
                        sign = "capricornio";
                        i.putExtra("title", "Capricornio Horóscopo Semanal");
                    }
                    else if(titleView.getText().toString().contains("Acuario"))
                    {
                        sign = "acuario";
                        i.putExtra("title", "Acuario Horóscopo Semanal");
                    }
                    else if(titleView.getText().toString().contains("Piscis"))
                    {
                        sign = "piscis";
                        i.putExtra("title", "Piscis Horóscopo Semanal");
                    }
                }
                else if(position == 3)
                {
                    // Row 3 is the last Spanish row and sends "mes"; the title ends in "Horóscopo
                    // Mensual".
                    type = "mes";

                    if(titleView.getText().toString().contains("Aries"))
                    {
                        sign = "aries";
                        i.putExtra("title", "Aries Horóscopo Mensual");
                    }
                    else if(titleView.getText().toString().contains("Tauro"))
                    {
                        sign = "tauro";
                        i.putExtra("title", "Tauro Horóscopo Mensual");
                    }
                    else if(titleView.getText().toString().contains("Géminis"))
                    {
                        sign = "géminis";
                        i.putExtra("title", "Géminis Horóscopo Mensual");
                    }
                    else if(titleView.getText().toString().contains("Cáncer"))
                    {
                        sign = "cáncer";
                        i.putExtra("title", "Cáncer Horóscopo Mensual");
                    }
                    else if(titleView.getText().toString().contains("Leo"))
                    {
                        sign = "leo";
                        i.putExtra("title", "Leo Horóscopo Mensual");
                    }
                    else if(titleView.getText().toString().contains("Virgo"))
                    {
                        sign = "virgo";
                        i.putExtra("title", "Virgo Horóscopo Mensual");
                    }
                    else if(titleView.getText().toString().contains("Libra"))
                    {
                        sign = "libra";
                        i.putExtra("title", "Libra Horóscopo Mensual");
                    }
                    else if(titleView.getText().toString().contains("Escorpión"))
                    {
                        sign = "escorpión";
                        i.putExtra("title", "Escorpión Horóscopo Mensual");
                    }
                    else if(titleView.getText().toString().contains("Sagitario"))
                    {
                        sign = "sagitario";
                        i.putExtra("title", "Sagitario Horóscopo Mensual");
                    }
                    else if(titleView.getText().toString().contains("Capricornio"))
                    {
                        sign = "capricornio";
                        i.putExtra("title", "Capricornio Horóscopo Mensual");
                    }
                    else if(titleView.getText().toString().contains("Acuario"))
                    {
                        sign = "acuario";
                        i.putExtra("title", "Acuario Horóscopo Mensual");
                    }
                    else if(titleView.getText().toString().contains("Piscis"))
                    {
                        sign = "piscis";
                        i.putExtra("title", "Piscis Horóscopo Mensual");
                    }
                }
            }
            else if(MainActivity.language.equals("pt"))
            {
                if(position == 0)
                {
                    // Portuguese branch, row 0, which sends "dia". The tests use accented names
                    // such as "Áries" and "Gêmeos", and those must match the heading exactly.
                    type = "dia";

                    if(titleView.getText().toString().contains("Áries"))
                    {
                        // "áries" is sent as "%C3%A1ries"; the accented capital in the test is
                        // lowercased to á for the value.
                        sign = "áries";
                        i.putExtra("title", "Áries - Horóscopo do dia");
                    }
                    else if(titleView.getText().toString().contains("Touro"))
                    {
                        sign = "touro";
                        i.putExtra("title", "Touro - Horóscopo do dia");
                    }
                    else if(titleView.getText().toString().contains("Gêmeos"))
                    {
                        sign = "gêmeos";
                        i.putExtra("title", "Gêmeos - Horóscopo do dia");
                    }
                    else if(titleView.getText().toString().contains("Câncer"))
                    {
                        sign = "câncer";
                        i.putExtra("title", "Câncer - Horóscopo do dia");
                    }
                    else if(titleView.getText().toString().contains("Leão"))
                    {
                        // For Leão the sign value sent is "leo", not the lowercase Portuguese name
                        // as for the other Portuguese signs. The title keeps "Leão".
                        sign = "leo";
                        i.putExtra("title", "Leão - Horóscopo do dia");
                    }
                    else if(titleView.getText().toString().contains("Virgem"))
                    {
                        sign = "virgem";
                        i.putExtra("title", "Virgem - Horóscopo do dia");
                    }
                    else if(titleView.getText().toString().contains("Libra"))
                    {
                        sign = "libra";
                        i.putExtra("title", "Libra - Horóscopo do dia");
                    }
                    else if(titleView.getText().toString().contains("Escorpião"))
                    {
                        // "escorpião" is sent as "escorpi%C3%A3o", since ã takes two bytes in
                        // UTF-8.
                        sign = "escorpião";
                        i.putExtra("title", "Escorpião - Horóscopo do dia");
                    }
                    else if(titleView.getText().toString().contains("Sagitário"))
                    {
                        sign = "sagitário";
                        i.putExtra("title", "Sagitário - Horóscopo do dia");
                    }
                    else if(titleView.getText().toString().contains("Capricórnio"))
                    {
                        sign = "capricórnio";
                        i.putExtra("title", "Capricórnio - Horóscopo do dia");
                    }
                    else if(titleView.getText().toString().contains("Aquário"))
                    {
                        sign = "aquário";
                        i.putExtra("title", "Aquário - Horóscopo do dia");
                    }
                    else if(titleView.getText().toString().contains("Peixes"))
                    {
                        sign = "peixes";
                        i.putExtra("title", "Peixes - Horóscopo do dia");
                    }
                }
                else if(position == 1)
                {
                    // Row 1 sends "mensal".
                    type = "mensal";

                    if(titleView.getText().toString().contains("Áries"))
                    {
                        sign = "áries";
                        i.putExtra("title", "Áries - Horóscopo mensal");
                    }
                    else if(titleView.getText().toString().contains("Touro"))
                    {
                        sign = "touro";
                        i.putExtra("title", "Touro - Horóscopo mensal");
                    }
                    else if(titleView.getText().toString().contains("Gêmeos"))
                    {
                        sign = "gêmeos";
                        i.putExtra("title", "Gêmeos - Horóscopo mensal");
                    }
                    else if(titleView.getText().toString().contains("Câncer"))
                    {
                        sign = "câncer";
                        i.putExtra("title", "Câncer - Horóscopo mensal");
                    }
                    else if(titleView.getText().toString().contains("Leão"))
                    {
                        sign = "leo";
                        i.putExtra("title", "Leão - Horóscopo mensal");
                    }
                    else if(titleView.getText().toString().contains("Virgem"))
                    {
                        sign = "virgem";
                        i.putExtra("title", "Virgem - Horóscopo mensal");
                    }
                    else if(titleView.getText().toString().contains("Libra"))
                    {
                        sign = "libra";
                        i.putExtra("title", "Libra - Horóscopo mensal");
                    }
                    else if(titleView.getText().toString().contains("Escorpião"))
                    {
                        sign = "escorpião";
                        i.putExtra("title", "Escorpião - Horóscopo mensal");
                    }
                    else if(titleView.getText().toString().contains("Sagitário"))
                    {
                        sign = "sagitário";
                        i.putExtra("title", "Sagitário - Horóscopo mensal");
                    }
                    else if(titleView.getText().toString().contains("Capricórnio"))
                    {
                        sign = "capricórnio";
                        i.putExtra("title", "Capricórnio - Horóscopo mensal");
                    }
                    else if(titleView.getText().toString().contains("Aquário"))
                    {
                        sign = "aquário";
                        i.putExtra("title", "Aquário - Horóscopo mensal");
                    }
                    else if(titleView.getText().toString().contains("Peixes"))
                    {
                        sign = "peixes";
                        i.putExtra("title", "Peixes - Horóscopo mensal");
                    }
                }
                else if(position == 2)
                {
                    // Row 2 is the last Portuguese row and sends "anual".
                    type = "anual";

                    if(titleView.getText().toString().contains("Áries"))
                    {
                        sign = "áries";
                        i.putExtra("title", "Áries - Horóscopo anual");
                    }
                    else if(titleView.getText().toString().contains("Touro"))
                    {
                        sign = "touro";
                        i.putExtra("title", "Touro - Horóscopo anual");
                    }
                    else if(titleView.getText().toString().contains("Gêmeos"))
                    {
                        sign = "gêmeos";
                        i.putExtra("title", "Gêmeos - Horóscopo anual");
                    }
                    else if(titleView.getText().toString().contains("Câncer"))
                    {
                        sign = "câncer";
                        i.putExtra("title", "Câncer - Horóscopo anual");
                    }
                    else if(titleView.getText().toString().contains("Leão"))
                    {
                        sign = "leo";
                        i.putExtra("title", "Leão - Horóscopo anual");
                    }
                    else if(titleView.getText().toString().contains("Virgem"))
                    {
                        sign = "virgem";
                        i.putExtra("title", "Virgem - Horóscopo anual");
                    }
                    else if(titleView.getText().toString().contains("Libra"))
                    {
                        sign = "libra";
                        i.putExtra("title", "Libra - Horóscopo anual");
                    }
                    else if(titleView.getText().toString().contains("Escorpião"))
                    {
                        sign = "escorpião";
                        i.putExtra("title", "Escorpião - Horóscopo anual");
                    }
                    else if(titleView.getText().toString().contains("Sagitário"))
                    {
                        sign = "sagitário";
                        i.putExtra("title", "Sagitário - Horóscopo anual");
                    }
                    else if(titleView.getText().toString().contains("Capricórnio"))
                    {
                        sign = "capricórnio";
                        i.putExtra("title", "Capricórnio - Horóscopo anual");
                    }
                    else if(titleView.getText().toString().contains("Aquário"))
                    {
                        sign = "aquário";
                        i.putExtra("title", "Aquário - Horóscopo anual");
                    }
                    else if(titleView.getText().toString().contains("Peixes"))
                    {
                        sign = "peixes";
                        i.putExtra("title", "Peixes - Horóscopo anual");
                    }
                }
            }
            else {
                if (position == 0)
                {
                    // Default English branch, reached for every language value not tested above.
                    // Row 0 sends "daily" with a title such as "Aries Today"; the sign tests run
                    // from Aries to Pisces, and the first match wins.
                    type = "daily";

                    if(titleView.getText().toString().contains("Aries"))
                    {
                        sign = "aries";
                        i.putExtra("title", "Aries Today");
                    }
                    else if(titleView.getText().toString().contains("Taurus"))
                    {
                        sign = "taurus";
                        i.putExtra("title", "Taurus Today");
                    }
                    else if(titleView.getText().toString().contains("Gemini"))
                    {
                        sign = "gemini";
                        i.putExtra("title", "Gemini Today");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Cancer Today");
                    }
                    else if(titleView.getText().toString().contains("Leo"))
                    {
                        // "Leo" is tested after Cancer; as a three-letter name it also matches
                        // inside longer words in the heading, prefix included.
                        sign = "leo";
                        i.putExtra("title", "Leo Today");
                    }
                    else if(titleView.getText().toString().contains("Virgo"))
                    {
                        sign = "virgo";
                        i.putExtra("title", "Virgo Today");
                    }
                    else if(titleView.getText().toString().contains("Libra"))
                    {
                        sign = "libra";
                        i.putExtra("title", "Libra Today");
                    }
                    else if(titleView.getText().toString().contains("Scorpio"))
                    {
                        sign = "scorpio";
                        i.putExtra("title", "Scorpio Today");
                    }
                    else if(titleView.getText().toString().contains("Sagittarius"))
                    {
                        sign = "sagittarius";
                        i.putExtra("title", "Sagittarius Today");
                    }
                    else if(titleView.getText().toString().contains("Capricorn"))
                    {
                        sign = "capricorn";
                        i.putExtra("title", "Capricorn Today");
                    }
                    else if(titleView.getText().toString().contains("Aquarius"))
                    {
                        sign = "aquarius";
                        i.putExtra("title", "Aquarius Today");
                    }
                    else if(titleView.getText().toString().contains("Pisces"))
                    {
                        sign = "pisces";
                        i.putExtra("title", "Pisces Today");
                    }
                }
                else if (position == 1) {
                    // Row 1 sends "weekly"; the title reads "<sign> for the week".
                    type = "weekly";

                    if(titleView.getText().toString().contains("Aries"))
                    {
                        sign = "aries";
                        i.putExtra("title", "Aries for the week");
                    }
                    else if(titleView.getText().toString().contains("Taurus"))
                    {
                        sign = "taurus";
                        i.putExtra("title", "Taurus for the week");
                    }
                    else if(titleView.getText().toString().contains("Gemini"))
                    {
                        sign = "gemini";
                        i.putExtra("title", "Gemini for the week");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Cancer for the week");
                    }
                    else if(titleView.getText().toString().contains("Leo"))
                    {
                        sign = "leo";
                        i.putExtra("title", "Leo for the week");
                    }
                    else if(titleView.getText().toString().contains("Virgo"))
                    {
                        sign = "virgo";
                        i.putExtra("title", "Virgo for the week");
                    }
                    else if(titleView.getText().toString().contains("Libra"))
                    {
                        sign = "libra";
                        i.putExtra("title", "Libra for the week");
                    }
                    else if(titleView.getText().toString().contains("Scorpio"))
                    {
                        sign = "scorpio";
                        i.putExtra("title", "Scorpio for the week");
                    }
                    else if(titleView.getText().toString().contains("Sagittarius"))
                    {
                        sign = "sagittarius";
                        i.putExtra("title", "Sagittarius for the week");
                    }
                    else if(titleView.getText().toString().contains("Capricorn"))
                    {
                        sign = "capricorn";
                        i.putExtra("title", "Capricorn for the week");
                    }
                    else if(titleView.getText().toString().contains("Aquarius"))
                    {
                        sign = "aquarius";
                        i.putExtra("title", "Aquarius for the week");
                    }
                    else if(titleView.getText().toString().contains("Pisces"))
                    {
                        sign = "pisces";
                        i.putExtra("title", "Pisces for the week");
                    }
                }
                else if (position == 2) {
                    // Row 2 sends "monthly".
                    type = "monthly";

                    if(titleView.getText().toString().contains("Aries"))
                    {
                        sign = "aries";
                        i.putExtra("title", "Aries for the month");
                    }
                    else if(titleView.getText().toString().contains("Taurus"))
                    {
                        sign = "taurus";
                        i.putExtra("title", "Taurus for the month");
                    }
                    else if(titleView.getText().toString().contains("Gemini"))
                    {
                        sign = "gemini";
                        i.putExtra("title", "Gemini for the month");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Cancer for the month");
                    }
                    else if(titleView.getText().toString().contains("Leo"))
                    {
                        sign = "leo";
                        i.putExtra("title", "Leo for the month");
                    }
                    else if(titleView.getText().toString().contains("Virgo"))
                    {
                        sign = "virgo";
                        i.putExtra("title", "Virgo for the month");
                    }
                    else if(titleView.getText().toString().contains("Libra"))
                    {
                        sign = "libra";
                        i.putExtra("title", "Libra for the month");
                    }
                    else if(titleView.getText().toString().contains("Scorpio"))
                    {
                        sign = "scorpio";
                        i.putExtra("title", "Scorpio for the month");
                    }
                    else if(titleView.getText().toString().contains("Sagittarius"))
                    {
                        sign = "sagittarius";
                        i.putExtra("title", "Sagittarius for the month");
                    }
                    else if(titleView.getText().toString().contains("Capricorn"))
                    {
                        sign = "capricorn";
                        i.putExtra("title", "Capricorn for the month");
                    }
                    else if(titleView.getText().toString().contains("Aquarius"))
                    {
                        sign = "aquarius";
                        i.putExtra("title", "Aquarius for the month");
                    }
                    else if(titleView.getText().toString().contains("Pisces"))
                    {
                        sign = "pisces";
                        i.putExtra("title", "Pisces for the month");
                    }
                }
                else if (position == 3) {
                    // Row 3 sends "money". From this row on, the title puts the row label first
                    // and the sign after a colon.
                    type = "money";

                    if(titleView.getText().toString().contains("Aries"))
                    {
                        sign = "aries";
                        i.putExtra("title", "Money Horoscope: Aries");
                    }
                    else if(titleView.getText().toString().contains("Taurus"))
                    {
                        sign = "taurus";
                        i.putExtra("title", "Money Horoscope: Taurus");
                    }
                    else if(titleView.getText().toString().contains("Gemini"))
                    {
                        sign = "gemini";
                        i.putExtra("title", "Money Horoscope: Gemini");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Money Horoscope: Cancer");
                    }
                    else if(titleView.getText().toString().contains("Leo"))
                    {
                        sign = "leo";
                        i.putExtra("title", "Money Horoscope: Leo");
                    }
                    else if(titleView.getText().toString().contains("Virgo"))
                    {
                        sign = "virgo";
                        i.putExtra("title", "Money Horoscope: Virgo");
                    }
                    else if(titleView.getText().toString().contains("Libra"))
                    {
                        sign = "libra";
                        i.putExtra("title", "Money Horoscope: Libra");
                    }
                    else if(titleView.getText().toString().contains("Scorpio"))
                    {
                        sign = "scorpio";
                        i.putExtra("title", "Money Horoscope: Scorpio");
                    }
                    else if(titleView.getText().toString().contains("Sagittarius"))
                    {
                        sign = "sagittarius";
                        i.putExtra("title", "Money Horoscope: Sagittarius");
                    }
                    else if(titleView.getText().toString().contains("Capricorn"))
                    {
                        sign = "capricorn";
                        i.putExtra("title", "Money Horoscope: Capricorn");
                    }
                    else if(titleView.getText().toString().contains("Aquarius"))
                    {
                        sign = "aquarius";
                        i.putExtra("title", "Money Horoscope: Aquarius");
                    }
                    else if(titleView.getText().toString().contains("Pisces"))
                    {
                        sign = "pisces";
                        i.putExtra("title", "Money Horoscope: Pisces");
                    }
                }
                else if (position == 4) {
                    // Row 4 sends "love".
                    type = "love";

                    if(titleView.getText().toString().contains("Aries"))
                    {
                        sign = "aries";
                        i.putExtra("title", "Love Horoscope: Aries");
                    }
                    else if(titleView.getText().toString().contains("Taurus"))
                    {
                        sign = "taurus";
                        i.putExtra("title", "Love Horoscope: Taurus");
                    }
                    else if(titleView.getText().toString().contains("Gemini"))
                    {
                        sign = "gemini";
                        i.putExtra("title", "Love Horoscope: Gemini");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Love Horoscope: Cancer");
                    }
                    else if(titleView.getText().toString().contains("Leo"))
                    {
                        sign = "leo";
                        i.putExtra("title", "Love Horoscope: Leo");
                    }
                    else if(titleView.getText().toString().contains("Virgo"))
                    {
                        sign = "virgo";
                        i.putExtra("title", "Love Horoscope: Virgo");
                    }
                    else if(titleView.getText().toString().contains("Libra"))
                    {
                        sign = "libra";
                        i.putExtra("title", "Love Horoscope: Libra");
                    }
                    else if(titleView.getText().toString().contains("Scorpio"))
                    {
                        sign = "scorpio";
                        i.putExtra("title", "Love Horoscope: Scorpio");
                    }
                    else if(titleView.getText().toString().contains("Sagittarius"))
                    {
                        sign = "sagittarius";
                        i.putExtra("title", "Love Horoscope: Sagittarius");
                    }
                    else if(titleView.getText().toString().contains("Capricorn"))
                    {
                        sign = "capricorn";
                        i.putExtra("title", "Love Horoscope: Capricorn");
                    }
                    else if(titleView.getText().toString().contains("Aquarius"))
                    {
                        sign = "aquarius";
                        i.putExtra("title", "Love Horoscope: Aquarius");
                    }
                    else if(titleView.getText().toString().contains("Pisces"))
                    {
                        sign = "pisces";
                        i.putExtra("title", "Love Horoscope: Pisces");
                    }
                }
                else if (position == 5) {
                    // Row 5 sends "teen".
                    type = "teen";

                    if(titleView.getText().toString().contains("Aries"))
                    {
                        sign = "aries";
                        i.putExtra("title", "Teen Horoscope: Aries");
                    }
                    else if(titleView.getText().toString().contains("Taurus"))
                    {
                        sign = "taurus";
                        i.putExtra("title", "Teen Horoscope: Taurus");
                    }
                    else if(titleView.getText().toString().contains("Gemini"))
                    {
                        sign = "gemini";
                        i.putExtra("title", "Teen Horoscope: Gemini");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Teen Horoscope: Cancer");
                    }
                    else if(titleView.getText().toString().contains("Leo"))
                    {
                        sign = "leo";
                        i.putExtra("title", "Teen Horoscope: Leo");
                    }
                    else if(titleView.getText().toString().contains("Virgo"))
                    {
                        sign = "virgo";
                        i.putExtra("title", "Teen Horoscope: Virgo");
                    }
                    else if(titleView.getText().toString().contains("Libra"))
                    {
                        sign = "libra";
                        i.putExtra("title", "Teen Horoscope: Libra");
                    }
                    else if(titleView.getText().toString().contains("Scorpio"))
                    {
                        sign = "scorpio";
                        i.putExtra("title", "Teen Horoscope: Scorpio");
                    }
                    else if(titleView.getText().toString().contains("Sagittarius"))
                    {
                        sign = "sagittarius";
                        i.putExtra("title", "Teen Horoscope: Sagittarius");
                    }
                    else if(titleView.getText().toString().contains("Capricorn"))
                    {
                        sign = "capricorn";
                        i.putExtra("title", "Teen Horoscope: Capricorn");
                    }
                    else if(titleView.getText().toString().contains("Aquarius"))
                    {
                        sign = "aquarius";
                        i.putExtra("title", "Teen Horoscope: Aquarius");
                    }
                    else if(titleView.getText().toString().contains("Pisces"))
                    {
                        sign = "pisces";
                        i.putExtra("title", "Teen Horoscope: Pisces");
                    }
                }
                else if (position == 6) {
                    // Row 6 is the last of the seven English rows and sends "career".
                    type = "career";

                    if(titleView.getText().toString().contains("Aries"))
                    {
                        sign = "aries";
                        i.putExtra("title", "Career Horoscope: Aries");
                    }
                    else if(titleView.getText().toString().contains("Taurus"))
                    {
                        sign = "taurus";
                        i.putExtra("title", "Career Horoscope: Taurus");
                    }
                    else if(titleView.getText().toString().contains("Gemini"))
                    {
                        sign = "gemini";
                        i.putExtra("title", "Career Horoscope: Gemini");
                    }
                    else if(titleView.getText().toString().contains("Cancer"))
                    {
                        sign = "cancer";
                        i.putExtra("title", "Career Horoscope: Cancer");
                    }
                    else if(titleView.getText().toString().contains("Leo"))
                    {
                        sign = "leo";
                        i.putExtra("title", "Career Horoscope: Leo");
                    }
                    else if(titleView.getText().toString().contains("Virgo"))
                    {
                        sign = "virgo";
                        i.putExtra("title", "Career Horoscope: Virgo");
                    }
                    else if(titleView.getText().toString().contains("Libra"))
                    {
                        sign = "libra";
                        i.putExtra("title", "Career Horoscope: Libra");
                    }
                    else if(titleView.getText().toString().contains("Scorpio"))
                    {
                        sign = "scorpio";
                        i.putExtra("title", "Career Horoscope: Scorpio");
                    }
                    else if(titleView.getText().toString().contains("Sagittarius"))
                    {
                        sign = "sagittarius";
                        i.putExtra("title", "Career Horoscope: Sagittarius");
                    }
                    else if(titleView.getText().toString().contains("Capricorn"))
                    {
                        sign = "capricorn";
                        i.putExtra("title", "Career Horoscope: Capricorn");
                    }
                    else if(titleView.getText().toString().contains("Aquarius"))
                    {
                        sign = "aquarius";
                        i.putExtra("title", "Career Horoscope: Aquarius");
                    }
                    else if(titleView.getText().toString().contains("Pisces"))
                    {
                        sign = "pisces";
                        i.putExtra("title", "Career Horoscope: Pisces");
                    }
                }
            }

            // Query string appended to the fixed endpoint. It holds lang, sign and type, in that
            // order.
            String param = "";
            try
            {
                // Only sign and type are URL-encoded; the language code is inserted unchanged.
                // Example: Spanish row 1 for Géminis gives
                // ?lang=es&sign=g%C3%A9minis&type=ma%C3%B1ana, and an empty sign still produces
                // "&sign=".
                param = "?lang=" + MainActivity.language + "&sign=" + URLEncoder.encode(sign, "UTF-8") + "&type=" + URLEncoder.encode(type, "UTF-8");
            }
            catch (Exception ignored)
            {
                // URLEncoder.encode declares UnsupportedEncodingException. On that path the same
                // query is built from the raw, unencoded values.
                param = "?lang=" + MainActivity.language + "&sign=" + sign + "&type=" + type;
            }

            // The dialog cannot be cancelled by the user. It stays up until one of the two
            // listeners below closes it.
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.text_loading));
            dialog.setCancelable(false);
            // A dialog shown on a finishing activity can fail as its window goes away, so the
            // dialog is shown only on a screen that is not finishing. The listeners still call
            // hide and dismiss on it in every case.
            if(!isFinishing())
            {
                dialog.show();
            }

            // A GET with no request body. Volley delivers either the parsed JSONObject or the
            // error on the main thread, so both listeners can work with dialogs and start
            // activities directly. The request is queued on AppController's shared queue and keeps
            // running if the user leaves this screen.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    "http://service.example/horoscope" + param, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // A reply that comes after the screen is gone (rotated, or closed by
                            // the system) is dropped: its windows, the progress dialog's among
                            // them, went with it.
                            if (HoroscopeList.this.isDestroyed()) {
                                return;
                            }
                            try
                            {
                                // The reply needs a "status" string equal to "success". If the
                                // "status" or "text" key is absent, getString throws
                                // JSONException, and the catch below turns that into the error
                                // dialog.
                                if(response.getString("status").equals("success"))
                                {
                                    // trim() runs first, so leading whitespace is removed as well
                                    // before trimTrailingWhitespace gets the text.
                                    CharSequence text = trimTrailingWhitespace(response.getString("text").trim());
                                    // The tapped row index and the cleaned text are added next to
                                    // the title extra that was set, or left unset, during
                                    // matching.
                                    i.putExtra("position", position);
                                    i.putExtra("result", text);
                                    // Result is started before the progress dialog is closed at
                                    // the end of this method. Every path that passes the destroyed
                                    // check reaches that close.
                                    startActivity(i);

                                    Log.d("Volley", response.toString());
                                }
                                else
                                {
                                    // Any status other than "success" is logged and reported
                                    // through NetworkUtils' error dialog, and Result is not
                                    // started.
                                    Log.d("Volley", response.toString());
                                    NetworkUtils.showErrorDialog(HoroscopeList.this);
                                }
                            }
                            catch (Exception e)
                            {
                                Log.d("Volley", e.getMessage());
                                // Failures while reading the reply get the same error dialog as a
                                // non-success status.
                                NetworkUtils.showErrorDialog(HoroscopeList.this);
                            }
                            // hide() then dismiss(); dismiss is the call that removes the dialog's
                            // window for good.
                            dialog.hide();
                            dialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Mirrors the check in onResponse, so a network failure that arrives after the
                    // screen is destroyed neither shows the error dialog nor touches the progress
                    // dialog.
                    if (HoroscopeList.this.isDestroyed()) {
                        return;
                    }
                    // Timeouts, connection failures, non-2xx replies and bodies that cannot be
                    // parsed as JSON all arrive here as a VolleyError.
                    VolleyLog.d("Volley", "Error: " + error.getMessage());
                    NetworkUtils.showErrorDialog(HoroscopeList.this);
                    dialog.hide();
                    dialog.dismiss();
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");

        }
    }

}
