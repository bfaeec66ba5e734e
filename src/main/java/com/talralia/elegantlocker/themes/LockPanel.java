/*
 * Runs a lock screen theme that shows the time, date and battery level over a three-page pager of
 * panel backgrounds (message, default, phone), and unlocks through two drag gestures. Dragging the
 * black panel downward by a third of the whole panel's height unlocks to home. Dragging the action
 * frame right past half the screen width unlocks to home, SMS or call, depending on mCurrentMode.
 * mCurrentMode is shared state: onResume picks it from the missed call and SMS counts and scrolls
 * the pager to it, and each selected page then goes through setUIState, which updates the action
 * area and stores the page as the new mode. onStart and onStop bracket the activity with analytics
 * tracking.
 */
package com.talralia.elegantlocker.themes;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.elegantlocker.MainLockActivity;
import com.talralia.elegantlocker.basethemes.R;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Typefaces;
import com.talralia.elegantlocker.utils.Utils;

public class LockPanel extends MainLockActivity {

    /**
     * Returned by getThemeID and sent as the label of both analytics events in onStart.
     */
    private final int THEME_ID = 2;
    /**
     * The three mode values double as ViewPager page indices, because the adapter's drawables are
     * listed in the order message, default, phone, and onPageSelected passes the page number
     * straight to setUIState.
     */
    private final int ACTION_MODE_MESSAGE = 0;
    private final int ACTION_MODE_DEFAULT = 1;
    private final int ACTION_MODE_PHONE = 2;
    private View.OnTouchListener mPanelTouchListener;
    private TextView mTextViewTime;
    private TextView mTextViewDate;
    private TextView mTextViewBattery;
    private TextView mTextViewActionNumber;
    private TextView mTextViewAction;
    private TextView mTextViewTimeMode;
    private LinearLayout mLinearLayoutWholePanel;
    private LinearLayout mLinearLayoutBlackPanel;
    private LinearLayout mLinearLayoutSlide;
    private FrameLayout mFrameLayoutAction;
    private View.OnTouchListener mSliderArrowListener;
    private ImageView mImageViewSlideArrow;
    private ImageView mImageViewIconAction;
    private ImageView mImageViewBattery;
    private ImageView mImageViewLoading1;
    private ImageView mImageViewLoading2;
    private ImageView mImageViewLoading3;
    private LockPageAdapter mPageAdapterLock;
    /**
     * Written by onResume and setUIState, and read by SliderArrowListener to choose the unlock
     * target.
     */
    private int mCurrentMode;
    private ViewPager mViewPager;

    private class PanelTouchListener implements View.OnTouchListener {

