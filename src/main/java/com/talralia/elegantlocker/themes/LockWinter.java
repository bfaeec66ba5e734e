/*
 * Builds a winter-styled lock screen on top of HorizontalLockScreen: inflateAndSetupViews inflates
 * a primary page (clock, date, battery, missed-event text) and a secondary page (an action panel
 * with three shortcut labels), then wires click and long-click listeners and fonts. updateClock
 * and updateUI then fill those views from mEnvironment and Settings, and updateShortcutLabels
 * swaps in the names of chosen apps. While the pager moves off page 0, WinterScrollListener fades
 * the action panel and slides it down. onStart and onStop report the theme to EasyTracker
 * analytics. The views are assigned only in inflateAndSetupViews, so updateUI and onPause need it
 * to have run first.
 */
package com.talralia.elegantlocker.themes;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.jfeinstein.jazzyviewpager.IJazzyOnScrollListener;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.talralia.elegantlocker.HorizontalLockScreen;
import com.talralia.elegantlocker.activities.AppChooserActivity;
import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.effects.FlakeView;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Typefaces;
import com.talralia.elegantlocker.utils.Utils;

public class LockWinter extends HorizontalLockScreen {

	/**
	 * Returned by getThemeID and sent as the label of both analytics events in onStart.
	 */
	private final int THEME_ID = 12;
	
	/********* Defined by themes **********/
	private TextView mTextViewHour = null;
	/**
	 * Stays null until inflateAndSetupViews runs, and updateClock checks it to skip updates made
	 * before the views exist.
	 */
	private TextView mTextViewMinute = null;
	private TextView mTextViewTimeMode;
	private TextView mTextViewDate;
	private TextView mTextViewEvents;
	private TextView mTextViewBattery;
	private TextView mTextViewShortcut1;
	private TextView mTextViewShortcut2;
	private TextView mTextViewShortcut3;
	/**
	 * Lives on the secondary page; WinterScrollListener changes its alpha and bottom margin while
	 * the first page is scrolled.
	 */
	private LinearLayout mLinearLayoutActionPanel;
	
