/*
 * Robolectric tests of GuardianService, driven by broadcasts on the main looper. setUp resets the
 * Settings singleton and picks theme 0, so each test starts from the same settings. Each test then
 * builds and starts the service and checks one thing: the started activity, the foreground
 * notification, the keyguard state or a self-restart. The screen helper sends a broadcast, drains
 * the main looper so the receivers run, and returns the next started activity or null.
 */
package com.talralia.elegantlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.LockDonut;
import com.talralia.sparkylockscreenlite.settings.ThemesGeneratorIN;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class GuardianServiceTest {

	private Application app;
	private Settings settings;

	@Before
	public void setUp() {
		// Clearing the singleton keeps settings saved by one test out of the next; getInstance
		// then builds a fresh one.
		Settings.instance = null;
		app = RuntimeEnvironment.getApplication();
		settings = Settings.getInstance(app);
		settings.initializeCache(new Handler(Looper.getMainLooper()), new ThemesGeneratorIN(app, settings));
		// Theme 0 is the one that the screen-off test expects to open as LockDonut.
		settings.setActiveThemeByID(0);
	}

	private boolean keyguardEnabled() {
		KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		return shadowOf(km.newKeyguardLock("test")).isEnabled();
	}

	private Intent screen(String action) {
		app.sendBroadcast(new Intent(action));
		// Receivers run on the main looper, so without idle the broadcast would not have been
		// delivered yet.
		shadowOf(Looper.getMainLooper()).idle();
		// Takes the next started activity off the queue, or null when none was started.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void screenOffShowsTheActiveThemeAndDestroyGivesTheKeyguardBack() {
		// startCommand(0, 1) passes flags 0 and start id 1.
		ServiceController<GuardianService> controller = Robolectric.buildService(GuardianService.class).create().startCommand(0, 1);
		Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
		assertEquals(app.getString(R.string.notification_title), notification.extras.getString(Notification.EXTRA_TITLE));
		assertFalse(keyguardEnabled());

		Intent lock = screen(Intent.ACTION_SCREEN_OFF);
		assertEquals(LockDonut.class.getName(), lock.getComponent().getClassName());
		// The flags are compared exactly, so any extra flag fails the test.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION, lock.getFlags());

		controller.destroy();
		// Destroying the service must turn the keyguard back on.
		assertTrue(keyguardEnabled());
	}

	@Test
	public void noNotificationWhenTheIconIsOff() {
		settings.setNotificationIcon(false);
		GuardianService service = Robolectric.buildService(GuardianService.class).create().startCommand(0, 1).get();
		assertNull(shadowOf(service).getLastForegroundNotification());
	}

	@Test
	public void noLockScreenDuringACall() {
		GuardianService service = Robolectric.buildService(GuardianService.class).create().startCommand(0, 1).get();
		// The call state is set after the start, and a screen-off must then start no activity.
		shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertNull(screen(Intent.ACTION_SCREEN_OFF));
	}

	@Test
	public void screenOnRestartsTheService() {
		GuardianService service = Robolectric.buildService(GuardianService.class).create().startCommand(0, 1).get();
		// Screen-on starts no activity; instead the service stops itself and a new start of
		// GuardianService is queued.
		assertNull(screen(Intent.ACTION_SCREEN_ON));
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(GuardianService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void aSecureLockKeepsTheKeyguard() {
		// With a lock pattern on, starting the service must leave the keyguard enabled.
		android.provider.Settings.Secure.putInt(app.getContentResolver(), android.provider.Settings.Secure.LOCK_PATTERN_ENABLED, 1);
		Robolectric.buildService(GuardianService.class).create().startCommand(0, 1);
		assertTrue(keyguardEnabled());
	}
}
