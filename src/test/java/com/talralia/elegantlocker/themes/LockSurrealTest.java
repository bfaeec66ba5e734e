package com.talralia.elegantlocker.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.environment.RowsProvider;
import com.talralia.elegantlocker.locker.LSInitRunnable;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.sparkylockscreenlite.settings.ThemesGeneratorIN;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockSurrealTest {

	private Application context;
	private Settings settings;

	@Before
	public void setUp() {
		Settings.instance = null;
		context = RuntimeEnvironment.getApplication();
		settings = Settings.getInstance(context);
		settings.initializeCache(new Handler(), new ThemesGeneratorIN(context, settings));
		settings.setActiveThemeByID(6);
		// The clouds' animations start each other without end: frames run only as the test's time
		// goes on.
		ShadowChoreographer.setPaused(true);
	}

	private static String text(LockSurreal lock, int id) {
		return ((TextView) lock.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheBatteryAndMissedCallsAndTheGirlsPanelOpensTheCamera() {
		context.getSharedPreferences(Settings.SHARED_NAME, 0).edit().putString("surreal_mode", "1").commit();
		RowsProvider.register("call_log", new String[] { "number" }, new Object[] { "5550001" },
				new Object[] { "5550002" });
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));

		new LSInitRunnable(context, settings.getActiveTheme().getImplementationClass()).run();
		Intent start = shadowOf(context).getNextStartedActivity();
		ActivityController<LockSurreal> controller = Robolectric.buildActivity(LockSurreal.class, start).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The shown window gains focus, as on a phone.
		LockSurreal lock = controller.windowFocusChanged(true).get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		assertEquals("Battery 57%", text(lock, R.id.textViewBattery));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.textViewEvents).getVisibility());
		assertEquals("2 Missed calls", text(lock, R.id.textViewEvents));
		View girl = lock.findViewById(R.id.imageViewGirl);
		assertTrue(((AnimationDrawable) girl.getBackground()).isRunning());

		girl.performClick();
		assertEquals(View.VISIBLE, lock.findViewById(R.id.linearLayoutActionPanel).getVisibility());
		assertEquals("Camera", text(lock, R.id.textViewActionMail));
		lock.findViewById(R.id.textViewActionMail).performClick();

		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(lock).getNextStartedActivity().getAction());
	}
}
