/*
 * Checks the clock page of the theme started for id 8, using the phone state that
 * LockThemes.activate sets up. The page must show the event summary, a white top bar, the battery
 * text and icon, and a quote with its author. Its background animation must run once the window
 * gains focus. Clicking the extra action icon must start an email app and finish the lock.
 */
package com.talralia.elegantlocker.themes;

import static com.talralia.elegantlocker.themes.LockThemes.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class LockSweetSpotTest {

	@Before
	public void setUp() {
		// Resets the shared Settings instance so this test starts from its own setup and not from
		// one left by an earlier test.
		Settings.instance = null;
		LockThemes.activate(8);
		// Third action: mail.
		RuntimeEnvironment.getApplication().getSharedPreferences(Settings.SHARED_NAME, Context.MODE_PRIVATE).edit()
				.putString("sweet_mode", "0").commit();
		// The leaves start a new animation as each one ends: frames wait for the clock, so idling ends.
		ShadowChoreographer.setPaused(true);
	}

	@Test
	public void clockPageShowsEventsBatteryAndAQuoteAndTheThirdActionOpensMail() {
		LockSweetSpot lock = LockThemes.start(LockSweetSpot.class);

		// The summary counts the two call_log rows and the single sms row that LockThemes.activate
		// registers.
		assertEquals("2 Missed calls, 1 Unread message", text(lock, R.id.textViewEvents));
		assertEquals(Color.WHITE, ((ColorDrawable) lock.findViewById(R.id.linearLayoutPage1TopBar).getBackground()).getColor());
		assertEquals("57%", text(lock, R.id.textViewBattery));
		assertEquals(R.drawable.panelbatt3,
				shadowOf(((ImageView) lock.findViewById(R.id.imageViewBattery)).getDrawable()).getCreatedFromResId());
		String quote = text(lock, R.id.textViewQuote);
		// Both the quote and its author must be non-empty, and no "|" may be left in the shown
		// quote text.
		assertFalse(quote.isEmpty() || quote.contains("|") || text(lock, R.id.textViewQuoteAuthor).isEmpty());
		// The test calls onWindowFocusChanged directly because the animation is checked only after
		// the window has focus.
		lock.onWindowFocusChanged(true);
		assertTrue(((AnimationDrawable) lock.findViewById(R.id.imageViewGirl).getBackground()).isRunning());

		assertEquals("Mail", text(lock, R.id.textViewActionExtra));
		lock.findViewById(R.id.imageViewIconExtra).performClick();
		// Reads the intent the click started; it must carry the email category, and the lock
		// finishes right after starting it.
		Intent mail = shadowOf(lock).getNextStartedActivity();
		assertTrue(mail.hasCategory(Intent.CATEGORY_APP_EMAIL));
		assertTrue(lock.isFinishing());
	}
}
