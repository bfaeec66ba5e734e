/*
 * Offers to turn on gesture unlock and lets the user try the gesture on the proximity sensor
 * before deciding. onCreate looks up the proximity sensor, creates the listener and starts the
 * hand animation. onResume registers the listener and onPause unregisters it, so readings arrive
 * only while the screen is in front. Each near reading updates the hand and the bottom text.
 * Activate and No both store the choice in Settings, send an analytics event with the matching
 * action, and close the screen.
 */
package com.talralia.elegantlocker.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;

public class GestureUnlockActivity extends Activity {

	private ImageView mImageViewHand;
	private Button mButtonActivate;
	private Button mButtonNo;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private GestureSensorListener mSensorListener;
	private TextView mTextViewBottom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_unlock);
		mTextViewBottom = (TextView) findViewById(R.id.textViewBottom);
		mImageViewHand = (ImageView) findViewById(R.id.imageViewHand);
		mButtonActivate = (Button) findViewById(R.id.buttonActivate);
		mButtonNo = (Button) findViewById(R.id.buttonNo);
		enableSensorGesture();
		animateHand();
		mButtonActivate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Settings.getInstance(getApplicationContext()).setGestureUnlock(true);
				// The label is a single space and the value zero; only the action differs between
				// the two buttons.
				EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_GESTURE_UNLOCK_SHOWN, Settings.GA_CATEGORY_GESTURE_ACTION_UNLOCK_SHOWN_YES, " ", (long) 0);
				finish();
			}
		});
		mButtonNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Settings.getInstance(getApplicationContext()).setGestureUnlock(false);
				EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_GESTURE_UNLOCK_SHOWN, Settings.GA_CATEGORY_GESTURE_ACTION_UNLOCK_SHOWN_NO, " ", (long) 0);
				finish();
			}
		});
	}

	private void animateHand() {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.gesture_hand_anim);
		mImageViewHand.startAnimation(animation);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// This pairs with the registration in onResume so the sensor is not polled while the
		// activity is in the background; the analytics start and stop calls are paired the same
		// way.
		mSensorManager.unregisterListener(mSensorListener);
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mSensorManager.registerListener(mSensorListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		EasyTracker.getInstance().activityStart(this);
	}

	private void enableSensorGesture() {
		try {
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			mSensorListener = new GestureSensorListener();
		} catch (Exception e) {
			SMLog.logError("Error when enabling sensor!");
		}
	}

	private class GestureSensorListener implements SensorEventListener {

		/**
		 * Counts near readings since the listener was created; pause and resume do not reset it
		 * because the same listener instance is registered again.
		 */
		private int unlockCount = 0;
		private int[] activateLines = {R.string.gesture_unlock_screen_youdid, R.string.gesture_unlock_screen_youdid2, R.string.gesture_unlock_screen_youdid3, R.string.gesture_unlock_screen_youdid4, R.string.gesture_unlock_screen_youdid5};
		
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			
			float distance = event.values[0];
			// Only an exact reading of zero in values[0] counts as near; every other value is
			// ignored.
			if(distance == 0.0f) {
				SMLog.logError("NEAR!");
				// The first near reading also turns the hand green and changes the text colour;
				// later readings keep those and change only the text.
				if(unlockCount == 0) {
					mImageViewHand.setImageResource(R.drawable.gesture_hand_green);
					mTextViewBottom.setText(getString(R.string.gesture_unlock_screen_youdid));
					mTextViewBottom.setTextColor(Color.parseColor("#007700"));
				} else {
					// With five strings, counts 1 to 4 pick entries 1 to 4, and count 5 wraps to
					// entry 0, the same string shown first.
					int pos = unlockCount % activateLines.length;
					mTextViewBottom.setText(getString(activateLines[pos]));
				}
				unlockCount++;
			}
		}
	}
}
