/*
 * Runs a lock screen styled as a concert ticket, built on MainLockActivity by overriding its UI
 * hooks (updateUI, updateClock, adjustUI, onMailCountFinished and others). onCreate finds the
 * views and wires the unlock gestures: a slide-up on the root layout, a downward drag of the
 * bottom ticket, a tap on the top ticket, and the phone and message icons. Tapping the top ticket
 * flips a ViewFlipper from the missed-events side to the actions side. mCurrentState records the
 * last completed flip, and mViewFlipperHandler holds delayed flips until onPause clears them.
 * adjustUI sizes the text overlays from the measured ticket images.
 */
package com.talralia.elegantlocker.themes;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.elegantlocker.MainLockActivity;
import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.environment.EnvironmentReader;
import com.talralia.elegantlocker.locker.interactions.SlideUpListener;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.AnimationFactory;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Typefaces;

/**
 * This Lock mode simulates a concert ticket
 *
 */
public class LockConcert extends MainLockActivity {
    /**
     * Background drawables indexed by mBG, which comes from Settings; an index outside 0..3 throws
     * ArrayIndexOutOfBoundsException at setBackgroundResource in onCreate.
     */
    private static final int[] BG = new int[] {
        R.drawable.concertbg1, R.drawable.concertbg2, R.drawable.concertbg3, R.drawable.concertbg4
    };

    /**
     * Read once in onCreate, so a change to the setting takes effect only when the activity is
     * created again.
     */
    private int mBG;

    /**
     * Returned by getThemeID and sent as the analytics event label in onStart.
     */
    private final int THEME_ID = 7;

    // Slide unlock view
    private LinearLayout mLinearLayoutTopState1;
    private LinearLayout mLinearLayoutTopState2;
    private LinearLayout mLinearLayoutBottom;
    private FrameLayout mFrameLayoutTopState1;
    private FrameLayout mFrameLayoutBottom;
    private ViewFlipper mViewFlipperTop;

    // Texts
    private TextView mTextViewUnlockLabel;
    private TextView mTextViewDateTimeLabel;
    private TextView mTextViewDate;
    private TextView mTextViewTime;
    private TextView mTextViewTimeMode;
    private TextView mTextViewBatteryLabel;
    private TextView mTextViewBatteryLevel;
    private TextView mTextViewCalls;
    private TextView mTextViewMessages;
    private TextView mTextViewMails;
    private TextView mTextViewFlipLabel;

    // Images
    private ImageView mImageViewConcertTicketBottom;
    private ImageView mImageViewConcertTicketTop;
    private ImageView mImageViewIconPhone;
    private ImageView mImageViewIconMessage;

    /**
     * Side values tracked in mCurrentState; flipView advances the flipper with showNext and never
     * reads the flipper's displayed child, so this field is the only record of which side is up.
     */
    private final int STATE_MISSED_EVENTS = 0;
    private final int STATE_ACTIONS = 1;

    /**
     * Starts on STATE_MISSED_EVENTS, the side shown when the screen opens.
     */
    private int mCurrentState = STATE_MISSED_EVENTS;
    /**
     * Fractions of a ticket image's height, used by adjustUI as padding so text sits inside the
     * printed area; e.g. a 1000 px top ticket gets (int)80.73 = 80 px top padding and (int)71.55 =
     * 71 px bottom padding.
     */
    private final float TOP_TICKET_MARGIN_TOP = 0.08073395f;
    private final float TOP_TICKET_MARGIN_BOTTOM = 0.07155963f;
    private final float BOTTOM_TICKET_MARGIN_TOP = 0.06939502f;
    private final float BOTTOM_TICKET_MARGIN_BOTTOM = 0.10854092f;