	//Toggle between Camera and Email
	private int mMode;
	private FlakeView flakeView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Attaches the pager scroll listener that drives the action panel animation.
		mViewPager.setScrollListener(new WinterScrollListener());
		
	}
	
	/**
	 * Hides the missed-event line when the screen pauses; the next updateUI decides again whether
	 * to show it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		//disable missed event
		mTextViewEvents.setVisibility(View.GONE);
	}
	
	/**********************************/
	/******* Defined by theme *********/
	/**********************************/
	
	@Override
	protected void updateUI() {
		//disable missed event
		mTextViewEvents.setVisibility(View.GONE);
		// The events line is hidden and battery shown first, so a missed event that has since
		// cleared no longer shows and the battery line comes back.
		mTextViewBattery.setVisibility(View.VISIBLE);
		
		/**
		 * Updates the UI on the widgets including battery and missed events
		 */
		
		updateClock();
	
		//date
		mTextViewDate.setText(mEnvironment.getReadableDate(false, true));
		//battery
		mTextViewBattery.setText(getString(R.string.theme_battery) + " " + mEnvironment.getReadableBatteryLevel());
		//events
		if (mIsThereMissedEvent) {
			// The events line replaces the battery line in the same area whenever there is a
			// missed event.
			mTextViewBattery.setVisibility(View.GONE);
			mTextViewEvents.setText(getMissedEventString());
			SMLog.log("Missed Event = " + mTextViewEvents.getText());
			showMissedEvent();
		}
	}
	
	/**
	 * Loads one typeface and applies it to all nine text views, so every view must already be
	 * found or a NullPointerException follows.
	 */
	private void setCustomFonts() {
		Typeface politicaTypeface = Typefaces.get(getApplicationContext(), "fonts/politicabold.ttf");
		mTextViewHour.setTypeface(politicaTypeface);
		mTextViewMinute.setTypeface(politicaTypeface);
		mTextViewDate.setTypeface(politicaTypeface);
		mTextViewEvents.setTypeface(politicaTypeface);
		mTextViewTimeMode.setTypeface(politicaTypeface);
		mTextViewBattery.setTypeface(politicaTypeface);
		mTextViewShortcut1.setTypeface(politicaTypeface);
		mTextViewShortcut2.setTypeface(politicaTypeface);
		mTextViewShortcut3.setTypeface(politicaTypeface);
	}
	
	/**
	 * Charging changes nothing in this theme; the battery text changes only through updateUI.
	 */
	@Override
	protected void updatePowerState(boolean charging) {

	}
	
	private void showMissedEvent() {
		mTextViewEvents.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected int getThemeID() {
		return THEME_ID;
	}
	
	/**
	 * A new listener is built on each call; it shares no state and reads the panel through the
	 * outer activity.
	 */
	@Override
	protected IJazzyOnScrollListener getScrollListener() {
		return new WinterScrollListener();
	}
	
	@Override
	protected JazzyViewPager.TransitionEffect getTransitionEffect() {
		return JazzyViewPager.TransitionEffect.Standard;
	}
	
	@Override
	protected void updateClock() {
		/**
		 * Updates the clock
		 */
		if (mTextViewHour != null) {
			// In 24-hour mode the AM/PM view is set INVISIBLE rather than GONE, so it keeps its
			// space and the clock does not shift.
			if (Settings.getInstance(getApplicationContext()).getClockMode() == Settings.CLOCK_MODE_24) {
				mTextViewTimeMode.setVisibility(View.INVISIBLE);
				mTextViewHour.setText(mEnvironment.getHour24() + ":");
				mTextViewMinute.setText(mEnvironment.getMin());
			} else {
				// In 12-hour mode the hour gets a trailing colon, e.g. an hour of 3 gives "3:",
				// and the AM/PM view is shown with the matching suffix.
				mTextViewHour.setText(mEnvironment.getHour() + ":");
				mTextViewMinute.setText(mEnvironment.getMin());
				if (mEnvironment.isHourModeAM()) {
					mTextViewTimeMode.setText("AM");
				} else {
					mTextViewTimeMode.setText("PM");
				}
				mTextViewTimeMode.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Updates custom shortcut labels
	 */
	@Override
	protected void updateShortcutLabels() {
		
		/**
		 * Shortcuts: each label is replaced by the name of its custom app, if one is set
		 */
		
		PackageManager pm = getPackageManager(); 

		SMLog.log("Updating shortcut labels");

		//updating labels inside of action bar
		try {
			// An empty package string means no custom app is set, and the layout's default label
			// is kept; the package fields must be non-null because equals is called on them.
			if (!mCustomShortcutPkg1.equals("")) {
				ApplicationInfo ai = pm.getApplicationInfo(mCustomShortcutPkg1, 0);
				if (ai != null) {
					CharSequence shortcutLabel = pm.getApplicationLabel(ai);
					if (shortcutLabel.length() > 0)
						mTextViewShortcut1.setText(shortcutLabel);
				}
			}
			
			if (!mCustomShortcutPkg2.equals("")) {
				ApplicationInfo ai = pm.getApplicationInfo(mCustomShortcutPkg2, 0);
				if (ai != null) {
					CharSequence shortcutLabel = pm.getApplicationLabel(ai);
					if (shortcutLabel.length() > 0)
						mTextViewShortcut2.setText(shortcutLabel);
				}
			}
			if (!mCustomShortcutPkg3.equals("")) {
				ApplicationInfo ai = pm.getApplicationInfo(mCustomShortcutPkg3, 0);
				if (ai != null) {
					CharSequence shortcutLabel = pm.getApplicationLabel(ai);
					if (shortcutLabel.length() > 0)
						mTextViewShortcut3.setText(shortcutLabel);
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			// All three lookups share one try block, so an uninstalled app for shortcut 1 also
			// skips updating shortcuts 2 and 3.
			SMLog.logError("Package mCustomShortcutPkg: not found app name");
		}
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this); //Google Analytics
		
		// Sends a theme-shown event on every start, labelled with the theme id and with value 0.
		EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_THEME_SHOWN,
				Settings.GA_ACTION_THEME,
				Integer.toString(THEME_ID),
				0L);		
	
		// A screen-view event is also sent, but only when the screen is on at start time.
		if (Utils.isScreenOn(this)) {
			EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_SCREEN_VIEW,
				Settings.GA_ACTION_SCREEN,
				Integer.toString(THEME_ID),
				0L);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this); //Google Analytics
	}
	

	/**************************************************/
	/******** Defined theme specific listeners ********/
	/**************************************************/
	private class WinterScrollListener implements IJazzyOnScrollListener {
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Only the scroll from page 0 to page 1 moves the panel; offsets on later pages leave
			// it as it is.
			if (position == 0) {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					float alpha = 1.0f-positionOffset;
					mLinearLayoutActionPanel.setAlpha(alpha);
				}
				// The cast needs the panel's parent in the layout to be a FrameLayout; any other
				// parent throws ClassCastException.
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLinearLayoutActionPanel.getLayoutParams();
				// The margin grows with the offset, e.g. an offset of 0.5 gives alpha 0.5 and a
				// margin of 200 px, and at 0 the panel is fully opaque with no margin.
				layoutParams.bottomMargin = (int) (positionOffset * 400);
				mLinearLayoutActionPanel.setLayoutParams(layoutParams);
			}
		}
	}
	
	private class ActionClickListener implements View.OnClickListener {

		public ActionClickListener() {

		}

		@Override
		public void onClick(View v) {
			// The first argument is the shortcut index 0 to 2, the same numbering as the
			// long-click request codes. For shortcut 3 the second argument depends on mMode. mMode
			// is set to 1 in inflateAndSetupViews, so that call unlocks to the camera.
			if (v == mTextViewShortcut2) {
				unlockToCustomSC(1, UNLOCK_TO_SMS);
			} else if (v == mTextViewShortcut1){
				unlockToCustomSC(0, UNLOCK_TO_CALL);
			} else if (v==mTextViewShortcut3){
				if (mMode==0)
					unlockToCustomSC(2, UNLOCK_TO_MAIL);
				else
					unlockToCustomSC(2, UNLOCK_TO_CAMERA);
			}
			
		}

	}
	
	private class ShortcutLongClickListener implements View.OnLongClickListener {

		public ShortcutLongClickListener() {
		}

		@Override
		public boolean onLongClick(View v) {
			Intent intent = new Intent(LockWinter.this, AppChooserActivity.class);
			int shortcutNumber = 0;
			// Views are matched by id, and a view that matches none still uses request code 0.
			if (v.getId() == mTextViewShortcut1.getId()) {
				shortcutNumber = 0;
			} else if (v.getId() == mTextViewShortcut2.getId()) {
				shortcutNumber = 1;
			}else if (v.getId() == mTextViewShortcut3.getId()) {
				shortcutNumber = 2;
			}
			startActivityForResult(intent, shortcutNumber);
			// Returning true consumes the long press, so the click listener does not also unlock.
			return true;
		}

	}

	@Override
	protected void inflateAndSetupViews() {
		/**
		 * Sets up the views on the theme
		 */
		mMode = 1;
		
		// Building views for each theme
		mPrimaryScreenView = (ViewGroup) mInflater.inflate(R.layout.winter_primary_page, null);
		// Each page is inflated with no parent; the pager adds the pages later.
		mSecondaryScreenView = (ViewGroup) mInflater.inflate(R.layout.winter_secondary_page, null);
		mTransparentView = (ViewGroup) mInflater.inflate(R.layout.transparent_page, null);
	
		//assigning views for backgrounds
		mImageViewPrimaryBG = (ImageView) mPrimaryScreenView.findViewById(R.id.imageViewBG);
		mImageViewSecondaryBG = (ImageView) mSecondaryScreenView.findViewById(R.id.imageViewBG);
		
		// for clock and basic notifications
		mTextViewHour = (TextView) mPrimaryScreenView.findViewById(R.id.textViewHour);
		mTextViewMinute = (TextView) mPrimaryScreenView.findViewById(R.id.textViewMinute);
		mTextViewTimeMode = (TextView) mPrimaryScreenView.findViewById(R.id.textViewTimeMode);
		mTextViewDate = (TextView) mPrimaryScreenView.findViewById(R.id.textViewDate);
		mTextViewEvents = (TextView) mPrimaryScreenView.findViewById(R.id.textViewEvents);
		mTextViewBattery = (TextView) mPrimaryScreenView.findViewById(R.id.textViewBattery);
	
		// for shortcuts in action bar		
		mLinearLayoutActionPanel = (LinearLayout) mSecondaryScreenView.findViewById(R.id.linearLayoutActionPanel);
		// The shortcut fields follow the layout ids: 1 is the call view, 2 the message view and 3
		// the mail view, which matches the unlock actions in ActionClickListener.
		mTextViewShortcut2 = (TextView) mSecondaryScreenView.findViewById(R.id.textViewActionMessage);
		mTextViewShortcut1 = (TextView) mSecondaryScreenView .findViewById(R.id.textViewActionCall);
		mTextViewShortcut3 = (TextView) mSecondaryScreenView.findViewById(R.id.textViewActionMail);
		
		// click functions and events		
		ActionClickListener actionClickListener = new ActionClickListener();
		mTextViewShortcut2.setOnClickListener(actionClickListener);
		mTextViewShortcut1.setOnClickListener(actionClickListener);
		mTextViewShortcut3.setOnClickListener(actionClickListener);
		
		//case for custom shortcuts, go to app chooser
		ShortcutLongClickListener shortcutLongClickListener = new ShortcutLongClickListener();
		mTextViewShortcut2.setOnLongClickListener(shortcutLongClickListener);
		mTextViewShortcut1.setOnLongClickListener(shortcutLongClickListener);
		mTextViewShortcut3.setOnLongClickListener(shortcutLongClickListener);
		// With mMode at 1 the third shortcut unlocks to the camera, so its label is changed to
		// match.
		if (mMode==1)
			mTextViewShortcut3.setText(getString(R.string.theme_camera));
		// Fonts are set only after every text view has been found; closeIfDemo runs last, after
		// setup.
		setCustomFonts();
		closeIfDemo();
		
		
	}

}
