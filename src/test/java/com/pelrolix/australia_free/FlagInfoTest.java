/*
 * Tests the FlagInfo activity under Robolectric, starting it each time through the package's
 * launch intent and reading its views. Helpers read a spinner's rows and overwrite the activity's
 * static fact strings by reflection. The @After hook then puts the original strings back, so one
 * test's facts never leak into the next. Checks cover full-screen window setup, the fact rows, the
 * tap on the info text, the banner's life cycle, and how odd or placeholder facts change the rows.
 */
package com.pelrolix.australia_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlagInfoTest {

	/**
	 * Names of FlagInfo's static String fields, in the order setFacts takes its values.
	 */
	private static final String[] FIELDS = { "areaInfo", "populationInfo", "callingAndTimezone", "internetTld", "wikiUrl" };
	/**
	 * The field values from before the first setFacts call in a test; null until then.
	 */
	private String[] shipped;

	/** Starts FlagInfo as the launcher does, from the manifest's launcher entry. */
	private ActivityController<FlagInfo> launch() {
		Context context = RuntimeEnvironment.getApplication();
		// Asserting the class below confirms the launcher entry resolves to FlagInfo.
		// Robolectric's setup() then runs create, start and resume.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(FlagInfo.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(FlagInfo.class, intent).setup();
	}

	private static String[] rows(FlagInfo activity, int id) {
		Spinner spinner = (Spinner) activity.findViewById(id);
		// Position 0 must hold the label row, so each caller also checks that nothing is left
		// selected.
		assertEquals(0, spinner.getSelectedItemPosition());
		String[] rows = new String[spinner.getCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = (String) spinner.getItemAtPosition(i);
		return rows;
	}

	private void setFacts(String... values) throws Exception {
		String[] old = new String[FIELDS.length];
		for (int i = 0; i < FIELDS.length; i++) {
			// Reflection reaches the private static fields; get and set take null because no
			// instance is involved.
			Field field = FlagInfo.class.getDeclaredField(FIELDS[i]);
			field.setAccessible(true);
			old[i] = (String) field.get(null);
			field.set(null, values[i]);
		}
		// Only the first call records the old values. A second call in the same test would
		// otherwise save the first call's test values as the originals.
		if (shipped == null)
			shipped = old;
	}

	@After
	public void restoreFacts() throws Exception {
		if (shipped != null)
			setFacts(shipped);
	}

	@Test
	public void launcherEntryStartsFlagInfoFullScreen() {
		FlagInfo activity = launch().get();
		assertTrue(activity.isResumed());
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertNull(activity.getActionBar());
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void spinnersShowTheCountryFacts() {
		FlagInfo activity = launch().get();
		String rank = "(" + activity.getString(R.string.info_rank) + ")";
		assertArrayEquals(new String[] { activity.getString(R.string.info_area), "7,692,024 km\u00B2 / 2,969,907 mi\u00B2", "6" + rank },
				rows(activity, R.id.infoarea));
		assertArrayEquals(new String[] { activity.getString(R.string.info_population), "25,884,326", "53" + rank },
				rows(activity, R.id.infopopulation));
		assertArrayEquals(new String[] { activity.getString(R.string.info_calling), "+61" }, rows(activity, R.id.infocalling));
		assertArrayEquals(new String[] { activity.getString(R.string.info_timezone), "UTC+08:00to+10:30" },
				rows(activity, R.id.infotimezone));
		assertArrayEquals(new String[] { activity.getString(R.string.info_internet), "au" }, rows(activity, R.id.infointernet));
	}

	@Test
	public void pickedRowSnapsBackToTheLabel() {
		FlagInfo activity = launch().get();
		for (int id : new int[] { R.id.infoarea, R.id.infopopulation, R.id.infocalling, R.id.infotimezone, R.id.infointernet }) {
			Spinner spinner = (Spinner) activity.findViewById(id);
			spinner.setSelection(1);
			// Idling the main looper runs the posted selection callback before the position is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(0, spinner.getSelectedItemPosition());
		}
	}

	@Test
	public void wikipediaLinkOpensTheBrowser() {
		FlagInfo activity = launch().get();
		TextView infotxt = (TextView) activity.findViewById(R.id.infotxt);
		// The touch point sits 5 pixels inside the padding, at the start of the text. A DOWN
		// followed by an UP there counts as a tap.
		float x = infotxt.getPaddingLeft() + 5, y = infotxt.getPaddingTop() + 5;
		infotxt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		infotxt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://wikipedia.org/wiki/Australia"), started.getData());
	}

	@Test
	public void bannerFollowsTheActivityLifecycle() {
		ActivityController<FlagInfo> controller = launch();
		FrameLayout container = (FrameLayout) controller.get().findViewById(R.id.ad_view_container);
		// After launch the container holds exactly one child, the banner view; pause hides it,
		// resume shows it, and destroy removes it.
		assertEquals(1, container.getChildCount());
		View banner = container.getChildAt(0);
		assertTrue(banner.isShown());
		controller.pause();
		assertFalse(banner.isShown());
		controller.resume();
		assertTrue(banner.isShown());
		controller.pause().stop().destroy();
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void missingPartsAndPlaceholdersChangeTheRows() throws Exception {
		// With these facts the area and population spinners have two rows each, and the timezone
		// spinner is gone.
		setFacts("100 (39);-", "5,000", "+1", "xx", "https://wikipedia.org/wiki/X");
		FlagInfo activity = launch().get();
		assertEquals(2, rows(activity, R.id.infoarea).length);
		assertEquals(2, rows(activity, R.id.infopopulation).length);
		assertEquals(View.GONE, activity.findViewById(R.id.infotimezone).getVisibility());

		// Field names given as values stand for placeholders, and the activity fills in the values
		// the asserts below expect.
		setFacts("INFO_AREA", "INFO_POPULATION", "INFO_CALLING", "INFO_TLD", "INFO_WIKI");
		activity = launch().get();
		assertEquals("390,757 km\u00B2 / 150,872 mi\u00B2", rows(activity, R.id.infoarea)[1]);
		assertEquals("+263", rows(activity, R.id.infocalling)[1]);
		assertEquals("zw", rows(activity, R.id.infointernet)[1]);
	}
}
