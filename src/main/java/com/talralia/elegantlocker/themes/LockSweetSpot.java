/*
 * Runs a lock-screen theme as an activity with a two-page ViewPager. Page 0 holds the clock, date,
 * weekday, battery, missed-event bar and an optional quote; page 1 holds call, message and extra
 * shortcuts that unlock to those targets. onCreate reads the mode and talk settings, attaches the
 * adapter and the slide-up touch listener, and starts two leaf animations that restart themselves
 * with new random paths each time they end. Page-0 view references are bound only when the adapter
 * first inflates page 0, and updateUI does nothing until that has happened. The girl frame
 * animation starts when the window gains focus, and onStart/onStop report to analytics.
 */
package com.talralia.elegantlocker.themes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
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

public class LockSweetSpot extends MainLockActivity {
	
	/**
	 * Returned by getThemeID and sent as the label of both analytics events in onStart.
	 */
	private final int THEME_ID = 8; 
	
	/**
	 * Page-0 views stay null until loadUIReferences runs on the adapter's first inflation of page
	 * 0; updateClock and updateUI check for this before using them.
	 */
	private TextView mTextViewTime = null;
	private TextView mTextViewTimeMode = null;
	private TextView mTextViewDate = null;
	private TextView mTextViewBattery = null;
	private TextView mTextViewDayOfTheWeek = null;
	private TextView mTextViewEvents = null;
	private ImageView mImageViewBattery = null;
	private ImageView mImageViewTopBar = null;
	private LinearLayout mLinearLayoutPage1TopBar = null;
	private LinearLayout mLinearLayoutQuotePanel = null;
	
	/**
	 * Page-1 labels are reassigned every time page 1 is inflated; only their fonts and, in mode 1,
	 * the extra label text are changed.
	 */
	private TextView mTextViewActionCall = null;
	private TextView mTextViewActionMessage = null;
	private TextView mTextViewActionExtra = null;
	
	private ViewPager mViewPager = null;
	private SweetPageAdapter mSweetPageAdapter = null;
	
	private ImageView mImageViewGirlImage = null;
	private ImageView mImageViewLeaf1 = null;
	private ImageView mImageViewLeaf2 = null;
	
	private AnimationDrawable mGirlAnimation = null;
	
	private TextView mTextViewQuote = null;
	private TextView mTextViewQuoteAuthor = null;
	
	/**
	 * Leaf paths start 50 to 400 px from the view's laid-out position and end at 1 to 1.3 times
	 * the screen width and height, with durations of 1500 to 2800 ms, all passed as bounds to
	 * Utils.generateRandom.
	 */
	private final int LEAF_MAX_START = 400;
	private final float LEAF_MAX_END_DELTA = 1.3f;
	private final long LEAF_ANIM_MIN_DURATION = 1500;
	private final long LEAF_ANIM_MAX_DURATION = 2800;
	
	/**
	 * 0 makes the extra shortcut unlock to mail and 1 to the camera; with any other value the
	 * extra icon does nothing on click.
	 */
	private int mMode = 0;
	/**
	 * When true, every updateUI call shows a newly picked quote.
	 */
	private boolean mTalking = false;
	
