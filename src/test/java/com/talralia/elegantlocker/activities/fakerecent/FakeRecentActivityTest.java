/*
 * Checks the chain of FakeRecentActivity1 to FakeRecentActivity8. Each of the first seven, when
 * created, starts the next with only NEW_TASK set and then finishes. The eighth starts the active
 * theme's activity and stays open. Settings is reset, its cache initialised and theme 4 made
 * active first, which the last step shows maps to LockMinimalBlack.
 */
package com.talralia.elegantlocker.activities.fakerecent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.LockMinimalBlack;
import com.talralia.sparkylockscreenlite.settings.ThemesGeneratorIN;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FakeRecentActivityTest {

	@Test
	public void eachStartsTheNextAndTheLastFallsBackToTheActiveTheme() {
		Settings.instance = null;
		Application app = RuntimeEnvironment.getApplication();
		Settings settings = Settings.getInstance(app);
		settings.initializeCache(new Handler(), new ThemesGeneratorIN(app, settings));
		settings.setActiveThemeByID(4);
		// as on a device, starting an activity the manifest does not declare throws
		shadowOf(app).checkActivities(true);

		Class<?>[] chain = {FakeRecentActivity1.class, FakeRecentActivity2.class, FakeRecentActivity3.class, FakeRecentActivity4.class,
				FakeRecentActivity5.class, FakeRecentActivity6.class, FakeRecentActivity7.class, FakeRecentActivity8.class};
		// n stops at 6 so that chain[n + 1] stays in bounds. The eighth is checked on its own
		// because what it starts is not in the chain.
		for (int n = 0; n < 7; n++) {
			Activity activity = Robolectric.buildActivity(chain[n].asSubclass(Activity.class)).create().get();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(chain[n + 1].getName(), next.getComponent().getClassName());
			// This is an exact match, so any extra flag fails the test.
			assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
			assertTrue(activity.isFinishing());
		}
		Activity last = Robolectric.buildActivity(FakeRecentActivity8.class).create().get();
		assertEquals(LockMinimalBlack.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
		assertFalse(last.isFinishing());
	}
}
