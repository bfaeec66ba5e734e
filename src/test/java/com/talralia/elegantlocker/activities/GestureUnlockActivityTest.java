/*
 * Drives the gesture unlock setup screen with fake proximity readings and checks that its two
 * buttons write the gesture unlock setting and close the screen. setUp clears the Settings
 * singleton and registers a proximity sensor with Robolectric's sensor manager before any activity
 * is built, so the screen finds a sensor when it starts. read then delivers one reading to every
 * registered listener.
 */
package com.talralia.elegantlocker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class GestureUnlockActivityTest {

	private Settings settings;
	private SensorManager sensorManager;
	private Sensor proximity;

	@Before
	public void setUp() {
		// Nulling the static instance makes getInstance build a fresh Settings for this test's
		// application instead of reusing one from an earlier test.
		Settings.instance = null;
		settings = Settings.getInstance(RuntimeEnvironment.getApplication());
		sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		shadowOf(sensorManager).addSensor(proximity);
	}

	/**
	 * The distance becomes values[0] of an event that names the registered sensor.
	 */
	private void read(float distance) {
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {distance}).build());
	}

	@Test
	public void aNearReadingTurnsTheHandGreenAndYesSavesTheChoice() {
		GestureUnlockActivity activity = Robolectric.buildActivity(GestureUnlockActivity.class).setup().get();
		ImageView hand = (ImageView) activity.findViewById(R.id.imageViewHand);
		TextView text = (TextView) activity.findViewById(R.id.textViewBottom);

		// A reading of 5 leaves the screen asking for the gesture. A 0 then changes the hand image
		// and the text and its colour, and a second 0 moves the text on to another message.
		read(5f);
		assertEquals(activity.getString(R.string.gesture_unlock_screen_donow), text.getText().toString());
		read(0f);
		assertEquals(R.drawable.gesture_hand_green, shadowOf(hand.getDrawable()).getCreatedFromResId());
		assertEquals(activity.getString(R.string.gesture_unlock_screen_youdid), text.getText().toString());
		assertEquals(Color.parseColor("#007700"), text.getCurrentTextColor());
		read(0f);
		assertEquals(activity.getString(R.string.gesture_unlock_screen_youdid2), text.getText().toString());

		activity.findViewById(R.id.buttonActivate).performClick();
		assertTrue(settings.isGestureUnlockOn());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noSavesGestureUnlockOff() {
		// Starting from on shows that No actually writes off, rather than merely leaving the
		// default in place.
		settings.setGestureUnlock(true);
		GestureUnlockActivity activity = Robolectric.buildActivity(GestureUnlockActivity.class).setup().get();
		activity.findViewById(R.id.buttonNo).performClick();
		assertFalse(settings.isGestureUnlockOn());
		assertTrue(activity.isFinishing());
	}
}
