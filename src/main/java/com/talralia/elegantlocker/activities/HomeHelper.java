/*
 * Acts as a pass-through screen: it launches the active theme's lock activity in a new task with
 * no transition animation, unless the "startlockactivity" extra is false or no theme is active. It
 * then finishes itself, so it leaves nothing on screen.
 */
package com.talralia.elegantlocker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.Theme;
import com.talralia.elegantlocker.utils.SMLog;

public class HomeHelper extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SMLog.log("Home Helper Called!");
		
		boolean startLockActivity = true;
		Intent intent = getIntent();
		
		if(intent != null) {
			startLockActivity = intent.getBooleanExtra("startlockactivity", true);
		}
		Theme theme = Settings.getInstance(getApplicationContext()).getActiveTheme();
		
		if (theme != null && startLockActivity) {
			Class themeClass = theme.getImplementationClass();
			Intent i = new Intent(this, themeClass);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
		}
		finish();
	}
	
}
