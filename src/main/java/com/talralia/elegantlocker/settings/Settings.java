/*
 * Holds the app's settings in a private SharedPreferences file and indexes the theme catalogue in
 * two maps. One shared instance comes from getInstance. initializeCache must run before any theme
 * or category lookup, because it hands both maps to a new ElegantCache and then has the given
 * ThemesPackageGenerator fill them. A category and clock type resolve through the Category's theme
 * to a numeric id, which is saved under "theme" and used as the key into mThemes. Per-item flags
 * use a short key prefix plus a number, such as "d" for downloaded themes and "p" for categories.
 */
package com.talralia.elegantlocker.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Pair;

import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.talralia.elegantlocker.cache.ElegantCache;
import com.talralia.elegantlocker.cache.IElegantCache;
import com.talralia.elegantlocker.themes.Category;
import com.talralia.elegantlocker.themes.Theme;
import com.talralia.elegantlocker.utils.PreferenceUtils;
import com.talralia.elegantlocker.utils.SMLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Settings {

	// local preferences, get saved in the device
	public static final String SHARED_NAME = "el";
	/**
	 * Opened in the constructor under SHARED_NAME with MODE_PRIVATE; every getter and setter below
	 * reads and writes through it.
	 */
	private SharedPreferences mSharedPreferences;

	// categories constants
	public static final int CATEGORY_COOL = 0;
	public static final int CATEGORY_MINIMAL = 1;
	public static final int CATEGORY_NATURE = 2;
	public static final int NUMBER_OF_CATEGORIES = 3;
	/**
	 * Block size per category used by FREE_THEMES_IDs and getThemePositionByID.
	 */
	public static final int THEMES_PER_CATEGORIES = 4;

	/**
	 * Evaluates to {0, 4, 8}: each category index times THEMES_PER_CATEGORIES, which is the first
	 * id of that category's block of four.
	 */
	public static final int[] FREE_THEMES_IDs = new int[] {
			CATEGORY_COOL*THEMES_PER_CATEGORIES,
			CATEGORY_MINIMAL*THEMES_PER_CATEGORIES,
			CATEGORY_NATURE*THEMES_PER_CATEGORIES
	};

	// GA TRACKS
	public static String GA_CATEGORY_BUTTON_PRESSED = "BUTTON_PRESSED";
	public static String GA_ACTION_BUTTON_ACTIVATE = "ACTIVATE";
	public static String GA_CATEGORY_THEME_SHOWN = "THEME_SCREEN_SHOWN";
	public static String GA_ACTION_THEME = "ACTIVATE";
	public static String GA_CATEGORY_ADS = "ADS";
	public static String GA_CATEGORY_ADS_ACTION_PIRATE_SHOWN = "PIRATE_AD_SHOWN";
	public static String GA_CATEGORY_SCREEN_VIEW = "SCREEN_VIEW";
	public static String GA_ACTION_SCREEN = "VIEW";
	public static String GA_CATEGORY_APP_OPENED = "CATEGORY_APP_OPENED";
	public static String GA_CATEGORY_APP_OPENED_ACTION_ORIGINAL = "APP_OPENED_ORIGINAL";
	public static String GA_CATEGORY_APP_OPENED_ACTION_PIRATE = "APP_OPENED_PIRATE";
	public static String GA_CATEGORY_LITE_AND_FULL_INSTALL = "CATEGORY_LITE_AND_FULL_INSTALL";
	public static String GA_CATEGORY_LITE_AND_FULL_INSTALL_ACTION_ORIGINAL = "LITE_AND_FULL_INSTALLED_FULL_IS_ORIGINAL";
	public static String GA_CATEGORY_LITE_AND_FULL_INSTALL_ACTION_PIRATE = "LITE_AND_FULL_INSTALLED_FULL_IS_PIRATE";
	public static String GA_CATEGORY_GESTURE_UNLOCK_SHOWN = "CATEGORY_GESTURE_UNLOCK_SHOWN";
	public static String GA_CATEGORY_GESTURE_ACTION_UNLOCK_SHOWN_YES = "CATEGORY_GESTURE_UNLOCK_SHOWN_YES";
	public static String GA_CATEGORY_GESTURE_ACTION_UNLOCK_SHOWN_NO = "CATEGORY_GESTURE_UNLOCK_SHOWN_NO";

	// constants to avoid magic numbers
	public static final int CLOCK_MODE_12 = 0;
	/**
	 * setClockMode stores these values as strings, and the get...Mode methods below use them as
	 * their defaults.
	 */
	public static final int CLOCK_MODE_24 = 1;
	
	// by default supported resolutions
	private ArrayList<Pair<Integer, Integer>> SUPPORTED_RESOLUTIONS;

	/**
	 * Filled lazily by getInstance and then reused by every later call.
	 */
	public static Settings instance = null;

	// build mode
	public static boolean DEBUG = true;
	public static boolean BILLING = true;

	/**
	 * Loads the image loader configuration
	 */
	public static ImageLoaderConfiguration getImageLoaderConfig(Context mContext) {
		// The disc cache lives in the directory StorageUtils picks for this context.
		File cacheDir = StorageUtils.getCacheDirectory(mContext);

		// Create global configuration
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisc().build();
		// Five loader threads run at one below normal priority (5 - 1 = 4). Memory keeps only one
		// size per image, the disc cache is capped at 200 files, and every display defaults to
		// caching on disc.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new FileCountLimitedDiscCache(cacheDir, 200))
				.defaultDisplayImageOptions(defaultOptions)
				.build();

		return config;
	}

	/**
	 * Keyed by category index and filled by ThemesPackageGenerator.setupThemes during
	 * initializeCache.
	 */
	private HashMap<Integer, Category> mCategories = new HashMap<Integer, Category>();
	/**
	 * Keyed by theme id, the same id that is saved under the "theme" preference.
	 */
	private HashMap<Integer, Theme> mThemes = new HashMap<Integer, Theme>();
	private Context mContext;
	/**
	 * Null until initializeCache runs; getCache returns whatever is here.
	 */
	private IElegantCache mElegantCache;

	public void countMainActivityOpening() {
	}

	public void initializeCache(Handler handler, ThemesPackageGenerator themesPackageGenerator) {
		// cria o cache
		mElegantCache = new ElegantCache(mContext, mCategories, mThemes, handler);
		themesPackageGenerator.setupThemes(mCategories, mThemes);
	}

	public IElegantCache getCache() {
		return mElegantCache;
	}

	public Settings(Context context) {
		mSharedPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
		mContext = context;
	}

	/**
	 * Later calls ignore their context and return the first instance, which keeps the context it
	 * was first built with.
	 */
	public static Settings getInstance(Context context) {
		if (instance == null)
			instance = new Settings(context);
		return instance;
	}

	public boolean isEnabled() {
		return (PreferenceUtils.readBoolean(mSharedPreferences, "active", false));
	}

	public void setActivate(boolean activate) {
		PreferenceUtils.saveBoolean(mSharedPreferences, "active", activate);
	}

	/**
	 * Compares the running package name with three fixed names; each literal is split into
	 * concatenated pieces but is compared as one whole string.
	 */
	public boolean isHighResolution() {
		return (mContext.getPackageName().equals("com" + ".talralia" + ".supertela")
				|| mContext.getPackageName().equals("com" + ".talralia" + ".sparkylockscreenfull") || mContext
					.getPackageName().equals("com" + ".talralia" + ".sparkylockscreenlite"));
	}

	/**
	 * Reads flag p<category>, e.g. p2 for category 2. It stays false until setHighResolutionCat
	 * stores true, and nothing here clears it.
	 */
	public boolean isHighResolutionCat(int category) {
		return (PreferenceUtils.readBoolean(mSharedPreferences, "p" + Integer.toString(category), false));
	}

	public void setHighResolutionCat(int category) {
		PreferenceUtils.saveBoolean(mSharedPreferences, "p" + Integer.toString(category), true);
	}

	/**
	 * Returns true only on the first call for a key: the default true is read, then false is
	 * stored, so every later call with that key returns false.
	 */
	public boolean isFirstTime(String key) {
		boolean isFirstTime = PreferenceUtils.readBoolean(mSharedPreferences, key, true);
		if (isFirstTime)
			PreferenceUtils.saveBoolean(mSharedPreferences, key, false);
		return isFirstTime;
	}

	public boolean isStatusBarHidden() {
		return PreferenceUtils.readBoolean(mSharedPreferences, "settings_global_hide_statusbar", true);
	}

	public boolean isUnlockSoundEnabled() {
		return PreferenceUtils.readBoolean(mSharedPreferences, "settings_global_unlock_sound", true);
	}

	/**
	 * Stored as a string with default "0" (CLOCK_MODE_12); Integer.valueOf throws
	 * NumberFormatException if the stored text is not a number.
	 */
	public int getClockMode() {
		String clock = PreferenceUtils.readString(mSharedPreferences, "settings_global_clock_type", String.valueOf(CLOCK_MODE_12));
		return Integer.valueOf(clock);
	}

	public void setClockMode(int mode) {
		PreferenceUtils.saveString(mSharedPreferences, "settings_global_clock_type", String.valueOf(mode));
	}

	/**
	 * Resolves the pair to a theme id through getThemeID. That id must be a key in mThemes, or the
	 * get returns null and getThumb throws.
	 */
	public int getThumbResource(int categoryID, int clockType) {
		int id = getThemeID(categoryID, clockType);
		return mThemes.get(id).getThumb();
	}
	
	public int getThumbResourceByID(int id) {
		return mThemes.get(id).getThumb();
	}

	/**
	 * Saves both the category index and the resolved theme id; setActiveThemeByID below writes
	 * only the theme id and leaves "category" unchanged.
	 */
	public void setActiveTheme(int categoryID, int clockType) {
		int id = getThemeID(categoryID, clockType);
		PreferenceUtils.saveInt(mSharedPreferences, "category", categoryID);
		PreferenceUtils.saveInt(mSharedPreferences, "theme", id);
	}
	
	public void setActiveThemeByID(int id) {
		PreferenceUtils.saveInt(mSharedPreferences, "theme", id);
		SMLog.log("Saving Active Theme = "+id);
	}

	public boolean isAppGratisPromoApp() {
		return (PreferenceUtils.readBoolean(mSharedPreferences, "prm", false));
	}

	public void setAppGratisPromoApp(boolean displayed) {
		PreferenceUtils.saveBoolean(mSharedPreferences, "prm", displayed);
	}

	public boolean isAODPromoApp() {
		return (PreferenceUtils.readBoolean(mSharedPreferences, "aod", false));
	}

	public void setAODPromoApp(boolean displayed) {
		PreferenceUtils.saveBoolean(mSharedPreferences, "aod", displayed);
	}

	/**
	 * Reads, adds one and writes back, so a fresh install goes from the default 0 to 1 on the
	 * first call.
	 */
	public void countOpening() {
		int count = getOpenCount();
		count++;
		PreferenceUtils.saveInt(mSharedPreferences, "opcount", count);
	}

	public int getOpenCount() {
		int count = PreferenceUtils.readInt(mSharedPreferences, "opcount", 0);
		return count;
	}

	public boolean isAppGratisBannerFinished() {
		return (PreferenceUtils.readBoolean(mSharedPreferences, "appGratisFinished", false));
	}

	public void setAppGratisBannerFinished() {
		PreferenceUtils.saveBoolean(mSharedPreferences, "appGratisFinished", true);
	}

	/**
	 * Defaults to -1 when no theme has been saved, so the lookup gives null unless some theme is
	 * keyed -1. It also gives null before initializeCache has filled mThemes.
	 */
	public Theme getActiveTheme() {
		int theme = PreferenceUtils.readInt(mSharedPreferences, "theme", -1);
		SMLog.log("Reading Active Theme = "+theme + " with sharedPreferences = " + mSharedPreferences);
		return mThemes.get(theme);
	}

	public int getCategoryNameResource(int category) {
		return mCategories.get(category).getName();
	}

	/**
	 * The flag key is d<id>, e.g. d5. setDownloadedTheme sets it, and updateThemeDownloadsStates
	 * copies it onto the Theme objects.
	 */
	public boolean isDownloadedThemes(int id) {
		return (PreferenceUtils.readBoolean(mSharedPreferences, "d" + Integer.toString(id), false));
	}

	public void setDownloadedTheme(int id) {
		PreferenceUtils.saveBoolean(mSharedPreferences, "d" + Integer.toString(id), true);
	}

	/**
	 * Same scheme with prefix e, e.g. e5 for theme 5.
	 */
	public boolean isAlredyDemoThemes(int id) {
		return (PreferenceUtils.readBoolean(mSharedPreferences, "e" + Integer.toString(id), false));
	}

	public void setAlreadyDemoTheme(int id) {
		PreferenceUtils.saveBoolean(mSharedPreferences, "e" + Integer.toString(id), true);
	}

	public Theme getTheme(int category, int clock_mode) {
		return getThemeByID(getThemeID(category, clock_mode));
	}

	public Theme getThemeByID(int id) {
		return mThemes.get(id);
	}

	/**
	 * Gives the position inside a category's block: id 6 gives 6 % 4 = 2.
	 */
	public int getThemePositionByID(int id) {
		return id % THEMES_PER_CATEGORIES;
	}
	
	public Category getCategoryByID(int id) {
		return mCategories.get(id);
	}

	/**
	 * categoryID must be a key in mCategories, and that Category must return a theme for
	 * clockType; otherwise a null is dereferenced and a NullPointerException is thrown.
	 */
	private int getThemeID(int categoryID, int clockType) {
		Category category = mCategories.get(categoryID);
		return category.getTheme(clockType).getID();
	}

	public boolean isGestureUnlockOn() {
		// por padrão vem desabilitado
		return (PreferenceUtils.readBoolean(mSharedPreferences, "settings_gesture_unlock", false));
	}

	public void setGestureUnlock(boolean enabled) {
		PreferenceUtils.saveBoolean(mSharedPreferences, "settings_gesture_unlock", enabled);
	}

	public void setBlockHome(boolean block) {
		PreferenceUtils.saveBoolean(mSharedPreferences, "settings_block_home", block);
	}

	public boolean isHomeButtonBlocked() {
		return (PreferenceUtils.readBoolean(mSharedPreferences, "settings_block_home", false));
	}

	public void setNotificationIcon(boolean show) {
		PreferenceUtils.saveBoolean(mSharedPreferences, "settings_notification_icon", show);
	}

	public boolean isNotificationIconEnabled() {
		return (PreferenceUtils.readBoolean(mSharedPreferences, "settings_notification_icon", true));
	}

	/**
	 * The key is s followed by the theme and the shortcut number, written one after the other,
	 * e.g. theme 5 and shortcut 2 give s52. Returns an empty string when nothing is saved.
	 */
	public String getCustomShortcut(int theme, int numeroShort) {
		String key = "s" + Integer.toString(theme) + Integer.toString(numeroShort);
		return (PreferenceUtils.readString(mSharedPreferences, key, ""));
	}

	public void saveCustomShortcut(int theme, int numeroShort, String package_name) {
		String key = "s" + Integer.toString(theme) + Integer.toString(numeroShort);
		PreferenceUtils.saveString(mSharedPreferences, key, package_name);
	}

	/**
	 * Like getClockMode, these per-theme modes are strings parsed with Integer.valueOf. Donut,
	 * minimal and surreal default to CLOCK_MODE_12, while sweet and beach further down default to
	 * CLOCK_MODE_24.
	 */
	public int getDonutMode() {
		String clock = PreferenceUtils.readString(mSharedPreferences, "donut_mode", String.valueOf(CLOCK_MODE_12));
		return Integer.valueOf(clock);
	}

	public int getDonutBG() {
		return PreferenceUtils.readInt(mSharedPreferences, "donut_bg", 0);
	}

	public void setDonutBG(int wallpaper) {
		PreferenceUtils.saveInt(mSharedPreferences, "donut_bg", wallpaper);
	}

	public int getSketchyBG() {
		return PreferenceUtils.readInt(mSharedPreferences, "sketchy_bg", 0);
	}

	public void setSketchyBG(int wallpaper) {
		PreferenceUtils.saveInt(mSharedPreferences, "sketchy_bg", wallpaper);
	}

	public int getMinimalMode() {
		String clock = PreferenceUtils.readString(mSharedPreferences, "minimal_mode", String.valueOf(CLOCK_MODE_12));
		return Integer.valueOf(clock);
	}

	public int getMinimalColorScheme() {
		String color = PreferenceUtils.readString(mSharedPreferences, "minimal_color", "0");
		return Integer.valueOf(color);
	}

	public void setMinimalColorScheme(int scheme) {
		PreferenceUtils.saveString(mSharedPreferences, "minimal_color", String.valueOf(scheme));
	}

	public int getSurrealMode() {
		String clock = PreferenceUtils.readString(mSharedPreferences, "surreal_mode", String.valueOf(CLOCK_MODE_12));
		return Integer.valueOf(clock);
	}

	/**
	 * Defaults to position 3, whereas the donut and sketchy background getters default to 0.
	 */
	public int getConcertBG() {
		return PreferenceUtils.readInt(mSharedPreferences, "concert_bg", 3);
	}

	public void setConcertBG(int position) {
		PreferenceUtils.saveInt(mSharedPreferences, "concert_bg", position);
	}

	public int getSweetMode() {
		String clock = PreferenceUtils.readString(mSharedPreferences, "sweet_mode", String.valueOf(CLOCK_MODE_24));
		return Integer.valueOf(clock);
	}

	public boolean getSweetTalkMode() {
		boolean show = PreferenceUtils.readBoolean(mSharedPreferences, "sweettalk", true);
		return show;
	}

	public int getBeachMode() {
		String clock = PreferenceUtils.readString(mSharedPreferences, "beach_mode", String.valueOf(CLOCK_MODE_24));
		return Integer.valueOf(clock);
	}

	public boolean getBeachFilter() {
		return PreferenceUtils.readBoolean(mSharedPreferences, "beach_filter", true);
	}

	public String getPassengerName() {
		return PreferenceUtils.readString(mSharedPreferences, "boarding_name", "");
	}

	public void savePassengerName(String name) {
		PreferenceUtils.saveString(mSharedPreferences, "boarding_name", name);
	}

	/**
	 * verifica o download dos temas no PREFERENCES, salvando o estado no
	 * Theme
	 */
	public void updateThemeDownloadsStates() {

		// Walks every theme in mThemes and calls setDownloaded on each one whose d<id> flag is
		// true. Themes without the flag are left as they are, so this never clears a downloaded
		// state.
		Iterator<Integer> iterator = mThemes.keySet().iterator();
		while (iterator.hasNext()) {
			int key = iterator.next();
			Theme theme = mThemes.get(key);
			if (isDownloadedThemes(theme.getID())) {
				theme.setDownloaded();
			}
		}

	}

}
