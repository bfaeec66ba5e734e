/*
 * Runs a minimalist lock-screen theme as an activity built on MainLockActivity, which supplies the
 * environment readings, event counts and unlock handling. onCreate reads the layout mode and
 * colour scheme from Settings, binds every view, wires the taps and the slide-up gesture, then
 * applies fonts and, when selected, the inverted palette. The overridden hooks updateUI,
 * updateClock and onMailCountFinished refresh the clock, date, battery and event counts, and each
 * count turns red while it is non-zero. Tapping the notifications panel swaps it for a row of
 * shortcuts whose taps unlock straight to call, SMS, mail or camera.
 */
package com.talralia.elegantlocker.themes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.elegantlocker.MainLockActivity;
import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.environment.EnvironmentReader;
import com.talralia.elegantlocker.locker.interactions.SlideUpListener;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Typefaces;
import com.talralia.elegantlocker.utils.Utils;

public class LockMinimalBlack extends MainLockActivity {
	/**
	 * Layout mode read from Settings; it picks what the third shortcut shows and opens (see
	 * onCreate, setInvertMode and ActionClickListener).
	 */
	private int mMode;
	private LinearLayout mLinearLayoutIcons;
	private LinearLayout mLinearLayoutNotifications;
	private LinearLayout mLinearLayoutCall;
	private LinearLayout mLinearLayoutMessage;
	private LinearLayout mLinearLayoutMail;
	private TextView mTextViewTime;
	private TextView mTextViewTimeMode;
	private TextView mTextViewDayOfTheWeek;
	private TextView mTextViewMonth;
	private TextView mTextViewDayNumber;
	private TextView mTextViewCallsNumber;
	private TextView mTextViewCalls;
	private TextView mTextViewMessagesNumber;
	private TextView mTextViewMessages;
	private TextView mTextViewMailNumber;
	private TextView mTextViewMail;
	private TextView mTextNotificationTitle;
	private TextView mTextViewBattery;
	private TextView mTextViewActionCall;
	private TextView mTextViewActionMessage;
	private TextView mTextViewActionExtra;
	
	private ImageView mImageViewDivider1;
	private ImageView mImageViewDivider2;
	private ImageView mImageViewArrow;
	private ImageView mImageViewCall;
	private ImageView mImageViewMessage;
	private ImageView mImageViewExtra;
	
	/**
	 * Colour scheme read from Settings; only COLOR_INVERTED changes anything, giving a white
	 * background with black text.
	 */
	private int mColorMode;
	private static final int COLOR_NORMAL = 0;
	private static final int COLOR_INVERTED = 1;
	/**
	 * Text colour for zero counts and plain labels; white by default, switched to black in
	 * onCreate for the inverted scheme so it stays readable on the white background set by
	 * setInvertMode.
	 */
	private int mDefaultTextColor = Color.WHITE;
	
