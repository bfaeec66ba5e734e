package com.talralia.elegantlocker.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Window;
import android.view.WindowManager;

import com.talralia.elegantlocker.themes.Theme;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Utils 
{

	/**
	 * True only for this exact package name. Every other build gets false.
	 */
	public static boolean hasHigherResolution(Context context) {
		String packageName = context.getPackageName();
		return (packageName.equals("com.talralia.elegantlockerpro"));
	}

	/**
	 * Returns a pair (width,height) for the given screen
	 * @param c the context of the app that this will be invoked from
	 * @return a pair (width,height) for the given screen 
	 */
	public static Pair<Integer, Integer> calculateScreenSize(Context c) 
	{
		WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		Pair<Integer,Integer> screenSize = new Pair<Integer,Integer>(displayMetrics.widthPixels, displayMetrics.heightPixels);
		return screenSize;
	}

	/**
	 * Computes the distance between 2 points on an Point[x,y] system
	 * @param x1, y1 are the first point coordinates
	 * @param x2, y2 are the second point coordinates
	 * @return the distance between the 2 points
	 */
	public static int distance(int x1,int y1, int x2,int y2) 
	{
		// Euclidean distance truncated toward zero. (0,0) to (3,4) gives 5, and (0,0) to (1,1)
		// gives 1 because sqrt 2 is about 1.41.
		int dist = (int)Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow(( y1 - y2), 2));
		return dist ;
	}

	/**
	 * Just prints themes for debugging purposes
	 * @param queue The queue that contains the themes that you would like printed
	 */
	public static void printThemes(ArrayList<Theme> queue) 
	{
		Iterator<Theme> it = queue.iterator();
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		while (it.hasNext()) {
			Theme theme = it.next();
			// Each id is followed by " ,", giving "[id = 0 ,id = 1 ,]". An empty list logs "[]".
			sb.append("id = " + theme.getID() + " ,");
		}
		sb.append("]");
		SMLog.log(sb.toString());
	}
	
	/**
	 * Method that handles the logic of calculating which file in the collections is best suited for a given screen 
	 * @param possible_res a collection of resolutions that the app possesses
	 * @param w the width that the user's phone has
	 * @param h the height that the user's phone has
	 * @return the resolution pair that best matches the desired one
	 */
	public static Pair<Integer, Integer> getBestFit(ArrayList<Pair<Integer, Integer>> possible_res, float w,
			float h) 
	{
		
		Pair<Integer, Integer> bestImage = null;
		
		if( possible_res != null )
		{
			// Only a score strictly below the best replaces it. Any candidate under 100000 can
			// win, and on a tie the earlier entry in the list is kept.
			float bestScore = 100000;
			
			Iterator<Pair<Integer, Integer>> it = possible_res.iterator();

			// Cycle through the possible res and calculate a score for each
			while (it.hasNext()) 
			{
				Pair<Integer, Integer> pair = it.next();
				
				// Example: a 720x1280 screen scores 48 against 768x1280 and 96 against 720x1184,
				// so 768x1280 is chosen.
				float curScore = calculateScore(w,h,pair.first,pair.second);
				if (curScore < bestScore) 
				{
					bestScore = curScore;
					bestImage = pair;
				}

			}

			if (bestImage != null)
				SMLog.log("Best fit found is " + String.valueOf(bestImage.first) + "w "
						+ String.valueOf(bestImage.second) + "h");
		}
		return bestImage;
	}

	/**
	 * 
	 * @param w1 desired width
	 * @param h1 desired height
	 * @param w2 given width
	 * @param h2 given height
	 * @return the sum of the width and height differences
	 */
	public static float calculateScore(float w1, float h1,float w2, float h2) 
	{
		// Width and height differences weigh equally, and aspect ratio plays no part.
		return Math.abs(w1 - w2) + Math.abs(h1 - h2);

	}

	/**
	 * Helper Method to check for internet connectivity
	 * @param mContext the context to check the network connection for
	 * @return true or false depending on the connection availability
	 */
	public static boolean isNetworkUp(Context mContext) 
	{
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A null netInfo means there is no active network. A connection still being set up counts
		// as up.
		if(netInfo != null && netInfo.isConnectedOrConnecting()) // Network
																		// Present
		{
			return true;

		}
		return false;

	}

	/**
	 * Each of these package checks answers true only for its own exact package name.
	 */
	public static boolean isBRVersion(Context context) {
		String packageName = context.getPackageName();
		return (packageName.equals("com.talralia.supertela"));

	}

	public static boolean isLiteVersion(Context context) {
		String packageName = context.getPackageName();
		return (packageName.equals("com.talralia.sparkylockscreenlite"));

	}
	
	/**
	 * Rounds up the provided number
	 * @param x A float number to be rounded up
	 * @return the rounded number
	 */
	public static int roundUp( float x ) 
	{
		// Example: 2.1 gives 3, -2.9 gives -2, and whole numbers are unchanged.
		return (int)Math.ceil(x);
	}

	/**
	 *  Generates a random float number between min and max( excluding max)
	 * @param min lower limit
	 * @param max upper limit
	 * @return A float that is between limits
	 */
	public static float generateRandom( float min, float max )
	{
		// Math.random() is in [0,1), so min 2 and max 5 give values from 2 up to just under 5.
		float res = (float) Math.random() * (max-min) + min;
		return res;
	}

	public static int calculateStatusBarHeight(Window window) {
		Rect rectgle = new Rect();

		// Status bar height
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		// The top of the decor view's visible frame is the height the status bar takes.
		int statusBarHeight = rectgle.top;

		// Title bar height
		int contentViewTop = window.findViewById(android.R.id.content).getTop();
		int titleBarHeight = contentViewTop - statusBarHeight;
		// The absolute value keeps the result non-negative whichever of the two values is larger.
		return Math.abs(titleBarHeight);
	}

	public static boolean isGooglePlaySource(Context context) {
		boolean result = false;
		PackageManager packageManager = context.getPackageManager();

		// The package name of the app that has installed your app
		String installer = packageManager.getInstallerPackageName(context
				.getPackageName());
		SMLog.log("Package " + context.getPackageName() + " has source: "
				+ installer);
		// true if your app has been downloaded from Play Store
		if (installer != null
				&& (installer.equals("com.android.vending") || installer
						.equals("com.google.android.feedback"))) {
			result = true;
		}

		return result;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		boolean isInstalled = false;
		PackageManager packageManager = context.getPackageManager();

		try {
			// Only whether the lookup succeeds matters. NameNotFoundException means the package is
			// not installed.
			packageManager.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
		return isInstalled;
	}

	public static boolean hasProximitySensor(Context c) {
		PackageManager pm = c.getPackageManager();
		// A null PackageManager is treated as having no proximity sensor.
		if (pm != null)
			return pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY);
		else
			return false;
	}

	/**
	 * Enables or disables the given component
	 * @param context
	 * @param p
	 * @param cls
	 * @param enable
	 */
	public static void enableComponent(Context context, PackageManager p,
			Class cls, boolean enable) {
		SMLog.logError("Enable Component " + cls + ":" + enable);
		ComponentName name = new ComponentName(context, cls);
		if (enable) {
			// DONT_KILL_APP changes the component state without stopping the app's process. The
			// setting persists across restarts.
			p.setComponentEnabledSetting(name,
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);

		} else {
			p.setComponentEnabledSetting(name,
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
		}

	}

	public static String getDefaultLauncher(Context context) {
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// When no default home is chosen, the resolved activity may be the system chooser rather
		// than a launcher.
		ResolveInfo res = context.getPackageManager().resolveActivity(intent,
				0);
		String launchedPackageName = res.activityInfo.packageName;

		return launchedPackageName;

	}
	
	public static boolean isMyLauncherDefault(final Context context)
	{
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);

        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        filters.add(filter);

        final String myPackageName = context.getPackageName();
        List<ComponentName> activities = new ArrayList<ComponentName>();
        final PackageManager packageManager = context.getPackageManager();

        // A null package name lists preferred activities from all packages. Only home defaults the
        // user explicitly picked appear here.
        packageManager.getPreferredActivities(filters, activities, null);

        for (ComponentName activity : activities) {
            if (myPackageName.equals(activity.getPackageName())) {
                return true;
            }
        }
        
        return false;
	}
	
	public static boolean isScreenOn(Context context) 
	{
		PowerManager powermanager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		return powermanager.isScreenOn();
	}
}
