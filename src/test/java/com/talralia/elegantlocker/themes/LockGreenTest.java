/*
 * Tests the green theme with the 12-hour clock. Events first hide the battery line, and after
 * LockThemes.clearEvents the battery shows again. The test then drags across the jazzy pager in 20
 * px steps and expects the action panel's right margin to follow the finger past 100. It finishes
 * the swipe near the right edge, so the pager settles on page 0 with the margin back at 0. Finally
 * it taps the camera action and expects the camera to start and the activity to finish.
 */
package com.talralia.elegantlocker.themes;

import static com.talralia.elegantlocker.themes.LockThemes.text;
import static com.talralia.elegantlocker.themes.LockThemes.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockGreenTest {

	@Before
	public void setUp() {
		Settings.instance = null;
		LockThemes.activate(13).setClockMode(Settings.CLOCK_MODE_12);
	}

	@Test
	public void theBatteryReturnsOnceTheEventsAreSeenAndSwipingBackToTheActionsMovesTheirPanelAndTheCameraActionOpensTheCamera() {
		LockGreen lock = LockThemes.start(LockGreen.class);

		assertEquals("2 Missed calls, 1 Unread message", text(lock, R.id.textViewEvents));
		assertEquals(View.GONE, lock.findViewById(R.id.textViewBattery).getVisibility());
		// Under CLOCK_MODE_12 the mode field holds AM or PM, depending on the hour at which the
		// test runs.
		assertTrue(text(lock, R.id.textViewTimeMode).matches("AM|PM"));
		LockThemes.clearEvents(lock);
		assertEquals(View.GONE, lock.findViewById(R.id.textViewEvents).getVisibility());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.textViewBattery).getVisibility());

		ViewPager pager = (ViewPager) lock.findViewById(R.id.jazzyPager);
		View panel = lock.findViewById(R.id.linearLayoutActionPanel);
		touch(pager, MotionEvent.ACTION_DOWN, 10, 100);
		// The moves go from x=30 to x=150 in seven 20 px steps, enough for the panel margin to
		// pass 100.
		for (int x = 30; x < 170; x += 20) {
			touch(pager, MotionEvent.ACTION_MOVE, x, 100);
		}
		assertTrue(((FrameLayout.LayoutParams) panel.getLayoutParams()).rightMargin > 100);
		touch(pager, MotionEvent.ACTION_MOVE, pager.getWidth() - 10, 100);
		touch(pager, MotionEvent.ACTION_UP, pager.getWidth() - 10, 100);
		// The pager's scroll must finish before its current item and the panel margin are read.
		LockThemes.settle(pager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, ((FrameLayout.LayoutParams) panel.getLayoutParams()).rightMargin);

		assertEquals("Camera", text(lock, R.id.textViewActionMail));
		lock.findViewById(R.id.textViewActionMail).performClick();
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(lock).getNextStartedActivity().getAction());
		assertTrue(lock.isFinishing());
	}
}
