/*
 * Forwards at once to the activity class in mNext as a new task, then closes itself. Each subclass
 * constructor sets mNext before onCreate reads it. If that launch throws, it logs mNext and starts
 * the active theme's activity with the same intent instead.
 */
package com.talralia.elegantlocker.activities.fakerecent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;

public class FakeRecentActivityBase extends Activity {
	protected Class mNext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent i = new Intent();
		try {
			i.setClass(this, mNext);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} catch (Exception e) {
			SMLog.logError("Exception on FakeRecentActivityCreate mNext = " + mNext);
			Class theme = Settings.getInstance(getApplicationContext()).getActiveTheme().getImplementationClass();
			i.setClass(this, theme);
			startActivity(i);
		}
	}
}