    /**
     * Posts delayed flip runnables on the UI thread; onPause removes all of them.
     */
    private Handler mViewFlipperHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.lock_concert);
        // Must be read before setBackgroundResource below, which indexes BG with it.
        mBG = Settings.getInstance(this.getApplicationContext()).getConcertBG();

        // Init the UI
        mRoot = (LinearLayout)findViewById(R.id.concertRootLayout);
        mLinearLayoutBottom = (LinearLayout)findViewById(R.id.linearLayoutBottom);
        mLinearLayoutTopState1 = (LinearLayout)findViewById(R.id.linearLayoutTopState1);
        mLinearLayoutTopState2 = (LinearLayout)findViewById(R.id.linearLayoutTopState2);
        mFrameLayoutTopState1 = (FrameLayout)findViewById(R.id.frameLayoutTopState1);
        mFrameLayoutBottom = (FrameLayout)findViewById(R.id.frameLayoutBottom);
        mViewFlipperTop = (ViewFlipper)findViewById(R.id.viewFlipperTop);

        mTextViewUnlockLabel = (TextView)findViewById(R.id.textViewUnlockLabel);
        mTextViewDateTimeLabel = (TextView)findViewById(R.id.textViewDateTimeLabel);
        mTextViewDate = (TextView)findViewById(R.id.textViewDate);
        mTextViewTime = (TextView)findViewById(R.id.textViewTime);
        mTextViewTimeMode = (TextView)findViewById(R.id.textViewTimeMode);
        mTextViewBatteryLabel = (TextView)findViewById(R.id.textViewBatteryLabel);
        mTextViewBatteryLevel = (TextView)findViewById(R.id.textViewBatteryLevel);
        mTextViewCalls = (TextView)findViewById(R.id.textViewCalls);
        mTextViewMessages = (TextView)findViewById(R.id.textViewMessages);
        mTextViewMails = (TextView)findViewById(R.id.textViewMails);
        mTextViewFlipLabel = (TextView)findViewById(R.id.textViewFlipLabel);

        mImageViewIconPhone = (ImageView)findViewById(R.id.imageViewIconPhone);
        mImageViewIconMessage = (ImageView)findViewById(R.id.imageViewIconMessage);
        mImageViewConcertTicketTop = (ImageView)findViewById(R.id.imageViewConcertTicketTop);
        mImageViewConcertTicketBottom = (ImageView)findViewById(R.id.imageViewConcertTicketBottom);

        // Stays hidden until updateClock finds 12-hour mode and shows AM or PM.
        mTextViewTimeMode.setVisibility(View.INVISIBLE);

        // Setup the listeners
        mSlideUpListener = new SlideUpListener(getApplicationContext(), mRoot, this, mScreenHeight);
        mRoot.setOnTouchListener(mSlideUpListener);

        // Dragging the bottom ticket down far enough unlocks to home; see
        // BottomTicketTouchListener.
        mImageViewConcertTicketBottom.setOnTouchListener(new BottomTicketTouchListener());
        mImageViewConcertTicketTop.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // Flips at once with animation; repeated taps do nothing because flipView returns
                // when already on STATE_ACTIONS.
                flipView(true, STATE_ACTIONS, 0);
            }
        });

        mImageViewIconPhone.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // Shows the selected icon before unlocking, so the press is visible while the
                // unlock runs.
                mImageViewIconPhone.setImageResource(R.drawable.concert_phone_icon_selected);
                unlock(UNLOCK_TO_CALL);
            }
        });

        mImageViewIconMessage.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                mImageViewIconMessage.setImageResource(R.drawable.concert_message_icon_selected);
                unlock(UNLOCK_TO_SMS);
            }
        });

        SMLog.logError("MBG = " + mBG);
        mRoot.setBackgroundResource(BG[mBG]);
        registerLayoutObserver();
        setCustomFonts();
        closeIfDemo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        SMLog.log("Boarding ON RESUME!");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SMLog.log("Boarding ON PAUSE!");
        // Drops any pending delayed flip so none fires while the activity is paused.
        this.mViewFlipperHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Fills the counters as "label N", e.g. three missed calls give the calls text plus " 3", and
     * switches a counter to the bold font only when its count is above zero. It also stores the
     * last missed call number and SMS thread id in inherited fields, then refreshes clock, date
     * and battery.
     */
    @Override
    protected void updateUI() {

        // Calls
        if (mMissedCall.occurrences > 0) {
            mLastMissedCallNumber = mMissedCall.contactNumber;
            mTextViewCalls.setText(getString(R.string.concert_calls) + " " + mMissedCall.occurrences);
            Typeface boldFont = Typefaces.get(getApplicationContext(), "fonts/concert_font_bold.ttf");
            mTextViewCalls.setTypeface(boldFont);
        } else {
            mTextViewCalls.setText(getString(R.string.concert_calls) + " 0");
        }

        // SMS
        if (mMissedSMS.occurrences > 0) {
            mLastSMSThreadID = mMissedSMS.threadID;
            SMLog.log("SMS Name = " + mMissedSMS.contactName);
            mTextViewMessages.setText(getString(R.string.concert_messages) + " " + mMissedSMS.occurrences);
            Typeface boldFont = Typefaces.get(getApplicationContext(), "fonts/concert_font_bold.ttf");
            mTextViewMessages.setTypeface(boldFont);
        } else {
            mTextViewMessages.setText(getString(R.string.concert_messages) + " 0");
        }

        updateClock();
        mTextViewDate.setText(mEnvironment.getReadableDate(true, true));
        mTextViewBatteryLevel.setText(mEnvironment.getReadableBatteryLevel());
    }

    @Override
    protected void onMailCountFinished(final EnvironmentReader.MissedEvents missedMail) {
        super.onMailCountFinished(missedMail);
        if (missedMail.occurrences > 0) {
            mTextViewMails.setText(getString(R.string.concert_mails) + " " + missedMail.occurrences);
            Typeface boldFont = Typefaces.get(getApplicationContext(), "fonts/concert_font_bold.ttf");
            mTextViewMails.setTypeface(boldFont);
        } else {
            mTextViewMails.setText(getString(R.string.concert_mails) + " 0");
        }
    }

    /**
     * Counters start in the regular font here; updateUI later switches a counter to bold when its
     * count is non-zero.
     */
    private void setCustomFonts() {
        Typeface boldFont = Typefaces.get(getApplicationContext(), "fonts/concert_font_bold.ttf");
        Typeface regularFont = Typefaces.get(getApplicationContext(), "fonts/concert_font.ttf");

        mTextViewUnlockLabel.setTypeface(boldFont);
        mTextViewDateTimeLabel.setTypeface(boldFont);
        mTextViewDate.setTypeface(boldFont);
        mTextViewTime.setTypeface(regularFont);
        mTextViewBatteryLabel.setTypeface(boldFont);
        mTextViewBatteryLevel.setTypeface(boldFont);
        mTextViewCalls.setTypeface(regularFont);
        mTextViewMessages.setTypeface(regularFont);
        mTextViewMails.setTypeface(regularFont);
        mTextViewFlipLabel.setTypeface(boldFont);
    }

    /**
     * Returns early when already on the requested state. With no delay it flips now; otherwise it
     * posts the flip on mViewFlipperHandler. mCurrentState changes only when the flip actually
     * runs, so the guard compares against the last completed flip, not a pending one.
     */
    private void flipView(final boolean animate, final int state, final long delayMilliseconds) {
        if (mCurrentState == state) {
            SMLog.log("Concert Lock, flipview: do nothing, I am already on state " + state);
            return;
        }

        if (delayMilliseconds == 0) {
            if (animate) {
                AnimationFactory.flipTransition(mViewFlipperTop, AnimationFactory.FlipDirection.LEFT_RIGHT);
            } else {
                mViewFlipperTop.showNext();
            }

            mCurrentState = state;
        } else {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (animate) {
                        AnimationFactory.flipTransition(mViewFlipperTop, AnimationFactory.FlipDirection.LEFT_RIGHT);
                    } else {
                        mViewFlipperTop.showNext();
                    }

                    mCurrentState = state;
                }
            };

            mViewFlipperHandler.postDelayed(r, delayMilliseconds);
        }
    }

    /**
     * Lets the user pull the bottom ticket downward only: it moves mFrameLayoutBottom through its
     * AbsoluteLayout y parameter, snaps back on release, and unlocks to home once the pull exceeds
     * MAX_DELTA.
     */
    private class BottomTicketTouchListener implements View.OnTouchListener {

        /**
         * Captured on the first touch rather than at construction, so initialParamY is the
         * laid-out position the ticket returns to.
         */
        private AbsoluteLayout.LayoutParams params = null;
        private int initialParamY = 0;
        private float touchY = 0;
        private boolean freeze = false;
        /**
         * Evaluated when the listener is built in onCreate; e.g. a 720 px screen width gives a 72
         * px unlock threshold.
         */
        private final int MAX_DELTA = mScreenWidth / 10;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (!freeze) {
                if (null == params) {
                    params = (AbsoluteLayout.LayoutParams)mFrameLayoutBottom.getLayoutParams();
                    initialParamY = params.y;
                }

                // Raw screen coordinates keep the delta stable while the ticket itself moves under
                // the finger.
                int y = (int)event.getRawY();
                SMLog.log("TICKET TOUCHED!");

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchY = y;
                    SMLog.log("TICKET DOWN y = " + touchY);
                    break;
                case MotionEvent.ACTION_UP:
                    // Release restores the original position; after an unlock this is skipped
                    // because freeze blocks all events.
                    params.y = initialParamY;
                    mFrameLayoutBottom.setLayoutParams(params);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_MOVE:

                    // Avoid the ticket go up of the initial position
                    int delta = (int)(y - touchY);
                    if (delta > 0) {
                        params.y = initialParamY + delta;
                        mFrameLayoutBottom.setLayoutParams(params);
                    }

                    if (delta > MAX_DELTA) {
                        unlock(UNLOCK_TO_HOME);
                        // Stops any later events from moving the ticket or calling unlock again
                        // after the first unlock.
                        freeze = true;
                    }

                    SMLog.log("TICKET DELTA y = " + delta);
                    break;
                }
            }

            // Consuming every event keeps the gesture stream coming to this listener, including
            // while frozen.
            return true;
        }
    }

    /**
     * Intentionally empty: this theme shows no charging state.
     */
    @Override
    protected void updatePowerState(boolean connected) {
    }

    /**
     * Intentionally empty: this theme has no shortcut labels to refresh.
     */
    @Override
    protected void updateShortcutLabels() {
    }

    @Override
    protected void updateClock() {
        // Guards calls that arrive before onCreate has found the time view.
        if (mTextViewTime != null) {
            // In 24-hour mode the environment's formatted time is shown and the AM/PM label is
            // hidden; otherwise hour and minute are joined with ":" and the AM or PM label is
            // shown.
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

    @Override
    protected int getThemeID() {
        return THEME_ID;
    }

    @Override
    protected void adjustUI() {

        int topTicketLayoutTop = mImageViewConcertTicketTop.getTop();
        int topTicketMarginTop = (int)(mImageViewConcertTicketTop.getHeight() * TOP_TICKET_MARGIN_TOP);
        int topTicketMarginBottom = (int)(mImageViewConcertTicketTop.getHeight() * TOP_TICKET_MARGIN_BOTTOM);

        // Distance from the bottom ticket image's lower edge to the bottom of
        // mFrameLayoutTopState1, used as the bottom text block's bottom margin so the text rises
        // with the image.
        int bottomTicketLayoutBottom = mFrameLayoutTopState1.getHeight() - mImageViewConcertTicketBottom.getBottom();
        int bottomTicketMarginTop = (int)(mImageViewConcertTicketBottom.getHeight() * BOTTOM_TICKET_MARGIN_TOP);
        int bottomTicketMarginBottom = (int)(mImageViewConcertTicketBottom.getHeight() * BOTTOM_TICKET_MARGIN_BOTTOM);

        // Modify the bottom tipping
        FrameLayout.LayoutParams linearLayoutBottomParams = (FrameLayout.LayoutParams)mLinearLayoutBottom.getLayoutParams();
        linearLayoutBottomParams.bottomMargin = bottomTicketLayoutBottom;
        mLinearLayoutBottom.setLayoutParams(linearLayoutBottomParams);
        mLinearLayoutBottom.setPadding(0, bottomTicketMarginTop, 0, bottomTicketMarginBottom);

        // Modify the top tipping (State1)
        FrameLayout.LayoutParams linearLayoutTop1Params = (FrameLayout.LayoutParams)mLinearLayoutTopState1.getLayoutParams();
        // Both top states get the same margin and padding so the text stays aligned whichever side
        // the flipper shows.
        linearLayoutTop1Params.topMargin = topTicketLayoutTop;
        mLinearLayoutTopState1.setLayoutParams(linearLayoutTop1Params);
        mLinearLayoutTopState1.setPadding(0, topTicketMarginTop, 0, topTicketMarginBottom);

        // Modify the top tipping (State2)
        FrameLayout.LayoutParams linearLayoutTop2Params = (FrameLayout.LayoutParams)mLinearLayoutTopState2.getLayoutParams();
        linearLayoutTop2Params.topMargin = topTicketLayoutTop;
        mLinearLayoutTopState2.setLayoutParams(linearLayoutTop2Params);
        mLinearLayoutTopState2.setPadding(0, topTicketMarginTop, 0, topTicketMarginBottom);

        SMLog.log("Adjusting UI, bottomTicketLayoutBottom " + bottomTicketLayoutBottom);
        SMLog.log("Adjusting UI, bottomTicketMarginTop " + bottomTicketMarginTop);
        SMLog.log("Adjusting UI, bottomTicketMarginBottom " + bottomTicketMarginBottom);
        super.adjustUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
        // Sends one theme-shown event per start, with THEME_ID as the label; activityStart here
        // pairs with activityStop in onStop.
        EasyTracker.getTracker().sendEvent(Settings.GA_CATEGORY_THEME_SHOWN, Settings.GA_ACTION_THEME, Integer.toString(THEME_ID), 0L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

}
