/*
 * Long-running service that keeps the replacement lock screen active. onStartCommand tries to
 * enter foreground mode, then initialize disables the system keyguard unless KeyGuardUtils reports
 * restricted mode, and registers a receiver for screen on and off. On screen off, the receiver
 * looks up the active theme's activity class and posts an LSInitRunnable at the front of the main
 * looper's queue, except during an active call. On screen on, it stops and restarts the service so
 * the restricted state is read again. onDestroy unregisters the receiver and re-enables the
 * keyguard.
 */
package com.talralia.elegantlocker;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.Theme;
import com.talralia.elegantlocker.utils.KeyGuardUtils;
import com.talralia.elegantlocker.utils.SMLog;

public class GuardianService extends Service {
	private EventsBroadcastReceiver mEventsReceiver = null;
	private IntentFilter mFilterEvents = null;
	private KeyguardManager mKeyguardManager = null;
	private KeyguardManager.KeyguardLock mKeyguardLock = null;
	/**
	 * Result of the latest restricted-mode check; when true, the keyguard lock is never created or
	 * disabled.
	 */
	private boolean mIsRestricted = false;
	/**
	 * Read in onDestroy; while true, destroying the service restores the system keyguard.
	 */
	private static boolean mShouldReenableKeyguard = true;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SMLog.log("Service onStartCommand - intent = " + intent + " flags = " + flags + " startId = " + startId);
		
		try {
			// On API 18 and up, foreground mode is entered only if the notification icon setting
			// is on. Below that, an empty notification carrying the foreground flag is used.
			if(Build.VERSION.SDK_INT > 17) {
				if(Settings.getInstance(getApplicationContext()).isNotificationIconEnabled() == true) {
					int icon;
					// The large icon depends on which package this code runs under.
					if(getApplicationContext().getPackageName().equals("com.talralia.supertela")) {
						icon = R.drawable.icon_st;
					} else {
						icon = R.drawable.icon_sl;
					}
					
					Resources res = getResources();
					Bitmap iconbitmap = BitmapFactory.decodeResource(res, icon);
					// Scaled to 64 by 64 pixels without filtering before being set as the large
					// icon.
					Bitmap resized = Bitmap.createScaledBitmap(iconbitmap, 64, 64, false);
					
					Notification n  = new NotificationCompat.Builder(this)
					        .setSmallIcon(R.drawable.transparent)
					        .setContentTitle(getString(R.string.notification_title))
					        .setLargeIcon(resized)
					        .setContentText(getString(R.string.notification_content))
					        .setPriority(Notification.PRIORITY_MIN)
					        .build();
							
					startForeground(1, n);
				}
			}
			else {
	            Notification dummyNotification = new Notification();
	            dummyNotification.flags = Notification.FLAG_FOREGROUND_SERVICE;
	            startForeground(1, dummyNotification);
			}
		} catch(Exception e) {
			SMLog.logError("Unable to start service in foreground mode");
		}
		
