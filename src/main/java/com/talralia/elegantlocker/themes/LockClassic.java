/*
 * A lock-screen theme activity that shows the clock, date, battery level, weekday and a random
 * quote in fonts loaded from assets, above a five-panel ViewPager. The selected panel decides
 * where a slide-up gesture unlocks to. onCreate binds the views and opens the pager on the middle
 * panel. It then hands a Handler to a SlideUpListener on the root layout; when a message reaches
 * that handler, it reads the current page and calls unlock with the matching target. updateUI
 * refreshes the texts and the missed-events label, which lives inside the middle panel and exists
 * only once the adapter has inflated it. onStart and onStop report theme and screen views to
 * analytics.
 */
package com.talralia.elegantlocker.themes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class LockClassic extends MainLockActivity {

	/**
	 * Returned by getThemeID and also sent as the event label in every analytics event in onStart.
	 */
	private final int THEME_ID = 10;
	private TextView mTextViewQuote;
	private TextView mTextViewTime;
	private TextView mTextViewDate;
	private TextView mTextViewBattery;
	private TextView mTextViewDayOfTheWeek;
	private TextView mTextViewTimeMode;
	private TextView mTextViewBatteryText;
	/**
	 * Stays null until the adapter inflates panel 2, so updateEvents must check it before use.
	 */
	private TextView mTextViewEvents = null;
	private ViewPager mViewPager;
	private boolean mTalking;
	/**
	 * Set only after every view has been found, so dismissQuote never touches mTextViewQuote if
	 * onPause arrives before that point.
	 */
	private boolean mReferencesLoad = false;
	private ClassicPageAdapter mClassicPageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lock_classic);

		Settings.getInstance(getApplicationContext());

		mTalking = true;

		// mRoot must be assigned before the SlideUpListener is built below, because the listener
		// receives it and is attached to it as the touch listener.
		mRoot = (LinearLayout) findViewById(R.id.classicRootLayout);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mTextViewQuote = (TextView) findViewById(R.id.textViewQuote);
		mTextViewTime = (TextView) findViewById(R.id.textViewTime);
		mTextViewTimeMode = (TextView) findViewById(R.id.textViewTimeMode);
		mTextViewDate = (TextView) findViewById(R.id.textViewDate);
		mTextViewBattery = (TextView) findViewById(R.id.textViewBattery);
		mTextViewBatteryText = (TextView) findViewById(R.id.textViewBatteryText);
		mTextViewDayOfTheWeek = (TextView) findViewById(R.id.textViewDayOfTheWeek);
		mReferencesLoad = true;

		mClassicPageAdapter = new ClassicPageAdapter();

		mViewPager.setAdapter(mClassicPageAdapter);
		// Opens on the middle of the five panels, the one without a label that holds the
		// missed-events text, which unlocks to home.
		mViewPager.setCurrentItem(2);

		// Created on the UI thread in onCreate, so handleMessage runs there and can read the pager
		// safely. The page current when the message arrives picks the unlock code, so the mapping
		// must match the panels built in instantiateItem.
		Handler unlockHandler = new Handler() {
			@Override
			public void handleMessage(Message inputMessage) {
				super.handleMessage(inputMessage);

				switch (mViewPager.getCurrentItem()) {
				case 0:
					unlock(UNLOCK_TO_CAMERA);
					break;
				case 1:
					unlock(UNLOCK_TO_SMS);
					break;
				case 2:
					unlock(UNLOCK_TO_HOME);
					break;
				case 3:
					unlock(UNLOCK_TO_CALL);
					break;
				case 4:
					unlock(UNLOCK_TO_MAIL);
					break;
				// The adapter has exactly five pages, 0 to 4, so any other value leaves the screen
				// locked.
				default:
				}
			}
		};

		// The handler and the root layout must both exist at this point, since the listener
		// receives them along with the screen height.
		mSlideUpListener = new SlideUpListener(getApplicationContext(), mRoot,
				this, mScreenHeight, unlockHandler);
		mRoot.setOnTouchListener(mSlideUpListener);

		// Must run after the findViewById calls above, because it sets typefaces on those views.
		setCustomFonts();

		closeIfDemo();
	}

	@Override
	protected void adjustUI() {
		super.adjustUI();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the quote while paused; the next updateUI call shows a new quote with the fade-in
		// again.
		dismissQuote();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void updateUI() {
		showQuote();
		updateClock();
		mTextViewDate.setText(mEnvironment.getReadableDate(false, false));
		mTextViewBattery.setText(mEnvironment.getReadableBatteryLevel());
		mTextViewDayOfTheWeek.setText(mEnvironment.getDayOfTheWeek());
		updateEvents();
		if (mTalking) {
			showQuote();
		}
	}

	/**
	 * Does nothing unless a missed event is flagged and panel 2 has been inflated. It is called
	 * both from updateUI and from instantiateItem, so whichever runs later fills the label.
	 */
	private void updateEvents() {
		if (mIsThereMissedEvent && mTextViewEvents != null) {
			mTextViewEvents.setText(getMissedEventString());
			mTextViewEvents.setVisibility(View.VISIBLE);
		}
	}

	//
	// Helper functions
	//

	@Override
	protected void updatePowerState(boolean on) {
	}

	private void setCustomFonts() {
		Typeface classicFont = Typefaces.get(getApplicationContext(),
				"fonts/classicfont.ttf");
		Typeface classicQuoteFont = Typefaces.get(getApplicationContext(),
				"fonts/classicquote.ttf");

		mTextViewTime.setTypeface(classicFont);
		mTextViewTimeMode.setTypeface(classicFont);
		mTextViewDate.setTypeface(classicFont);
		mTextViewDayOfTheWeek.setTypeface(classicFont);
		mTextViewBattery.setTypeface(classicFont);
		mTextViewBatteryText.setTypeface(classicFont);
		mTextViewQuote.setTypeface(classicQuoteFont);
	}

	/**
	 * The fade-in animation is reloaded on each call and started only when a quote is available.
	 */
	private void showQuote() {
		Animation shiftIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

		Pair<String, String> quote = getRandomWisdomQuote();

		if (quote != null) {
			// Wraps the second part of the pair in a black font tag while the first part keeps the
			// view's own colour; for a pair ("A", "B") the markup is "A<font color='black'>
			// B</font>".
			String quoteAuthor = quote.first + "<font color='black'> "
					+ quote.second + "</font>";

			mTextViewQuote.setText(Html.fromHtml(quoteAuthor),
					TextView.BufferType.SPANNABLE);
			mTextViewQuote.startAnimation(shiftIn);
			mTextViewQuote.setVisibility(View.VISIBLE);
		} else {
			// When no quote is available, the quote view keeps whatever text and visibility it
			// already had.
			SMLog.logError("Could not should Quote, reason: missing quotes character");
		}
	}

	private void dismissQuote() {
		if (mReferencesLoad)
			mTextViewQuote.setVisibility(View.INVISIBLE);
	}

	@Override
	protected int getThemeID() {
		return THEME_ID;
	}

	/**
	 * Builds all five panels from one layout, changing only the image and the label for each
	 * position.
	 */
	private class ClassicPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			LayoutInflater inflater = (LayoutInflater) container.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			SMLog.log("Instantiating position = " + position);

			// Inflated without a parent; it is attached to the container at index 0 further down,
			// and the same view is returned as the page key.
			View pagerItemView = inflater.inflate(
					R.layout.lock_classic_viewpager_1, null);

			ImageView imageViewPanelImage = (ImageView) pagerItemView
					.findViewById(R.id.imageViewPanelImage);
			TextView textViewPanelText = (TextView) pagerItemView
					.findViewById(R.id.textViewPanelText);

			// Panel 2 hides its label and turns it red, keeping it as the missed-events view that
			// updateEvents fills in and makes visible.
			if (position == 0) {
				imageViewPanelImage.setImageResource(R.drawable.classicimg1);
				textViewPanelText.setText(getString(R.string.theme_camera));
			} else if (position == 1) {
				imageViewPanelImage.setImageResource(R.drawable.classicimg2);
				textViewPanelText.setText(getString(R.string.theme_action_message));
			} else if (position == 2) {
				imageViewPanelImage.setImageResource(R.drawable.classicimg3);
				textViewPanelText.setVisibility(View.INVISIBLE);
				textViewPanelText.setTextColor(Color.RED);
				textViewPanelText.setShadowLayer(1f, 0f, 0f, Color.RED);
				// ViewPager can destroy this panel and inflate it again, and each new inflation
				// replaces this reference with the newest view.
				mTextViewEvents = textViewPanelText;
				updateEvents();
			} else if (position == 3) {
				imageViewPanelImage.setImageResource(R.drawable.classicimg4);
				textViewPanelText.setText(getString(R.string.theme_action_call));
			} else if (position == 4) {
				imageViewPanelImage.setImageResource(R.drawable.classicimg5);
				textViewPanelText.setText(getString(R.string.theme_action_mail));
			}
			Typeface classicFont = Typefaces.get(getApplicationContext(),
					"fonts/classicfont.ttf");
			textViewPanelText.setTypeface(classicFont);

			((ViewPager) container).addView(pagerItemView, 0);

			return pagerItemView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return view == ((View) object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means no pager state is saved; on recreation onCreate sets the page
			// back to 2.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	protected void updateClock() {
		// Guards against updateClock being called before onCreate has found the views.
		if (mTextViewTime != null) {
			if (Settings.getInstance(getApplicationContext()).getClockMode() == Settings.CLOCK_MODE_24) {
				// In 24-hour mode the AM/PM view is hidden and the environment's readable time
				// string is shown as is.
				mTextViewTimeMode.setVisibility(View.INVISIBLE);
				mTextViewTime.setText(mEnvironment.getReadableTime());
			} else {
				// In 12-hour mode the hour and minute are joined with a colon exactly as they are
				// returned, and the AM/PM label is shown next to them.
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

	
	@Override
	protected void updateShortcutLabels() {
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// Paired with activityStop in onStop, so analytics sees the start and end of each visible
		// session.
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getInstance().getTracker()
				.sendEvent(Settings.GA_CATEGORY_THEME_SHOWN, Settings.GA_ACTION_THEME, Integer.toString(THEME_ID), 0L);

		// The theme-shown event is sent on every start, but the screen-view event only when the
		// screen is on at that moment.
		if (Utils.isScreenOn(this)) {
			EasyTracker.getInstance().getTracker()
					.sendEvent(Settings.GA_CATEGORY_SCREEN_VIEW, Settings.GA_ACTION_SCREEN, Integer.toString(THEME_ID), 0L);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);
	}

}
