/*
 * Receiver that reacts to boot completion or package replacement by starting GuardianService, but
 * only when settings report the locker enabled.
 */
package com.talralia.elegantlocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;

public abstract class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		SMLog.log("Event Received by BootReceiver");
		 if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction()) || "android.intent.action.PACKAGE_REPLACED".equals(intent.getAction())){
			 SMLog.log("Event Received: BOOT COMPLETED");
			 if(Settings.getInstance(context).isEnabled()) {
				 // Initialize settings
				 initializeSettings(context);
				 // Start service
				 Intent i = new Intent(context, GuardianService.class);
				 context.startService(i);
			 }

		 }
	}	

	protected abstract void initializeSettings(Context context);
}
