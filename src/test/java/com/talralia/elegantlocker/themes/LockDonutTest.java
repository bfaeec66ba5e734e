/*
 * Tests the donut theme with background BG_4, donut_mode "1" written straight into the shared
 * preferences, and one missed call. It expects the missed-call line shown in that background's
 * text colour, with the date hidden. It then drags the centre icon toward the right edge, slightly
 * above centre. While the icon hovers there the camera label and prompt must appear, and releasing
 * there must start the still-image camera.
 */
package com.talralia.elegantlocker.themes;

import static com.talralia.elegantlocker.themes.LockThemes.text;
import static com.talralia.elegantlocker.themes.LockThemes.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.environment.RowsProvider;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockDonutTest {

	private Application context;
	private Settings settings;

	@Before
	public void setUp() {
		Settings.instance = null;
		context = RuntimeEnvironment.getApplication();
		settings = LockThemes.choose(0);
	}

	@Test
	public void showsTheMissedCallInItsBackgroundColoursAndDropsTheIconOnTheExtraRegionForTheCamera() {
		settings.setDonutBG(LockDonut.BG_4);
		// commit() writes synchronously, so the mode is stored before the activity is built and
		// reads it.
		context.getSharedPreferences(Settings.SHARED_NAME, 0).edit().putString("donut_mode", "1").commit();
		RowsProvider.register("call_log", new String[] { "number" }, new Object[] { "5550001" });

		LockDonut lock = Robolectric.buildActivity(LockDonut.class, LockThemes.started()).setup().get();

		TextView missed = lock.findViewById(R.id.textViewMissedEvent);
		assertEquals("1 Missed call", missed.getText().toString());
		assertEquals(View.VISIBLE, missed.getVisibility());
		assertEquals(View.GONE, lock.findViewById(R.id.textViewDate).getVisibility());
		// With BG_4 chosen, the missed-call text is expected in this exact colour.
		assertEquals(Color.parseColor("#0A3449"), missed.getCurrentTextColor());

		// The extra region lies right of the centre and above it, up to the screen's edge.
		int width = lock.getResources().getDisplayMetrics().widthPixels;
		int centreY = lock.getResources().getDisplayMetrics().heightPixels / 2;
		View icon = lock.findViewById(R.id.imageViewDonutIcon);
		// The drag starts at the screen centre and ends 10 px short of the right edge and 20 px
		// above centre, inside the extra region.
		touch(icon, MotionEvent.ACTION_DOWN, width / 2, centreY);
		touch(icon, MotionEvent.ACTION_MOVE, width - 10, centreY - 20);
		// The prompt and camera label are checked before the release, while the icon still rests
		// over the region.
		assertEquals("Take a picture", text(lock, R.id.textViewActionIndicator));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.imageViewLabelCam).getVisibility());
		touch(icon, MotionEvent.ACTION_UP, width - 10, centreY - 20);

		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(lock).getNextStartedActivity().getAction());
	}
}
