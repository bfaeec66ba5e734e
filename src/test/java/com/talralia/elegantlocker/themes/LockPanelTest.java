/*
 * Tests which page the panel theme opens on and what its slider does there. With two missed calls
 * and a 57% battery broadcast, it expects page 2, the Call action with count 2 and the panelbatt3
 * image. A dial intent must start only once the slider passes half the screen. The second test
 * covers two cases. With no events the theme opens on page 1 and the slide just unlocks. After an
 * SMS row is added, a pause and resume land on page 0, whose slide opens the messaging app.
 */
package com.talralia.elegantlocker.themes;

import static com.talralia.elegantlocker.themes.LockThemes.text;
import static com.talralia.elegantlocker.themes.LockThemes.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.environment.RowsProvider;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LockPanelTest {

	private Application context;

	@Before
	public void setUp() {
		Settings.instance = null;
		context = RuntimeEnvironment.getApplication();
		LockThemes.choose(2);
	}

	@Test
	public void missedCallsTurnToThePhonePageWhoseSliderPastHalfOpensTheDialer() {
		RowsProvider.register("call_log", new String[] { "number" }, new Object[] { "5550001" },
				new Object[] { "5550002" });
		// The broadcast is sticky, so a battery receiver registered later, when the activity
		// starts, still gets level 57 of scale 100.
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));

		LockPanel lock = Robolectric.buildActivity(LockPanel.class, LockThemes.started()).setup().get();

		// Missed calls select page 2. In the second test, no events give page 1 and an unread
		// message gives page 0.
		assertEquals(2, ((ViewPager) lock.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals("2", text(lock, R.id.textViewActionNumber));
		assertEquals("Call", text(lock, R.id.textViewAction));
		assertEquals("57%", text(lock, R.id.textViewBattery));
		ImageView battery = lock.findViewById(R.id.imageViewBattery);
		// At 57% the battery image is expected to be panelbatt3.
		assertEquals(R.drawable.panelbatt3, shadowOf(battery.getDrawable()).getCreatedFromResId());

		// The slider fires past half the display width, for example 240 px on a 480 px screen.
		int half = lock.getResources().getDisplayMetrics().widthPixels / 2;
		View slider = lock.findViewById(R.id.frameLayoutAction);
		touch(slider, MotionEvent.ACTION_DOWN, 10, 10);
		touch(slider, MotionEvent.ACTION_MOVE, half, 10);
		// A move to x equal to half the width starts nothing yet. Only the next move, 20 px
		// further, fires the dial.
		assertNull(shadowOf(lock).getNextStartedActivity());
		touch(slider, MotionEvent.ACTION_MOVE, half + 20, 10);

		assertEquals(Intent.ACTION_DIAL, shadowOf(lock).getNextStartedActivity().getAction());
	}

	@Test
	public void aResumeOnThePageAlreadyShownKeepsThatPagesAction() {
		LockPanel plain = Robolectric.buildActivity(LockPanel.class, LockThemes.started()).setup().get();
		// With no rows registered the pager opens on page 1, and a slide there finishes the
		// activity without starting anything.
		assertEquals(1, ((ViewPager) plain.findViewById(R.id.viewPager)).getCurrentItem());
		slide(plain);
		assertTrue(plain.isFinishing());
		assertNull(shadowOf(plain).getNextStartedActivity());

		// A new activity is built after the SMS row exists. The pause and resume then check that
		// the page chosen for the unread message is kept on resume.
		RowsProvider.register("sms", new String[] { "address", "thread_id" }, new Object[] { "5550003", "42" });
		ActivityController<LockPanel> controller = Robolectric.buildActivity(LockPanel.class, LockThemes.started()).setup();
		LockPanel lock = controller.pause().resume().get();
		assertEquals(0, ((ViewPager) lock.findViewById(R.id.viewPager)).getCurrentItem());
		slide(lock);
		// The messaging action is identified by the CATEGORY_APP_MESSAGING category on the started
		// intent.
		assertTrue(shadowOf(lock).getNextStartedActivity().hasCategory(Intent.CATEGORY_APP_MESSAGING));
	}

	/** Drags the action frame just past half the screen, where it fires its action. */
	private static void slide(LockPanel lock) {
		View slider = lock.findViewById(R.id.frameLayoutAction);
		touch(slider, MotionEvent.ACTION_DOWN, 10, 10);
		// Only down and move are sent, because the action fires during the move. The finger ends
		// 20 px past half the width.
		touch(slider, MotionEvent.ACTION_MOVE, lock.getResources().getDisplayMetrics().widthPixels / 2 + 20, 10);
	}
}
