/*
 * Reports whether a pattern or password screen lock is set. It combines the secure
 * LOCK_PATTERN_ENABLED setting with a reflective call to the platform's internal LockPatternUtils,
 * and falls back to the setting alone if reflection fails.
 */
package com.talralia.elegantlocker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;

import java.lang.reflect.Method;

public class KeyGuardUtils 
{

	public static boolean isOnRestrictedMode(Context context) {
		ContentResolver contentResolver = context.getContentResolver();
		boolean isPatternUnlockEnabled = false;
		try {
			int lockPatternEnabled = Settings.Secure.getInt(contentResolver,
					Settings.Secure.LOCK_PATTERN_ENABLED);
			// Any non-zero value counts as enabled, and a missing setting is treated as disabled.
			isPatternUnlockEnabled = lockPatternEnabled != 0;
		} catch (SettingNotFoundException e) {
			SMLog.logError("Caught Settings.SettingNotFoundException Exception!");
			isPatternUnlockEnabled = false;
		}

		try {
			Class lockPatternUtilsClass = Class
					.forName("com.android.internal.widget.LockPatternUtils");
			// Assumes the first public constructor takes just the context; any mismatch throws and
			// is caught below.
			Object lockPatternUtilsObject = lockPatternUtilsClass.getConstructors()[0]
					.newInstance(context);
			Method isLockPasswordMethod = lockPatternUtilsClass
					.getMethod("isLockPasswordEnabled");
			boolean isPasswordUnlockEnabled = (Boolean) isLockPasswordMethod
					.invoke(lockPatternUtilsObject);
			if (isPatternUnlockEnabled || isPasswordUnlockEnabled) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			SMLog.logError("Caught Exception when invoking com.android.internal.widget.LockPatternUtils ");
		}
		// Reached only after a reflection failure.
		return isPatternUnlockEnabled;
	}
}
