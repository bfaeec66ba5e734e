/*
 * Thin static helpers that read with a default and save with commit, so each save writes to
 * storage before returning.
 */
package com.talralia.elegantlocker.utils;

import android.content.SharedPreferences;

/**
 * Reads and saves single values of a SharedPreferences file.
 */
public class PreferenceUtils {

	public static boolean readBoolean(SharedPreferences sp, String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public static void saveBoolean(SharedPreferences sp, String key, boolean value) {
		// commit blocks the calling thread until the value is written, and its boolean result is
		// dropped.
		sp.edit().putBoolean(key, value).commit();
	}

	public static String readString(SharedPreferences sp, String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public static void saveString(SharedPreferences sp, String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public static int readInt(SharedPreferences sp, String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public static void saveInt(SharedPreferences sp, String key, int value) {
		sp.edit().putInt(key, value).commit();
	}
}
