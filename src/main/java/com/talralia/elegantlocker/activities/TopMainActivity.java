/*
 * Abstract base for the app's main screen. onCreate inflates the subclass layout and has the
 * subclass fill its cache, then its views. It then enables the lock screen if the setting is on,
 * records first-open data, counts the opening and may open the promo activity. setupViews must
 * assign mViewSwitcher, because onCreate calls showNext on it right afterwards. Theme downloads
 * are checked on create and on every resume, and showMessage and dismissCurrentMessage share two
 * flags so that only one status message is shown at a time, and only while the activity is
 * visible.
 */
package com.talralia.elegantlocker.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.locker.SMController;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.Theme;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Utils;
import com.tjeannin.apprate.AppRate;

import java.util.ArrayList;

public abstract class TopMainActivity extends Activity {

    /**
     * Duration in milliseconds for both the in and out animations of a status message.
     */
    private final int STATUS_BAR_ANIMATION_DURATION = 1000;
    /**
     * With both values at 4, a promo can open on openings 4, 8, 12 and so on; the full package
     * skips the frequency check, so it sees the promo only at 4.
     */
    private final int LSC_AD_PLACEMENT_FIRST = 4;
    private final int LSC_AD_PLACEMENT_FREQUENCY = 4;

    protected Settings mSettings;
    protected boolean mIsFirstTime;
    protected ViewSwitcher mViewSwitcher;

    /**
     * True while a message is on screen; showMessage refuses new messages until
     * dismissCurrentMessage clears it.
     */
    private boolean mIsShowingStatusMessage = false;
    /**
     * Follows onResume and onPause, so messages are neither started nor animated out while the
     * activity is hidden.
     */
    private boolean isActivityVisible = false;

    /**
     * Used first in onCreate; initializeCache and then setupViews follow in that order.
     */
    protected abstract int getLayoutID();

    protected abstract void initializeCache(Settings settings);

