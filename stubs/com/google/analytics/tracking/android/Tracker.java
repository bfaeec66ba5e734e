/*
 * Stand-in for the analytics library's Tracker: sendEvent writes the event to the Android log;
 * nothing is sent anywhere.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	public void sendEvent(String category, String action, String label, Long value) {
		// Only logs here; the library sends the hit.
		Log.i("Analytics", category + " / " + action + " / " + label + " / " + value);
	}
}
