/*
 * Runs one lock-screen theme on top of MainLockActivity. onCreate inflates the layout, finds the
 * views, sets a font, a background and touch listeners, and on lite or BR builds asks for an ad.
 * The updateUI and updateClock overrides fill the views from mEnvironment, mMissedCall and
 * mMissedSMS. Dragging the SMS or call icon sideways past half the screen width calls unlock with
 * the matching target, and a SlideUpListener on the root takes touches elsewhere. The ad panel
 * fades in once mAppAdResponse gets an ad, and onPause hides it again.
 */
package com.talralia.elegantlocker.themes;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.elegantlocker.MainLockActivity;
import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.ad.AppAd;
import com.talralia.elegantlocker.ad.AppAdResponseHandler;
import com.talralia.elegantlocker.locker.interactions.SlideUpListener;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Typefaces;
import com.talralia.elegantlocker.utils.Utils;

public class LockSketchy extends MainLockActivity {

	/**
	 * Returned by getThemeID and sent as the analytics event label in onStart.
	 */
	private final int THEME_ID = 1;

	// Text Views
	private TextView mTextViewTime;
	private TextView mTextViewTimeMode;
	private TextView mTextViewMessages;
	private TextView mTextViewCalls;
	private TextView mTextViewBattery;
	private TextView mTextViewDate;
	private TextView mTextViewSketchyAd;

	// Image views
	private ImageView mImageViewBG;
	private ImageView mImageViewIconSMS;
	private ImageView mImageViewIconCall;

	// Variables
	private int mSlideDistance;
	private ImageView mImageViewNote;

	private LinearLayout mLinearLayoutAd;
	private ImageView mImageViewIconAd;

	// Sketchy Backgrounds
	public static final int BG_1 = 0;
	public static final int BG_2 = 1;
	public static final int BG_3 = 2;
	public static final int BG_4 = 3;

	// Settings Options
	private int mBG;

