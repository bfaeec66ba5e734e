/*
 * Checks the control theme, theme 5, with one unread SMS row in thread 42. It walks the seven day
 * labels from Sunday and expects only today's label to be black. It expects the event frame to be
 * shown with the unread-message text. It then drags upward on the right half of the control circle
 * and expects a view intent for that thread's conversation.
 */
package com.talralia.elegantlocker.themes;

import static com.talralia.elegantlocker.themes.LockThemes.text;
import static com.talralia.elegantlocker.themes.LockThemes.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.environment.RowsProvider;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LockControlTest {

	/**
	 * The days are ordered from Sunday so that an index equals Calendar.DAY_OF_WEEK minus one,
	 * since that field runs from SUNDAY=1 to SATURDAY=7.
	 */
	private static final int[] DAYS = { R.id.textViewDaySun, R.id.textViewDayMon, R.id.textViewDayTue,
			R.id.textViewDayWed, R.id.textViewDayThu, R.id.textViewDayFri, R.id.textViewDaySat };

	@Before
	public void setUp() {
		Settings.instance = null;
		LockThemes.choose(5);
	}

	@Test
	public void marksTodayShowsTheUnreadMessageAndTurningTheCircleLeftOpensTheThread() {
		RowsProvider.register("sms", new String[] { "address", "thread_id" }, new Object[] { "5550003", "42" });

		LockControl lock = Robolectric.buildActivity(LockControl.class, LockThemes.started()).setup().get();

		// On a Wednesday DAY_OF_WEEK is 4, so today is 3 and only DAYS[3], textViewDayWed, may be
		// black.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		for (int day = 0; day < 7; day++) {
			int colour = ((TextView) lock.findViewById(DAYS[day])).getCurrentTextColor();
			// The comparison checks both directions: today's label is black and every other label
			// is not.
			assertEquals(day == today, colour == Color.BLACK);
		}
		assertEquals(View.VISIBLE, lock.findViewById(R.id.frameLayoutEvent).getVisibility());
		assertEquals("1 Unread message", text(lock, R.id.textViewMissedEvent));

		// On the circle's right half, dragging up turns it left.
		View circle = ((ViewGroup) lock.findViewById(R.id.frameLayoutControl)).getChildAt(0);
		// Starting 10 px in from the circle's right edge keeps the touch on its right half. The
		// finger then moves from y=60 up to y=10 and lifts.
		int right = circle.getWidth() - 10;
		touch(circle, MotionEvent.ACTION_DOWN, right, 60);
		touch(circle, MotionEvent.ACTION_MOVE, right, 10);
		touch(circle, MotionEvent.ACTION_UP, right, 10);

		Intent sms = shadowOf(lock).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("content://mms-sms/conversations/42", sms.getDataString());
	}
}
