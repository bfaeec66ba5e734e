/*
 * Runs one lock-screen theme that shows the clock, date, battery level and a missed-event line
 * over two looping cloud images and a frame-animated figure. onCreate binds the views, chains four
 * cloud animations into two endless loops, and places elements by fractions of the screen size.
 * onResume starts the cloud loops, onPause stops them, and focus gain starts the figure animation.
 * updateUI refreshes the text and, after a delay, slides in any missed event. Tapping the figure
 * toggles an action panel whose three labels unlock to SMS, call, and mail or camera depending on
 * the stored mode.
 */
package com.talralia.elegantlocker.themes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.elegantlocker.MainLockActivity;
import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.locker.interactions.SlideUpListener;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Typefaces;
import com.talralia.elegantlocker.utils.Utils;

public class LockSurreal extends MainLockActivity {

	/**
	 * Returned by getThemeID and sent as the analytics label in onStart.
	 */
	private final int THEME_ID = 6;
	
	private LinearLayout mLinearLayoutDateAndBattery;
	private LinearLayout mLinearLayoutActionPanel;
	private LinearLayout mLinearLayoutTime;
	private TextView mTextViewTime;
	private TextView mTextViewTimeMode;
	private TextView mTextViewDate;
	private TextView mTextViewEvents;
	private TextView mTextViewBattery;
	private TextView mTextViewActionCall;
	private TextView mTextViewActionMessage;
	private TextView mTextViewActionMail;
	private ImageView mImageViewGirlImage;
	private ImageView mImageViewFrontCloud1;
	private ImageView mImageViewFrontCloud2;
	
	/**
	 * Set only by showActionPanel and dismissActionPanel, so repeated calls in the same state do
	 * nothing.
	 */
	private boolean isShowingActionPanel = false;
	
	private boolean mOpeningActivity = false;
	
	private AnimationDrawable mGirlAnimation;
	
	/**
	 * Two instances per cloud: each needs its own listener naming the other as its successor, so
	 * one instance cannot be reused for both steps.
	 */
	private Animation frontEnterAnimation1;
	private Animation frontEnterAnimation2;
	private Animation frontExitAnimation1;
	private Animation frontExitAnimation2;
	
