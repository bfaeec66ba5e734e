/*
 * Tests the concert ticket theme with background choice 1, the 12-hour clock, and a Google account
 * plus a Gmail label row that reports 3 unread conversations. It expects the root to use
 * concertbg2, the calls, messages and mails lines and the battery to be filled in, and the AM/PM
 * field to be shown. It then drags the bottom ticket down by just over a tenth of the screen
 * width. The activity must finish without starting any other.
 */
package com.talralia.elegantlocker.themes;

import static com.talralia.elegantlocker.themes.LockThemes.text;
import static com.talralia.elegantlocker.themes.LockThemes.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.view.MotionEvent;
import android.view.View;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.environment.RowsProvider;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockConcertTest {

	@Before
	public void setUp() {
		Settings.instance = null;
		Settings settings = LockThemes.activate(7);
		// Background index 1 is expected to show the concertbg2 drawable asserted in the test.
		settings.setConcertBG(1);
		// The 12-hour mode is set so the test can expect textViewTimeMode to be visible.
		settings.setClockMode(Settings.CLOCK_MODE_12);
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("a@example.com", "com.google"));
		RowsProvider.register("com.google.android.gm", new String[] { "canonicalName", "numUnreadConversations" },
				new Object[] { "^i", 3 });
	}

	@Test
	public void ticketShowsTheCountsAndDraggingTheBottomTicketDownUnlocks() {
		LockConcert lock = LockThemes.start(LockConcert.class);

		assertEquals(R.drawable.concertbg2, shadowOf(lock.findViewById(R.id.concertRootLayout).getBackground()).getCreatedFromResId());
		assertEquals("Calls 2", text(lock, R.id.textViewCalls));
		assertEquals("Messages 1", text(lock, R.id.textViewMessages));
		assertEquals("Mails 3", text(lock, R.id.textViewMails));
		assertEquals("57%", text(lock, R.id.textViewBatteryLevel));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.textViewTimeMode).getVisibility());

		View ticket = lock.findViewById(R.id.imageViewConcertTicketBottom);
		// adjustUI puts the date, time and battery on the ticket, ending at its lower edge.
		assertEquals(ticket.getBottom(), lock.findViewById(R.id.linearLayoutBottom).getBottom());
		// The unlock threshold is taken as a tenth of the screen width, and adding 1 puts the move
		// strictly past it. On a 480 px screen that is 49 px.
		int drag = lock.getResources().getDisplayMetrics().widthPixels / 10 + 1;
		touch(ticket, MotionEvent.ACTION_DOWN, 100, 10);
		touch(ticket, MotionEvent.ACTION_MOVE, 100, 10 + drag);
		assertTrue(lock.isFinishing());
		// The ticket unlock finishes the activity without launching anything, so no next started
		// activity is expected.
		assertNull(shadowOf(lock).getNextStartedActivity());
	}
}
