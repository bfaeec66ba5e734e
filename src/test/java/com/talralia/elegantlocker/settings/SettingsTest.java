/*
 * Checks Settings values on the Robolectric application: the per-key first-time flag, the clock
 * mode default and its change, no active theme before one is saved, and custom shortcuts kept per
 * theme and number. setUp clears the singleton so each test starts from a fresh instance.
 */
package com.talralia.elegantlocker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private Settings settings;

	@Before
	public void setUp() {
		Settings.instance = null;
		settings = Settings.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstTimeAnswersTrueOncePerKey() {
		assertTrue(settings.isFirstTime("demo"));
		assertFalse(settings.isFirstTime("demo"));
		assertTrue(settings.isFirstTime("other"));
	}

	@Test
	public void clockModeRoundTripsAsString() {
		assertEquals(Settings.CLOCK_MODE_12, settings.getClockMode());
		settings.setClockMode(Settings.CLOCK_MODE_24);
		assertEquals(Settings.CLOCK_MODE_24, settings.getClockMode());
	}

	@Test
	public void noActiveThemeBeforeOneIsSaved() {
		assertNull(settings.getActiveTheme());
	}

	@Test
	public void customShortcutsAreKeptPerThemeAndNumber() {
		// An unsaved shortcut is the empty string, not null. The pairs (3, 1) and (1, 3) are
		// distinct, so swapping the two numbers must not reach the same entry.
		assertEquals("", settings.getCustomShortcut(3, 1));
		settings.saveCustomShortcut(3, 1, "a.b");
		settings.saveCustomShortcut(1, 3, "c.d");
		assertEquals("a.b", settings.getCustomShortcut(3, 1));
		assertEquals("c.d", settings.getCustomShortcut(1, 3));
		assertEquals("", settings.getCustomShortcut(3, 2));
	}
}
