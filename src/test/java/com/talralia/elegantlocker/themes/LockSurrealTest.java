/*
 * Tests the surreal theme, theme 6, with surreal_mode "1", two missed calls and a 57% battery
 * broadcast. The Choreographer is paused, so the endless cloud animations advance only when the
 * test moves the clock. After setup the test idles, gives the window focus, and idles again. It
 * then checks the battery and missed-call lines and that the girl's frame animation is running.
 * Clicking the girl shows the action panel, and its camera action starts the still-image camera.
 */
package com.talralia.elegantlocker.themes;

import static com.talralia.elegantlocker.themes.LockThemes.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.provider.MediaStore;
import android.view.View;

import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.environment.RowsProvider;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class LockSurrealTest {

	private Application context;

	@Before
	public void setUp() {
		Settings.instance = null;
		context = RuntimeEnvironment.getApplication();
		LockThemes.choose(6);
		// The clouds' animations start each other without end: frames run only as the test's time
		// goes on.
		ShadowChoreographer.setPaused(true);
	}

	@Test
	public void showsTheBatteryAndMissedCallsAndTheGirlsPanelOpensTheCamera() {
		// commit() stores the mode synchronously, before the activity is built.
		context.getSharedPreferences(Settings.SHARED_NAME, 0).edit().putString("surreal_mode", "1").commit();
		RowsProvider.register("call_log", new String[] { "number" }, new Object[] { "5550001" },
				new Object[] { "5550002" });
		// The broadcast is sticky, so the activity receives level 57 of scale 100 when it
		// registers for battery changes.
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));

		ActivityController<LockSurreal> controller = Robolectric.buildActivity(LockSurreal.class, LockThemes.started()).setup();
		// 100 ms of queued work runs before focus is given, and 500 ms more after it, before any
		// view is read.
		LockThemes.idle(100);
		// The shown window gains focus, as on a phone.
		LockSurreal lock = controller.windowFocusChanged(true).get();
		LockThemes.idle(500);

		assertEquals("Battery 57%", text(lock, R.id.textViewBattery));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.textViewEvents).getVisibility());
		assertEquals("2 Missed calls", text(lock, R.id.textViewEvents));
		View girl = lock.findViewById(R.id.imageViewGirl);
		// The girl's background must be an AnimationDrawable that is running once focus has been
		// given and 500 ms have passed.
		assertTrue(((AnimationDrawable) girl.getBackground()).isRunning());

		girl.performClick();
		// The click must reveal the action panel before its camera entry is clicked.
		assertEquals(View.VISIBLE, lock.findViewById(R.id.linearLayoutActionPanel).getVisibility());
		assertEquals("Camera", text(lock, R.id.textViewActionMail));
		lock.findViewById(R.id.textViewActionMail).performClick();

		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(lock).getNextStartedActivity().getAction());
	}
}