	/**
	 * Read once in onCreate; 0 makes the third action unlock to mail, and any other value makes it
	 * unlock to camera.
	 */
	private int mMode;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_surreal);
        mMode = Settings.getInstance(getApplicationContext()).getSurrealMode();
        mRoot = (FrameLayout)findViewById(R.id.surrealRootLayout);
        mLinearLayoutDateAndBattery = (LinearLayout)findViewById(R.id.linearLayoutDateAndBattery);
        mLinearLayoutActionPanel = (LinearLayout)findViewById(R.id.linearLayoutActionPanel);
        mLinearLayoutTime = (LinearLayout)findViewById(R.id.linearLayoutTime);
        mTextViewTime = (TextView)findViewById(R.id.textViewTime);
        mTextViewTimeMode = (TextView)findViewById(R.id.textViewTimeMode);
        mTextViewDate = (TextView)findViewById(R.id.textViewDate);
        mTextViewEvents = (TextView)findViewById(R.id.textViewEvents);
        mTextViewBattery = (TextView)findViewById(R.id.textViewBattery);
        mTextViewActionMessage = (TextView)findViewById(R.id.textViewActionMessage);
        mTextViewActionCall = (TextView)findViewById(R.id.textViewActionCall);
        mTextViewActionMail = (TextView)findViewById(R.id.textViewActionMail);
        mImageViewGirlImage = (ImageView)findViewById(R.id.imageViewGirl);
        mImageViewFrontCloud1 = (ImageView)findViewById(R.id.imageViewFrontCloud1);
        mImageViewFrontCloud2 = (ImageView)findViewById(R.id.imageViewFrontCloud2);
        frontEnterAnimation1 = AnimationUtils.loadAnimation(this, R.anim.front_cloud_animation_enter); 
        frontEnterAnimation2 = AnimationUtils.loadAnimation(this, R.anim.front_cloud_animation_enter);
        // Cloud 1 loops: enter1 shows front2 and then starts enter2, which shows front1 and starts
        // enter1 again.
        frontEnterAnimation1.setAnimationListener(new AlternateAnimationListener(mImageViewFrontCloud1, R.drawable.surreal_cloud_front2, frontEnterAnimation2));
        frontEnterAnimation2.setAnimationListener(new AlternateAnimationListener(mImageViewFrontCloud1, R.drawable.surreal_cloud_front1, frontEnterAnimation1));
        frontExitAnimation1 = AnimationUtils.loadAnimation(this, R.anim.front_cloud_animation_exit);
        frontExitAnimation2 = AnimationUtils.loadAnimation(this, R.anim.front_cloud_animation_exit);
        // Cloud 2 runs the same loop with the drawables swapped, so at each step the two clouds
        // show opposite images.
        frontExitAnimation1.setAnimationListener(new AlternateAnimationListener(mImageViewFrontCloud2, R.drawable.surreal_cloud_front1, frontExitAnimation2));
        frontExitAnimation2.setAnimationListener(new AlternateAnimationListener(mImageViewFrontCloud2, R.drawable.surreal_cloud_front2, frontExitAnimation1));
        mSlideUpListener = new SlideUpListener(getApplicationContext(), mRoot, this, mScreenHeight);
        mRoot.setOnTouchListener(mSlideUpListener);
        mImageViewGirlImage.setOnClickListener(new GirlOnClickListener());
        mTextViewActionMessage.setOnClickListener(new ActionClickListener());
        mTextViewActionCall.setOnClickListener(new ActionClickListener());
        mTextViewActionMail.setOnClickListener(new ActionClickListener());
        // mode 1: the third action opens the camera instead of mail
        if(mMode == 1){
        	mTextViewActionMail.setText(getString(R.string.theme_camera));
        }
        setCustomFonts();
        // Must run after the view lookups because it edits their layout params in place.
        adjustPositions();
        closeIfDemo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops both cloud loops; onResume starts them again from the first animation of each
		// pair.
		mImageViewFrontCloud1.clearAnimation();
		mImageViewFrontCloud2.clearAnimation();
		// Hidden here so that updateUI can slide it in again with its animation.
		mTextViewEvents.setVisibility(View.GONE); //hide events
	}

	@Override
	protected void onResume() {
		super.onResume();
		mImageViewFrontCloud1.startAnimation(frontEnterAnimation1);
		mImageViewFrontCloud2.startAnimation(frontExitAnimation1);
	}

	@Override
	protected void updateUI() {
		// Hidden first so the line only appears when the current state reports a missed event.
		mTextViewEvents.setVisibility(View.GONE); //hide events
		updateClock();
		mTextViewDate.setText(mEnvironment.getReadableDate(false, true));
		mTextViewBattery.setText(getString(R.string.theme_battery) + " " + mEnvironment.getReadableBatteryLevel());	
		if(mIsThereMissedEvent){
			mTextViewEvents.setText(getMissedEventString());
			SMLog.log("Missed Event = " + mTextViewEvents.getText());
			Runnable run = new Runnable() {
				@Override
				public void run() {
					showMissedEvent();
				}
			};
			// The 500 ms delay lets the rest of the screen settle before the event slides up; the
			// Handler posts to the calling thread's looper.
			new Handler().postDelayed(run, 500L);
		}
	}
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The frame animation is started on focus gain, not in onCreate, because an
		// AnimationDrawable started before its window is attached may not run.
		if(hasFocus){
			startGirlAnimation();
        }
	}

	private void adjustPositions(){
		FrameLayout.LayoutParams timeParams =  (FrameLayout.LayoutParams)mLinearLayoutTime.getLayoutParams();
		// 0.171875 × 1280 = 220, so the time block sits 220 px above the bottom on a 1280 px
		// screen.
		timeParams.bottomMargin = (int)(mScreenHeight*0.171875f); // 220 pix in 1280
		FrameLayout.LayoutParams lParams =  (FrameLayout.LayoutParams)mImageViewFrontCloud1.getLayoutParams();
		// Half the gap between 440/1280 of the height and the time margin, negated, pushes the
		// cloud partly below the edge: at 1280 px, (440 − 220) / 2 = 110, giving −110; at 1920 px,
		// (660 − 330) / 2 = 165, giving −165.
		lParams.bottomMargin = -(int)(0.5f*((int)(mScreenHeight*440f/1280f)-timeParams.bottomMargin));
		int cloudBottomMargin = lParams.bottomMargin;
    	lParams =  (FrameLayout.LayoutParams)mImageViewFrontCloud2.getLayoutParams();
		lParams.bottomMargin = cloudBottomMargin;
		lParams =  (FrameLayout.LayoutParams)mLinearLayoutDateAndBattery.getLayoutParams();
    	// 1280 × 0.395 = 505.6, truncated to 505.
    	lParams.bottomMargin = (int)(mScreenHeight*0.395f); // 505 pix in 1280
    	lParams =  (FrameLayout.LayoutParams)mImageViewGirlImage.getLayoutParams();
    	// On a 720 px wide screen, 0.56 gives a 403 px left margin.
    	lParams.leftMargin = (int)(mScreenWidth*0.56f);
    	lParams.topMargin = (int)(mScreenHeight*0.33f); // 422 pix in 1280
    	// A zero-duration rotation with fillAfter tilts the date and battery block 6 degrees
    	// counterclockwise about its top-left corner; it is a view animation, so only the drawing
    	// turns, not the layout bounds.
    	RotateAnimation rotateAnimation = new RotateAnimation(0f,-6f);
    	rotateAnimation.setDuration(0);
    	rotateAnimation.setFillAfter(true);
    	mLinearLayoutDateAndBattery.startAnimation(rotateAnimation);
	}
	
	private void startGirlAnimation(){
		// The background is reassigned and restarted on every focus gain.
		mImageViewGirlImage.setBackgroundResource(R.drawable.surreal_girl_animation);
		SMLog.log("Starting Animation!!");
		mGirlAnimation = (AnimationDrawable)mImageViewGirlImage.getBackground();
		mGirlAnimation.start();
	}
	
	private void setCustomFonts(){
		// One typeface serves every label except the AM/PM view, which keeps its layout font.
		Typeface typeface = Typefaces.get(getApplicationContext(), "fonts/mbfontsectiontitles.otf");
		mTextViewTime.setTypeface(typeface);
		mTextViewDate.setTypeface(typeface);
		mTextViewEvents.setTypeface(typeface);
		mTextViewBattery.setTypeface(typeface);
		mTextViewActionCall.setTypeface(typeface);
		mTextViewActionMessage.setTypeface(typeface);
		mTextViewActionMail.setTypeface(typeface);
	}
	
	private void showMissedEvent(){
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		mTextViewEvents.startAnimation(animation);
		mTextViewEvents.setVisibility(View.VISIBLE);
	}
	
	private void dismissMissedEvent(){
		mTextViewEvents.setVisibility(View.GONE);
	}
	
	private void showActionPanel(){
		if(!isShowingActionPanel){
			// Opening the panel hides the missed-event line, and closing the panel does not bring
			// it back.
			dismissMissedEvent();
			isShowingActionPanel = true;
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
			mLinearLayoutActionPanel.startAnimation(animation);
			mLinearLayoutActionPanel.setVisibility(View.VISIBLE);
		}
	}
	
	private void dismissActionPanel(){
		if(isShowingActionPanel){
			isShowingActionPanel = false;
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
			// The panel is not set to GONE; fillAfter holds it at the end state of the push-down
			// animation, and the next showActionPanel restarts it with push-up.
			animation.setFillAfter(true);
			mLinearLayoutActionPanel.startAnimation(animation);
		}
	}
		
	@Override
	protected int getThemeID(){
		return THEME_ID;
	}
	
	//inherited methods
	@Override
	protected void updatePowerState(boolean isPoweredIn) {
	}
	
	@Override
	protected void updateClock() {
        // Does nothing until onCreate has bound the time view.
        if (mTextViewTime != null) {
        	if(Settings.getInstance(getApplicationContext()).getClockMode() == Settings.CLOCK_MODE_24){
        		// Change to 24H mode
        		mTextViewTimeMode.setVisibility(View.INVISIBLE);
        		mTextViewTime.setText(mEnvironment.getReadableTime());
        	}
        	else{
        		// In 12-hour mode the time is built from the environment's hour and minute, and
        		// the suffix comes from isHourModeAM.
        		mTextViewTime.setText(mEnvironment.getHour()+":"+mEnvironment.getMin());
        		if(mEnvironment.isHourModeAM()){
        			mTextViewTimeMode.setText("AM");
        		}
        		else{
        			mTextViewTimeMode.setText("PM");
        		}
        		mTextViewTimeMode.setVisibility(View.VISIBLE);
        	}
        }		
	}

	@Override
	protected void updateShortcutLabels() {
	}
	
	//listeners
	private class GirlOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			if(isShowingActionPanel){
				dismissActionPanel();
			}
			else{
				showActionPanel();
			}
		}
	}
	
	private class ActionClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Compares view identity to pick the action; the label turns white before unlock.
			if(v == mTextViewActionMessage){
				mTextViewActionMessage.setTextColor(Color.WHITE);
				unlock(UNLOCK_TO_SMS);
			}
			else if(v == mTextViewActionCall){
				mTextViewActionCall.setTextColor(Color.WHITE);
				unlock(UNLOCK_TO_CALL);
			}
			else if(v == mTextViewActionMail){
				mTextViewActionMail.setTextColor(Color.WHITE);
				// Matches the label change in onCreate for modes 0 and 1; any other mode keeps the
				// mail label but unlocks to camera.
				if(mMode == 0){
					unlock(UNLOCK_TO_MAIL);
				}
				else{
					unlock(UNLOCK_TO_CAMERA);
				}
			}
		}
		
	}
	
	/**
	 * Links two Animation objects on one view so each starts the other when it ends, forming a
	 * loop that runs until clearAnimation.
	 */
	private class AlternateAnimationListener implements Animation.AnimationListener{		
		private ImageView imageView;
		private int resID;
		private Animation alternateAnimation;
		
		
		public AlternateAnimationListener(ImageView view, int resourceID, Animation alternate){
			imageView = view;
			resID = resourceID;
			alternateAnimation = alternate;
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			imageView.startAnimation(alternateAnimation);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// The image is swapped at the start, so each pass shows its own drawable for its whole
			// run.
			imageView.setImageResource(resID);
		}
		
	}
	
	@Override
    protected void onStart() {
    	super.onStart();
    	EasyTracker.getInstance().activityStart(this);
		// A theme-shown event with value 0 is sent on every start; the screen-view event is sent
		// only while the screen is on.
		EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_THEME_SHOWN, Settings.GA_ACTION_THEME, Integer.toString(THEME_ID), (long)0);
		if(Utils.isScreenOn(this)){
			EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_SCREEN_VIEW, Settings.GA_ACTION_SCREEN, Integer.toString(THEME_ID), (long)0);
		}
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	// Pairs with activityStart in onStart so the tracker sees the activity's visible span.
    	EasyTracker.getInstance().activityStop(this);
    }
}
