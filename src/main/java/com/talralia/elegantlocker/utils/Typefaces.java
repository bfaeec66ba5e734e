/*
 * Loads each asset font once and hands out the same Typeface for later calls.
 */
package com.talralia.elegantlocker.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Keeps one Typeface per asset path: each font file is loaded once for the process.
 */
public class Typefaces {

	private static final HashMap<String, Typeface> sCache = new HashMap<String, Typeface>();

	public static Typeface get(Context c, String assetPath) {
		// Locking on the map makes the check and the creation one step, so two threads asking for
		// the same path at once still create it only once.
		synchronized (sCache) {
			Typeface t = sCache.get(assetPath);
			if (t == null) {
				t = Typeface.createFromAsset(c.getAssets(), assetPath);
				sCache.put(assetPath, t);
			}
			return t;
		}
	}
}
