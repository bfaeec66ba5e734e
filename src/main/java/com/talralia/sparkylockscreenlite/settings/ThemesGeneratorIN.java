/*
 * Registers this package's fourteen built-in lock themes under ids 0 to 13, putting each into the
 * supplied themes map and marking it downloaded in the settings; the categories map is left
 * untouched. Before that it picks the supported resolution closest to the screen, though the
 * resulting string only feeds a log line. Each theme is one block: construct it, attach its demo
 * drawable, store it, then record it as downloaded.
 */
package com.talralia.sparkylockscreenlite.settings;

import android.content.Context;
import android.util.Pair;

import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.settings.ThemesPackageGenerator;
import com.talralia.elegantlocker.themes.Category;
import com.talralia.elegantlocker.themes.LockBeach;
import com.talralia.elegantlocker.themes.LockBoarding;
import com.talralia.elegantlocker.themes.LockClassic;
import com.talralia.elegantlocker.themes.LockConcert;
import com.talralia.elegantlocker.themes.LockControl;
import com.talralia.elegantlocker.themes.LockDonut;
import com.talralia.elegantlocker.themes.LockGreen;
import com.talralia.elegantlocker.themes.LockMinimalBlack;
import com.talralia.elegantlocker.themes.LockPanel;
import com.talralia.elegantlocker.themes.LockSketchy;
import com.talralia.elegantlocker.themes.LockSurreal;
import com.talralia.elegantlocker.themes.LockSweetSpot;
import com.talralia.elegantlocker.themes.LockWind;
import com.talralia.elegantlocker.themes.LockWinter;
import com.talralia.elegantlocker.themes.Theme;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Utils;
import com.talralia.sparkylockscreenlite.R;

import java.util.HashMap;

/**
 * Represents the class that holds the basic themes for this package. This will be used by the Settings
 * class in order to extract all the themes in the package
 */
public class ThemesGeneratorIN extends ThemesPackageGenerator 
{

	/**
	 * The constructor
	 * @param c The Application Context used to build this class
	 * @param st The settings used to build this class
	 */
	public ThemesGeneratorIN( Context c , Settings st ) 
	{
		super(c,st);
	}

