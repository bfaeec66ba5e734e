/*
 * Turns the lock screen on or off by saving the activation flag in Settings and then controlling
 * GuardianService. Enabling stops the service before starting it again, so an instance that is
 * already running is restarted. Disabling only stops it.
 */
package com.talralia.elegantlocker.locker;

import android.content.Context;
import android.content.Intent;

import com.talralia.elegantlocker.GuardianService;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;

public class SMController {

	
	public void enableLockScreen(Context context) {
		SMLog.log("Enable Contoso Lock Screen, saving SP");
		Settings.getInstance(context).setActivate(true);
		Intent i = new Intent(context, GuardianService.class);
		context.stopService(i);
		context.startService(i);
	}
	
	public void disableLockScreen(Context context) {
		SMLog.log("Disable Contoso Lock Screen, saving SP");
		Settings.getInstance(context).setActivate(false);
		Intent i = new Intent(context, GuardianService.class);
		context.stopService(i);
	}
	
}