		// Initialize Lockscreen
		initialize(intent);
		// START_STICKY asks the system to recreate the service after it is killed; the intent may
		// then be null, which initialize never reads.
		return START_STICKY;
	}
	
	private void initialize(Intent intent) {
		mIsRestricted = KeyGuardUtils.isOnRestrictedMode(getApplicationContext());
		SMLog.log("Initializing Guardian Service. isRestriced = " + mIsRestricted);
		
		if(!mIsRestricted) {
			// Initialize keyguard
			initializeKeyguard();
			// Force dismiss keyguard if the user is not on a restricted mode
			forceDismissKeyguard();
		}
		
		// Checking both fields keeps repeated start commands from registering the receiver twice
		// on one service instance.
		if(mEventsReceiver == null && mFilterEvents == null) {
			mEventsReceiver = new EventsBroadcastReceiver();
			mFilterEvents = new IntentFilter();
			mFilterEvents.addAction(Intent.ACTION_SCREEN_ON);
			mFilterEvents.addAction(Intent.ACTION_SCREEN_OFF);
			// High priority on the filter
			mFilterEvents.setPriority(1000);
			registerReceiver(mEventsReceiver, mFilterEvents);
		}
	}
	
	@Override
	public void onDestroy(){
		SMLog.log("GuardianService Destroy");
		try {
			// Throws if the receiver was never registered; the failure is logged and sent as an
			// analytics event, so onDestroy still finishes.
			unregisterReceiver(mEventsReceiver);
		} 
		catch(Exception e) { 
			SMLog.logError("Exception when unregistering the receiver");
			EasyTracker.getInstance().setContext(getApplicationContext());
			EasyTracker.getInstance().getTracker().sendEvent("ERROR_UNREGISTER_RECEIVER", "", "", 0L);
		}
		// Restores the keyguard disabled in initialize; nothing happens if no lock was created, as
		// in restricted mode.
		if(mShouldReenableKeyguard)
			forceReenableKeyguard();
		super.onDestroy();
	}
	
	private void initializeKeyguard() {
		mKeyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
		// One KeyguardLock per service instance keeps disable and reenable paired on the same
		// lock.
		if(mKeyguardManager != null && mKeyguardLock == null) {
			mKeyguardLock = mKeyguardManager.newKeyguardLock("MyKeyguardLock");
		}
	}
	
	private void forceDismissKeyguard() {
		if(mKeyguardLock != null) {
			mKeyguardLock.disableKeyguard();
		}
	}
	
	private void forceReenableKeyguard() {
		if(mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
		}
	}
	
	/**
	 * Returns null when no theme is active.
	 */
	private Class getLockClass() {
		Settings settings = Settings.getInstance(getApplicationContext());
		Theme theme = settings.getActiveTheme();
		Class themeClass = null;
		
		if(theme != null) {
			themeClass = theme.getImplementationClass();
		}
		
		return themeClass;
	}
	
    public class EventsBroadcastReceiver extends BroadcastReceiver {
    	private com.talralia.elegantlocker.locker.LSInitRunnable runnable = null;
    	private Handler handler = null;
    	private TelephonyManager tel = null;
    	
        @Override
        public void onReceive(final Context context, Intent intent) {
        	// A new handler on the main looper for each event, so the lock activity is started
        	// from the main thread.
        	handler = new Handler(context.getMainLooper());	
        	boolean post;
        	tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);    	

        	
        	if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
        		SMLog.log("Event Received: SCREEN ON");
        		// Restart the service so that the restricted state is evaluated again
        		
        		final boolean newRestricted = KeyGuardUtils.isOnRestrictedMode(context);
        		SMLog.log("Restricted from " + mIsRestricted + " ---> " + newRestricted);
       		
        		// newRestricted is only logged here; the fresh value takes effect when the
        		// restarted service runs initialize again.
        		stopSelf();
        		SMLog.log("Restarting Service!");
        		Intent i = new Intent(context, GuardianService.class);
        		context.startService(i);
        	} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
        		SMLog.log("Event Received: SCREEN OFF");
        		// Don't show the lock screen while a call is active
        		if(tel != null && tel.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
        			SMLog.log("Aborting Lock Screen because we are in call");
        		} 
        		else {
        			// Finding the desired lock class
        			Class themeClass = getLockClass();
        			// With no lock class, analytics records either a missing theme, or the theme
        			// ID and whether the locker is enabled; the runnable is still posted
        			// afterward.
        			if(themeClass == null) {
        				EasyTracker.getInstance().setContext(context);     
        				
        				Settings settings = Settings.getInstance(getApplicationContext());
        				Theme theme = settings.getActiveTheme();
        				
        				if(theme == null) {
        					EasyTracker.getInstance().getTracker().sendEvent("ERROR_THEME_NULL", "", "", 0L);
        				}
        				else {
        					EasyTracker.getInstance().getTracker().sendEvent("ERROR_THEME_ID", new Integer(theme.getID()).toString(), "", 0L);
        				
	        				if(settings.isEnabled() == true) {
	        					EasyTracker.getInstance().getTracker().sendEvent("ERROR_ENABLED", "", "", 0L);
	        				}
	        				else {
	        					EasyTracker.getInstance().getTracker().sendEvent("ERROR_DISABLED", "", "", 0L);
	        				}
	        				
        				}
        			}
        			
        			//Creating runnable that opens up Locker activity
        			runnable = new com.talralia.elegantlocker.locker.LSInitRunnable(context, themeClass);
        			// postAtFrontOfQueue puts the runnable ahead of pending messages; post is
        			// false if it could not be queued.
        			post = handler.postAtFrontOfQueue(runnable);
        			SMLog.log("themeClass = " + themeClass + " post = " + post);
        		}
        	}
        }
    }
}
