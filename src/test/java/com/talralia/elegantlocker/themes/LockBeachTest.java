/*
 * Drives the beach lock theme through the LockThemes helpers. setUp activates theme 9 and writes
 * beach_filter false straight into the shared preferences, after which the mask is expected to be
 * hidden. The test checks the shown battery, events and camera row, and that a tap without a slide
 * leaves the lock up. It also checks that dragging the root down opens the top panel, and that a
 * tap on the panel's camera row then starts the still-image camera.
 */
package com.talralia.elegantlocker.themes;

import static com.talralia.elegantlocker.themes.LockThemes.text;
import static com.talralia.elegantlocker.themes.LockThemes.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockBeachTest {

	@Before
	public void setUp() {
		Settings.instance = null;
		LockThemes.activate(9);
		RuntimeEnvironment.getApplication().getSharedPreferences(Settings.SHARED_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean("beach_filter", false).commit();
	}

	@Test
	public void showsTheStateATapKeepsTheLockAndPullingTheRootDownShowsThePanelWhoseCameraRowOpensTheCamera() {
		LockBeach lock = LockThemes.start(LockBeach.class);

		assertEquals("Battery: 57%", text(lock, R.id.textViewBattery));
		assertEquals("2 Missed calls, 1 Unread message", text(lock, R.id.textViewEvents));
		assertEquals(View.GONE, lock.findViewById(R.id.imageViewMask).getVisibility());
		assertNotNull(lock.findViewById(R.id.imageViewBoat).getAnimation());
		assertEquals("Camera", text(lock, R.id.textViewExtra));
		assertEquals(R.drawable.iconcam01,
				shadowOf(((ImageView) lock.findViewById(R.id.imageViewExtra)).getDrawable()).getCreatedFromResId());

		View root = lock.findViewById(R.id.beachRootLayout);
		View panel = lock.findViewById(R.id.frameLayoutTop);
		// A tap, with no slide, leaves the lock up.
		touch(root, MotionEvent.ACTION_DOWN, 100, 100);
		touch(root, MotionEvent.ACTION_UP, 100, 100);
		// Delayed work of up to 1500 ms runs before the check, so a late unlock would still be
		// caught.
		LockThemes.idle(1500);
		assertFalse(lock.isFinishing());
		touch(root, MotionEvent.ACTION_DOWN, 100, 100);
		// Dragging by twice the panel's height moves the root by only one panel height, so the
		// pull stops once the panel is fully shown.
		touch(root, MotionEvent.ACTION_MOVE, 100, 100 + 2 * panel.getHeight());
		touch(root, MotionEvent.ACTION_UP, 100, 100 + 2 * panel.getHeight());
		LockThemes.idle(100);
		assertEquals(panel.getHeight(), ((AbsoluteLayout.LayoutParams) root.getLayoutParams()).y);

		// A tap on the camera row reaches it: the panel is no longer under the root.
		int[] row = new int[2];
		lock.findViewById(R.id.linearLayoutExtra).getLocationInWindow(row);
		// The touch goes to the decor view at window coordinates, 10 pixels inside the row, so it
		// passes through normal dispatch. It only reaches the row if the root no longer covers it.
		touch(lock.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, row[0] + 10, row[1] + 10);
		touch(lock.getWindow().getDecorView(), MotionEvent.ACTION_UP, row[0] + 10, row[1] + 10);
		LockThemes.idle(100);
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(lock).getNextStartedActivity().getAction());
	}
}
