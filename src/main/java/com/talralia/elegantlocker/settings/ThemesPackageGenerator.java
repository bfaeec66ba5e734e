/*
 * Base for building a package's categories and themes. A subclass fills the two maps that
 * Settings.initializeCache passes to setupThemes, and it can use the stored Context and Settings.
 */
package com.talralia.elegantlocker.settings;

import android.content.Context;
import android.util.Pair;

import com.talralia.elegantlocker.themes.Category;
import com.talralia.elegantlocker.themes.Theme;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Responsible for setting up a clone's theme package
 */
public abstract class ThemesPackageGenerator {

	protected Context mContext;
	protected Settings mSettings;
	// by default supported resolutions
	protected ArrayList<Pair<Integer, Integer>> SUPPORTED_RESOLUTIONS;

	public ThemesPackageGenerator(Context context, Settings settings) {
		mContext = context;
		mSettings = settings;
	
		// add supported resolutions for the clones
		SUPPORTED_RESOLUTIONS = new ArrayList<Pair<Integer, Integer>>();
		// Two portrait sizes as width-height pairs, 480x800 and 720x1280, that subclasses can read
		// or extend.
		SUPPORTED_RESOLUTIONS.add(new Pair<Integer, Integer>(480, 800));
		SUPPORTED_RESOLUTIONS.add(new Pair<Integer, Integer>(720, 1280));

	}
	
	/**
	 * Called once per initializeCache with Settings' own maps; the entries put here are what every
	 * later Settings lookup sees.
	 */
	public abstract void setupThemes(HashMap<Integer, Category> categories, HashMap<Integer, Theme> themes);

}
