/*
 * Small working replacement of the AppRate library's rate prompt (outside code that no registry
 * here serves). Each init counts a launch in its own preferences; from the minimum number of
 * launches and days since the first launch on, it shows the given dialog once per launch until
 * either button is pressed: the positive one opens the app's store page, and after either it asks
 * no more. When told not to show after a crash, it records uncaught exceptions, and a crash
 * recorded since the last launch holds the prompt back.
 */
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

public class AppRate {

	private static final String PREFS_NAME = "apprate_prefs";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_FIRST_LAUNCH = "first_launch_time";
	private static final String KEY_DONT_SHOW_AGAIN = "dont_show_again";
	private static final String KEY_APP_CRASHED = "app_crashed";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private final Activity mActivity;
	private final SharedPreferences mPreferences;
	private long mMinDaysUntilPrompt = 0;
	private long mMinLaunchesUntilPrompt = 0;
	private AlertDialog.Builder mCustomDialog;
	private boolean mShowIfAppHasCrashed = true;

	public AppRate(Activity activity) {
		mActivity = activity;
		mPreferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public AppRate setMinDaysUntilPrompt(long minDaysUntilPrompt) {
		mMinDaysUntilPrompt = minDaysUntilPrompt;
		return this;
	}

	public AppRate setMinLaunchesUntilPrompt(long minLaunchesUntilPrompt) {
		mMinLaunchesUntilPrompt = minLaunchesUntilPrompt;
		return this;
	}

	public AppRate setCustomDialog(AlertDialog.Builder customDialog) {
		mCustomDialog = customDialog;
		return this;
	}

	public AppRate setShowIfAppHasCrashed(boolean showIfAppHasCrashed) {
		mShowIfAppHasCrashed = showIfAppHasCrashed;
		return this;
	}

	/** Counts this launch and shows the dialog when it is due. */
	public void init() {
		if (mPreferences.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
			return;
		}
		if (!mShowIfAppHasCrashed) {
			recordCrashes();
		}

		long now = System.currentTimeMillis();
		long launchCount = mPreferences.getLong(KEY_LAUNCH_COUNT, 0) + 1;
		long firstLaunch = mPreferences.getLong(KEY_FIRST_LAUNCH, now);
		boolean crashed = mPreferences.getBoolean(KEY_APP_CRASHED, false);
		mPreferences.edit().putLong(KEY_LAUNCH_COUNT, launchCount).putLong(KEY_FIRST_LAUNCH, firstLaunch)
				.putBoolean(KEY_APP_CRASHED, false).commit();

		if (!mShowIfAppHasCrashed && crashed) {
			return;
		}
		if (launchCount >= mMinLaunchesUntilPrompt && now - firstLaunch >= mMinDaysUntilPrompt * DAY_MILLIS) {
			showDialog();
		}
	}

	private void showDialog() {
		// The dialog comes only from setCustomDialog; the library shows its own default rate
		// dialog when none is set.
		final AlertDialog dialog = mCustomDialog.create();
		dialog.show();
		// Replaces the buttons' own handling, which only closes the dialog.
		View.OnClickListener answerListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPreferences.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
				if (v == dialog.getButton(DialogInterface.BUTTON_POSITIVE)) {
					openStorePage();
				}
				dialog.dismiss();
			}
		};
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(answerListener);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(answerListener);
	}

	private void openStorePage() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName()));
		try {
			mActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no store app on this device
		}
	}

	/** Makes an uncaught exception mark a crash before the previous handler runs. */
	private void recordCrashes() {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (previous instanceof CrashRecorder) {
			return;
		}
		Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(mPreferences, previous));
	}

	private static class CrashRecorder implements Thread.UncaughtExceptionHandler {

		private final SharedPreferences mPreferences;
		private final Thread.UncaughtExceptionHandler mPrevious;

		CrashRecorder(SharedPreferences preferences, Thread.UncaughtExceptionHandler previous) {
			mPreferences = preferences;
			mPrevious = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			mPreferences.edit().putBoolean(KEY_APP_CRASHED, true).commit();
			if (mPrevious != null) {
				mPrevious.uncaughtException(thread, ex);
			}
		}
	}
}
