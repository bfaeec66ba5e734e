package com.talralia.elegantlocker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.settings.ThemesPackageGenerator;
import com.talralia.elegantlocker.themes.Category;
import com.talralia.elegantlocker.themes.Theme;

import java.util.HashMap;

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
		settings.initializeCache(new Handler(Looper.getMainLooper()), new ThemesPackageGenerator(app, settings) {
			@Override
			public void setupThemes(HashMap<Integer, Category> categories, HashMap<Integer, Theme> themes) {
				themes.put(3, new Theme(0, 3, 0, Activity.class, 0, new HashMap<String, String>(), true));
			}
		});
	}

	private HomeHelper home(Intent intent) {
		HomeHelper helper = Robolectric.buildActivity(HomeHelper.class, intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).create().get();
		assertTrue(helper.isFinishing());
		return helper;
	}

	@Test
	public void openedAsHomeItStartsTheActiveThemeUnlessToldNot() {
		settings.setActiveThemeByID(3);
		Intent lock = shadowOf(home(new Intent())).getNextStartedActivity();
		assertEquals(Activity.class.getName(), lock.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION, lock.getFlags());

		assertNull(shadowOf(home(new Intent().putExtra("startlockactivity", false))).getNextStartedActivity());
	}

	@Test
	public void withoutAnActiveThemeItOnlyCloses() {
		assertNull(shadowOf(home(new Intent())).getNextStartedActivity());
	}
}
