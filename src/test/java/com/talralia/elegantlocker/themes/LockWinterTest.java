/*
 * Checks the theme for id 12 in 24-hour mode. The events line replaces the battery until
 * clearEvents empties the tables. The hour shows two digits and a colon with no AM/PM. A full
 * right-to-left swipe on the pager finishes the lock without starting anything. The 12-hour test
 * compares the shown hour and AM/PM with the time formatted just before and just after start, so a
 * change of hour during start still passes.
 */
package com.talralia.elegantlocker.themes;

import static com.talralia.elegantlocker.themes.LockThemes.text;
import static com.talralia.elegantlocker.themes.LockThemes.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LockWinterTest {

	@Before
	public void setUp() {
		Settings.instance = null;
		LockThemes.activate(12).setClockMode(Settings.CLOCK_MODE_24);
	}

	@Test
	public void primaryPageShowsTheEventsInsteadOfTheBatteryUntilTheyAreSeenAndSwipingOntoTheTransparentPageUnlocks() {
		LockWinter lock = LockThemes.start(LockWinter.class);

		assertEquals("2 Missed calls, 1 Unread message", text(lock, R.id.textViewEvents));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.textViewEvents).getVisibility());
		assertEquals(View.GONE, lock.findViewById(R.id.textViewBattery).getVisibility());
		assertEquals(View.INVISIBLE, lock.findViewById(R.id.textViewTimeMode).getVisibility());
		// In 24-hour mode the hour view holds text such as "07:".
		assertTrue(text(lock, R.id.textViewHour).matches("\\d\\d:"));
		LockThemes.clearEvents(lock);
		assertEquals(View.GONE, lock.findViewById(R.id.textViewEvents).getVisibility());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.textViewBattery).getVisibility());

		View pager = lock.findViewById(R.id.jazzyPager);
		int width = pager.getWidth();
		touch(pager, MotionEvent.ACTION_DOWN, width - 10, 100);
		// Moves left in 20 px steps from width - 30 while x is above 10. With a width of 480 that
		// is 450, 430, and so on down to 30.
		for (int x = width - 30; x > 10; x -= 20) {
			touch(pager, MotionEvent.ACTION_MOVE, x, 100);
		}
		// Moving alone does not unlock; the lock finishes only after release and settling.
		assertFalse(lock.isFinishing());
		touch(pager, MotionEvent.ACTION_UP, 10, 100);
		LockThemes.settle(pager);
		assertTrue(lock.isFinishing());
		assertNull(shadowOf(lock).getNextStartedActivity());
	}

	@Test
	public void twelveHourClockShowsTheHourAsTwelveHourOne() {
		// getInstance(null) is used here because setUp has already built the instance.
		Settings.getInstance(null).setClockMode(Settings.CLOCK_MODE_12);
		// "h:a" gives text such as "3:PM", where the hour view holds "3:" and the mode view holds
		// "PM".
		String before = new SimpleDateFormat("h:a").format(new Date());
		LockWinter lock = LockThemes.start(LockWinter.class);
		String after = new SimpleDateFormat("h:a").format(new Date());

		String shown = text(lock, R.id.textViewHour) + text(lock, R.id.textViewTimeMode);
		assertTrue(shown, shown.equals(before) || shown.equals(after));
	}
}
