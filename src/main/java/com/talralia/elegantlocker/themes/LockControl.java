/*
 * Runs a lock-screen theme: a clock, the date, a weekday row and a rotating arrow circle that
 * unlocks into the call or SMS screen when dragged far enough left or right. onCreate binds the
 * layout views, adds the arrow view in code, applies the fonts, and attaches a slide-up listener
 * to the root and a rotate listener to the arrow. updateUI, a base-class hook, refreshes the clock
 * and date, colours today's weekday and shows a missed-call or unread-SMS banner. The rotate
 * callbacks drive a three-state UI (none, call selected, SMS selected) that colours the two labels
 * and shows or hides the banner, while isUnlocking keeps unlock to one call.
 */
package com.talralia.elegantlocker.themes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.elegantlocker.MainLockActivity;
import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.locker.interactions.IRotateTouchListener;
import com.talralia.elegantlocker.locker.interactions.LeftRightRotateOnTouchListener;
import com.talralia.elegantlocker.locker.interactions.RotateImageView;
import com.talralia.elegantlocker.locker.interactions.SlideUpListener;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Typefaces;
import com.talralia.elegantlocker.utils.Utils;

public class LockControl extends MainLockActivity {

	// Views
	private FrameLayout mFrameLayoutControl;
	private FrameLayout mFrameLayoutEvent;
	private TextView mTextViewTime;
	private TextView mTextViewTimeMode;
	private TextView mTextViewDate;
	
	private TextView mTextViewSms;
	private TextView mTextViewCall;
	private RotateImageView mImageViewArrow;
	
	private TextView mTextViewMissedEvent;
	/**
	 * Index 0 is Sunday and 6 is Saturday, so updateUI subtracts one from the weekday number to
	 * pick a label.
	 */
	private TextView[] mTextViewDays;
	
	
	/**
	 * Returned by getThemeID and sent as the text "5" with each analytics event in onStart.
	 */
	private final int THEME_ID = 5;
	/**
	 * Set by showMessage and cleared by hideMessage; STATE_NONE hides the banner only while this
	 * is true.
	 */
	private boolean mIsShowingMessage = false;

