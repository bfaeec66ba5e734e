/*
 * Checks HomeHelper when it is opened through a MAIN intent with the HOME category: it always
 * finishes at once, and it starts the active theme's lock activity unless the "startlockactivity"
 * extra is false. setUp resets the Settings singleton and initialises its cache with a main-looper
 * handler and a ThemesGeneratorIN before any theme is chosen.
 */
package com.talralia.elegantlocker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.LockControl;
import com.talralia.sparkylockscreenlite.settings.ThemesGeneratorIN;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeHelperTest {

	private Application app;
	private Settings settings;

	@Before
	public void setUp() {
		Settings.instance = null;
		app = RuntimeEnvironment.getApplication();
		settings = Settings.getInstance(app);
		settings.initializeCache(new Handler(Looper.getMainLooper()), new ThemesGeneratorIN(app, settings));
	}

	private HomeHelper home(Intent intent) {
		// Only create runs, so anything HomeHelper does must happen there. The action and category
		// are added on top of whatever extras the caller set.
		HomeHelper helper = Robolectric.buildActivity(HomeHelper.class, intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).create().get();
		assertTrue(helper.isFinishing());
		return helper;
	}

	@Test
	public void openedAsHomeItStartsTheActiveThemeUnlessToldNot() {
		settings.setActiveThemeByID(5);
		Intent lock = shadowOf(home(new Intent())).getNextStartedActivity();
		assertEquals(LockControl.class.getName(), lock.getComponent().getClassName());
		// The flags must match exactly: NEW_TASK and NO_ANIMATION and nothing else.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION, lock.getFlags());

		assertNull(shadowOf(home(new Intent().putExtra("startlockactivity", false))).getNextStartedActivity());
	}

	@Test
	public void withoutAnActiveThemeItOnlyCloses() {
		assertNull(shadowOf(home(new Intent())).getNextStartedActivity());
	}
}