    protected abstract void setupViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());

        mSettings = Settings.getInstance(getApplicationContext());



        // Runs before setupViews so that the cache is filled when the views are built.
        initializeCache(mSettings);


        // always treated as the first run
        mIsFirstTime = true;

        setupViews();

        // Because mIsFirstTime is always true here, the switcher always moves to its next child,
        // and mViewSwitcher must not be null.
        if (mIsFirstTime) mViewSwitcher.showNext();

        // download pending themes in background
        checkForDownloadThemes();


        // Each creation of this screen enables the lock screen again while the setting is on.
        if (mSettings.isEnabled())
        {
            SMController controller = new SMController();
            controller.enableLockScreen(getApplicationContext());
        }



        // stats here
        if (mSettings.isFirstTime("openapp"))
        {
            // This block runs only when Settings reports "openapp" as a first time; the tracker is
            // started here and stopped at the end of the block.
            EasyTracker.getInstance().activityStart(this);
            // The clock mode is copied from the system setting on first open only.
            if (DateFormat.is24HourFormat(getApplicationContext()))
            {
                mSettings.setClockMode(Settings.CLOCK_MODE_24);
            }
            else
            {
                mSettings.setClockMode(Settings.CLOCK_MODE_12);
            }

            // Sends one of two GA_CATEGORY_APP_OPENED actions, depending on whether Utils
            // recognises the install source as the store.
            if (Utils.isGooglePlaySource(getApplicationContext()))
            {
                // track an install from the store
                SMLog.logError("Opening APP: ORIGINAL!");
                EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_APP_OPENED, Settings.GA_CATEGORY_APP_OPENED_ACTION_ORIGINAL, " ", 0l);
            }
            else
            {
                SMLog.logError("Opening APP: PIRATE!");
                EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_APP_OPENED, Settings.GA_CATEGORY_APP_OPENED_ACTION_PIRATE, " ", 0l);
            }

            // determine if we need to show enabling gesture unlocker dialog!
            if (Utils.hasProximitySensor(getApplicationContext()) && getApplicationContext().getPackageName().equals("com.talralia.supertela"))
            {
                // show dialog!
                showEnableGestureDialog();
            }
            EasyTracker.getInstance().activityStop(this);
        }


        // Turns off the HomeHelper component at launch, as SettingsScreen.onResume also does.
        Utils.enableComponent(getApplicationContext(), getPackageManager(), HomeHelper.class, false);

        // controls the lsc ad marketing
        mSettings.countOpening();

        // Read after countOpening. For example, a count of 8 in any package other than the full
        // one gives 8 % 4 == 0, so the promo opens, while a count of 6 does not.
        int openingCount = mSettings.getOpenCount();

        if (openingCount == LSC_AD_PLACEMENT_FIRST || ( openingCount % LSC_AD_PLACEMENT_FREQUENCY == 0 && !getPackageName().equals("com.talralia.sparkylockscreenfull")) )
        {
            // show this AD
            showLSCAd();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityVisible = true;
    
        // this is just to refresh the downloaded themes
        checkForDownloadThemes();
    }

    private void showLSCAd()
    {
        Intent i = new Intent(this, LSCPromoActivity.class);
        startActivity(i);
    }
    
    /**
     * Asks the cache for pending themes on every call and starts the downloads only when the
     * network is up; otherwise they are asked for again on the next resume.
     */
    protected void checkForDownloadThemes()
    {
        ArrayList<Theme> themesToDownload = mSettings.getCache().checkThemesToDownload();
        SMLog.log("Checking for download themes... to download: "+ themesToDownload.size());
        if (Utils.isNetworkUp(getApplicationContext()))
        {
            mSettings.getCache().startDownloading(themesToDownload);
        }
    }

    /**
     * The call is dropped, not queued, if a message is already showing or the activity is hidden.
     * Fill-after keeps the frame at the end of animIn, and a Handler on the calling thread's
     * looper dismisses it with animOut after duration ms.
     */
    protected void showMessage(final View frame, TextView textView, String text, long duration, int animIn, int animOut) {

        if (!mIsShowingStatusMessage && isActivityVisible)
        {
            mIsShowingStatusMessage = true;
            SMLog.log("Showing status message");
            // now show the message
            Animation animation = AnimationUtils.loadAnimation(this, animIn);
            animation.setDuration(STATUS_BAR_ANIMATION_DURATION);
            animation.setFillAfter(true);
            updateMessage(textView, text);
            frame.startAnimation(animation);
            frame.setVisibility(View.VISIBLE);
            final int animationDismiss = animOut;
            // dismiss the message after the given duration
            Runnable runable = new Runnable() {
                @Override
                public void run() {
                    dismissCurrentMessage(frame, animationDismiss);
                }
            };
            Handler handler = new Handler();
            handler.postDelayed(runable, duration);
        }
        else
        {
            SMLog.log("Already showing status message!");
        }
    }

    protected void updateMessage(TextView textView, String text) {
        textView.setText(text);
    }

    /**
     * The flag is cleared even when the activity is hidden and no animation plays, so the next
     * showMessage can run.
     */
    protected void dismissCurrentMessage(View view, int animationDismiss) {
        if (mIsShowingStatusMessage && isActivityVisible)
        {
            SMLog.log("Dismissing status message");
            Animation animation = AnimationUtils.loadAnimation(this, animationDismiss);
            animation.setDuration(STATUS_BAR_ANIMATION_DURATION);
            animation.setFillAfter(true);
            view.startAnimation(animation);
            view.setVisibility(View.GONE);
        }
        mIsShowingStatusMessage = false;
    }

    /**
     * Configures AppRate to offer the custom dialog once minLaunchesUntilPrompt launches are
     * reached, with no day delay and never after a crash; the buttons are given null listeners
     * here.
     */
    protected void startRateApp(final int minLaunchesUntilPrompt) {

        AlertDialog.Builder customDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(getString(R.string.rate_ok), null)
                .setNegativeButton(getString(R.string.rate_no), null);

        new AppRate(this)
                .setMinDaysUntilPrompt(0)
                .setMinLaunchesUntilPrompt(minLaunchesUntilPrompt)
                .setCustomDialog(customDialog)
                .setShowIfAppHasCrashed(false)
                .init();
    }

    /**
     * Called only on first open, on devices with a proximity sensor, for one specific package
     * name; OK opens GestureUnlockActivity and No only closes the dialog.
     */
    private void showEnableGestureDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String msg = getString(R.string.gesture_unlock_dialog_content);
        String title = getString(R.string.gesture_unlock_dialog_title);
        builder.setMessage(msg)
               .setTitle(title);

        builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // create the activity and launch it!
                Intent intentTutorial = new Intent(TopMainActivity.this, GestureUnlockActivity.class);
                startActivity(intentTutorial);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.dialog_button_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog d = builder.create();
        d.show();
    }

}
