/*
 * A lock-screen theme activity in which the user drags a horizontal scroll view to either unlock
 * or reveal three shortcut labels. adjustUI measures the image, sizes a border strip from the
 * screen width, derives mMaxScrollX, attaches the scroll and touch listeners and centers the
 * scroll. QueenScrollViewListener turns each scroll position into a fraction of mMaxScrollX: below
 * one half it fades the clock views, above one half it fades the shortcuts in, and at zero it
 * unlocks to home. QueenTouchListener snaps to one of three rest positions when the finger lifts.
 * Clicks on shortcuts unlock into call, SMS or camera, long clicks open an app chooser, and
 * updateUI and updateClock refresh the texts from mEnvironment.
 */
package com.talralia.elegantlocker.themes;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.elegantlocker.MainLockActivity;
import com.talralia.elegantlocker.activities.AppChooserActivity;
import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.ListenableHorizontallScrollView;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.ScrollViewListener;
import com.talralia.elegantlocker.utils.Typefaces;
import com.talralia.elegantlocker.utils.Utils;

public class LockWind extends MainLockActivity{
	/**
	 * Returned by getThemeID and sent as the analytics label in onStart.
	 */
	private final int THEME_ID = 11; 
	private TextView mTextViewShortcut1;
	private TextView mTextViewShortcut2;
	private TextView mTextViewShortcut3;
	private TextView mTextViewTime;
	private TextView mTextViewTimeMode;
	private TextView mTextViewDate;
	private TextView mTextViewBattery;
	private TextView mTextViewEvents;
	private LinearLayout mLinearLayoutTime;
	private LinearLayout mLinearLayoutDateAndBattery;
	private LinearLayout mLinearLayoutActionPanel;
	private LinearLayout mLinearLayoutQueenComplement;
	private ImageView mImageViewQueen;
	private ImageView mImageViewBG;
	//Size of image Queen
	private int mQueenWidth;
	//Size of all horizontal scroll
	private int mTotalScrollViewSize;
	//Size of border black between image Queen and screen limit
	private int mBorderSize;
	//MAX SCROLL X VALUE
	private int mMaxScrollX = 1;
	//Current scroll position as a fraction of mMaxScrollX
	private float mCurrentPercentage = (float) 0.5;
	
	/**
	 * Its scroll position drives the whole unlock gesture; its listeners are attached in adjustUI,
	 * not in onCreate.
	 */
	private ListenableHorizontallScrollView mHorizontalScrollView;
	
	private boolean isShowingActionPanel = false;
	
	private boolean mOpeningActivity = false;
	
