package com.talralia.elegantlocker.themes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talralia.elegantlocker.activities.OptionsDialogBoarding;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockBoardingTest {

	private Application context;
	private Settings settings;

	@Before
	public void setUp() {
		Settings.instance = null;
		context = RuntimeEnvironment.getApplication();
		settings = Settings.getInstance(context);
		settings.initializeCache(new Handler(), new ThemesGeneratorIN(context, settings));
		settings.setActiveThemeByID(3);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static String text(LockBoarding lock, int id) {
		return ((TextView) lock.findViewById(id)).getText().toString();
	}

	@Test
	public void flipsToTheCountsAndNameAndTheMessageIconSlidRightOpensTheThread() {
		settings.savePassengerName("Ada");
		RowsProvider.register("sms", new String[] { "address", "thread_id" }, new Object[] { "5550003", "42" });
		shadowOf(AccountManager.get(context)).addAccount(new Account("a@example.com", "com.google"));
		RowsProvider.register("com.google.android.gm", new String[] { "canonicalName", "numUnreadConversations" },
				new Object[] { "^i", 3 });

		new LSInitRunnable(context, settings.getActiveTheme().getImplementationClass()).run();
		Intent start = shadowOf(context).getNextStartedActivity();
		LockBoarding lock = (LockBoarding) Robolectric.buildActivity(LockBoarding.class, start).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertEquals(1, ((ViewFlipper) lock.findViewById(R.id.viewFlipperLeft)).getDisplayedChild());
		assertEquals("Ada", text(lock, R.id.textViewPassengerName));
		assertEquals("0", text(lock, R.id.textViewNumberCall));
		assertEquals("1", text(lock, R.id.textViewNumberMessage));
		assertEquals("3", text(lock, R.id.textViewNumberMail));
		lock.findViewById(R.id.linearLayoutPassengerName).performClick();
		assertEquals(OptionsDialogBoarding.class.getName(),
				shadowOf(lock).getNextStartedActivity().getComponent().getClassName());

		View icon = lock.findViewById(R.id.imageViewIconMessage);
		touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
		touch(icon, MotionEvent.ACTION_MOVE, 20 + lock.getResources().getDisplayMetrics().widthPixels / 5, 10);
		Intent sms = shadowOf(lock).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("content://mms-sms/conversations/42", sms.getDataString());
	}
}
