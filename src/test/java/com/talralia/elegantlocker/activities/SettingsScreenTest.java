/*
 * Exercises the preference screen: which preferences it shows for a theme ID and for the proximity
 * feature, and what switching checkboxes does. The effects covered are starting and stopping
 * GuardianService, confirmation dialogs, opening the gesture unlock screen and enabling
 * HomeHelper. open starts the screen with the extras "mode" set to "lite" and "themeid". check
 * sets a checkbox in code rather than by a click. click presses a button on the most recent alert
 * dialog, then runs the main looper so work posted by the button is done before the assertions.
 */
package com.talralia.elegantlocker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;

import com.talralia.elegantlocker.GuardianService;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.sparkylockscreenlite.settings.ThemesGeneratorIN;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	private Application app;
	private Settings settings;

	@Before
	public void setUp() {
		Settings.instance = null;
		app = RuntimeEnvironment.getApplication();
		settings = Settings.getInstance(app);
		// The proximity feature is on by default so that gesture unlock is offered; the last test
		// turns it off before opening the screen.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY, true);
	}

	private SettingsScreen open(int themeID) {
		Intent intent = new Intent(app, SettingsScreen.class).putExtra("mode", "lite").putExtra("themeid", themeID);
		return Robolectric.buildActivity(SettingsScreen.class, intent).setup().get();
	}

	private CheckBoxPreference check(SettingsScreen screen, String key, boolean checked) {
		CheckBoxPreference box = (CheckBoxPreference) screen.findPreference(key);
		box.setChecked(checked);
		return box;
	}

	private void click(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void activeStartsAndStopsTheServiceAndSetsTheResult() {
		settings.initializeCache(new Handler(Looper.getMainLooper()), new ThemesGeneratorIN(app, settings));
		settings.setActiveThemeByID(8);
		SettingsScreen screen = open(8);
		assertNotNull(screen.findPreference("settings_global_clock_type"));
		assertNotNull(screen.findPreference("sweettalk"));
		// Theme 8 shows the clock type and sweettalk preferences but not beach_filter, which
		// LockBeachTest sets for theme 9.
		assertNull(screen.findPreference("beach_filter"));

		check(screen, "active", true);
		assertEquals(SettingsScreen.RESULT_CODE_ENABLE_CHANGED, shadowOf(screen).getResultCode());
		assertEquals(GuardianService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Takes one recorded stop off the queue, if there is one, so the next read returns the
		// stop caused by unchecking.
		shadowOf(app).getNextStoppedService();
		check(screen, "active", false);
		assertEquals(GuardianService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(settings.isEnabled());
	}

	@Test
	public void turningTheIconOffAsksFirstAndNoPutsItBack() {
		SettingsScreen screen = open(-1);
		// Unchecking writes false at once. The negative button of the dialog that follows writes
		// true back and re-checks the box.
		CheckBoxPreference icon = check(screen, "settings_notification_icon", false);
		assertFalse(settings.isNotificationIconEnabled());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(settings.isNotificationIconEnabled());
		assertTrue(icon.isChecked());
	}

	@Test
	public void gestureUnlockOnOpensItsScreen() {
		SettingsScreen screen = open(-1);
		check(screen, "settings_gesture_unlock", true);
		assertEquals(GestureUnlockActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void blockHomeEnablesTheHomeHelperAndAsksForTheHomeChoice() {
		SettingsScreen screen = open(-1);
		ComponentName helper = new ComponentName(app, HomeHelper.class);
		// The helper starts disabled. After the positive button it is enabled, and a HOME intent
		// is started with "startlockactivity" false, which HomeHelperTest shows makes the helper
		// finish without starting a lock.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(helper));
		check(screen, "settings_block_home", true);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(helper));
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(home.getBooleanExtra("startlockactivity", true));
	}

	@Test
	public void withoutAProximitySensorGestureUnlockIsNotOffered() {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY, false);
		SettingsScreen screen = open(0);
		// Without the feature, the gesture unlock preference is left out while theme 0's donut_bg
		// still shows.
		assertNull(screen.findPreference("settings_gesture_unlock"));
		assertNotNull(screen.findPreference("donut_bg"));
	}
}
