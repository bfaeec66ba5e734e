/*
 * Static checks: three methods compare the current clock time with fixed epoch-millisecond bounds
 * and report whether it falls inside, logging an error when it does not; a fourth asks Utils
 * whether either of two packages is installed.
 */
package com.talralia.sparkylockscreenlite.utils;

import android.content.Context;

import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Utils;

public class LiteUtils {
	/**
	 * Each bound is in milliseconds since the Unix epoch, matching System.currentTimeMillis().
	 */
	public final static long PROMO_START_TIME = 1377597600000L;
	public final static long PROMO_END_TIME = 1377781200000L;
	public final static long BANNER_START_TIME = 1377597600000L;
	public final static long BANNER_END_TIME = 1379005200000L;
	public static final long AOD_START_TIME = 1410166800000L;
	public static final long AOD_END_TIME = 1410368400000L;

	/**
	 * Both bounds are inclusive, so a time equal to either one still counts as valid; context is
	 * never read.
	 */
	public static boolean isPrmValid(Context context) {
		boolean validPromo = true;
		long now = System.currentTimeMillis();
		if (now < PROMO_START_TIME || now > PROMO_END_TIME) {
			validPromo = false;
			SMLog.logError("Promo Invalid!!");
		}
		return validPromo;
	}

	public static boolean isAODValid(Context context) {
		boolean validPromo = true;
		long now = System.currentTimeMillis();
		if (now < AOD_START_TIME || now > AOD_END_TIME) {
			validPromo = false;
			SMLog.logError("App Of The Day Promo Invalid!!");
		}
		return validPromo;
	}
	
	public static boolean isAppGratisBannerValid(Context context) {
		boolean validAppGratisBanner = true;
		long now = System.currentTimeMillis();
		if (now < BANNER_START_TIME || now > BANNER_END_TIME) {
			validAppGratisBanner = false;
			SMLog.logError("Banner Invalid Time!!");
		}
		return validAppGratisBanner;
	}

	public static boolean isAppGratisInstalled(Context context) {
		// Short-circuits, so the second package is looked up only when the first is absent.
		return Utils.isAppInstalled(context, "com.imediapp.appgratis") || Utils.isAppInstalled(context, "com.imediapp.appgratisv3");
	}
}
