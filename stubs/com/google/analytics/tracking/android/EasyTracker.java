/*
 * Stand-in for the analytics library's EasyTracker (an outside analytics service that no registry
 * here serves). It keeps no state and sends nothing: its tracker writes each event to the Android
 * log.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

	private static final EasyTracker sInstance = new EasyTracker();
	private static final Tracker sTracker = new Tracker();

	public static EasyTracker getInstance() {
		return sInstance;
	}

	public static Tracker getTracker() {
		return sTracker;
	}

	public void setContext(Context context) {
	}

	/**
	 * Empty here, unlike the library, whose activityStart starts tracking the activity.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