        private int mTouchY;
        /**
         * -1 means not yet computed. The threshold is set on the first touch event, once the panel
         * has a laid-out height, and is never recomputed afterwards.
         */
        private int mTopMarginToUnlock = -1;
        /**
         * Set once an unlock has been requested. Nothing in this class clears it, so every later
         * event is consumed and ignored.
         */
        private boolean stopResponding = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Raw screen coordinates keep the reference frame fixed while the panel itself moves
            // under the finger.
            final int Y = (int) event.getRawY();
            // Unlock distance is a third of the whole panel's height
            if (mTopMarginToUnlock == -1) mTopMarginToUnlock = (mLinearLayoutWholePanel.getHeight() / 3);
            if (!stopResponding) {
                // ACTION_MASK strips the pointer index bits, so multi-touch variants of the
                // actions still match.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchY = Y;
                        break;

                    case MotionEvent.ACTION_UP:
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLinearLayoutWholePanel.getLayoutParams();
                        // Releasing the finger snaps the panel back to its resting position.
                        layoutParams.bottomMargin = 0;
                        mLinearLayoutWholePanel.setLayoutParams(layoutParams);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Example: a panel height of 900 gives a threshold of 300. With touch down
                        // at Y 400, a move to 650 gives a delta of 250 and a margin of -250. A
                        // move to 710 gives 310, which is at least 300, so unlock is called and
                        // the margin is not applied.
                        final int mDelta = Y - mTouchY;
                        SMLog.log("mDelta = " + mDelta);
                        // Upward drags, where delta is zero or less, are ignored and leave the
                        // last applied margin in place.
                        if (mDelta > 0) {
                            FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) mLinearLayoutWholePanel.getLayoutParams();
                            lParams.bottomMargin = -mDelta;

                            // Checking for unlock
                            if (mDelta >= mTopMarginToUnlock) {
                                unlock(UNLOCK_TO_HOME);
                                stopResponding = true;
                            }
                            // just checking if we should scroll the whole panel
                            else mLinearLayoutWholePanel.setLayoutParams(lParams);
                        }
                        break;

                }
            }
            // Always returning true keeps the MOVE and UP events of the gesture coming to this
            // view.
            return true;
        }

    }

    /**
     * One instance serves both the arrow image and the action frame, so they share the drag offset
     * and the triggered flag.
     */
    private class SliderArrowListener implements View.OnTouchListener {
        private int mXDelta;
        private boolean mOpeningActivity = false;
        /**
         * Half of the superclass's mScreenWidth, captured when the listener is built. For example,
         * 720 gives 360.
         */
        private final int mSlideDistance = mScreenWidth / 2;
        /**
         * The frame's resting left margin, read in the constructor and restored on release. This
         * requires mFrameLayoutAction to be found before the listener is created.
         */
        private final int mOriginalX;

        public SliderArrowListener() {
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mFrameLayoutAction
                    .getLayoutParams();
            mOriginalX = lParams.leftMargin;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // TODO: put child view area on touchlistener
            final int X = (int) event.getRawX();
            if (!mOpeningActivity) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mFrameLayoutAction
                                .getLayoutParams();
                        // The finger's offset from the frame's left edge, so the frame does not
                        // jump to the finger. Example: margin 20 and touch at 100 give 80; a
                        // finger at 450 then gives a margin of 370, which is above 360 and
                        // triggers the action.
                        mXDelta = X - lParams.leftMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFrameLayoutAction
                                .getLayoutParams();
                        layoutParams.leftMargin = mOriginalX;
                        mFrameLayoutAction.setLayoutParams(layoutParams);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LinearLayout.LayoutParams layoutParamsUp = (LinearLayout.LayoutParams) mFrameLayoutAction
                                .getLayoutParams();
                        layoutParamsUp.leftMargin = X - mXDelta;
                        mFrameLayoutAction.setLayoutParams(layoutParamsUp);
                        // Once the threshold is crossed, mOpeningActivity blocks all further
                        // events, including the UP that would reset the margin.
                        if (layoutParamsUp.leftMargin > mSlideDistance) {
                            // Stop responding once an action has been triggered
                            mOpeningActivity = true;
                            // Current mode will be set in the Page Listener
                            if (mCurrentMode == ACTION_MODE_DEFAULT)
                                unlock(UNLOCK_TO_HOME);
                            else if (mCurrentMode == ACTION_MODE_MESSAGE) {
                                unlock(UNLOCK_TO_SMS);
                            }
                            // This is a separate if, but the modes are distinct values, so a
                            // trigger makes at most one unlock call.
                            if (mCurrentMode == ACTION_MODE_PHONE)
                                // TODO: missed call could be empty
                                unlock(UNLOCK_TO_CALL);
                        }
                        break;
                }
            }
            return true;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call below.
        setContentView(R.layout.lock_panel);

        // mRoot is a field of the superclass.
        mRoot = (LinearLayout) findViewById(R.id.lockRootLayout);
        mTextViewTime = (TextView) findViewById(R.id.textViewTime);
        mTextViewTimeMode = (TextView) findViewById(R.id.textViewTimeMode);
        mTextViewDate = (TextView) findViewById(R.id.textViewDate);
        mTextViewBattery = (TextView) findViewById(R.id.textViewBattery);
        mTextViewActionNumber = (TextView) findViewById(R.id.textViewActionNumber);
        mTextViewAction = (TextView) findViewById(R.id.textViewAction);

        mLinearLayoutWholePanel = (LinearLayout) findViewById(R.id.linearLayoutWholePanel);
        mLinearLayoutBlackPanel = (LinearLayout) findViewById(R.id.linearLayoutBlackPanel);
        mLinearLayoutSlide = (LinearLayout) findViewById(R.id.linearLayoutSlide);

        mFrameLayoutAction = (FrameLayout) findViewById(R.id.frameLayoutAction);
        mImageViewSlideArrow = (ImageView) findViewById(R.id.imageViewSlideUnlock);
        mImageViewIconAction = (ImageView) findViewById(R.id.imageViewIconAction);
        mImageViewBattery = (ImageView) findViewById(R.id.imageViewBattery);
        mImageViewLoading1 = (ImageView) findViewById(R.id.imageViewLoading1);
        mImageViewLoading2 = (ImageView) findViewById(R.id.imageViewLoading2);
        mImageViewLoading3 = (ImageView) findViewById(R.id.imageViewLoading3);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        // Hidden until updateClock runs in 12-hour mode and shows the AM/PM label.
        mTextViewTimeMode.setVisibility(View.INVISIBLE);

        setUpViewPager(); // For message slider

        // Created only after mFrameLayoutAction is assigned, because the constructor reads its
        // layout params.
        mSliderArrowListener = new SliderArrowListener();
        mPanelTouchListener = new PanelTouchListener();
        mImageViewSlideArrow.setOnTouchListener(mSliderArrowListener);
        mFrameLayoutAction.setOnTouchListener(mSliderArrowListener);
        mLinearLayoutBlackPanel.setOnTouchListener(mPanelTouchListener);

        // Consumes every touch on the slide layout, so the events stop there.
        mLinearLayoutSlide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        setCustomFonts();
        closeIfDemo();
    }

    /**
     * The drawable order must match the mode constants, because page indices are used as modes.
     */
    private void setUpViewPager() {
        mPageAdapterLock = new LockPageAdapter(
                new int[] {
                R.drawable.panelbgmessage,
                R.drawable.panelbgdefault,
                R.drawable.panelbgphone
        }
        );
        mViewPager.setAdapter(mPageAdapterLock);
        mViewPager.setOnPageChangeListener(new LockPageListener());
        mViewPager.setCurrentItem(ACTION_MODE_DEFAULT);
        // Returning false lets the pager's own touch handling still process swipes.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    protected void updateUI() {
        // Refreshes the time, date and battery text. The battery icon is updated only in onResume.
        updateClock();
        mTextViewDate.setText(mEnvironment.getReadableDate(false, true));
        mTextViewBattery.setText(mEnvironment.getReadableBatteryLevel());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Missed calls take priority over missed SMS when both are present.
        if (mMissedCall.occurrences > 0) {
            mCurrentMode = ACTION_MODE_PHONE;
        }
        else if (mMissedSMS.occurrences > 0) {
            mCurrentMode = ACTION_MODE_MESSAGE;
        } else {
            mCurrentMode = ACTION_MODE_DEFAULT;
        }
        updateBatteryIcon();
        // Smooth scroll to the mode's page. If it is already shown, no page-selected callback
        // follows and mCurrentMode keeps the value set above.
        mViewPager.setCurrentItem(mCurrentMode, true);
    }

    /**
     * The date font is also applied to the battery and action text. The AM/PM label keeps its
     * default typeface.
     */
    private void setCustomFonts() {
        Typeface tDate = Typefaces.get(getApplicationContext(), "fonts/panelfontdate.otf");
        Typeface tTime = Typefaces.get(getApplicationContext(), "fonts/panelfonttime.otf");
        mTextViewDate.setTypeface(tDate);
        mTextViewBattery.setTypeface(tDate);
        mTextViewTime.setTypeface(tTime);
        mTextViewAction.setTypeface(tDate);
    }

    /**
     * state is a page index. Message and phone modes fill the icon, the count from the matching
     * occurrence counter and the label. Default mode only clears the label and leaves the previous
     * icon and number in place.
     */
    private void setUIState(int state) {
        switch (state) {
            case ACTION_MODE_MESSAGE:
                mImageViewIconAction.setImageDrawable(getResources().getDrawable(
                        R.drawable.paneliconmessage));
                mTextViewActionNumber.setText(Integer.toString(mMissedSMS.occurrences));
                mTextViewAction.setText(getString(R.string.theme_action_message));
                showSliderLayout(true);
                break;
            case ACTION_MODE_DEFAULT:
                // Clear the action text and hide the slider layout
                mTextViewAction.setText("");
                showSliderLayout(false);
                break;
            case ACTION_MODE_PHONE:
                mImageViewIconAction.setImageDrawable(getResources().getDrawable(
                        R.drawable.paneliconphone));
                mTextViewActionNumber.setText(Integer.toString(mMissedCall.occurrences));
                mTextViewAction.setText(getString(R.string.theme_action_call));
                showSliderLayout(true);

                break;

        }
        // Stored after the UI update. This is how a page swipe changes the target of the slider
        // gesture.
        mCurrentMode = state;
    }

    /**
     * fillAfter keeps the final frame, so the layout stays pushed in or out after the animation.
     * Each call replays its animation even when the layout is already in that position.
     */
    private void showSliderLayout(boolean show) {
        if (show) {
            Animation animationIn = AnimationUtils.loadAnimation(this,
                    R.anim.push_up_in);
            animationIn.setFillAfter(true);
            mLinearLayoutSlide.startAnimation(animationIn);
        } else {
            Animation animationOut = AnimationUtils.loadAnimation(this,
                    R.anim.push_down_out);
            animationOut.setFillAfter(true);
            mLinearLayoutSlide.startAnimation(animationOut);
        }

    }

    /**
     * Five steps by level. For example, 60 selects panelbatt3, 10 selects panelbatt1 and 9 selects
     * panelbatt0.
     */
    private void updateBatteryIcon() {
        SMLog.log("battery Level = " + mEnvironment.getBatteryLevel());
        int level = mEnvironment.getBatteryLevel();
        if (level >= 75) {
            mImageViewBattery.setImageDrawable(getResources().getDrawable(R.drawable.panelbatt4));
        } else if (level >= 50) {
            mImageViewBattery.setImageDrawable(getResources().getDrawable(R.drawable.panelbatt3));
        } else if (level >= 25) {
            mImageViewBattery.setImageDrawable(getResources().getDrawable(R.drawable.panelbatt2));
        } else if (level >= 10) {
            mImageViewBattery.setImageDrawable(getResources().getDrawable(R.drawable.panelbatt1));
        } else {
            mImageViewBattery.setImageDrawable(getResources().getDrawable(R.drawable.panelbatt0));
        }

    }

    @Override
    protected int getThemeID() {
        return THEME_ID;

    }

    /**
     * No-op: this theme shows no charging state.
     */
    @Override
    protected void updatePowerState(boolean plugged) {

    }

    @Override
    protected void updateClock() {
        // The null check skips updates that arrive before onCreate has found the views.
        if (mTextViewTime != null) {
            if (Settings.getInstance(getApplicationContext()).getClockMode() == Settings.CLOCK_MODE_24) {
                mTextViewTimeMode.setVisibility(View.INVISIBLE);
                mTextViewTime.setText(mEnvironment.getReadableTime());
            } else {
                // Hour and minute are concatenated exactly as the environment returns them, with
                // no padding added here.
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
     * Sends a theme-shown event on every start, and a screen-view event only when the screen is
     * on.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
        EasyTracker.getInstance().getTracker()
                .sendEvent(Settings.GA_CATEGORY_THEME_SHOWN,
                        Settings.GA_ACTION_THEME, Integer.toString(getThemeID()), 0L);
        if (Utils.isScreenOn(this)) {
            EasyTracker.getInstance().getTracker()
                    .sendEvent(Settings.GA_CATEGORY_SCREEN_VIEW, Settings.GA_ACTION_SCREEN,
                            Integer.toString(getThemeID()), 0L);
        }
    }

    @Override
    protected void updateShortcutLabels() {
        /* Not used in this theme */
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    /**
     * Inflates one image page per drawable on demand and adds it to the pager at child index 0.
     */
    private class LockPageAdapter extends PagerAdapter {
        private int[] mDrawables;

        public LockPageAdapter(int[] drawables) {
            mDrawables = drawables;
        }

        @Override
        public int getCount() {
            return mDrawables.length;
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison is enough because instantiateItem returns the page view itself
            // as the key object.
            return view == ((View) object);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to read.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public Object instantiateItem(View collection, int position) {

            LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(
                    LAYOUT_INFLATER_SERVICE);
            SMLog.log("Instantiating position = " + position);
            View view = inflater.inflate(R.layout.lock_panel_images,
                    null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageViewBack);
            // position indexes mDrawables directly, so it must be below getCount.
            imageView.setImageResource(mDrawables[position]);

            ((ViewPager) collection).addView(view, 0);

            return view;
        }

        /**
         * Removes the view that instantiateItem added for this page.
         */
        @Override
        public void destroyItem(View pager, int position, Object view) {
            ((ViewPager) pager).removeView((View) view);
        }

    }

    /**
     * Turns each page selection, whether from a swipe or from setCurrentItem, into a setUIState
     * call.
     */
    private class LockPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pageNumber) {
            // Changing UI according to state
            setUIState(pageNumber);
        }
    }


}
