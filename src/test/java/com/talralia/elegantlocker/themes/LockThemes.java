/*
 * Holds the helpers the theme tests share. activate picks a theme by id, registers call_log and
 * sms rows, and sends a sticky battery broadcast. start runs LSInitRunnable to get the same intent
 * the service would send, then builds the activity from that intent and drains the main looper.
 * clearEvents, idle, settle and touch then drive data, time and input. Every test nulls
 * Settings.instance before calling activate or choose.
 */
package com.talralia.elegantlocker.themes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talralia.elegantlocker.environment.RowsProvider;
import com.talralia.elegantlocker.locker.LSInitRunnable;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.sparkylockscreenlite.settings.ThemesGeneratorIN;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * What the theme tests share: the phone's state (2 missed calls, the last from 5550001, 1 unread
 * SMS in thread 42, battery at 57%), the active theme, and starting it as GuardianService does.
 */
class LockThemes {

	static Settings activate(int themeId) {
		Settings settings = choose(themeId);
		// The two call_log rows produce "2 Missed calls" and the one sms row produces "1 Unread
		// message", as the tests assert.
		RowsProvider.register("call_log", new String[] { "number" }, new Object[] { "5550001" },
				new Object[] { "5550002" });
		RowsProvider.register("sms", new String[] { "address", "thread_id" }, new Object[] { "5550003", "42" });
		// The broadcast is sticky, so a receiver registered later still gets level 57 of scale
		// 100, which is shown as 57%.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
		return settings;
	}

	/** The calls are seen and the SMS read while the lock shows. */
	static void clearEvents(Activity lock) {
		// Registering the columns with no rows empties both tables.
		RowsProvider.register("call_log", new String[] { "number" });
		RowsProvider.register("sms", new String[] { "address", "thread_id" });
		// Only the call log URI is notified, yet LockWinterTest expects the whole event line to
		// go. The 100 ms idle that follows lets any work posted in response run.
		lock.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
		idle(100);
	}

	/** The active theme alone, with none of the phone's state. */
	static Settings choose(int themeId) {
		Application context = RuntimeEnvironment.getApplication();
		Settings settings = Settings.getInstance(context);
		// The theme list is set up first, so that picking a theme by id has themes to choose from.
		settings.initializeCache(new Handler(), new ThemesGeneratorIN(context, settings));
		settings.setActiveThemeByID(themeId);
		return settings;
	}

	/** Starts the active theme as GuardianService does when the screen goes off. */
	static <T extends Activity> T start(Class<T> theme) {
		// setup drives create, start, resume and visible. Because the activity gets the intent the
		// runnable started, it sees the same component and extras.
		T lock = Robolectric.buildActivity(theme, started(theme)).setup().get();
		idle(100);
		return lock;
	}

	/** The intent that starts the active theme, checked to name the given one. */
	static Intent started(Class<? extends Activity> theme) {
		Intent intent = started();
		// Fails at once when the chosen id does not lead to the theme class the test expects.
		assertEquals(theme.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The intent by which GuardianService starts the active theme when the screen goes off. */
	static Intent started() {
		Application context = RuntimeEnvironment.getApplication();
		new LSInitRunnable(context, Settings.getInstance(context).getActiveTheme().getImplementationClass()).run();
		// The runnable starts the activity from the application context, where the shadow records
		// it. Reading the next started activity removes it from that record.
		return shadowOf(context).getNextStartedActivity();
	}

	static void idle(long millis) {
		// Runs the main looper tasks that fall due within the given virtual time, without waiting
		// on a real clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets a released pager settle: the drawn frames that would move it are computeScroll calls. */
	static void settle(View pager) {
		// Three 500 ms steps, each followed by computeScroll, let the scroller move on as drawn
		// frames would. The final 100 ms runs anything posted once the page has changed.
		for (int frame = 0; frame < 3; frame++) {
			idle(500);
			pager.computeScroll();
		}
		idle(100);
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and the meta state is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static String text(Activity lock, int id) {
		return ((TextView) lock.findViewById(id)).getText().toString();
	}
}