	/**
	 * Identifier returned by getThemeID and sent as the label of the analytics events in onStart.
	 */
	private final int THEME_ID = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_minimalblack);
		
		Settings settings = Settings.getInstance(getApplicationContext());
		
		mMode = settings.getMinimalMode();
		mColorMode = settings.getMinimalColorScheme();
		
		SMLog.logError("MB read balue = " + mColorMode);
		
		// Must be set before setInvertMode and the check*Color methods, which all read
		// mDefaultTextColor.
		if (mColorMode == COLOR_INVERTED) {
			mDefaultTextColor = Color.BLACK;
		}
		
		// One shared listener serves all three shortcut rows; it tells them apart by view id.
		ActionClickListener actionClickListener = new ActionClickListener();
		
		mRoot = (RelativeLayout) findViewById(R.id.minimalBlackRootLayout);
		
		mTextViewTime = (TextView) findViewById(R.id.textViewMBTime);
		mTextViewTimeMode = (TextView) findViewById(R.id.textViewMBTimeMode);
		mTextViewDayOfTheWeek = (TextView) findViewById(R.id.textViewMBDayOfTheWeek);
		mTextViewMonth = (TextView) findViewById(R.id.textViewMBMonth);
		mTextViewDayNumber = (TextView) findViewById(R.id.textViewMBDayOfTheMonth);
		mTextViewCallsNumber = (TextView) findViewById(R.id.textViewMBMissedCallsNumber);
		mTextViewCalls = (TextView) findViewById(R.id.textViewMBMissedCalls);
		mTextViewMessagesNumber = (TextView) findViewById(R.id.textViewMBUnreadSMSNumber);
		mTextViewMessages = (TextView) findViewById(R.id.textViewMBUnreadSMS);
		mTextViewMailNumber = (TextView) findViewById(R.id.textViewMBUnreadMailNumber);
		mTextViewMail = (TextView) findViewById(R.id.textViewMBUnreadMail);
		mTextNotificationTitle = (TextView) findViewById(R.id.textViewMBNotificationsTitle);
		mTextViewBattery = (TextView) findViewById(R.id.textViewBattery);
		
		mTextViewActionCall = (TextView) findViewById(R.id.textViewActionCall);
		mTextViewActionMessage = (TextView) findViewById(R.id.textViewActionMessage);
		mTextViewActionExtra = (TextView) findViewById(R.id.textViewActionExtra);
		
		mImageViewDivider1 = (ImageView) findViewById(R.id.imageViewDivider1);
		mImageViewDivider2 = (ImageView) findViewById(R.id.imageViewDivider2);
		mImageViewArrow = (ImageView) findViewById(R.id.imageViewArrow);
		mImageViewCall = (ImageView) findViewById(R.id.imageViewCall);
		mImageViewMessage = (ImageView) findViewById(R.id.imageViewMessage);
		mImageViewExtra = (ImageView) findViewById(R.id.imageViewExtra);
		
		mLinearLayoutIcons = (LinearLayout) findViewById(R.id.linearLayoutIcons);
		mLinearLayoutNotifications = (LinearLayout) findViewById(R.id.linearLayoutNotifications);
		mLinearLayoutCall = (LinearLayout) findViewById(R.id.linearLayoutCall);
		mLinearLayoutMessage = (LinearLayout) findViewById(R.id.linearLayoutMessage);
		mLinearLayoutMail = (LinearLayout) findViewById(R.id.linearLayoutMail);
		
		// Tapping the notifications summary hides it and reveals the shortcut icons; see
		// showIcons.
		mLinearLayoutNotifications.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIcons();
			}
		});
		
		mLinearLayoutCall.setOnClickListener(actionClickListener);
		mLinearLayoutMessage.setOnClickListener(actionClickListener);
		mLinearLayoutMail.setOnClickListener(actionClickListener);
		
		// Kept hidden until updateClock finds the clock is in 12-hour mode.
		mTextViewTimeMode.setVisibility(View.INVISIBLE);
	
		// Needs the TextView fields above, so it must follow the lookups.
		setCustomFonts();
		
		// The slide-up gesture is attached to the whole root layout, so this must come after mRoot
		// is found.
		mSlideUpListener = new SlideUpListener(getApplicationContext(), mRoot, this, mScreenHeight);    
		mRoot.setOnTouchListener(mSlideUpListener);
		
		// Mode 1: the extra shortcut opens the camera instead of mail
		if (mMode == 1) {
			mTextViewActionExtra.setText(getString(R.string.theme_camera));
			mImageViewExtra.setImageResource(R.drawable.mbiconcam);
		}
		
		// Applied last among the styling steps so its colours and icons replace those set above,
		// including the camera icon picked for mode 1.
		if (mColorMode == COLOR_INVERTED) {
			setInvertMode();
		}
		
		closeIfDemo();
	}

	@Override
	protected void updateUI() {
		// Redraws everything except the mail count, which onMailCountFinished writes separately.
		updateClock();
		
		mTextViewDayOfTheWeek.setText(mEnvironment.getDayOfTheWeek());
		mTextViewMonth.setText(mEnvironment.getMonth());
		mTextViewDayNumber.setText(mEnvironment.getDayNumber());
		
		// Counts are written as plain digits, e.g. 3 becomes "3"; the check*Color calls below read
		// this text back.
		mTextViewCallsNumber.setText(Integer.toString(mMissedCall.occurrences));
		mTextViewMessagesNumber.setText(Integer.toString(mMissedSMS.occurrences));
		
		mTextViewBattery.setText(getString(R.string.theme_battery) + ": " + mEnvironment.getReadableBatteryLevel());
		
		// Only a count of exactly one takes the singular string; 0 and 2 both take the plural.
		String callString = mMissedCall.occurrences == 1 ? getString(R.string.mb_missed_call) : getString(R.string.mb_missed_call_plural);
		String smsString = mMissedSMS.occurrences == 1 ? getString(R.string.mb_unread_sms) : getString(R.string.mb_unread_sms_plural);
		
		mTextViewCalls.setText(callString);
		mTextViewMessages.setText(smsString);
		
		// Must run after the counts are set, since each check compares the shown text with "0".
		// The mail colour uses whatever count onMailCountFinished last wrote.
		checkCallTextColor();
		checkMessageTextColor();
		checkMailTextColor();
	}
	
	@Override
	protected void onMailCountFinished(EnvironmentReader.MissedEvents missedMail) {
		super.onMailCountFinished(missedMail);
		
		// Same singular/plural rule as updateUI, applied after the base handling has run.
		String s = missedMail.occurrences == 1 ? getString(R.string.mb_unread_mail) : getString(R.string.mb_unread_mail_plural);
		mTextViewMail.setText(s);
		mTextViewMailNumber.setText(Integer.toString(missedMail.occurrences));
	}

	@Override
	protected void updatePowerState(boolean connected) {
		//We don't animate or inform the user of connected power status
	}

	@Override
	protected void updateClock() {
		// Skips the work while the clock view has not been looked up yet, e.g. if called before
		// onCreate binds it.
		if (mTextViewTime != null) {
			// Settings is read on each call, so a clock-mode change takes effect at the next
			// update.
			Settings settings = Settings.getInstance(getApplicationContext());
			
			// Clock mode 1 is the 24-hour format
			if (settings.getClockMode() == Settings.CLOCK_MODE_24) {
				mTextViewTimeMode.setVisibility(View.INVISIBLE);
				// Hour and minutes go on separate lines of one TextView, so the clock stacks hours
				// above minutes.
				mTextViewTime.setText(mEnvironment.getHour24() + "\n" + mEnvironment.getMin());
			} else {
				mTextViewTime.setText(mEnvironment.getHour() + "\n" + mEnvironment.getMin());
				
				if (mEnvironment.isHourModeAM()) {
					mTextViewTimeMode.setText("AM");
				} else {
					mTextViewTimeMode.setText("PM");
				}
				
				// The AM/PM label is shown only in this branch; the 24-hour branch hides it again.
				mTextViewTimeMode.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Paints the missed-call number and label in mDefaultTextColor when the shown count is "0",
	 * otherwise red with a black shadow on the label to highlight pending calls.
	 */
	private void checkCallTextColor() {
		if (mTextViewCallsNumber.getText().equals("0")) {
			mTextViewCallsNumber.setTextColor(mDefaultTextColor);
			mTextViewCallsNumber.setShadowLayer(1, 0, 0, mDefaultTextColor);
			mTextViewCalls.setTextColor(mDefaultTextColor);
		} else {
			mTextViewCallsNumber.setTextColor(Color.RED);
			mTextViewCallsNumber.setShadowLayer(1, 0, 0, Color.RED);
			mTextViewCalls.setTextColor(Color.RED);
			mTextViewCalls.setShadowLayer(1, 0, 0, Color.BLACK);
		}
	}
	
	/**
	 * Same rule as checkCallTextColor, applied to the unread SMS number and label.
	 */
	private void checkMessageTextColor() {
		if (mTextViewMessagesNumber.getText().equals("0")) {
			mTextViewMessagesNumber.setTextColor(mDefaultTextColor);
			mTextViewMessagesNumber.setShadowLayer(1, 0, 0, mDefaultTextColor);
			mTextViewMessages.setTextColor(mDefaultTextColor);
		} else {
			mTextViewMessagesNumber.setTextColor(Color.RED);
			mTextViewMessagesNumber.setShadowLayer(1, 0, 0, Color.RED);
			mTextViewMessages.setTextColor(Color.RED);
			mTextViewMessages.setShadowLayer(1, 0, 0, Color.BLACK);
		}
	}
	
	/**
	 * Same rule again for the mail number and label.
	 */
	private void checkMailTextColor() {
		if (mTextViewMailNumber.getText().equals("0")) {
			mTextViewMailNumber.setTextColor(mDefaultTextColor);
			mTextViewMailNumber.setShadowLayer(1, 0, 0, mDefaultTextColor);
			mTextViewMail.setTextColor(mDefaultTextColor);
		} else {
			mTextViewMailNumber.setTextColor(Color.RED);
			mTextViewMailNumber.setShadowLayer(1, 0, 0, Color.RED);
			mTextViewMail.setTextColor(Color.RED);
			mTextViewMail.setShadowLayer(1, 0, 0, Color.BLACK);
		}
	}
	
	/**
	 * Routes a tap on one of the three shortcut rows to the matching unlock target, then marks the
	 * tapped row red as feedback.
	 */
	private class ActionClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Rows are matched by id against the bound layouts; a view with any other id does
			// nothing.
			if (view.getId() == mLinearLayoutCall.getId()) {
				unlock(UNLOCK_TO_CALL);
				
				mLinearLayoutCall.setBackgroundColor(Color.RED);
			} else if (view.getId() == mLinearLayoutMessage.getId()) {
				unlock(UNLOCK_TO_SMS);
				
				mLinearLayoutMessage.setBackgroundColor(Color.RED);
			} else if (view.getId() == mLinearLayoutMail.getId()) {
				// Mode 0 keeps the third shortcut on mail. Any other mode sends it to the
				// camera, matching the icon chosen in setInvertMode.
				if (mMode == 0) {
					unlock(UNLOCK_TO_MAIL);
				} else {
					unlock(UNLOCK_TO_CAMERA);
				}
				
				mLinearLayoutMail.setBackgroundColor(Color.RED);
			}
			
		}
	}

	/**
	 * Loads five typefaces from assets through Typefaces and assigns them; tTopClock is shared by
	 * the clock and the day number, tMonth by the month and the three event labels, tEvents by the
	 * three counts.
	 */
	private void setCustomFonts() {
		Typeface tDay = Typefaces.get(getApplicationContext(), "fonts/mbfontday.ttf");
		Typeface tEvents = Typefaces.get(getApplicationContext(), "fonts/mbfontevents.ttf");
		Typeface tMonth = Typefaces.get(getApplicationContext(), "fonts/mbfontmonth.ttf");
		Typeface tSectionTitles = Typefaces.get(getApplicationContext(), "fonts/mbfontsectiontitles.otf");
		Typeface tTopClock = Typefaces.get(getApplicationContext(), "fonts/mbfonttopclock.ttf");
		
		mTextViewTime.setTypeface(tTopClock);
		mTextViewDayOfTheWeek.setTypeface(tDay);
		mTextViewMonth.setTypeface(tMonth);
		mTextViewDayNumber.setTypeface(tTopClock);
		mTextViewCallsNumber.setTypeface(tEvents);
		mTextViewCalls.setTypeface(tMonth);
		mTextViewMessagesNumber.setTypeface(tEvents);
		mTextViewMessages.setTypeface(tMonth);
		mTextViewMailNumber.setTypeface(tEvents);
		mTextViewMail.setTypeface(tMonth);
		mTextNotificationTitle.setTypeface(tSectionTitles);
		mTextViewBattery.setTypeface(tDay);
	}
	
	@Override
	protected int getThemeID() {
		return THEME_ID;
	}
	
	private void showIcons() {
		// GONE, not INVISIBLE, so the panel also stops taking up layout space.
		mLinearLayoutNotifications.setVisibility(View.GONE);
		mTextNotificationTitle.setText(getString(R.string.theme_action_choose));
		// The push_left_in animation is started on the icon row, which is then made visible so it
		// slides into view.
		Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		mLinearLayoutIcons.startAnimation(myAnim);
		mLinearLayoutIcons.setVisibility(View.VISIBLE);
	}

	@Override
	protected void updateShortcutLabels() {
		//This theme shows its own icons, never labels
	}

	/**
	 * Switches to the inverted palette: white background, mDefaultTextColor (black here) on text,
	 * and black variants of the dividers, arrow and shortcut icons.
	 */
	private void setInvertMode() {
		mRoot.setBackgroundColor(Color.WHITE);
		
		mTextViewCalls.setTextColor(mDefaultTextColor);
		mTextNotificationTitle.setTextColor(mDefaultTextColor);
		mTextViewCallsNumber.setTextColor(mDefaultTextColor);
		mTextViewDayNumber.setTextColor(mDefaultTextColor);
		mTextViewDayOfTheWeek.setTextColor(mDefaultTextColor);
		mTextViewMail.setTextColor(mDefaultTextColor);
		mTextViewMailNumber.setTextColor(mDefaultTextColor);
		mTextViewMessages.setTextColor(mDefaultTextColor);
		mTextViewMessagesNumber.setTextColor(mDefaultTextColor);
		mTextViewMonth.setTextColor(mDefaultTextColor);
		// The clock keeps white text on a black circle, so it stays light-on-dark on the white
		// background.
		mTextViewTime.setTextColor(Color.WHITE);
		mTextViewTime.setBackgroundResource(R.drawable.circleblack);
		
		mTextViewTimeMode.setTextColor(mDefaultTextColor);
		mTextViewBattery.setTextColor(mDefaultTextColor);
		
		mImageViewDivider1.setImageResource(R.drawable.mbdividerblack);
		mImageViewDivider2.setImageResource(R.drawable.mbdividerblack);
		mImageViewArrow.setImageResource(R.drawable.mbarrowupblack);
		mImageViewCall.setImageResource(R.drawable.mbiconcallblack);
		mImageViewMessage.setImageResource(R.drawable.mbiconmessageblack);
		
		// Mode 0 gets the black mail icon, any other mode the black camera icon.
		if (mMode == 0) {
			mImageViewExtra.setImageResource(R.drawable.mbiconmailblack);
		} else {
			mImageViewExtra.setImageResource(R.drawable.mbiconcamblack);
		}
		
		mTextViewActionCall.setTextColor(mDefaultTextColor);
		mTextViewActionMessage.setTextColor(mDefaultTextColor);
		mTextViewActionExtra.setTextColor(mDefaultTextColor);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts analytics tracking for this activity; onStop ends it.
		EasyTracker.getInstance().activityStart(this);
		
		// A theme-shown event labelled with THEME_ID is sent on every start, with value 0.
		EasyTracker.getInstance().getTracker().sendEvent(
				Settings.GA_CATEGORY_THEME_SHOWN, Settings.GA_ACTION_THEME, Integer.toString(THEME_ID), (long) 0);
		
		// A screen-view event is added only if the screen is on when the activity starts.
		if (Utils.isScreenOn(this)) {
			EasyTracker.getInstance().getTracker().sendEvent(
					Settings.GA_CATEGORY_SCREEN_VIEW, Settings.GA_ACTION_SCREEN, Integer.toString(THEME_ID), (long) 0);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
