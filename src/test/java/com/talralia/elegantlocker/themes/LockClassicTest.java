/*
 * Checks the classic theme after setUp activates theme 10. Among the pager's panels it finds the
 * one whose image was created from classicimg3 and expects that panel's text to list two missed
 * calls and one unread message. It also expects the battery at 57% and a quote that is neither
 * empty nor contains '|'. It then switches the pager to page 3, swipes up from near the bottom of
 * the root layout, and expects a dial intent and a finishing activity.
 */
package com.talralia.elegantlocker.themes;

import static com.talralia.elegantlocker.themes.LockThemes.text;
import static com.talralia.elegantlocker.themes.LockThemes.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockClassicTest {

	@Before
	public void setUp() {
		Settings.instance = null;
		LockThemes.activate(10);
	}

	@Test
	public void middlePanelShowsTheEventsAndSlidingUpOnTheCallPanelOpensTheDialer() {
		LockClassic lock = LockThemes.start(LockClassic.class);

		ViewPager pager = (ViewPager) lock.findViewById(R.id.viewPager);
		TextView events = null;
		// The test does not rely on panel order. It identifies the events panel by the drawable
		// resource its image came from. If no panel matches, events stays null and the later
		// assertion fails with a NullPointerException.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView image = (ImageView) pager.getChildAt(i).findViewById(R.id.imageViewPanelImage);
			if (shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.classicimg3) {
				events = (TextView) pager.getChildAt(i).findViewById(R.id.textViewPanelText);
			}
		}
		assertEquals("2 Missed calls, 1 Unread message", events.getText().toString());
		assertEquals(View.VISIBLE, events.getVisibility());
		assertEquals("57%", text(lock, R.id.textViewBattery));
		String quote = text(lock, R.id.textViewQuote);
		assertFalse(quote.isEmpty() || quote.contains("|"));

		pager.setCurrentItem(3);
		View root = lock.findViewById(R.id.classicRootLayout);
		// From the quote below the pager.
		int bottom = root.getHeight() - 5;
		touch(root, MotionEvent.ACTION_DOWN, 100, bottom);
		touch(root, MotionEvent.ACTION_MOVE, 100, bottom - 100);
		// The finger moves 100 px up, then lifts 150 px above its start. The dial intent is
		// checked only after two seconds of queued work have run.
		touch(root, MotionEvent.ACTION_UP, 100, bottom - 150);
		LockThemes.idle(2000);
		assertEquals(Intent.ACTION_DIAL, shadowOf(lock).getNextStartedActivity().getAction());
		assertTrue(lock.isFinishing());
	}
}
