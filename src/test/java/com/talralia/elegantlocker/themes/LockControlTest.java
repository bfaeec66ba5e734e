package com.talralia.elegantlocker.themes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LockControlTest {

	private static final int[] DAYS = { R.id.textViewDaySun, R.id.textViewDayMon, R.id.textViewDayTue,
			R.id.textViewDayWed, R.id.textViewDayThu, R.id.textViewDayFri, R.id.textViewDaySat };

	private Application context;
	private Settings settings;

	@Before
	public void setUp() {
		Settings.instance = null;
		context = RuntimeEnvironment.getApplication();
		settings = Settings.getInstance(context);
		settings.initializeCache(new Handler(), new ThemesGeneratorIN(context, settings));
		settings.setActiveThemeByID(5);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void marksTodayShowsTheUnreadMessageAndTurningTheCircleLeftOpensTheThread() {
		RowsProvider.register("sms", new String[] { "address", "thread_id" }, new Object[] { "5550003", "42" });

		new LSInitRunnable(context, settings.getActiveTheme().getImplementationClass()).run();
		Intent start = shadowOf(context).getNextStartedActivity();
		LockControl lock = (LockControl) Robolectric.buildActivity(LockControl.class, start).setup().get();

		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		for (int day = 0; day < 7; day++) {
			int colour = ((TextView) lock.findViewById(DAYS[day])).getCurrentTextColor();
			assertEquals(day == today, colour == Color.BLACK);
		}
		assertEquals(View.VISIBLE, lock.findViewById(R.id.frameLayoutEvent).getVisibility());
		assertEquals("1 Unread message", ((TextView) lock.findViewById(R.id.textViewMissedEvent)).getText().toString());

		// On the circle's right half, dragging up turns it left.
		View circle = ((ViewGroup) lock.findViewById(R.id.frameLayoutControl)).getChildAt(0);
		int right = circle.getWidth() - 10;
		touch(circle, MotionEvent.ACTION_DOWN, right, 60);
		touch(circle, MotionEvent.ACTION_MOVE, right, 10);
		touch(circle, MotionEvent.ACTION_UP, right, 10);

		Intent sms = shadowOf(lock).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("content://mms-sms/conversations/42", sms.getDataString());
	}
}
