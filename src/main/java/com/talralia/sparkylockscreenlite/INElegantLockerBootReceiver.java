/*
 * Extends the shared boot receiver with two additions. On a package-added broadcast it reports, as
 * an analytics event, which installer supplied the full-version package, and it fills the settings
 * cache using this package's theme generator.
 */
package com.talralia.sparkylockscreenlite;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.elegantlocker.BootReceiver;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.sparkylockscreenlite.settings.ThemesGeneratorIN;

public class INElegantLockerBootReceiver extends BootReceiver
{

	@Override
	public void onReceive( Context context, Intent intent )
	{	
		super.onReceive(context, intent);
		
		// LITE AND FULL INSTALLATION TRACKING
		if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) 
		{
			try
			{
				PackageManager packageManager = context.getPackageManager();

				// The package name of the app that has installed the full version
				String installer = packageManager.getInstallerPackageName("com.talralia.sparkylockscreenfull");
				SMLog.logError("Full version installed. Source = " + installer);

				// The tracker gets its context before any event is sent; the catch block repeats
				// this because the failure may come first.
				EasyTracker.getInstance().setContext(context);

				// Only these two installer names send the ORIGINAL action, while null or any other
				// name sends the PIRATE action.
				if (installer != null && (installer.equals("com.android.vending") || installer.equals("com.google.android.feedback")))
				{
					EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_LITE_AND_FULL_INSTALL,
							Settings.GA_CATEGORY_LITE_AND_FULL_INSTALL_ACTION_ORIGINAL
							, " ", 0L);
					SMLog.logError("SPARKY FULL INSTALLED ORIGINAL");
				}
				else
				{
					EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_LITE_AND_FULL_INSTALL,
							Settings.GA_CATEGORY_LITE_AND_FULL_INSTALL_ACTION_PIRATE
							, " ", 0L);
					SMLog.logError("SPARKY FULL INSTALLED PIRATED");
				}
			}
			
			catch(Exception e)
			{
				EasyTracker.getInstance().setContext(context);
				// Any failure, such as the lookup throwing for a package that is not installed, is
				// sent under a separate action label.
				EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_LITE_AND_FULL_INSTALL,
						"NULL POINTER"
						, " ", 0L);	
			}
			
		}

	}

	@Override
	protected void initializeSettings(Context c) {
		Settings st = Settings.getInstance(c);
		st.initializeCache(new Handler(), new ThemesGeneratorIN(c, st));
	}
}