	// set once a slide has started opening an activity, so no further
	// slide opens another one
	private boolean mOpeningActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lock_sketchy);
		Settings settings = Settings.getInstance(getApplicationContext());

		// Used as an index into BG by loadSettingsOptions, so it must be 0 to 3 or that lookup
		// throws.
		mBG = settings.getSketchyBG();

		// Linking components

		mRoot = (FrameLayout) findViewById(R.id.sketchRootLayout);

		mLinearLayoutAd = (LinearLayout) findViewById(R.id.linearLayoutAd);

		mTextViewTime = (TextView) findViewById(R.id.textViewSketchyTime);
		mTextViewTimeMode = (TextView) findViewById(R.id.textViewTimeMode);
		mTextViewMessages = (TextView) findViewById(R.id.textViewSketchySmsCount);
		mTextViewCalls = (TextView) findViewById(R.id.textViewSketchyCallCount);
		mTextViewBattery = (TextView) findViewById(R.id.textViewSketchyBattery);
		mTextViewDate = (TextView) findViewById(R.id.textViewSketchyDate);
		mTextViewSketchyAd = (TextView) findViewById(R.id.textViewSketchyAd);
		mImageViewIconSMS = (ImageView) findViewById(R.id.imageViewIconSms);
		mImageViewIconCall = (ImageView) findViewById(R.id.imageViewIconCall);
		mImageViewNote = (ImageView) findViewById(R.id.imageViewNote);
		mImageViewBG = (ImageView) findViewById(R.id.imageViewBG);
		mImageViewIconAd = (ImageView) findViewById(R.id.imageViewIconAd);
		// Events

		mSlideDistance = mScreenWidth / 2;

		// Both icons share the TouchSmsIcon class, and each gets the count label that is hidden
		// while it is dragged. mSlideDistance is half the screen width, so a 720 px screen gives
		// 360 px.
		mImageViewIconSMS.setOnTouchListener(new TouchSmsIcon(mTextViewMessages));
		mImageViewIconCall.setOnTouchListener(new TouchSmsIcon(mTextViewCalls));
		// Built with the screen height and attached to the root, so it sees touches that the icons
		// do not consume.
		mSlideUpListener = new SlideUpListener(getApplicationContext(), mRoot, this, mScreenHeight);
		mRoot.setOnTouchListener(mSlideUpListener);

		// Others
		mTextViewTimeMode.setVisibility(View.GONE);

		// ImageView.setAlpha(int) uses a 0 to 255 scale, so 180 leaves the ad icon about 70%
		// opaque.
		mImageViewIconAd.setAlpha(180);
		setCustomFonts();

		loadSettingsOptions();
		mTextViewSketchyAd.setSelected(true);

		// Only these builds request an ad, and the result arrives in mAppAdResponse.
		if (Utils.isLiteVersion(getApplicationContext())
				|| Utils.isBRVersion(getApplicationContext())) {
			downloadAd(mAppAdResponse);
		}

		// If Demo unlock and close this lock screen
		closeIfDemo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hiding the panel makes the visibility check in showAdSmoothly pass again, so the ad
		// fades in anew on the next showing.
		mLinearLayoutAd.setVisibility(View.INVISIBLE);
		mLinearLayoutAd.clearAnimation();
	}

	@Override
	protected void updateClock() {
		// Returns without change while mTextViewTime is still null.
		if (mTextViewTime != null) {
			Settings settings = Settings.getInstance(getApplicationContext());

			if (settings.getClockMode() == Settings.CLOCK_MODE_24) {
				this.mTextViewTimeMode.setVisibility(View.GONE);
				mTextViewTime.setText(mEnvironment.getReadableTime());
			} else {
				// In 12-hour mode, hour and minute are joined with a colon, and the AM or PM
				// marker goes in its own view.
				mTextViewTime.setText(mEnvironment.getHour() + ":" + mEnvironment.getMin());
				if (mEnvironment.isHourModeAM()) {
					mTextViewTimeMode.setText("AM");
				} else {
					mTextViewTimeMode.setText("PM");
				}
				this.mTextViewTimeMode.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * One typeface is loaded from assets and applied to six text views. mTextViewTimeMode keeps
	 * the font from the layout.
	 */
	private void setCustomFonts() {

		Typeface t1 = Typefaces.get(getApplicationContext(), "fonts/lobster.ttf");

		mTextViewTime.setTypeface(t1);
		mTextViewCalls.setTypeface(t1);
		mTextViewMessages.setTypeface(t1);
		mTextViewBattery.setTypeface(t1);
		mTextViewDate.setTypeface(t1);
		mTextViewSketchyAd.setTypeface(t1);
	}

	private void showAdSmoothly() {
		// Both updateUI and the ad handler call this method, and the check keeps an already
		// visible panel from restarting its fade.
		if (mLinearLayoutAd.getVisibility() != View.VISIBLE) {
			Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
			fadeInAnimation.setInterpolator(new DecelerateInterpolator());
			fadeInAnimation.setDuration(1000);
			// Keeps the end alpha of 1 after the animation ends, instead of snapping back.
			fadeInAnimation.setFillAfter(true);
			mLinearLayoutAd.startAnimation(fadeInAnimation);
			mLinearLayoutAd.setVisibility(View.VISIBLE);
		}
	}

	// Touch Listeners
	public class TouchSmsIcon implements View.OnTouchListener {

		/**
		 * The distance between the finger's raw X and the icon's left margin at ACTION_DOWN, so
		 * the icon keeps its grab point. For example, a down at X 100 with margin 20 gives 80, and
		 * a move to 300 sets the margin to 220.
		 */
		private int mXDelta;
		private View toDisappear; // View to make disappear when you begin to
									// slide
		private int mOriginalX;

		public TouchSmsIcon(View v) {
			toDisappear = v;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageViewIconSMS
					.getLayoutParams();
			// Both instances read the SMS icon's margin, so the call icon also snaps back to that
			// value on release.
			mOriginalX = layoutParams.leftMargin;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			final int X = (int) event.getRawX();
			// After a successful slide, events are still consumed, because the method always
			// returns true, but they change nothing.
			if (!mOpeningActivity) {
				// Masking removes the pointer index bits, so multi-touch actions match the plain
				// constants.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) view
							.getLayoutParams();
					mXDelta = X - lParams.leftMargin;
					toDisappear.setVisibility(View.GONE);
					break;

				case MotionEvent.ACTION_UP:
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
							.getLayoutParams();
					// Release before the threshold puts the icon back at mOriginalX and shows its
					// label again.
					layoutParams.leftMargin = mOriginalX;
					view.setLayoutParams(layoutParams);
					toDisappear.setVisibility(View.VISIBLE);
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					break;

				case MotionEvent.ACTION_POINTER_UP:
					break;

				case MotionEvent.ACTION_MOVE:
					LinearLayout.LayoutParams layoutParamsUp = (LinearLayout.LayoutParams) view
							.getLayoutParams();
					layoutParamsUp.leftMargin = X - mXDelta;
					view.setLayoutParams(layoutParamsUp);

					// Past half the screen width the slide counts as done. mOpeningActivity is
					// shared by both icons, so every later event on either icon is ignored,
					// including the ACTION_UP that would reset it.
					if (layoutParamsUp.leftMargin > mSlideDistance) {
						mOpeningActivity = true;
						// The target is chosen by which icon was dragged. Any other view sets the
						// flag without unlocking.
						if (view == mImageViewIconCall) {
							SMLog.log("SLIDE OK to CALL!");
							unlock(UNLOCK_TO_CALL);
						} else if (view == mImageViewIconSMS) {
							SMLog.log("SLIDE OK to SMS!");
							unlock(UNLOCK_TO_SMS);
						}
					}

					break;
				}
			}
			// Consuming every event keeps icon touches from reaching the root's SlideUpListener.
			return true;
		}
	}

	@Override
	protected int getThemeID() {
		return THEME_ID;
	}

	@Override
	protected void updateUI() {
		updateClock();

		mTextViewBattery.setText(mEnvironment.getReadableBatteryLevel());
		mTextViewDate.setText(mEnvironment.getReadableDate(false, true));

		// The plural text is set first and replaced only when the count is exactly 1. So 0 reads
		// as plural, 1 as singular, and 3 as plural.
		mTextViewCalls.setText(mMissedCall.occurrences + " "
				+ getString(R.string.theme_missed_call_plural_lower));
		if (mMissedCall.occurrences > 0) {
			// Keeps the last caller's number in a field shared with the parent activity.
			mLastMissedCallNumber = mMissedCall.contactNumber;

			if (mMissedCall.occurrences == 1) {
				mTextViewCalls.setText(mMissedCall.occurrences + " "
						+ getString(R.string.theme_missed_call_lower));
			}

		}

		mTextViewMessages.setText(mMissedSMS.occurrences + " "
				+ getString(R.string.theme_unread_message_plural_lower));
		if (mMissedSMS.occurrences > 0) {
			// Keeps the thread ID of the unread SMS in a field shared with the parent activity.
			mLastSMSThreadID = mMissedSMS.threadID;
			SMLog.log("SMS Name = " + mMissedSMS.contactName);
			if (mMissedSMS.occurrences == 1) {
				mTextViewMessages.setText(mMissedSMS.occurrences + " "
						+ getString(R.string.theme_unread_message_lower));
			}
		}

		// Shows an ad on later refreshes too, for example after onPause hid the panel.
		if (mHasDownloadedAd) {
			showAdSmoothly();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts analytics tracking for this activity, and onStop stops it.
		EasyTracker.getInstance().activityStart(this);

		// Send the theme that is showing;
		// The theme ID is sent as the event label with value 0.
		EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_THEME_SHOWN,
				Settings.GA_ACTION_THEME, Integer.toString(THEME_ID), 0L);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	// Methods for customization of view
	private int[] BG = new int[] { R.drawable.sketchybg1, R.drawable.sketchybg1, R.drawable.sketchybg1,
			R.drawable.sketchybg1 };

	private void loadSettingsOptions() {
		// Sets the drawable at index mBG as the background of the background image view.
		mImageViewBG.setBackgroundResource(BG[mBG]);
	}

	@Override
	protected void updateShortcutLabels() {
	}

	@Override
	protected void updatePowerState(boolean isPlugged) {
	}

	/**
	 * Set only by mAppAdResponse and read by updateUI.
	 */
	private boolean mHasDownloadedAd = false;
	/**
	 * Fills the ad view once an ad has been downloaded and fades it in.
	 */
	AppAdResponseHandler mAppAdResponse = new AppAdResponseHandler() {

		@Override
		protected void onAdDownloadResult(AppAd appAd) {
			SMLog.log("Download has finished");
			// A null ad leaves the panel hidden and the flag false.
			if (appAd != null) {
				// Captured as a final local so the click listener opens the URL of this ad.
				final String url = appAd.getAdUrl();
				mTextViewSketchyAd.setText(appAd.getAppName());
				mImageViewIconAd.setImageBitmap(appAd.getIconBitmap());

				mLinearLayoutAd.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openUrl(url);
					}
				});
				mHasDownloadedAd = true;
				showAdSmoothly();
			}
		}

	};
}
