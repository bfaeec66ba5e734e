/*
 * Tests the minimal theme, theme 4, with colour scheme 1, minimal_mode "1" set directly in
 * preferences, and two call-log rows. In this scheme the root background is white and the counts
 * are inverted: the nonzero missed-call count is red and the zero SMS count is black. Tapping the
 * notifications row reveals the icon row. The icon row's extra action reads Camera, and clicking
 * its mail layout starts the still-image camera.
 */
package com.talralia.elegantlocker.themes;

import static com.talralia.elegantlocker.themes.LockThemes.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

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
public class LockMinimalBlackTest {

	private Application context;
	private Settings settings;

	@Before
	public void setUp() {
		Settings.instance = null;
		context = RuntimeEnvironment.getApplication();
		settings = LockThemes.choose(4);
	}

	@Test
	public void invertedCountsMarkMissedCallsRedAndTheThirdActionOpensTheCamera() {
		settings.setMinimalColorScheme(1);
		context.getSharedPreferences(Settings.SHARED_NAME, 0).edit().putString("minimal_mode", "1").commit();
		// Two rows give a missed-call count of 2, which goes with the plural label asserted below.
		RowsProvider.register("call_log", new String[] { "number" }, new Object[] { "5550001" },
				new Object[] { "5550002" });

		LockMinimalBlack lock = Robolectric.buildActivity(LockMinimalBlack.class, LockThemes.started()).setup().get();

		assertEquals(Color.WHITE, ((ColorDrawable) lock.findViewById(R.id.minimalBlackRootLayout).getBackground()).getColor());
		TextView calls = lock.findViewById(R.id.textViewMBMissedCallsNumber);
		TextView sms = lock.findViewById(R.id.textViewMBUnreadSMSNumber);
		assertEquals("2", calls.getText().toString());
		// Red is expected for the nonzero missed-call count, while the SMS count of 0 stays black
		// in this scheme.
		assertEquals(Color.RED, calls.getCurrentTextColor());
		assertEquals("missed calls", text(lock, R.id.textViewMBMissedCalls));
		assertEquals("0", sms.getText().toString());
		assertEquals(Color.BLACK, sms.getCurrentTextColor());

		lock.findViewById(R.id.linearLayoutNotifications).performClick();
		assertEquals(View.VISIBLE, lock.findViewById(R.id.linearLayoutIcons).getVisibility());
		assertEquals("Camera", text(lock, R.id.textViewActionExtra));
		// The camera action sits in the layout named for mail, so the click goes through
		// linearLayoutMail.
		lock.findViewById(R.id.linearLayoutMail).performClick();

		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(lock).getNextStartedActivity().getAction());
	}
}
