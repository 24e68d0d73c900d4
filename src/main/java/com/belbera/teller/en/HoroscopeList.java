package com.belbera.teller.en;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class HoroscopeList extends ListActivity {

	TextView titleView;
	private ActionBar actionBar;
	private FirebaseAnalytics firebaseAnalytics;
	String sign ="";
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_horosope_list);
		AppController application;
		application = (AppController) getApplication();
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		setupActionBar();
		Bundle b = getIntent().getExtras();
		if (b != null)
		{
			// sign keeps "" only when the intent carries no extras at all.
			sign = b.getString("sign");
		}
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro.otf");
		titleView = (TextView) findViewById(R.id.title);
		// The trailing space separates the label from the sign appended next.
		titleView.setText(getString(R.string.text_horoscope_for) +" ");
		titleView.append(sign);
		titleView.setTypeface(tf);
		ArrayList<String> hTypes = new ArrayList<String>();
		
    	// The number and meaning of rows depend on MainActivity.language, matched
    	// case-insensitively. Any unmatched code falls through to the English list, so the same
    	// position means different horoscope types per language.
    	if (MainActivity.language.equalsIgnoreCase("bg"))
    	{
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
    		hTypes.add("Horoscope du jour");
    		hTypes.add("Horoscope de la semaine");
    		hTypes.add("Horoscope du mois");
    		hTypes.add("Horoscope de l'année");
    	}
    	else
    	if (MainActivity.language.equalsIgnoreCase("it"))
    	{
    		hTypes.add("Oroscopo del giorno");
    		hTypes.add("Oroscopo della settimana");
    		hTypes.add("Oroscopo dell'anno");
    	}
    	else
    	if (MainActivity.language.equalsIgnoreCase("es"))
    	{
    		hTypes.add("Horóscopo de Hoy");
    		hTypes.add("Horóscopo de Mañana");
    		hTypes.add("Horóscopo Semanal");
    		hTypes.add("Horóscopo Mensual");
    	}
    	else
    	if (MainActivity.language.equalsIgnoreCase("pt"))
    	{
    		hTypes.add("Horóscopo do dia");
    		hTypes.add("Horóscopo mensal");
    		hTypes.add("Horóscopo anual");
    	}
    	else
    	{
    		hTypes.add("Daily Horoscope");
        	hTypes.add("Weekly Horoscope");
        	hTypes.add("Monthly Horoscope");
        	hTypes.add("Money Horoscope");
        	hTypes.add("Love Horoscope");
        	hTypes.add("Teen Horoscope");
        	hTypes.add("Career Horoscope");
    	}
    	
		HoroscopeAdapter adapter = new HoroscopeAdapter(this, android.R.layout.simple_list_item_1, hTypes);
		getListView().setAdapter(adapter);
		
		NetworkUtils.checkNetwork(AppController.getInstance().getApplicationContext());
		
	}

	

	/**
	 * Keeps its own reference to the list so getView reads rows by position.
	 */
	public class HoroscopeAdapter extends ArrayAdapter<String> {

		private ArrayList<String> items;

		public HoroscopeAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			// A recycled row still holds the previous row's values, so the text and typeface below
			// are set on every call.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.listitem, null);
			}

			TextView tv1;
			tv1 = (TextView) v.findViewById(R.id.usersname);

			Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro.otf");
			String s1 = (String) items.get(position);
			tv1.setText(s1);
			tv1.setTypeface(tf);

			return v;
		}

	}
	@SuppressLint("NewApi")
	private void setupActionBar() {
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		// This call replaces every display flag with DISPLAY_SHOW_CUSTOM alone, so only the custom
		// title view is shown regardless of the flags set above.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.customtitle);
	}

	// Returns the sequence without trailing whitespace, or "" for null.
	private CharSequence trimTrailingWhitespace(CharSequence sequence) {
		if (sequence == null) {
			return "";
		}
		int length = sequence.length();
		// Scans back from the end until a non-whitespace char, then steps forward one. For "ab  ",
		// the loop stops at index 1, so length becomes 2 and "ab" is returned. An all-whitespace
		// input ends at -1 and returns "".
		while (--length >= 0 && Character.isWhitespace(sequence.charAt(length))) {}
		length++;
		return sequence.subSequence(0, length);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

}
