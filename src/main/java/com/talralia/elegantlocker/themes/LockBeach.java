/*
 * Runs the beach lock screen: onCreate inflates the layout, reads the beach mode and filter
 * settings once, hooks a slide listener onto the root and tap listeners onto the call, message and
 * extra shortcuts, then sets fonts. The overridden update hooks, updateUI and updateClock, fill
 * the time, date, battery and missed-event text. The boat animation starts on every resume and is
 * cleared on every pause, and onStart and onStop report the theme to analytics.
 */
package com.talralia.elegantlocker.themes;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.elegantlocker.MainLockActivity;
import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.locker.interactions.SlideUpAndDownListener;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.Typefaces;
import com.talralia.elegantlocker.utils.Utils;

public class LockBeach extends MainLockActivity {
	private FrameLayout mFrameLayoutTop;
	private TextView mTextViewTime, mTextViewTimeMode, mTextViewDate, mTextViewEvents, mTextViewBattery, mTextViewExtra;
	private ImageView mImageViewExtra, mImageViewBoat, mImageViewMask;
	private LinearLayout mLinearLayoutCall, mLinearLayoutMessage, mLinearLayoutExtra;
	/**
	 * Returned by getThemeID and sent as the string "9" as the label of both analytics events in
	 * onStart.
	 */
	private final int THEME_ID = 9;
	/**
	 * Read only in onCreate, while the extra listener checks it at tap time, so a changed setting
	 * takes effect only once the activity is created again.
	 */
	private int mMode;
	/**
	 * When false, onCreate sets the mask image to GONE; when true, the mask keeps the visibility
	 * the layout gives it.
	 */
	private boolean mFilter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_beach);
		
		Settings settings = Settings.getInstance(getApplicationContext());
		// Mode 1 swaps the extra shortcut to the camera label and icon and makes it unlock to the
		// camera instead of mail.
		mMode = settings.getBeachMode();
		mFilter = settings.getBeachFilter();
		
		// mRoot and mSlideUpListener are inherited fields, filled here for this theme's layout.
		mRoot = (FrameLayout) findViewById(R.id.beachRootLayout);
		mLinearLayoutCall = (LinearLayout)findViewById(R.id.linearLayoutCall);
		mLinearLayoutMessage = (LinearLayout)findViewById(R.id.linearLayoutMessage);
		mLinearLayoutExtra = (LinearLayout)findViewById(R.id.linearLayoutExtra);
		mTextViewTime = (TextView)findViewById(R.id.textViewTime);
		mTextViewDate = (TextView)findViewById(R.id.textViewDate);
		mTextViewBattery = (TextView)findViewById(R.id.textViewBattery);
		mTextViewExtra = (TextView)findViewById(R.id.textViewExtra);
		mTextViewTimeMode = (TextView)findViewById(R.id.textViewTimeMode);
		mTextViewEvents = (TextView)findViewById(R.id.textViewEvents);
		mImageViewBoat = (ImageView)findViewById(R.id.imageViewBoat);
		mImageViewExtra = (ImageView)findViewById(R.id.imageViewExtra);
		mImageViewMask = (ImageView)findViewById(R.id.imageViewMask);
		mFrameLayoutTop = (FrameLayout)findViewById(R.id.frameLayoutTop);

		// Created after the lookups above because it is handed mRoot and mFrameLayoutTop; if it
		// were built earlier, both would still be null.
		mSlideUpListener = new SlideUpAndDownListener(getApplicationContext(),mRoot,mFrameLayoutTop,this,mScreenHeight);
		mRoot.setOnTouchListener(mSlideUpListener);
		mLinearLayoutCall.setOnClickListener(new CallOnClickListener());
		mLinearLayoutMessage.setOnClickListener(new MessageOnClickListener());
		mLinearLayoutExtra.setOnClickListener(new ExtraOnClickListener());
		
		// Any other mode keeps the label and icon that the layout defines.
		if (mMode == 1) {
			mTextViewExtra.setText(getString(R.string.theme_camera));
			mImageViewExtra.setImageResource(R.drawable.iconcam01);
		}
		
		if (!mFilter){
			mImageViewMask.setVisibility(View.GONE);
		}
		
		setCustomFonts();
		closeIfDemo();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the boat while paused; onResume loads a new animation, so the boat restarts from
		// its first frame after every resume.
		mImageViewBoat.clearAnimation();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		startBoatAnimation();
	}
	
	@Override
	protected void updateShortcutLabels() {
	
	}


	
	@Override
	protected void updatePowerState(boolean batteryIsInCharge) {
	}
	
	@Override
	protected void updateUI() {
		updateClock();
		mTextViewDate.setText(mEnvironment.getReadableDate(true,true));
		mTextViewBattery.setText(getString(R.string.theme_battery) + ": "+ mEnvironment.getReadableBatteryLevel());
		// The events text is set only when there is a missed event; otherwise the view keeps
		// whatever text it already had.
		if (mIsThereMissedEvent){
			mTextViewEvents.setText(getMissedEventString());
		}
	}
	
	private void startBoatAnimation(){
		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.boat_left);
		// Fill-after keeps the boat at the animation's final position once it ends instead of
		// snapping back.
		animation.setFillAfter(true);
		mImageViewBoat.startAnimation(animation);
	}
	
	
	private void setCustomFonts(){
		final Typeface clockFont = Typefaces.get(getApplicationContext(), "fonts/beachclock.ttf");
		final Typeface normalFont = Typefaces.get(getApplicationContext(), "fonts/beachinfo.otf");
		
		mTextViewTime.setTypeface(clockFont);
		mTextViewTimeMode.setTypeface(clockFont);
		mTextViewDate.setTypeface(normalFont);
		mTextViewEvents.setTypeface(normalFont);
		mTextViewBattery.setTypeface(normalFont);
	}
	
	@Override
	protected int getThemeID() {
		return this.THEME_ID;
	}
	
	@Override
	protected void updateClock() {
		// Returns without change when called before onCreate has found the views.
		if (mTextViewTime == null)
			return;
		
		// Read on each call, so a changed clock setting shows at the next update.
		final int clockMode = Settings.getInstance(getApplicationContext()).getClockMode();
		if (clockMode == Settings.CLOCK_MODE_24){
			// INVISIBLE, unlike GONE, keeps the AM/PM label's space in the layout.
			mTextViewTimeMode.setVisibility(View.INVISIBLE);
			mTextViewTime.setText(mEnvironment.getReadableTime());
		}else{
			// 12-hour time is built from the hour and minute parts, with AM or PM shown in its own
			// label.
			mTextViewTime.setText(mEnvironment.getHour()+":"+mEnvironment.getMin());
			if (mEnvironment.isHourModeAM()){
				mTextViewTimeMode.setText("AM");
			}else{
				mTextViewTimeMode.setText("PM");
			}
			mTextViewTimeMode.setVisibility(View.VISIBLE);
		}
	}
	
	private class CallOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			unlock(UNLOCK_TO_CALL);
		}	
	}
	
	private class MessageOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			unlock(UNLOCK_TO_SMS);
		}
	}

	private class ExtraOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Any mode other than 0 and 1 makes the extra shortcut do nothing.
			if (mMode == 0){
				unlock(UNLOCK_TO_MAIL);
			}else if (mMode == 1){
				unlock(UNLOCK_TO_CAMERA);
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		// The theme-shown event is sent on every start, the screen-view event only when the screen
		// is on; both carry value 0.
		EasyTracker.getTracker().sendEvent(Settings.GA_CATEGORY_THEME_SHOWN, Settings.GA_ACTION_THEME, Integer.toString(THEME_ID), 0L);
		if (Utils.isScreenOn(this))
			EasyTracker.getTracker().sendEvent(Settings.GA_CATEGORY_SCREEN_VIEW, Settings.GA_ACTION_SCREEN, Integer.toString(THEME_ID), 0L);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with activityStart in onStart.
		EasyTracker.getInstance().activityStop(this);
	}

}