	/**
	 * Set only at the end of loadUIReferences; it guards updateUI and dismissQuote.
	 */
	private boolean mReferencesLoad = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.lock_sweet );
		Settings s = Settings.getInstance(getApplicationContext());
		mMode = s.getSweetMode();
		mTalking = s.getSweetTalkMode();
		
		mRoot = (FrameLayout) findViewById(R.id.sweetRootLayout);
		
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mLinearLayoutQuotePanel = (LinearLayout) findViewById(R.id.linearLayoutQuotePanel);
		mTextViewQuote = (TextView) findViewById(R.id.textViewQuote);
		mTextViewQuoteAuthor = (TextView) findViewById(R.id.textViewQuoteAuthor);
		mSweetPageAdapter = new  SweetPageAdapter();
		mViewPager.setAdapter(mSweetPageAdapter);
		mImageViewGirlImage = (ImageView) findViewById(R.id.imageViewGirl);
		mImageViewLeaf1 = (ImageView) findViewById(R.id.imageViewLeaf1);
		mImageViewLeaf2 = (ImageView) findViewById(R.id.imageViewLeaf2);
		
		// The listener gets the root layout and the screen height so a slide-up gesture anywhere
		// on the root can unlock.
		mSlideUpListener = new SlideUpListener(getApplicationContext(), mRoot, this, mScreenHeight);
		mRoot.setOnTouchListener(mSlideUpListener);
		registerLayoutObserver();
		
		// The first leaf starts as soon as the main loop runs the posted task, and the second
		// follows one second later.
		startLeafs();
    	closeIfDemo();
	}
	
	@Override
	protected void adjustUI(){
		super.adjustUI();
		// Re-centres the girl image after the base class has adjusted the UI.
		adjustPositions();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the quote panel, so the next quote shown after resuming fades in again.
		dismissQuote();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	// the method run periodically to refresh the time
	protected void updateUI() {
		// The base class may call this before page 0 is inflated; without the guard the page-0
		// views would still be null.
		if ( mReferencesLoad ) {
			
			updateClock();
			
			mTextViewDate.setText(mEnvironment.getReadableDate(false, false));
			mTextViewBattery.setText(mEnvironment.getReadableBatteryLevel());
			mTextViewDayOfTheWeek.setText(mEnvironment.getDayOfTheWeekShort(true));
			
			updateBatteryIcon();
			
			// Swaps the top-bar image for a plain white bar carrying the missed-event text;
			// nothing in this method restores the image.
			if (mIsThereMissedEvent) {
				mImageViewTopBar.setVisibility(View.GONE);
				mLinearLayoutPage1TopBar.setBackgroundColor(Color.WHITE);
				mTextViewEvents.setText(this.getMissedEventString());
				mTextViewEvents.setVisibility(View.VISIBLE);
			}
			
			// Each refresh picks a new random quote and replays the fade-in on the panel.
			if( mTalking ) {
				showQuote();
			}
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// The frame animation starts here rather than in onCreate because an AnimationDrawable
		// started before the window is attached may not run; each focus gain reloads the
		// background and restarts it.
		if (hasFocus) startGirlAnimation();
	}
	
	// load the references to the components in layout so there is no need to traverse the view tree
	// over and over again
	private void loadUIReferences(View parent) {
		// Takes the inflated page-0 layout, not the activity, because these views live inside the
		// pager page.
		mTextViewTime = (TextView) parent.findViewById(R.id.textViewTime);
		mTextViewTimeMode = (TextView) parent.findViewById(R.id.textViewTimeMode);
		mTextViewDate = (TextView) parent.findViewById(R.id.textViewDate);
		mTextViewEvents = (TextView) parent.findViewById(R.id.textViewEvents);
		
		mTextViewBattery = (TextView) parent.findViewById(R.id.textViewBattery);
		mTextViewDayOfTheWeek = (TextView) parent.findViewById(R.id.textViewDayOfTheWeek);
		
		mImageViewBattery = (ImageView) parent.findViewById(R.id.imageViewBattery);
		mImageViewTopBar = (ImageView) parent.findViewById(R.id.imageViewTopBar);
		mLinearLayoutPage1TopBar = (LinearLayout) parent.findViewById(R.id.linearLayoutPage1TopBar);
		// Also sets fonts on the quote views found in onCreate, so this must run after onCreate.
		setCustomFonts();
		mReferencesLoad = true;
	}
	
	private void adjustPositions() {
		// Positions are scaled from a 720×1280 reference. On a 1080×1920 screen targetX = 441 and
		// targetBottomY = 823.5, stored as 823; leftMargin then centres the image on targetX using
		// its current width, which is 0 before layout.
		float targetX = mScreenWidth * 294f / 720f;
		float targetBottomY = mScreenHeight * 549f / 1280f;
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mImageViewGirlImage.getLayoutParams();
        lp.leftMargin = (int) (targetX - mImageViewGirlImage.getWidth() / 2);
        lp.bottomMargin = (int) targetBottomY;
		mImageViewGirlImage.setVisibility(View.VISIBLE);
	}
	
	private void startGirlAnimation() {
		mImageViewGirlImage.setBackgroundResource(R.drawable.sweetspot_girl_animation);
		SMLog.log("Starting Animation!!");
	    mGirlAnimation = (AnimationDrawable) mImageViewGirlImage.getBackground();
	    mGirlAnimation.start();
	}
	
	private void setCustomFonts() {
		final Typeface mLightTextFont = Typefaces.get(getApplicationContext(), "fonts/sweetclock.ttf");
		final Typeface mHeavyTextFont = Typefaces.get(getApplicationContext(), "fonts/donutFont.otf");

		mTextViewTime.setTypeface(mLightTextFont);
		mTextViewTimeMode.setTypeface(mLightTextFont);
		mTextViewDate.setTypeface(mHeavyTextFont);
		mTextViewDayOfTheWeek.setTypeface(mHeavyTextFont);
		mTextViewEvents.setTypeface(mLightTextFont);
		mTextViewBattery.setTypeface(mHeavyTextFont);
		mTextViewQuote.setTypeface(mLightTextFont);
		mTextViewQuoteAuthor.setTypeface(mHeavyTextFont);
	}
	
	private void setCustomFontsPanel2() {
		final Typeface mLightTextFont = Typefaces.get(getApplicationContext(), "fonts/sweetclock.ttf");

		mTextViewActionCall.setTypeface(mLightTextFont);
		mTextViewActionMessage.setTypeface(mLightTextFont);
		mTextViewActionExtra.setTypeface(mLightTextFont);
	}
	
	/**
	 * Uses the base class's random quote; if it returns null, the error is logged and the panel
	 * keeps its current state.
	 */
	private void showQuote() {
		final Animation quoteAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		final Pair<String, String> quote = getRandomWisdomQuote();
		if ( quote != null ) {
			mTextViewQuote.setText(quote.first);
			mTextViewQuoteAuthor.setText(quote.second);
			mLinearLayoutQuotePanel.startAnimation(quoteAnim);
			mLinearLayoutQuotePanel.setVisibility(View.VISIBLE);
		} else
			SMLog.logError("Could not should Quote, reason: missing quotes character");
	}
	
	private void dismissQuote() {
		// Before page-0 references are loaded no quote can have been shown, so there is nothing to
		// hide.
		if ( mReferencesLoad ) mLinearLayoutQuotePanel.setVisibility(View.INVISIBLE);
	}
	
	private void startLeafs() {
		LeafStarter ls1 = new LeafStarter(mImageViewLeaf1);
		LeafStarter ls2 = new LeafStarter(mImageViewLeaf2);
		
		// The Handler binds to the looper of the thread that created it, here the UI thread in
		// onCreate, so the animations start on that thread.
		Handler mHandler = new Handler();
		mHandler.postDelayed(ls1, 0);
		mHandler.postDelayed(ls2, 1000);
	}
	
	
	/**
	 * Wraps one leaf view so that a delayed post can start its first animation.
	 */
	private class LeafStarter implements Runnable {
		
		ImageView mView; 
		
		public LeafStarter(ImageView v) {
			mView = v;
		}
		
		@Override
		public void run() {
			animateLeaf(mView);
		}
	}
	
	private void animateLeaf(ImageView view) {
		
		// x always starts to the left, while y starts above or below with even odds. For example,
		// random values of 120 and 1.15 on a 720-px-wide screen give sourceX = -120 and targetX =
		// 828, past the right edge. ABSOLUTE values are pixel offsets from the view's laid-out
		// position.
		final int sourceX = (int) Utils.generateRandom(50, LEAF_MAX_START) * -1;
		final int sourceY = (Math.random() > .5 ? -1 : 1) *  (int) Utils.generateRandom(50, LEAF_MAX_START);
		final int targetX = (int) (mScreenWidth * Utils.generateRandom(1, LEAF_MAX_END_DELTA));
		final int targetY = (int) (mScreenHeight * Utils.generateRandom(1, LEAF_MAX_END_DELTA));
		final long duration = (long) Utils.generateRandom(LEAF_ANIM_MIN_DURATION, LEAF_ANIM_MAX_DURATION);  
		
	    Animation animation = new TranslateAnimation(
	        Animation.ABSOLUTE, sourceX, Animation.ABSOLUTE, targetX,
	        Animation.ABSOLUTE, sourceY, Animation.ABSOLUTE, targetY
	        );
	    
	    animation.setDuration(duration);
	    // The listener calls animateLeaf again on end, so each leaf loops with a fresh random path
	    // and duration.
	    animation.setAnimationListener(new RepeatAnimationListener(view));
	    view.startAnimation(animation);
	}
	
	/**
	 * Ties an animation's end back to animateLeaf for one view; start and repeat are ignored.
	 */
	private class RepeatAnimationListener implements Animation.AnimationListener {
		
		private ImageView mView;
		
		public RepeatAnimationListener(ImageView view) {
			this.mView = view;
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			animateLeaf(mView);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationStart(Animation animation) {	}
	}
	
	private void updateBatteryIcon(){
		SMLog.log("battery Level = " + mEnvironment.getBatteryLevel());
		int lvl = mEnvironment.getBatteryLevel();
		// Picks one of five icons: 75 and up gives panelbatt4, 50–74 panelbatt3, 25–49 panelbatt2,
		// 10–24 panelbatt1, and anything lower panelbatt0. A level of 60, for example, shows
		// panelbatt3.
		if(lvl>=75){
			mImageViewBattery.setImageDrawable(getResources().getDrawable(R.drawable.panelbatt4));
		} else if(lvl>=50){
			mImageViewBattery.setImageDrawable(getResources().getDrawable(R.drawable.panelbatt3));
		} else if(lvl>=25){
			mImageViewBattery.setImageDrawable(getResources().getDrawable(R.drawable.panelbatt2));
		} else if(lvl>=10){
			mImageViewBattery.setImageDrawable(getResources().getDrawable(R.drawable.panelbatt1));

		} else {
			mImageViewBattery.setImageDrawable(getResources().getDrawable(R.drawable.panelbatt0));
		}
	}

	@Override
	protected void updateShortcutLabels() {
		// Empty
	}

	@Override
	protected int getThemeID() {
		return THEME_ID;
	}

	@Override
	protected void updatePowerState(boolean connected) {
		
	}
	
	// in 24 hour mode the AM/PM label is hidden,
	// in 12 hour mode it is shown just below the time.
	@Override
	protected void updateClock() {
		// Skipped until page 0 has been inflated and bound.
		if (mTextViewTime != null) {
			// In 24-hour mode the base class formats the time; in 12-hour mode the text is built
			// from getHour and getMin joined by a colon, with AM or PM shown in the separate
			// label.
			if (Settings.getInstance(getApplicationContext()).getClockMode() == Settings.CLOCK_MODE_24) {
				mTextViewTimeMode.setVisibility(View.INVISIBLE);
				mTextViewTime.setText(mEnvironment.getReadableTime());
			} else {
				mTextViewTime.setText(mEnvironment.getHour() + ":" + mEnvironment.getMin());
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
	 * The shortcut listeners only pass a target constant to unlock and do nothing else.
	 */
	private class CallOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			unlock(UNLOCK_TO_CALL);
		}
	}
	
	private class MessageOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			unlock(UNLOCK_TO_SMS);
		}
	}
	
	private class ExtraOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if ( mMode == 0 )
				unlock(UNLOCK_TO_MAIL);
			else if ( mMode == 1 )
				unlock(UNLOCK_TO_CAMERA);
		}
	}
	
	/**
	 * Serves two pages, inflating them on demand, with each page's root view also used as its key
	 * object.
	 */
	private class SweetPageAdapter extends PagerAdapter {
		
		@Override
		public int getCount() {
			return 2;
		}
		
		@Override
		public void startUpdate(View arg0) {
			
		}
		
		@Override
		public Object instantiateItem(View collection, int position) {
			
			LayoutInflater inflater = (LayoutInflater) collection.getContext()
			        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 View imageLayout = null;
			      
			SMLog.log("Instantiating position = " + position);
			 if ( position == 0 ) {
				 imageLayout = inflater.inflate(R.layout.lock_sweet_viewpager_1, null);
				 // Only the first inflation of page 0 binds the references; updateUI is then
				 // called right away so the page shows data without waiting for the next periodic
				 // refresh.
				 if ( mTextViewDate == null ) {
					 loadUIReferences(imageLayout);
					 updateUI();
				 }
				
			 } else {
				 imageLayout = inflater.inflate(R.layout.lock_sweet_viewpager_2, null);
				 // Page 1 mirrors the missed-event styling with its own dark bar colour, a visible
				 // text view and a hidden bar image.
				 if ( mIsThereMissedEvent ) {
					 LinearLayout ll = (LinearLayout) imageLayout.findViewById(R.id.linearLayoutPage2TopBar);
					 TextView tv = (TextView) imageLayout.findViewById(R.id.textView2Empty);
					 ImageView iv = (ImageView) imageLayout.findViewById(R.id.imageViewTopBar2);
					 ll.setBackgroundColor(Color.parseColor("#542111"));
					 tv.setVisibility(View.VISIBLE);
					 iv.setVisibility(View.GONE);
				 }
				 
				 ImageView iconCall = (ImageView) imageLayout.findViewById(R.id.imageViewIconCall);
				 ImageView iconMessage = (ImageView) imageLayout.findViewById(R.id.imageViewIconMessage);
				 ImageView iconSpecial = (ImageView) imageLayout.findViewById(R.id.imageViewIconExtra);
				 iconCall.setOnClickListener(new CallOnClickListener());
				 iconMessage.setOnClickListener(new MessageOnClickListener());
				 iconSpecial.setOnClickListener(new ExtraOnClickListener());
				 
				 mTextViewActionCall = (TextView) imageLayout.findViewById(R.id.textViewActionCall);
				 mTextViewActionMessage = (TextView) imageLayout.findViewById(R.id.textViewActionMessage);
				 mTextViewActionExtra = (TextView) imageLayout.findViewById(R.id.textViewActionExtra);
				 setCustomFontsPanel2();
				 
				 // Mode 1 turns the extra action into the camera, matching UNLOCK_TO_CAMERA in
				 // ExtraOnClickListener.
				 if ( mMode == 1 ) {
					 iconSpecial.setImageResource(R.drawable.iconcam01);
					 mTextViewActionExtra.setText(getString(R.string.theme_camera));
				 }
			 }
			 
			((ViewPager) collection).addView(imageLayout,0);
			return imageLayout;
		}

		@Override
		public void finishUpdate(View arg0) {}
		
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState receives nothing.
			return null;
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Matches by identity because instantiateItem returns the page view itself as the key.
			return arg0 == ((View)arg1);
		}
		
		/**
		 * Removes the view that instantiateItem added, so the pager can inflate it again later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		// Records a theme-shown event with the theme ID as the label and a value of 0; a
		// screen-view event follows only when the screen is on.
		EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_THEME_SHOWN, Settings.GA_ACTION_THEME, Integer.toString(THEME_ID), 0l);
		if ( Utils.isScreenOn(this) )
			EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_SCREEN_VIEW, Settings.GA_ACTION_SCREEN, Integer.toString(THEME_ID), 0l);
	
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the activityStart call in onStart.
		EasyTracker.getInstance().activityStop(this);
	}
}