	/**
	 * Set after the first unlock so further limit callbacks do not call unlock again; nothing in
	 * this class resets it.
	 */
	private boolean isUnlocking = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_control);
		
		// mRoot must be assigned before the GT-I9100 background check and the SlideUpListener
		// below, which both use it.
		this.mRoot = (LinearLayout) this.findViewById(R.id.controlRootLayout); 
		
		this.mFrameLayoutControl = (FrameLayout) this.findViewById(R.id.frameLayoutControl);
		this.mFrameLayoutEvent = (FrameLayout) this.findViewById(R.id.frameLayoutEvent);
		
		this.mTextViewTime = (TextView) this.findViewById(R.id.textViewTime);
		this.mTextViewTimeMode = (TextView) this.findViewById(R.id.textViewTimeMode);
		this.mTextViewDate = (TextView) this.findViewById(R.id.textViewDate);
		
		this.mTextViewSms = (TextView) this.findViewById(R.id.textViewSms);
		this.mTextViewCall = (TextView) this.findViewById(R.id.textViewCall);
		this.mTextViewMissedEvent = (TextView) this.findViewById(R.id.textViewMissedEvent);
		
		
		this.mTextViewDays = new TextView[7];
		
		this.mTextViewDays[0] = (TextView) this.findViewById(R.id.textViewDaySun);
		this.mTextViewDays[1] = (TextView) this.findViewById(R.id.textViewDayMon);
		this.mTextViewDays[2] = (TextView) this.findViewById(R.id.textViewDayTue);
		this.mTextViewDays[3] = (TextView) this.findViewById(R.id.textViewDayWed);
		this.mTextViewDays[4] = (TextView) this.findViewById(R.id.textViewDayThu);
		this.mTextViewDays[5] = (TextView) this.findViewById(R.id.textViewDayFri);
		this.mTextViewDays[6] = (TextView) this.findViewById(R.id.textViewDaySat);
		
		////// Add ImageView to Circle from Java for Rotation //////
		this.mImageViewArrow = new RotateImageView(this.getApplicationContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		this.mImageViewArrow.setLayoutParams(params);
		this.mImageViewArrow.setImageResource(R.drawable.controlarrowcircle);
		// The arrow sits centred inside the control frame, which RotateListener drives through
		// LeftRightRotateOnTouchListener.
		this.mFrameLayoutControl.addView(mImageViewArrow);
		//////////////////////////////////////////////////
		
		// Solid white background on GT-I9100
		if (android.os.Build.MODEL.equals("GT-I9100"))
			mRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
		
		setCustomFonts();
		// The root handles slide-up gestures; the listener also gets the activity and the base
		// class's mScreenHeight.
		this.mSlideUpListener  = new SlideUpListener(this.getApplicationContext(), mRoot, this, mScreenHeight);
		mRoot.setOnTouchListener(mSlideUpListener);
		this.mImageViewArrow.setOnTouchListener(new LeftRightRotateOnTouchListener(this.mImageViewArrow, 60, new RotateListener()));
		
		// Runs last, after every view and listener is in place.
		this.closeIfDemo();
	}
	
	@Override
	protected void updateUI() {
		// Expected in 1 to 7 with Sunday as 1; Wednesday is 4, so index 3 is coloured. A value
		// outside that range would throw at the array access.
		int currentDay = this.mEnvironment.getDayOfTheWeekNumber();
		StringBuilder missedEvent = new StringBuilder();
		this.updateClock();
		this.mTextViewDate.setText(this.mEnvironment.getReadableDate(true, true));
		mTextViewDays[currentDay - 1].setTextColor(Color.BLACK);
		
		// Missed calls win: if both counts are above zero, only the call banner is shown. A count
		// of 3 gives "3 " followed by the plural call string.
		if (mMissedCall.occurrences > 0){
			missedEvent.append(Integer.toString(mMissedCall.occurrences) + " ");
			if (mMissedCall.occurrences == 1)
				missedEvent.append(getString(R.string.theme_missed_call));
			else
				missedEvent.append(getString(R.string.theme_missed_call_plural));
			
			this.mTextViewMissedEvent.setText(missedEvent.toString());
			SMLog.log("missedEvent = " + missedEvent.toString());
			this.showMessage(missedEvent.toString());
			// Stores the caller's number in a base-class field; the SMS branch stores the thread
			// id the same way.
			mLastMissedCallNumber = mMissedCall.contactNumber;
		}
		else if (mMissedSMS.occurrences > 0){
			missedEvent.append(Integer.toString(mMissedSMS.occurrences) + " ");
			if (mMissedSMS.occurrences == 1)
				missedEvent.append(getString(R.string.theme_unread_message));
			else
				missedEvent.append(getString(R.string.theme_unread_message_plural));
			
			this.mTextViewMissedEvent.setText(missedEvent.toString());
			this.showMessage(missedEvent.toString());
			mLastSMSThreadID = mMissedSMS.threadID;
		}
	}
	
	private void setCustomFonts() {
		Typeface tDays = Typefaces.get(this.getApplicationContext(), "fonts/controldaysfont.ttf");
		Typeface tMissedEvent = Typefaces.get(this.getApplicationContext(), "fonts/controlmissedevent.ttf");
		// tRest loads the same font file as tDays; mTextViewTimeMode keeps its layout font.
		Typeface tRest = Typefaces.get(this.getApplicationContext(), "fonts/controldaysfont.ttf");
		
		for (int i = 0; i < 7; i++)
			mTextViewDays[i].setTypeface(tDays);
		
		this.mTextViewMissedEvent.setTypeface(tMissedEvent);
		this.mTextViewTime.setTypeface(tRest);
		this.mTextViewDate.setTypeface(tRest);
		this.mTextViewSms.setTypeface(tMissedEvent);
		this.mTextViewCall.setTypeface(tMissedEvent);
	}
	
	private class RotateListener implements IRotateTouchListener {
		
		@Override
		public void onRotateLimitRight() {
			if (!isUnlocking) {
				SMLog.log("Unlock CALL");
				unlock(UNLOCK_TO_CALL);
				isUnlocking=true;
			}
		}
		
		@Override
		public void onRotateLimitLeft() {
			if (!isUnlocking) {
				SMLog.log("Unlock SMS");
				unlock(UNLOCK_TO_SMS);
				isUnlocking=true;
			}
		}
		
		@Override
		public void onRotatingRight() {
			// Sent while the arrow is turning, so setUIState skips the work when the state has not
			// changed.
			setUIState(STATE_CALL_SELECTED);	
		}
		
		@Override
		public void onRotatingLeft() {
			setUIState(STATE_SMS_SELECTED);	
		}
		

		@Override
		public void onIdle() {
			setUIState(STATE_NONE);
		}  	
	}
	
	/**
	 * UI states for setUIState; mCurrentUIState holds the last one applied.
	 */
	private final int STATE_NONE = 0;
	private final int STATE_CALL_SELECTED = 1;
	private final int STATE_SMS_SELECTED = 2;
	private int mCurrentUIState = STATE_NONE;
	
	private void setUIState (int state) {
		// Without this check each repeated call would restart the slide-in animation in
		// showMessage.
		if (mCurrentUIState == state) return;
		
		SMLog.log("Changing UI State to " + state);
		if (state == STATE_CALL_SELECTED) {
			// Highlight CALL button
			mTextViewCall.setTextColor(Color.RED);
			// show message if not already showing message
			if (!mIsThereMissedEvent)
				showMessage(getString(R.string.donut_action_call));
		}
		else if (state == STATE_SMS_SELECTED) {
			// Highlight SMS button
			mTextViewSms.setTextColor(Color.RED);
			// show message if not already showing message
			if (!mIsThereMissedEvent)
				showMessage(getString(R.string.donut_action_sms));
		}
		else if (state == STATE_NONE) {
			// reset colors
			mTextViewSms.setTextColor(Color.BLACK);
			// With a missed-event banner up, only the label colours are reset and the banner
			// stays.
			mTextViewCall.setTextColor(Color.BLACK);
			// hide message if not showing a missed event message
			if (!mIsThereMissedEvent && mIsShowingMessage)
				hideMessage();
		}
		
		// Updated only after the branches run, so the early return compares against the state that
		// was last drawn.
		mCurrentUIState = state;
	}

	@Override
	protected int getThemeID() {
		return this.THEME_ID;
	}

	@Override
	protected void updatePowerState(boolean connected) {
		
	}
		
	
	/**
	 * Sets the flag and text first, then plays push_left_in on the event frame and makes it
	 * visible.
	 */
	private void showMessage(String text) {
		this.mIsShowingMessage = true;
		this.updateMessage(text);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		this.mFrameLayoutEvent.startAnimation(animation);
		this.mFrameLayoutEvent.setVisibility(FrameLayout.VISIBLE);
	}
	
	private void updateMessage(String text) {
		this.mTextViewMissedEvent.setText(text);
	}
	
	/**
	 * Hides at once with no animation; INVISIBLE keeps the frame's space in the layout.
	 */
	private void hideMessage(){
		this.mFrameLayoutEvent.setVisibility(FrameLayout.INVISIBLE);
		this.mIsShowingMessage = false;
	}

	@Override
	protected void updateClock() {
		// Guards calls that happen before onCreate has bound these views.
		if (this.mTextViewTime != null && this.mTextViewDate != null){
			if (Settings.getInstance(this.getApplicationContext()).getClockMode() == Settings.CLOCK_MODE_24){
				this.mTextViewTimeMode.setVisibility(TextView.INVISIBLE);
				this.mTextViewTime.setText(this.mEnvironment.getReadableTime());
			}
			else {
				// In 12-hour mode the hour and minute are joined as given by mEnvironment, with AM
				// or PM in a separate view.
				this.mTextViewTime.setText(this.mEnvironment.getHour() + ":" + this.mEnvironment.getMin());
				if (this.mEnvironment.isHourModeAM()) 
					this.mTextViewTimeMode.setText("AM");
				else
					this.mTextViewTimeMode.setText("PM");
				this.mTextViewTimeMode.setVisibility(TextView.VISIBLE);
			}
			// Sets the date again so a clock-only refresh also keeps the date current.
			this.mTextViewDate.setText(this.mEnvironment.getReadableDate(true, true));
		}
		
	}
	
	@Override
	protected void updateShortcutLabels() {
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		// Sends the theme-shown event on every start; the screen-view event goes out only when the
		// screen is on.
		EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_THEME_SHOWN, Settings.GA_ACTION_THEME, Integer.toString(this.THEME_ID), 0L);
		if (Utils.isScreenOn(this))
			EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_SCREEN_VIEW, Settings.GA_ACTION_SCREEN, Integer.toString(this.THEME_ID), 0L);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with activityStart in onStart so the tracker sees this activity stop.
		EasyTracker.getInstance().activityStop(this);
	}
}
