/*
 * Checks the image pickers opened from theme settings: each marks the currently saved choice, and
 * the settings screen saves a tapped row only when Yes follows. pick makes the whole round trip.
 * It opens SettingsScreen for a theme, fires the picker preference's click listener and builds the
 * picker from the intent the screen started for a result. It then checks the marks, taps and
 * presses, and hands the picker's result back to the screen through receiveResult, where the
 * saving happens.
 */
package com.talralia.elegantlocker.activities.showcase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.activities.SettingsScreen;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShowCaseActivityTest {

	private Settings settings;

	@Before
	public void setUp() {
		Settings.instance = null;
		settings = Settings.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Opens the theme's settings, clicks its picker preference, checks which row is marked, taps a row, presses the button. */
	private void pick(int themeID, String key, Class<? extends ShowCaseActivity> picker, int marked, int row, int button) {
		// Unlike in SettingsScreenTest, the intent carries only "themeid" and no "mode" extra.
		SettingsScreen screen = Robolectric.buildActivity(SettingsScreen.class, new Intent().putExtra("themeid", themeID)).setup().get();
		Preference preference = screen.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(picker.getName(), request.intent.getComponent().getClassName());

		ShowCaseActivity showCase = Robolectric.buildActivity(picker, request.intent).setup().get();
		ListView list = (ListView) showCase.findViewById(R.id.listViewThumbs);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View check = list.getAdapter().getView(i, null, list).findViewById(R.id.imageViewCheck);
			// Only the marked row shows its check; every other row hides it as INVISIBLE, not
			// GONE.
			assertEquals(i == marked ? View.VISIBLE : View.INVISIBLE, check.getVisibility());
		}
		// A row of -1 means pressing the button without tapping anything.
		if (row >= 0) list.performItemClick(null, row, row);
		showCase.findViewById(button).performClick();
		shadowOf(screen).receiveResult(request.intent, shadowOf(showCase).getResultCode(), shadowOf(showCase).getResultIntent());
	}

	@Test
	public void donutPickerMarksTheCurrentBackgroundAndSettingsSavesTheTappedOne() {
		settings.setDonutBG(2);
		pick(0, "donut_bg", ShowCaseDonutActivity.class, 2, 1, R.id.buttonYes);
		assertEquals(1, settings.getDonutBG());
	}

	@Test
	public void minimalAndConcertPickersSaveToTheirOwnSettings() {
		// Untouched settings mark row 0 for minimal and row 3 for concert. The final donut check
		// shows that neither picker wrote to the donut setting.
		pick(4, "minimal_color", ShowCaseMinimalActivity.class, 0, 1, R.id.buttonYes);
		pick(7, "concert_bg", ShowCaseConcertActivity.class, 3, 0, R.id.buttonYes);
		assertEquals(1, settings.getMinimalColorScheme());
		assertEquals(0, settings.getConcertBG());
		assertEquals(0, settings.getDonutBG());
	}

	@Test
	public void noOrYesWithoutATapKeepsTheSetting() {
		pick(7, "concert_bg", ShowCaseConcertActivity.class, 3, 1, R.id.buttonNo);
		pick(7, "concert_bg", ShowCaseConcertActivity.class, 3, -1, R.id.buttonYes);
		assertEquals(3, settings.getConcertBG());
	}
}