	/** Display mode; mode 1 labels the third shortcut as camera
	 */
	private int mMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_wind);
        // mMode is fixed to 1, so the third shortcut is labelled camera here and
        // ActionClickListener sends it to the camera; the mode 0 mail branch is reached only if
        // this value changes.
        mMode = 1;
        //Getting resources
        mRoot = (FrameLayout) findViewById(R.id.surrealRootLayout);
        mLinearLayoutDateAndBattery= (LinearLayout) findViewById(R.id.linearLayoutDateAndBattery);
        mLinearLayoutActionPanel= (LinearLayout) findViewById(R.id.linearLayoutActionPanel);
        mLinearLayoutTime= (LinearLayout) findViewById(R.id.linearLayoutTime);
        
        mLinearLayoutQueenComplement = (LinearLayout) findViewById(R.id.linearLayoutQueenComplement);
        
        mTextViewTime= (TextView) findViewById(R.id.textViewTime);
        mTextViewTimeMode= (TextView) findViewById(R.id.textViewTimeMode);
        mTextViewDate= (TextView) findViewById(R.id.textViewDate);
        mTextViewEvents= (TextView) findViewById(R.id.textViewEvents);
        mTextViewBattery= (TextView) findViewById(R.id.textViewBattery);
        // The shortcut fields map to slots by number: shortcut1 is the call view (slot 0),
        // shortcut2 the message view (slot 1), shortcut3 the mail view (slot 2).
        mTextViewShortcut2 = (TextView) findViewById(R.id.textViewActionMessage);
        mTextViewShortcut1 = (TextView) findViewById(R.id.textViewActionCall);
        mTextViewShortcut3 = (TextView) findViewById(R.id.textViewActionMail);
        mImageViewQueen = (ImageView) findViewById(R.id.imageViewQueen);
        mImageViewBG= (ImageView) findViewById(R.id.imageViewBG);
        mHorizontalScrollView= (ListenableHorizontallScrollView) findViewById(R.id.horizontalScrollView);
        
        // One listener instance serves all three views and tells them apart by view identity.
        ActionClickListener actionClickListener = new ActionClickListener();
        mTextViewShortcut2.setOnClickListener(actionClickListener);
        mTextViewShortcut1.setOnClickListener(actionClickListener);
        mTextViewShortcut3.setOnClickListener(actionClickListener);
        
        ShortcutLongClickListener shortcutLongClickListener = new ShortcutLongClickListener();
        mTextViewShortcut2.setOnLongClickListener(shortcutLongClickListener);
        mTextViewShortcut1.setOnLongClickListener(shortcutLongClickListener);
        mTextViewShortcut3.setOnLongClickListener(shortcutLongClickListener);
        
        if(mMode == 1){
        	mTextViewShortcut3.setText(getString(R.string.theme_camera));
        }
        
        setCustomFonts();
        registerLayoutObserver();
        closeIfDemo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Events text is hidden on pause; updateUI shows it again only when mIsThereMissedEvent is
		// set.
		mTextViewEvents.setVisibility(View.GONE);
	}
    
	@Override
	protected void adjustUI() {
		super.adjustUI();
		
		// getWidth is 0 before layout, so this only gives a real width once the image has been
		// laid out.
		mQueenWidth = mImageViewQueen.getWidth();
		// Example: a 720 px screen gives a 256 px border; with a 1200 px image the total is 1456
		// and mMaxScrollX is 736.
		mBorderSize= (int) (mScreenWidth*0.35555556f);
		mTotalScrollViewSize = mBorderSize + mQueenWidth;
		// Assumes image plus border is wider than the screen; otherwise mMaxScrollX is zero or
		// negative.
		mMaxScrollX = mTotalScrollViewSize - mScreenWidth;
		SMLog.log("queenWidth = "+mQueenWidth+ " mBorderSize = "+mBorderSize+" mTotalScrollViewSize = "+mTotalScrollViewSize);
		SMLog.log("mMaxScrollX = "+mMaxScrollX);
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLinearLayoutQueenComplement.getLayoutParams();
	    // Giving the complement strip the border width makes the scrollable content exactly
	    // mTotalScrollViewSize wide.
	    params.width = mBorderSize;
	    mLinearLayoutQueenComplement.setLayoutParams(params);
	    
	    QueenScrollViewListener queenScrollViewListener = new QueenScrollViewListener();
	    mHorizontalScrollView.setScrollViewListener(queenScrollViewListener);
	    QueenTouchListener queenTouchListener = new QueenTouchListener();
	    mHorizontalScrollView.setOnTouchListener(queenTouchListener);
	    // Posted so it runs after the width change is applied; scrolling to mMaxScrollX/2 (368 in
	    // the example) gives a fraction of 0.5, where the shortcuts are hidden and the clock is
	    // fully opaque.
	    mHorizontalScrollView.post(new Runnable() 
        {
            public void run() 
            {
                int scrollTo = mMaxScrollX/2;
                mHorizontalScrollView.smoothScrollTo(scrollTo, 0);
            }
        }); 
	    // Caps each shortcut label at 60% of the screen, 432 px on a 720 px screen.
	    mTextViewShortcut1.setMaxWidth((int) (mScreenWidth*0.6f));
	    mTextViewShortcut2.setMaxWidth((int) (mScreenWidth*0.6f));
	    mTextViewShortcut3.setMaxWidth((int) (mScreenWidth*0.6f));
	}

	protected void updateUI() {		
		// Hiding first makes stale event text disappear when there is no longer a missed event.
		mTextViewEvents.setVisibility(View.GONE);
		
		updateClock();
		
		mTextViewDate.setText(mEnvironment.getReadableDate(false, true));
		mTextViewBattery.setText(getString(R.string.theme_battery)+" "+mEnvironment.getReadableBatteryLevel());
		
		if (mIsThereMissedEvent){
			mTextViewEvents.setText(getMissedEventString());
			SMLog.log("Missed Event = "+mTextViewEvents.getText());
			showMissedEvent();
		}
	}
	
	private void setCustomFonts() {
		// Both variables load the same asset, so the time and all other labels share one typeface.
		Typeface zeroFont = Typefaces.get(getApplicationContext(), "fonts/mbfontsectiontitles.otf");
        Typeface mbfont = Typefaces.get(getApplicationContext(), "fonts/mbfontsectiontitles.otf");

        mTextViewTime.setTypeface(zeroFont);

        mTextViewDate.setTypeface(mbfont);
        mTextViewEvents.setTypeface(mbfont);
        mTextViewBattery.setTypeface(mbfont);
        
        mTextViewShortcut1.setTypeface(mbfont);
        mTextViewShortcut2.setTypeface(mbfont);
        mTextViewShortcut3.setTypeface(mbfont);
	}
	
	private void showMissedEvent(){
		mTextViewEvents.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected int getThemeID() {
		return THEME_ID ;
	}
	
	/**
	 * Each non-empty custom package replaces its slot's label with that app's label; an empty
	 * string keeps the default label.
	 */
	protected void updateShortcutLabels(){
    	PackageManager pcktManager = getPackageManager();
    	SMLog.log("Updating shortcut labels");
    	try
        {
            //Extracting package info to get the appname
            if(!mCustomShortcutPkg1.equals("")){
            	ApplicationInfo appI= pcktManager.getApplicationInfo(mCustomShortcutPkg1,0); 	
            	if (appI != null){       
            		CharSequence appName = pcktManager.getApplicationLabel(appI);
            		if (appName.length() > 0){
            			mTextViewShortcut1.setText(appName);
            		}
            	}	
            }
            if(!mCustomShortcutPkg2.equals("")){
            	ApplicationInfo appI= pcktManager.getApplicationInfo(mCustomShortcutPkg2,0); 	
            	if (appI != null){       
            		CharSequence appName = pcktManager.getApplicationLabel(appI);
            		if (appName.length() > 0){
            			mTextViewShortcut2.setText(appName);
            		}
            	}	
            }
            if(!mCustomShortcutPkg3.equals("")){
            	ApplicationInfo appI= pcktManager.getApplicationInfo(mCustomShortcutPkg3,0); 	
            	if (appI != null){       
            		CharSequence appName = pcktManager.getApplicationLabel(appI);
            		if (appName.length() > 0){
            			mTextViewShortcut3.setText(appName);
            		}
            	}	
            }
        }
        catch(PackageManager.NameNotFoundException e)
        {
        	SMLog.logError("Package mCustomShortcutPkg: not found app name");
        }
	}
	
	/**
	 * Power connection changes leave this theme's views untouched.
	 */
	protected void updatePowerState(boolean bIsConnected) {
		
	}
	
	@Override
	protected void updateClock(){
		// Guards against calls before onCreate has bound the views.
		if(mTextViewTime != null){
			if(Settings.getInstance(getApplicationContext()).getClockMode() == Settings.CLOCK_MODE_24){
				// INVISIBLE rather than GONE keeps the AM/PM slot's space, so the time does not
				// shift between modes.
				mTextViewTimeMode.setVisibility(View.INVISIBLE);
				mTextViewTime.setText(mEnvironment.getReadableTime());
			}
			else{
				// Hour and minute are joined as mEnvironment returns them; any zero padding comes
				// from those getters.
				mTextViewTime.setText(mEnvironment.getHour()+":"+mEnvironment.getMin());
				if(mEnvironment.isHourModeAM()){
					mTextViewTimeMode.setText("AM");
				}else{
					mTextViewTimeMode.setText("PM");
				}
				mTextViewTimeMode.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	private class ActionClickListener implements View.OnClickListener {
		public void onClick(View v) {
			
			// Slot indexes 0, 1 and 2 match the request codes used by ShortcutLongClickListener.
			if(v == mTextViewShortcut2){	
				unlockToCustomSC(1, UNLOCK_TO_SMS);
			}
			else if(v == mTextViewShortcut1){
				
				unlockToCustomSC(0, UNLOCK_TO_CALL);
			}
			else if(v == mTextViewShortcut3){
				// Mode 1 sends the third shortcut to the camera, matching the camera label set in
				// onCreate.
				if(mMode == 0){
					unlockToCustomSC(2, UNLOCK_TO_MAIL);
				}
				else{
					unlockToCustomSC(2, UNLOCK_TO_CAMERA);
				}
			}
		}
	}
	
	private class QueenScrollViewListener implements ScrollViewListener{
		public void onScrollChanged(int x, int y, int oldx, int oldy){

			// Example: x = 552 with mMaxScrollX = 736 gives 0.75.
			mCurrentPercentage = x /((float)mMaxScrollX);
			// Right half fades the shortcut text in: at 0.75, alpha = (0.75 - 0.5) * 2 * 255 =
			// 127; the clock views keep whatever alpha the left branch last set.
			if(mCurrentPercentage > 0.5f){
				if(mLinearLayoutActionPanel.getVisibility() == View.GONE){
					mLinearLayoutActionPanel.setVisibility(View.VISIBLE);
					SMLog.logError("Panel Visible!");
				}
				int alpha;
				alpha = (int) ((mCurrentPercentage-0.5f)*2*255);
				mTextViewShortcut2.setTextColor(Color.argb(alpha, 255, 255, 255));	
				mTextViewShortcut1.setTextColor(Color.argb(alpha, 255, 255, 255));
				mTextViewShortcut3.setTextColor(Color.argb(alpha, 255, 255, 255));		
			}
			else if(mCurrentPercentage <= 0.5f){
				if(mLinearLayoutActionPanel.getVisibility() == View.VISIBLE){
					mLinearLayoutActionPanel.setVisibility(View.GONE);
					SMLog.logError("Panel INVisible!");
				}
				//Alpha never drops below 60 of 255
				int alpha = Math.max(60,(int) (mCurrentPercentage*2*255));
				SMLog.log("Alpha = "+alpha);
				mImageViewBG.setAlpha(alpha);
				
				mImageViewQueen.setAlpha(alpha);
				mTextViewTime.setTextColor(Color.argb(alpha, 255, 255, 255));
				mTextViewTimeMode.setTextColor(Color.argb(alpha, 255, 255, 255));
				mTextViewBattery.setTextColor(Color.argb(alpha, 255, 255, 255));
				mTextViewDate.setTextColor(Color.argb(alpha, 255, 255, 255));
			}

			// Reaching the left edge unlocks to home, and the root is hidden right after the
			// unlock call.
			if(mCurrentPercentage <=0){
				unlock(UNLOCK_TO_HOME);
				mRoot.setVisibility(View.INVISIBLE);
			}
			SMLog.log("Porcentage = "+mCurrentPercentage);
		}
	}
	
	private class QueenTouchListener implements View.OnTouchListener{
		/**
		 * Only finger lift is handled; every other action falls through and the listener returns
		 * false.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			final int action = event.getAction();
	        switch (action & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_UP:{
	        	SMLog.log("Action UP!");
	        	Runnable runnable;
	        	// Above 0.7 the scroll snaps to the right end, so the shortcuts are fully shown;
	        	// between 0.3 and 0.7 it returns to the center.
	        	if(mCurrentPercentage > 0.7f){
	        		runnable = new Runnable() 
	                {
	                    public void run() 
	                    {
	                         mHorizontalScrollView.smoothScrollTo(mMaxScrollX, 0);
	                    }
	                }; 
	        	}
	        	else if(mCurrentPercentage > 0.3f){
	        		runnable = new Runnable() 
	                {
	                    public void run() 
	                    {
	                         mHorizontalScrollView.smoothScrollTo(mMaxScrollX/2, 0);
	                    }
	                }; 
	        	}
	        	else{
	        		runnable = new Runnable() 
	                {
	                    public void run() 
	                    {
	                         mHorizontalScrollView.smoothScrollTo(0, 0);
	                    }
	                }; 
	        	}
        		// Posted rather than run inline, so it runs after the scroll view has finished
        		// handling this ACTION_UP.
        		mHorizontalScrollView.post(runnable);
	            break;
	        }
	        default:
	        	break;
	        }
 
			// Returning false lets the scroll view still receive every event, so it keeps
			// following the finger.
			return false;
		}
	}
	
	private class ShortcutLongClickListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			// The request code carries the slot index 0–2 back with the chooser's result; any
			// other view id falls back to slot 0.
			Intent intent = new Intent(LockWind.this, AppChooserActivity.class);
			int itemId;
			if(v.getId() == mTextViewShortcut1.getId()){
				itemId = 0;
	        }
			else if(v.getId() == mTextViewShortcut2.getId()){
				itemId = 1;
			}
			else if(v.getId() == mTextViewShortcut3.getId()){
				itemId = 2;
			}
			else{
				itemId = 0;
			}
			startActivityForResult(intent, itemId);
			// Returning true consumes the long press, so the click listener does not also fire and
			// unlock.
			return true;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
	 	EasyTracker.getInstance().activityStart(this);
		// Every start logs a theme-shown event with value 0; the screen-view event is sent only
		// while the screen is on.
		EasyTracker.getTracker().sendEvent(Settings.GA_CATEGORY_THEME_SHOWN, Settings.GA_ACTION_THEME, Integer.toString(THEME_ID), (long)0);
		if(Utils.isScreenOn(this)){
			EasyTracker.getTracker().sendEvent(Settings.GA_CATEGORY_SCREEN_VIEW, Settings.GA_ACTION_SCREEN, Integer.toString(THEME_ID), (long)0);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with activityStart in onStart, so tracking covers exactly the visible period.
		EasyTracker.getInstance().activityStop(this);
	}
}
