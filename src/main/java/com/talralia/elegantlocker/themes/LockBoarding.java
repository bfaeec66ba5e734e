/*
 * Runs the boarding-pass lock screen, whose ViewFlipper shows either a cover face or an info face.
 * Sliding the call, message or mail icon to the right hands off to the inherited callbacks, a
 * slide-up listener covers the rest of the screen, and tapping the passenger name opens a dialog
 * to edit it. updateUI and updateClock fill in the name, times, date and missed call and SMS
 * counts, while the mail count arrives separately through onMailCountFinished. mCurrentState and a
 * Handler coordinate the flip: onResume schedules an animated flip to the info face after one
 * second, and onPause cancels pending flips and returns to the cover without animation.
 */
package com.talralia.elegantlocker.themes;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.elegantlocker.MainLockActivity;
import com.talralia.elegantlocker.activities.OptionsDialogBoarding;
import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.environment.EnvironmentReader;
import com.talralia.elegantlocker.locker.interactions.SlideRightActionTouchListener;
import com.talralia.elegantlocker.locker.interactions.SlideUpListener;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.AnimationFactory;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Typefaces;
import com.talralia.elegantlocker.utils.Utils;

public class LockBoarding extends MainLockActivity {
	private TextView mTextViewTime, mTextViewPassengerFrench, mTextViewPassengerEnglish,
	mTextViewPassengerName, mTextViewFlightFrench, mTextViewFlightEnglish, mTextViewFlightNumber, 
	mTextViewFlightDestination, mTextViewBoardingFrench, mTextViewBoardingEnglish, mTextViewBoardingTime, 
	mTextViewBoardingTimeMode, mTextViewBoardingDate, mTextViewSeatFrench, mTextViewSeatEnglish,
	mTextViewSeatNumber, mTextViewSeatClass, mTextViewNumberCall, mTextViewNumberMessage,
	mTextViewNumberMail, mTextViewElegant, mTextViewAirlines;
	private ImageView mImageViewIconCall, mImageViewIconMessage, mImageViewIconMail, mImageViewArrowCall,
	mImageViewArrowMessage, mImageViewArrowMail;
	private LinearLayout mLinearLayoutPassengerName;
	private final int THEME_ID = 3;
	/**
	 * Mirrors which face the flipper shows and starts at STATE_COVER. flipView always advances to
	 * the next child whatever the target, so this value stays in step only while the flipper
	 * alternates between two faces.
	 */
	private int mCurrentState = 0;
	private final int STATE_COVER = 0;
	private final int STATE_INFO = 1;
	private ViewFlipper mViewFlipper;
	private static final String DEFAULT_PASSENGER_NAME = "You";
	private boolean mOpeningActivity = false;
	/**
	 * Holds the delayed flips posted by flipView; onPause removes everything queued on it.
	 */
	private Handler mViewFlipperHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_boarding);
		mRoot = (LinearLayout) findViewById(R.id.boardingRootLayout);
		mViewFlipper = (ViewFlipper)findViewById(R.id.viewFlipperLeft);
		mTextViewTime = (TextView)findViewById(R.id.textViewTime);
        mTextViewPassengerFrench = (TextView)findViewById(R.id.textViewPassengerFrench);
        mTextViewPassengerEnglish = (TextView)findViewById(R.id.textViewPassengerEnglish);
        mTextViewPassengerName = (TextView)findViewById(R.id.textViewPassengerName);
        mTextViewFlightFrench = (TextView)findViewById(R.id.textViewFlightFrench);
        mTextViewFlightEnglish = (TextView)findViewById(R.id.textViewFlightEnglish);
        mTextViewFlightNumber = (TextView)findViewById(R.id.textViewFlightNumber);
        mTextViewFlightDestination = (TextView)findViewById(R.id.textViewFlightDestination);
        mTextViewBoardingFrench = (TextView)findViewById(R.id.textViewBoardingFrench);
        mTextViewBoardingEnglish = (TextView)findViewById(R.id.textViewBoardingEnglish);
        mTextViewBoardingTime = (TextView)findViewById(R.id.textViewBoardingTime);
        mTextViewBoardingTimeMode = (TextView)findViewById(R.id.textViewBoardingTimeMode);
        mTextViewBoardingDate = (TextView)findViewById(R.id.textViewBoardingDate);
        mTextViewSeatFrench = (TextView)findViewById(R.id.textViewSeatFrench);
        mTextViewSeatEnglish = (TextView)findViewById(R.id.textViewSeatEnglish);
        mTextViewSeatNumber = (TextView)findViewById(R.id.textViewSeatNumber);
        mTextViewSeatClass = (TextView)findViewById(R.id.textViewSeatClass);
        mTextViewNumberCall = (TextView)findViewById(R.id.textViewNumberCall);
        mTextViewNumberMessage = (TextView)findViewById(R.id.textViewNumberMessage);
        mTextViewNumberMail = (TextView)findViewById(R.id.textViewNumberMail);
        mTextViewElegant = (TextView)findViewById(R.id.textViewElegant);
        mTextViewAirlines = (TextView)findViewById(R.id.textViewAirlines);
        mImageViewIconCall = (ImageView)findViewById(R.id.imageViewIconCall);
        mImageViewIconMessage = (ImageView)findViewById(R.id.imageViewIconMessage);
        mImageViewIconMail = (ImageView)findViewById(R.id.imageViewIconMail);
        mImageViewArrowCall = (ImageView)findViewById(R.id.imageViewArrowCall);
        mImageViewArrowMessage = (ImageView)findViewById(R.id.imageViewArrowMessage);
        mImageViewArrowMail = (ImageView)findViewById(R.id.imageViewArrowMail);
		mLinearLayoutPassengerName = (LinearLayout)findViewById(R.id.linearLayoutPassengerName);
		

        // An integer fifth of the screen width, for example 144 px on a 720 px wide screen, passed
        // to each icon's slide listener.
        final int slideDistance = mScreenWidth / 5;
        
		// Each listener gets its icon, the arrow beside it and the inherited callback that runs
		// for that action.
		mImageViewIconCall.setOnTouchListener(new SlideRightActionTouchListener(slideDistance,mImageViewIconCall,mImageViewArrowCall,mCallCallback));
		mImageViewIconMessage.setOnTouchListener(new SlideRightActionTouchListener(slideDistance,mImageViewIconMessage,mImageViewArrowMessage,mMessageCallback));
		mImageViewIconMail.setOnTouchListener(new SlideRightActionTouchListener(slideDistance,mImageViewIconMail,mImageViewArrowMail,mMailCallback));
		
        // Setup the proper onTouch listener for the whole screen
		mSlideUpListener = new SlideUpListener(getApplicationContext(),mRoot,this,mScreenHeight);
		mRoot.setOnTouchListener(mSlideUpListener);
        
        // Hidden from the start; updateClock shows it again only in 12-hour mode.
        mTextViewBoardingTimeMode.setVisibility(View.GONE);
        setCustomFonts();
		// The name is read again from Settings on every updateUI call, so an edit made in the
		// dialog shows at the next update.
		mLinearLayoutPassengerName.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Start options dialog to modify your passenger name
				final Intent intent = new Intent(LockBoarding.this, OptionsDialogBoarding.class);
		    	startActivity(intent);
			}
			
		});
		
		closeIfDemo();
	}
	
	@Override
	protected void updateShortcutLabels() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		SMLog.log("Boarding ON RESUME!");
		// After onPause the state is STATE_COVER, so each resume queues an animated flip to the
		// info face: from state 0, a runnable is posted that flips and sets state 1 after 1000 ms.
		if (mCurrentState == STATE_COVER) {
			flipView(true, STATE_INFO, 1000L);
		}
		
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		SMLog.log("Boarding ON PAUSE!");
		// Dropping queued flips first matters when pausing within the one-second delay: the state
		// is then still STATE_COVER, so the call below returns early, and the stale runnable can
		// no longer flip to info while paused.
		mViewFlipperHandler.removeCallbacksAndMessages(null);
		// From the info face this calls showNext at once, without animation, and sets STATE_COVER
		// immediately.
		flipView(false, STATE_COVER, 0L);		
	}

	@Override
	protected void updatePowerState(boolean batteryIsInCharge) {
	}
	
	@Override
	protected void updateUI() {
		final String passengerName = Settings.getInstance(getApplicationContext()).getPassengerName();
		// Expects a non-null name from Settings; an empty one falls back to the default string
		// resource.
		if (passengerName.length() == 0){
			mTextViewPassengerName.setText(getString(R.string.boarding_passenger_name));
		}else{
			mTextViewPassengerName.setText(passengerName);
		}
		updateClock();
		
		// Counts come from the inherited missed-event records. Mail shows "0" here until
		// onMailCountFinished writes its count, and any later updateUI sets it back to "0".
		mTextViewNumberCall.setText(new Integer(mMissedCall.occurrences).toString());
		mTextViewNumberMessage.setText(new Integer(mMissedSMS.occurrences).toString());
		mTextViewNumberMail.setText("0");
		
		// These inherited fields are overwritten only when the count is above 0, so an earlier
		// number or thread ID stays when there is none.
		if (mMissedCall.occurrences > 0)
			mLastMissedCallNumber = mMissedCall.contactNumber;
		if (mMissedSMS.occurrences > 0) {
			mLastSMSThreadID = mMissedSMS.threadID;
			SMLog.log("SMS Name = " + mMissedSMS.contactName);
		}
	}
	
	@Override
	protected void onMailCountFinished(EnvironmentReader.MissedEvents missedMail) {
		super.onMailCountFinished(missedMail);
		mTextViewNumberMail.setText(new Integer(missedMail.occurrences).toString());
	}

	private void setCustomFonts() {	
		// Captions in French and English use the date panel font and their values use the time
		// panel font, while the large clock uses the donut font and the brand labels use the logo
		// font.
		final Typeface panelFontDate = Typefaces.get(getApplicationContext(), "fonts/panelfontdate.otf");
		final Typeface panelFontTime = Typefaces.get(getApplicationContext(), "fonts/panelfonttime.otf");
		final Typeface logoFont = Typefaces.get(getApplicationContext(), "fonts/logofont.ttf");
		final Typeface donutFont = Typefaces.get(getApplicationContext(), "fonts/donutFont.otf");
		
		
		mTextViewTime.setTypeface(donutFont);
		mTextViewPassengerFrench.setTypeface(panelFontDate);
		mTextViewPassengerEnglish.setTypeface(panelFontDate);
		mTextViewPassengerName.setTypeface(panelFontTime);
		mTextViewFlightFrench.setTypeface(panelFontDate);
		mTextViewFlightEnglish.setTypeface(panelFontDate);
		mTextViewFlightNumber.setTypeface(panelFontTime);
		mTextViewFlightDestination.setTypeface(panelFontTime);
		mTextViewBoardingFrench.setTypeface(panelFontDate);
		mTextViewBoardingEnglish.setTypeface(panelFontDate);
		mTextViewBoardingTime.setTypeface(panelFontTime);
		mTextViewBoardingTimeMode.setTypeface(panelFontTime);
		mTextViewBoardingDate.setTypeface(panelFontTime);
		mTextViewSeatFrench.setTypeface(panelFontDate);
		mTextViewSeatEnglish.setTypeface(panelFontDate);
		mTextViewSeatNumber.setTypeface(panelFontTime);
		mTextViewSeatClass.setTypeface(panelFontTime);
		mTextViewElegant.setTypeface(logoFont);
		mTextViewAirlines.setTypeface(logoFont);
	}

	private void flipView(final boolean animate, final int state, final long delayMilliseconds) {
		// Compared at call time; a delayed flip sets mCurrentState only when its runnable runs, so
		// until then the old state is seen.
		if (mCurrentState == state) {
			SMLog.log("Boarding Lock, flipview: do nothing, I am already on state "+state);
			return;
		}

		// A zero delay flips on the spot; any other delay posts the same work to
		// mViewFlipperHandler.
		if (delayMilliseconds == 0L) {
			if (animate)
				AnimationFactory.flipTransition(mViewFlipper, AnimationFactory.FlipDirection.LEFT_RIGHT);
			else
				mViewFlipper.showNext();
			mCurrentState = state;				
		} else {
			final Runnable r = new Runnable() {
				@Override
				public void run() {
					if (animate)
						AnimationFactory.flipTransition(mViewFlipper, AnimationFactory.FlipDirection.LEFT_RIGHT);
					else
						mViewFlipper.showNext();
					mCurrentState = state;
				}
			};
			mViewFlipperHandler.postDelayed(r, delayMilliseconds);
		}
	}

	@Override
	protected int getThemeID() {
		return this.THEME_ID;
	}
	
	@Override
	protected void updateClock() {
		// Returns without change if any of the three views has not yet been found, such as before
		// onCreate looks them up.
		if (mTextViewTime == null || mTextViewBoardingTime == null || mTextViewBoardingDate == null)
			return;
		
		final int clockMode = Settings.getInstance(getApplicationContext()).getClockMode();
		// Read on each call. In 24-hour mode both clocks show the readable time and AM/PM is GONE.
		// In 12-hour mode the large clock uses the 12-hour string, while the boarding time is
		// built from hour and minute with AM or PM in its own label.
		if (clockMode == Settings.CLOCK_MODE_24){
			mTextViewBoardingTimeMode.setVisibility(View.GONE);
			mTextViewTime.setText(mEnvironment.getReadableTime());
			mTextViewBoardingTime.setText(mEnvironment.getReadableTime());
		}else{
			mTextViewTime.setText(mEnvironment.getReadableTime12());			
			mTextViewBoardingTime.setText(mEnvironment.getHour()+":"+mEnvironment.getMin());
			if (mEnvironment.isHourModeAM()){
				mTextViewBoardingTimeMode.setText("AM");
			}else{
				mTextViewBoardingTimeMode.setText("PM");
			}
			mTextViewBoardingTimeMode.setVisibility(View.VISIBLE);
		}
		// Set in both clock modes, after the time.
		mTextViewBoardingDate.setText(mEnvironment.getReadableDate(false, true));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		// Reports the theme as "3"; the screen-view event is sent only when the screen is on.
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
