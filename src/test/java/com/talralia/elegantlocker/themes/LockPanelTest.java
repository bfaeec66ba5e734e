package com.talralia.elegantlocker.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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

@RunWith(RobolectricTestRunner.class)
public class LockPanelTest {

	private Application context;
	private Settings settings;

	@Before
	public void setUp() {
		Settings.instance = null;
		context = RuntimeEnvironment.getApplication();
		settings = Settings.getInstance(context);
		settings.initializeCache(new Handler(), new ThemesGeneratorIN(context, settings));
		settings.setActiveThemeByID(2);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void missedCallsTurnToThePhonePageWhoseSliderPastHalfOpensTheDialer() {
		RowsProvider.register("call_log", new String[] { "number" }, new Object[] { "5550001" },
				new Object[] { "5550002" });
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));

		new LSInitRunnable(context, settings.getActiveTheme().getImplementationClass()).run();
		Intent start = shadowOf(context).getNextStartedActivity();
		LockPanel lock = (LockPanel) Robolectric.buildActivity(LockPanel.class, start).setup().get();

		assertEquals(2, ((ViewPager) lock.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals("2", ((TextView) lock.findViewById(R.id.textViewActionNumber)).getText().toString());
		assertEquals("Call", ((TextView) lock.findViewById(R.id.textViewAction)).getText().toString());
		assertEquals("57%", ((TextView) lock.findViewById(R.id.textViewBattery)).getText().toString());
		ImageView battery = lock.findViewById(R.id.imageViewBattery);
		assertEquals(R.drawable.panelbatt3, shadowOf(battery.getDrawable()).getCreatedFromResId());

		int half = lock.getResources().getDisplayMetrics().widthPixels / 2;
		View slider = lock.findViewById(R.id.frameLayoutAction);
		touch(slider, MotionEvent.ACTION_DOWN, 10, 10);
		touch(slider, MotionEvent.ACTION_MOVE, half, 10);
		assertNull(shadowOf(lock).getNextStartedActivity());
		touch(slider, MotionEvent.ACTION_MOVE, half + 20, 10);

		assertEquals(Intent.ACTION_DIAL, shadowOf(lock).getNextStartedActivity().getAction());
	}
}
