/*
 * Checks the theme for id 11. Its page shows the battery and the events, and shows the app saved
 * in shortcut slot 2 by its label. Scrolling right reveals the action panel. A long press on the
 * call action opens AppChooserActivity for a result, and the returned package is saved in slot 0
 * and relabels that action. A click then launches that app and finishes the lock.
 */
package com.talralia.elegantlocker.themes;

import static com.talralia.elegantlocker.themes.LockThemes.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.talralia.elegantlocker.activities.AppChooserActivity;
import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LockWindTest {

	private Settings settings;

	@Before
	public void setUp() {
		Settings.instance = null;
		settings = LockThemes.activate(11);
	}

	/** An installed app, "Radio", that the launcher can open. */
	private static String installRadio() {
		// The label comes from nonLocalizedLabel. The MAIN/LAUNCHER filter on the .Main activity
		// gives the package an activity that can be launched.
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo radio = new PackageInfo();
		radio.packageName = "com.example.radio";
		radio.applicationInfo = new ApplicationInfo();
		radio.applicationInfo.packageName = radio.packageName;
		radio.applicationInfo.nonLocalizedLabel = "Radio";
		packages.installPackage(radio);
		ComponentName main = new ComponentName(radio.packageName, radio.packageName + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addActivityIfNotPresent(main);
		packages.addIntentFilterForActivity(main, launcher);
		return radio.packageName;
	}

	@Test
	public void scrollingRightShowsTheActionsAndTheAppsChosenForThemByName() {
		String radio = installRadio();
		// The app saved in slot 2 of theme 11 is the one shown in textViewActionMail below.
		settings.saveCustomShortcut(11, 2, radio);
		LockWind lock = LockThemes.start(LockWind.class);

		assertEquals("Battery 57%", text(lock, R.id.textViewBattery));
		assertEquals("2 Missed calls, 1 Unread message", text(lock, R.id.textViewEvents));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.textViewEvents).getVisibility());
		assertEquals("Radio", text(lock, R.id.textViewActionMail));
		View scroll = lock.findViewById(R.id.horizontalScrollView);
		// 10000 is past any content width, and the scroll view clamps it to its right edge.
		scroll.scrollTo(10000, 0);
		assertEquals(View.VISIBLE, lock.findViewById(R.id.linearLayoutActionPanel).getVisibility());

		lock.findViewById(R.id.textViewActionCall).performLongClick();
		ShadowActivity.IntentForResult chooser = shadowOf(lock).getNextStartedActivityForResult();
		assertEquals(AppChooserActivity.class.getName(), chooser.intent.getComponent().getClassName());
		// The request code is 0, and slot 0 is the one read back after the result.
		assertEquals(0, chooser.requestCode);
		// receiveResult calls onActivityResult with SHORTCUT_SELECTED and the chosen package in
		// the "packagename" extra.
		shadowOf(lock).receiveResult(chooser.intent, AppChooserActivity.SHORTCUT_SELECTED,
				new Intent().putExtra("packagename", radio));
		assertEquals(radio, settings.getCustomShortcut(11, 0));
		assertEquals("Radio", text(lock, R.id.textViewActionCall));

		lock.findViewById(R.id.textViewActionCall).performClick();
		// The started intent names the radio package, which resolves through the launcher activity
		// installed above.
		assertEquals(radio, shadowOf(lock).getNextStartedActivity().getComponent().getPackageName());
		assertTrue(lock.isFinishing());
	}
}
