/*
 * Shows one country's facts on a fullscreen Android screen, each in a spinner whose first item is
 * a label and whose other items are values, plus a linkified reference URL and a banner ad.
 * onCreate sets the window flags, loads the layout, creates the banner through AdManager, and then
 * splits the static semicolon-separated strings into spinner items. The lifecycle overrides pass
 * pause, resume and destroy on to the banner stored in adLifecycle.
 */
package com.pelrolix.australia_free;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import admanager.AdManager;

import banner.BannerAd;

public class FlagInfo extends Activity {

	// Each entry is "value;rank" (area, population) or "calling code;timezone"
	private static String areaInfo = "7,692,024 (2,969,907);6";
	private static String populationInfo = "25,884,326;53";
	/**
	 * The part after the semicolon is optional; without it, the timezone spinner is hidden.
	 */
	private static String callingAndTimezone = "+61;UTC+08:00to+10:30";
	private static String internetTld = "au";
	private static String wikiUrl = "https://wikipedia.org/wiki/Australia";

	/**
	 * Kept so the lifecycle callbacks can forward pause, resume and destroy to it; they null-check
	 * it first.
	 */
	BannerAd adLifecycle;
	AdManager adController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to run before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);      
		setContentView(R.layout.flaginfo);
		adController = new AdManager(this);
		// The container lookup depends on setContentView having run on the line above.
		adLifecycle = adController.loadBanner(findViewById(R.id.ad_view_container), this);
		adController.initialize(this);

		// Unfilled template placeholders fall back to a default country
		if (areaInfo.startsWith("INFO_")) {
			// All five fields are replaced together so every value describes the same country.
			areaInfo = "390,757 (150,872);60";
			populationInfo = "15,790,716;72";
			callingAndTimezone = "+263;UTC+02:00";
			internetTld = "zw";
			wikiUrl = "https://wikipedia.org/wiki/Zimbabwe";
		}

		String[] areaArray = areaInfo.split(";");
		// For example, "7,692,024 (2,969,907)" becomes "7,692,024 km² / 2,969,907 mi²" once both
		// replacements run.
		areaArray[0] = areaArray[0].replace("(", "km\u00B2 / ");
		areaArray[0] = areaArray[0].replace(")", " mi\u00B2");
		final Spinner spinnerarea = findViewById(R.id.infoarea);
		ArrayAdapter<String> adarea;
		// String.split drops trailing empty strings, so "value;" gives one element, as does having
		// no semicolon; in that case, or when the rank is "-", only the label and value are shown.
		// Otherwise the rank gets a third item, such as "6(" plus the rank label plus ")".
		if (areaArray.length == 1 || areaArray[1].equals("-"))
			adarea = new ArrayAdapter<String>(this, R.layout.myspinner, new String[] { getString(R.string.info_area), areaArray[0] });
		else	
			adarea = new ArrayAdapter<String>(this, R.layout.myspinner, 
					new String[] { getString(R.string.info_area), areaArray[0], areaArray[1] + "(" + getString(R.string.info_rank) + ")" });

		spinnerarea.setAdapter(adarea);
		spinnerarea.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Any pick snaps back to position 0, so the label stays shown and the dropdown
				// only lets the user read the values.
				spinnerarea.setSelection(0);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		String[] populationArray = populationInfo.split(";");
		final Spinner spinnerpopulation = findViewById(R.id.infopopulation);
		ArrayAdapter<String> adpopulation;

		// Uses the same rank rule as the area: a missing rank or "-" leaves two items.
		if (populationArray.length == 1 || populationArray[1].equals("-"))
			adpopulation = new ArrayAdapter<String>(this, R.layout.myspinner, new String[] { getString(R.string.info_population), populationArray[0] });
		else
			adpopulation = new ArrayAdapter<String>(this, R.layout.myspinner, 
																 new String[] { getString(R.string.info_population), populationArray[0], 
																 populationArray[1] + "(" + getString(R.string.info_rank) + ")" });

		spinnerpopulation.setAdapter(adpopulation);
		spinnerpopulation.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				spinnerpopulation.setSelection(0);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		String[] callArray = callingAndTimezone.split(";");
		final Spinner spinnercalling = findViewById(R.id.infocalling);
		// split always returns at least one element, so index 0 is present even when there is no
		// semicolon.
		String[] infocall = {getString(R.string.info_calling), callArray[0]};
		ArrayAdapter<String> adcall = new ArrayAdapter<String>(this,
				R.layout.myspinner, infocall);
		spinnercalling.setAdapter(adcall);
		spinnercalling
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						spinnercalling.setSelection(0);
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});


		final Spinner spinnertimezone = findViewById(R.id.infotimezone);
		String[] infotimezone;
		ArrayAdapter<String> atimezone;
		// The timezone exists only when the string held a second field.
		if (callArray.length > 1) {
			infotimezone = new String[]{getString(R.string.info_timezone),
					callArray[1]};
			atimezone = new ArrayAdapter<String>(this, R.layout.myspinner,
					infotimezone);
			spinnertimezone.setAdapter(atimezone);
			spinnertimezone
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							spinnertimezone.setSelection(0);
						}

						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
		} else
			spinnertimezone.setVisibility(View.GONE);

		final Spinner spinnerinternet = findViewById(R.id.infointernet);
		String[] infointernet = {getString(R.string.info_internet), internetTld};
		ArrayAdapter<String> aninternet = new ArrayAdapter<String>(this,
				R.layout.myspinner, infointernet);
		spinnerinternet.setAdapter(aninternet);
		spinnerinternet
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						spinnerinternet.setSelection(0);
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		SpannableString ss = new SpannableString(wikiUrl);
		// Linkify.ALL turns the URL text into a clickable URL span.
		Linkify.addLinks(ss, Linkify.ALL);
		TextView infotxt = findViewById(R.id.infotxt);
		infotxt.setText(ss);
		infotxt.setMovementMethod(ScrollingMovementMethod.getInstance());
		// This replaces the scrolling method set on the line above. LinkMovementMethod extends
		// ScrollingMovementMethod, so the text still scrolls and taps open the link.
		infotxt.setMovementMethod(LinkMovementMethod.getInstance());
	}
    
	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		if (adLifecycle != null) {
			// The banner is released before super.onDestroy, while the activity still exists.
			adLifecycle.destroy();
		}
		super.onDestroy();
	}

	/** Called when the activity comes back to the foreground */
	@Override
	public void onResume() {
		super.onResume();
		// The banner resumes only after super.onResume has run.
		if (adLifecycle != null) {
			adLifecycle.resume();
		}
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		if (adLifecycle != null) {
			// The banner is paused before super.onPause, the reverse of the order used in
			// onResume.
			adLifecycle.pause();
		}
		super.onPause();
	}
}
