/*
 * Drives the boarding-pass lock theme under Robolectric. setUp resets the Settings singleton and
 * picks theme 3. The test then stores a passenger name, one SMS row, a Google account and a Gmail
 * unread count before it builds the activity. After two seconds of scheduled work have run, it
 * expects the left flipper on its second child with the name and counts filled in. It then expects
 * a tap on the name to open the boarding options dialog, and a rightward drag of the message icon
 * to open the seeded SMS thread.
 */
package com.talralia.elegantlocker.themes;

import static com.talralia.elegantlocker.themes.LockThemes.text;
import static com.talralia.elegantlocker.themes.LockThemes.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.talralia.elegantlocker.activities.OptionsDialogBoarding;
import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.environment.RowsProvider;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockBoardingTest {

	private Application context;
	private Settings settings;

	@Before
	public void setUp() {
		// Settings.instance is static, so clearing it keeps settings from an earlier test in the
		// same JVM out of this one.
		Settings.instance = null;
		context = RuntimeEnvironment.getApplication();
		settings = LockThemes.choose(3);
	}

	@Test
	public void flipsToTheCountsAndNameAndTheMessageIconSlidRightOpensTheThread() {
		settings.savePassengerName("Ada");
		// One SMS row; its thread id, 42, must appear at the end of the conversation URI asserted
		// after the icon drag.
		RowsProvider.register("sms", new String[] { "address", "thread_id" }, new Object[] { "5550003", "42" });
		// The Google account is registered alongside the Gmail label row below, whose unread count
		// of 3 is the mail figure asserted later.
		shadowOf(AccountManager.get(context)).addAccount(new Account("a@example.com", "com.google"));
		RowsProvider.register("com.google.android.gm", new String[] { "canonicalName", "numUnreadConversations" },
				new Object[] { "^i", 3 });

		LockBoarding lock = Robolectric.buildActivity(LockBoarding.class, LockThemes.started()).setup().get();
		// Two seconds of delayed work must run before the flipper is expected to show child 1.
		LockThemes.idle(2000);

		assertEquals(1, ((ViewFlipper) lock.findViewById(R.id.viewFlipperLeft)).getDisplayedChild());
		assertEquals("Ada", text(lock, R.id.textViewPassengerName));
		// No call-log row is registered in this test, so the call count is expected to read 0.
		assertEquals("0", text(lock, R.id.textViewNumberCall));
		assertEquals("1", text(lock, R.id.textViewNumberMessage));
		assertEquals("3", text(lock, R.id.textViewNumberMail));
		lock.findViewById(R.id.linearLayoutPassengerName).performClick();
		assertEquals(OptionsDialogBoarding.class.getName(),
				shadowOf(lock).getNextStartedActivity().getComponent().getClassName());

		View icon = lock.findViewById(R.id.imageViewIconMessage);
		touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
		// The move ends a fifth of the width plus 20 px from the left edge, with the finger coming
		// down at x=10. On a 480 px screen that is 10 to 116, a 106 px drag, just past the 96 px
		// fifth.
		touch(icon, MotionEvent.ACTION_MOVE, 20 + lock.getResources().getDisplayMetrics().widthPixels / 5, 10);
		Intent sms = shadowOf(lock).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("content://mms-sms/conversations/42", sms.getDataString());
	}
}
