/*
 * Lock-screen theme activity on HorizontalLockScreen that inflates a primary page with time, AM/PM
 * mode, date, battery and missed-event text, and a secondary page with three app shortcuts. The
 * update overrides dereference views that inflateAndSetupViews looks up, so it has to have run
 * first; only updateClock checks for a missing time view. A scroll listener slides the shortcut
 * panel while the first page scrolls. A click unlocks to a shortcut slot, and a long press opens
 * an app chooser whose request code is that slot's index. onStart and onStop report to the
 * analytics tracker.
 */
package com.talralia.elegantlocker.themes;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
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
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Typefaces;
import com.talralia.elegantlocker.utils.Utils;

public class LockGreen extends HorizontalLockScreen
{
	/**
	 * Returned by getThemeID and sent as the analytics label, as the string "13".
	 */
	private final int THEME_ID = 13;
	private TextView mTextViewTime = null, mTextViewTimeMode, mTextViewDate, mTextViewEvents, mTextViewBattery, mTextViewShortcut1, mTextViewShortcut2, mTextViewShortcut3;
	private LinearLayout mLinearLayoutActionPanel;
	/**
	 * Picks what the third shortcut unlocks to: 0 means mail, any other value the camera.
	 */
	private int mMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// mViewPager is used only after super.onCreate, which has to have created it.
		mViewPager.setScrollListener(new WinterScrollListener());
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// Hides any missed-event line on pause; updateUI shows it again only if a missed event is
		// still found.
		mTextViewEvents.setVisibility(View.GONE);
	}
	
	@Override
	protected void updateUI()
	{
		// Events stay hidden, and the battery shows, unless this update finds a missed event.
		mTextViewEvents.setVisibility(View.GONE);
		mTextViewBattery.setVisibility(View.VISIBLE);
		//update time
		updateClock();
		mTextViewDate.setText(mEnvironment.getReadableDate(false, true));
		mTextViewBattery.setText(getString(R.string.theme_battery) + 
				" " + mEnvironment.getReadableBatteryLevel());
		// The missed-event line takes the battery line's place, so at most one of the two is
		// visible.
		if(mIsThereMissedEvent)
		{
			mTextViewBattery.setVisibility(View.GONE);
			mTextViewEvents.setText(getMissedEventString());
			SMLog.log("Missed Event = " + mTextViewEvents.getText());
			showMissedEvent();
		}
	}
	
	private void setCustomFonts() {
		// The .ttf face is used for time and date, and the .otf face for every other label.
		Typeface fontOtf = Typefaces.get(this.getApplicationContext(), "fonts/controldaysfont.otf");
		Typeface fontTtf = Typefaces.get(this.getApplicationContext(), "fonts/controldaysfont.ttf");
		
		mTextViewTime.setTypeface(fontTtf);
		mTextViewDate.setTypeface(fontTtf);
		mTextViewEvents.setTypeface(fontOtf);
		mTextViewTimeMode.setTypeface(fontOtf);
		mTextViewBattery.setTypeface(fontOtf);
		mTextViewShortcut1.setTypeface(fontOtf);
		mTextViewShortcut2.setTypeface(fontOtf);
		mTextViewShortcut3.setTypeface(fontOtf);
	}
	
	private void showMissedEvent() 
	{
		 mTextViewEvents.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected int getThemeID() 
	{
		return THEME_ID;
	}
	
	@Override
	protected void updateShortcutLabels() 
	{
		 PackageManager pm = getPackageManager();
		 SMLog.log("Updating shortcut labels");
		 try {
			// An empty package name leaves that label as the layout set it (the camera text for
			// the third). All three lookups share one try, so a package that is not found skips
			// the labels after it.
			if(!mCustomShortcutPkg1.equals(""))
			{
				ApplicationInfo ai = pm.getApplicationInfo(mCustomShortcutPkg1, 0);
			    if(ai != null)
			    {
		         CharSequence applicationName = pm.getApplicationLabel(ai);
		         // An empty app label is ignored so the current text stays.
		         if ( applicationName.length() > 0 ) {
		        	 mTextViewShortcut1.setText(applicationName);
		         }
			    }
			}
			if(!mCustomShortcutPkg2.equals(""))
			{
				ApplicationInfo ai = pm.getApplicationInfo(mCustomShortcutPkg2, 0);
			    if(ai != null)
			    {
		         CharSequence applicationName = pm.getApplicationLabel(ai);
		         if ( applicationName.length() > 0 ) {
		        	 mTextViewShortcut2.setText(applicationName);
		         }
			    }
			}
			if(!mCustomShortcutPkg3.equals(""))
			{
				ApplicationInfo ai = pm.getApplicationInfo(mCustomShortcutPkg3, 0);
			    if(ai != null)
			    {
		         CharSequence applicationName = pm.getApplicationLabel(ai);
		         if ( applicationName.length() > 0 ) {
		        	 mTextViewShortcut3.setText(applicationName);
		         }
			    }
			}
		} catch (PackageManager.NameNotFoundException e) {
			SMLog.logError("Package mCustomShortcutPkg: not found app name");
		}			
	}
	
	/**
	 * Power state has no visible effect in this theme.
	 */
	@Override
	protected void updatePowerState(boolean isPStateFull) { }
	
	@Override
	protected void updateClock()
	{
		// Does nothing until inflateAndSetupViews has found the time view.
		if(mTextViewTime != null)
		{
			// clock mode 1: 24-hour clock
			if(Settings.getInstance(getApplicationContext()).getClockMode() == Settings.CLOCK_MODE_24)
			{
				// INVISIBLE rather than GONE keeps the AM/PM slot's space, so the clock layout
				// does not shift between modes.
				mTextViewTimeMode.setVisibility(View.INVISIBLE);
				mTextViewTime.setText(mEnvironment.getReadableTime());					
			}
			else
			{
				// 12-hour branch joins getHour and getMin with a colon and sets the AM/PM label
				// from isHourModeAM.
				mTextViewTime.setText(mEnvironment.getHour() + ":" + mEnvironment.getMin());
				if(mEnvironment.isHourModeAM())	mTextViewTimeMode.setText("AM");
				else mTextViewTimeMode.setText("PM");
				mTextViewTimeMode.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// Paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getInstance()
				.getTracker()
				.sendEvent(Settings.GA_CATEGORY_THEME_SHOWN,
						Settings.GA_ACTION_THEME,
						Integer.toString(THEME_ID), 0L);
		// The theme-shown event is sent on every start, while the screen-view event is sent only
		// when the screen is on; both carry value 0.
		if (Utils.isScreenOn(this)) {
			EasyTracker.getInstance()
					.getTracker()
					.sendEvent(Settings.GA_CATEGORY_SCREEN_VIEW,
							Settings.GA_ACTION_SCREEN,
							Integer.toString(THEME_ID), 0L);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);
	}
	
	
	@Override
	protected void inflateAndSetupViews() {
		mMode = 1;
		mPrimaryScreenView = (ViewGroup) mInflater.inflate(R.layout.green_primary_page, null);
		mSecondaryScreenView = (ViewGroup) mInflater.inflate(R.layout.green_secondary_page, null);
		mTransparentView = (ViewGroup) mInflater.inflate(R.layout.transparent_page, null);
		
		mImageViewPrimaryBG = (ImageView) mPrimaryScreenView.findViewById(R.id.imageViewBG);
		mImageViewSecondaryBG = (ImageView) mSecondaryScreenView.findViewById(R.id.imageViewBG);
		
		mTextViewTime = (TextView) mPrimaryScreenView.findViewById(R.id.textViewTime);
		mTextViewTimeMode = (TextView) mPrimaryScreenView.findViewById(R.id.textViewTimeMode);
		mTextViewDate = (TextView) mPrimaryScreenView.findViewById(R.id.textViewDate);
		mTextViewEvents = (TextView) mPrimaryScreenView.findViewById(R.id.textViewEvents);
		mTextViewBattery = (TextView) mPrimaryScreenView.findViewById(R.id.textViewBattery);
		
		//ActionMessage
		mLinearLayoutActionPanel = (LinearLayout) mSecondaryScreenView.findViewById(R.id.linearLayoutActionPanel);
		// Field names differ from the view ids: shortcut 1 is the call view, 2 the message view
		// and 3 the mail view. The click and long-click listeners map them to slots 0, 1 and 2.
		mTextViewShortcut2 = (TextView) mSecondaryScreenView.findViewById(R.id.textViewActionMessage);
		mTextViewShortcut1 = (TextView) mSecondaryScreenView.findViewById(R.id.textViewActionCall);
		mTextViewShortcut3 = (TextView) mSecondaryScreenView.findViewById(R.id.textViewActionMail);
		
		ActionClickListener actionClickListener = new ActionClickListener();
		mTextViewShortcut2.setOnClickListener(actionClickListener);
		mTextViewShortcut1.setOnClickListener(actionClickListener);
		mTextViewShortcut3.setOnClickListener(actionClickListener);
		
		ShortcutLongClickListener longClickListener = new ShortcutLongClickListener();
		mTextViewShortcut2.setOnLongClickListener(longClickListener);
		mTextViewShortcut1.setOnLongClickListener(longClickListener);
		mTextViewShortcut3.setOnLongClickListener(longClickListener);
		
		// mMode is set to 1 above, so the third shortcut shows the camera label and its click
		// unlocks to the camera.
		if(mMode == 1)
			mTextViewShortcut3.setText(getString(R.string.theme_camera));
		
		setCustomFonts();
		closeIfDemo();
	}
	
	@Override
	protected IJazzyOnScrollListener getScrollListener() {		
		return new WinterScrollListener();
	}
	
	@Override
	protected JazzyViewPager.TransitionEffect getTransitionEffect() {
		// Pages turn with the library's CubeIn effect.
		return JazzyViewPager.TransitionEffect.CubeIn;
	}
	
	//---Listeners---
	private class ActionClickListener implements View.OnClickListener
    {
		@Override
		public void onClick(View view) 
		{
			// Views are matched by reference, so only these three views trigger an unlock.
			if(view == mTextViewShortcut2)
			{
				LockGreen.this.unlockToCustomSC(1, UNLOCK_TO_SMS);
			}
			else if(view == mTextViewShortcut1)
			{
				LockGreen.this.unlockToCustomSC(0, UNLOCK_TO_CALL);
			}
			else if(view == mTextViewShortcut3)
			{
					// With mMode set to 1 in inflateAndSetupViews, this branch unlocks to the
					// camera.
					if(mMode == 0)
						LockGreen.this.unlockToCustomSC(2, UNLOCK_TO_MAIL);
					else
						LockGreen.this.unlockToCustomSC(2, UNLOCK_TO_CAMERA);
			}
		}
    }
	
	private class ShortcutLongClickListener implements View.OnLongClickListener
    {
		@Override
		public boolean onLongClick(View view) 
		{
			Intent intent = new Intent(LockGreen.this, AppChooserActivity.class);
			int shortcutNumber = 0;
			// Ids are compared, so the three views need distinct ids; a view matching none keeps
			// slot 0.
			if(view.getId() == mTextViewShortcut1.getId())
				shortcutNumber = 0;
			else if(view.getId() == mTextViewShortcut2.getId())
				shortcutNumber = 1;
			else if(view.getId() == mTextViewShortcut3.getId())
				shortcutNumber = 2;
			
			// The request code carries the slot index 0, 1 or 2, so the chosen app can be tied to
			// its shortcut.
			LockGreen.this.startActivityForResult(intent, shortcutNumber);
			// Returning true consumes the long press, so the click listener does not also fire.
			return true;
		}
    }
	
	private class WinterScrollListener implements IJazzyOnScrollListener
    {
		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) 
		{
			// Only page 0 moves the panel: its right margin grows with the offset, from 0 to 400
			// pixels, e.g. offset 0.25 gives 100. The cast requires the panel's layout params to
			// be FrameLayout params.
			if(position == 0)
			{
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLinearLayoutActionPanel.getLayoutParams();
				layoutParams.rightMargin = (int) (400 * offset);
				mLinearLayoutActionPanel.setLayoutParams(layoutParams);
			}
		}
    }
}