	@Override
	public void setupThemes(HashMap<Integer, Category> categories,HashMap<Integer,Theme> themes) 
	{

		// Pixel width and height of the default display.
		Pair<Integer, Integer> screen = Utils
				.calculateScreenSize(mContext);

		int mScreenWidth = screen.first.intValue();
		int mScreenHeight = screen.second.intValue();

		// Picks the entry with the smallest summed width and height difference, with earlier
		// entries winning ties. For a 720x1280 screen, 720x1280 scores 0 and 800x1280 scores 80.
		// The result is used unchecked below, so the list must hold at least one entry.
		Pair<Integer, Integer> resolutionPair = Utils.getBestFit(
				SUPPORTED_RESOLUTIONS, mScreenWidth, mScreenHeight);

		String resolution = Integer.toString(resolutionPair.first)
				+ "x" + Integer.toString(resolutionPair.second);
		
		// This log line is the only use of the resolution string.
		SMLog.log("Setting Up Theme - Resolution = " + resolution);
				
		 // Add Items to the collection
		 Theme theme = new Theme(
		 0, 
		 0,
		 R.string.theme_donut,
		 LockDonut.class, 
		 R.drawable.thumb_donut_big, // Big thumb for the list menu
		 new HashMap<String,String>(),
		 mSettings.isDownloadedThemes(0)
		 );
		 // The demo drawable is not a constructor argument, so it is set right after construction.
		 theme.setDemoID(R.drawable.demo_donut);
		 // The map key matches the id passed as the second constructor argument. put replaces any
		 // entry under that id, so a repeated call does not duplicate themes.
		 themes.put(0, theme);
		 // isDownloadedThemes was already evaluated for the constructor, so a theme not yet marked
		 // downloaded is built with that earlier value and only marked now.
		 mSettings.setDownloadedTheme(0);
		 
		 // Reusing the theme variable is harmless because the map already holds the previous
		 // object.
		 theme = new Theme(0,
		 1, 
		 R.string.theme_sketchy,
		 LockSketchy.class,
		 R.drawable.thumb_sketchy_big, // Big thumb for the list menu
		 new HashMap<String,String>(),
		 mSettings.isDownloadedThemes(1)
		 );
		 theme.setDemoID(R.drawable.demo_sketchy);
		 themes.put(1, theme);
		 mSettings.setDownloadedTheme(1);
		 
		 // Adding a theme means a new block whose id is the same in all four places: the
		 // constructor, isDownloadedThemes, put and setDownloadedTheme.
		 theme = new Theme(
		 0,
		 2, 
		 R.string.theme_panel,
		 LockPanel.class, 
		 R.drawable.thumb_panel_big, // Big thumb for the list menu
		 new HashMap<String,String>(),
		 mSettings.isDownloadedThemes(2)
		 );
		 theme.setDemoID(R.drawable.demo_panel);
		 themes.put(2, theme);
		 mSettings.setDownloadedTheme(2);
		 
		 theme = new Theme(
		 0,
		 3, 
		 R.string.theme_boarding,
		 LockBoarding.class, 
		 R.drawable.thumb_boarding_big, // Big thumb for the list menu
		 new HashMap<String,String>(),
		 mSettings.isDownloadedThemes(3)
		 );
		 theme.setDemoID(R.drawable.demo_boarding);
		 themes.put(3, theme);
		 mSettings.setDownloadedTheme(3);
		 
		 // Every block passes 0 as the first constructor argument. From here on the blocks drop
		 // the big-thumb comments but keep the same argument order.
		 theme = new Theme(
		 0,
		 4, 
		 R.string.theme_minimal_black, 
		 LockMinimalBlack.class,
		 R.drawable.thumb_minimal_big,
		 new HashMap<String,String>(),
		 mSettings.isDownloadedThemes(4)
		 );
		 theme.setDemoID(R.drawable.demo_minimal);
		 themes.put(4, theme);
		 mSettings.setDownloadedTheme(4);
		 
		 theme = new Theme(
		 0, 
		 5,  
		 R.string.theme_control, 
		 LockControl.class, 
		 R.drawable.thumb_control_big,
		 new HashMap<String,String>(),
		 mSettings.isDownloadedThemes(5)
		 );
		 theme.setDemoID(R.drawable.demo_control);
		 themes.put(5, theme);
		 mSettings.setDownloadedTheme(5);
		 
		 // Each theme gets its own new empty HashMap, so no two themes share that instance.
		 theme = new Theme(
		 0,
		 6, 
		 R.string.theme_surreal, 
		 LockSurreal.class, 
		 R.drawable.thumb_surreal_big, 
		 new HashMap<String,String>(),
		 mSettings.isDownloadedThemes(6)
		 );
 		 theme.setDemoID(R.drawable.demo_surreal);
		 themes.put(6, theme);
		 mSettings.setDownloadedTheme(6);
		 
		 theme = new Theme(
		 0,
		 7,  
		 R.string.theme_concert, 
		 LockConcert.class,
		 R.drawable.thumb_concert_big,
		 new HashMap<String,String>(),
		 mSettings.isDownloadedThemes(7)
		 );
		 theme.setDemoID(R.drawable.demo_concert);
		 themes.put(7, theme);
		 mSettings.setDownloadedTheme(7);
		 
		 theme = new Theme(
		 0,
		 8,  
		 R.string.theme_sweet,
		 LockSweetSpot.class, 
		 R.drawable.thumb_sweet_big,
		 new HashMap<String,String>(),
		 mSettings.isDownloadedThemes(8)
		 );
		 theme.setDemoID(R.drawable.demo_sweet);
		 themes.put(8, theme);
		 mSettings.setDownloadedTheme(8);
		 
		 theme = new Theme(
		 0,
		 9, 
		 R.string.theme_beach, 
		 LockBeach.class, 
		 R.drawable.thumb_beach_big,
		 new HashMap<String,String>(),
		 mSettings.isDownloadedThemes(9)
		 );
		 theme.setDemoID(R.drawable.demo_beach);
		 themes.put(9, theme);
		 mSettings.setDownloadedTheme(9);
		 
		 theme = new Theme(
		 0,
		 10,  
		 R.string.theme_classic,
		 LockClassic.class,
		 R.drawable.thumb_classic_big,
		 new HashMap<String,String>(),
		 mSettings.isDownloadedThemes(10)
		 );
		 theme.setDemoID(R.drawable.demo_classic);
		 themes.put(10, theme);
		 mSettings.setDownloadedTheme(10);
		 
		 theme = new Theme(
		 0,
		 11,  
		 R.string.theme_wind, 
		 LockWind.class,
		 R.drawable.thumb_wind_big,
		 new HashMap<String,String>(),
		 mSettings.isDownloadedThemes(11)
		 );
		 theme.setDemoID(R.drawable.demo_wind);
		 themes.put(11, theme);
		 mSettings.setDownloadedTheme(11);
		 
		 theme = new Theme(
		 0,
		 12,  
		 R.string.theme_winter, 
		 LockWinter.class,
		 R.drawable.thumb_winter_big,
		 new HashMap<String,String>(),
		 mSettings.isDownloadedThemes(12)
		 );
		 theme.setDemoID(R.drawable.demo_winter);
		 themes.put(12, theme);
		 mSettings.setDownloadedTheme(12);
		 
		 theme = new Theme(
		 0,
		 13,
		 R.string.theme_green,
		 LockGreen.class,
		 R.drawable.thumb_green_big,
		 new HashMap<String,String>(),
		 mSettings.isDownloadedThemes(13)
		 );
		 theme.setDemoID(R.drawable.demo_green);
		 themes.put(13, theme);
		 // After this call every id from 0 to 13 is recorded as downloaded, whatever its earlier
		 // state.
		 mSettings.setDownloadedTheme(13);

	}
}
