/*
 * Chooses which themes still need their images and passes them to a DownloadManager, which reports
 * progress through the Handler given at construction. checkThemesToDownload reads the theme and
 * category maps passed in by the caller, and its result is the list that startDownloading takes.
 * getThemeStatus reads status through the category map instead.
 */
package com.talralia.elegantlocker.cache;

import android.content.Context;
import android.os.Handler;

import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.Category;
import com.talralia.elegantlocker.themes.Theme;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ElegantCache implements IElegantCache
{
	private Context mContext;
	private DownloadManager mDownloadManager;
	private HashMap<Integer,Theme> mThemes;
	private HashMap<Integer,Category> mCategories;
	
	
	public ElegantCache(Context context, HashMap<Integer,Category> categories, HashMap<Integer,Theme> themes,Handler handler)
	{
		mContext = context;
		mCategories = categories;
		mThemes = themes;
		// The DownloadManager constructor initializes the ImageLoader singleton, so building this
		// cache also sets up image loading.
		mDownloadManager = new DownloadManager(context,handler);
	}
	
	//----------------------------------------------------
	//				Methods From Interface
	//----------------------------------------------------
	@Override
	public ArrayList<Theme> checkThemesToDownload()
	{
		ArrayList<Theme> result = new ArrayList<Theme>();
		Settings appSettings = Settings.getInstance(this.mContext);
		
		SMLog.log("ELEGANT CACHE: Checking themes to download...");
		
		// In high-resolution mode, every theme in the map with a non-zero status is returned.
		// Otherwise the result holds the free themes plus the themes of purchased categories.
		if(appSettings.isHighResolution() == true)
		{
			for(int currentIndex: this.mThemes.keySet())
			{
			    Theme currentTheme = this.mThemes.get(currentIndex);
			    
			    if(currentTheme.getStatus() != 0)
			    {
			    	result.add(currentTheme);
			    }
			}
		}
		else
		{
			// add the free themes
			for(int i=0;i<Settings.FREE_THEMES_IDs.length;i++)
			{
				// Free themes are added whatever their status is, unlike the themes of purchased
				// categories below.
				result.add(this.mThemes.get(Settings.FREE_THEMES_IDs[i]));
				SMLog.log("Adding ID "+Settings.FREE_THEMES_IDs[i]);
			}
			
			// add the purchased themes
			for(int i=0;i < 3;i++)
			{
				// we ask if the user has purchased that category
				// if it has been purchased we add its themes to the result list
				if(appSettings.isHighResolutionCat(i) == true)
				{
					// Categories are looked up by the loop index, so this branch relies on
					// category keys 0, 1 and 2.
					Category cat = this.mCategories.get(i);
					Theme[] themes = cat.getThemes();
					
					for(int j = 0;j < themes.length;j++)
					{
						Theme current = themes[j];
						
						// The contains check skips themes that were already added as free themes,
						// so none is listed twice.
						if(!result.contains(current) && current.getStatus() != 0)
						{
							result.add(current);
							SMLog.log("Adding purchase theme "+current);
						}
					}
				}
			}
		}
		
		Utils.printThemes(result);
		
		return result;
	}

	@Override
	public int getThemeStatus(int category,int theme)
	{
		// Looks the theme up through its category, not through mThemes.
		return this.mCategories.get(category).getTheme(theme).getStatus();
	}
	
	
	@Override
	public void startDownloading(ArrayList<Theme> download)
	{
		SMLog.log("ELEGANT CACHE: starting download...");
		// Returns once the loads are queued. Start, finish and failure arrive later as messages on
		// the handler.
		this.mDownloadManager.downloadThemes(download);
	}

	@Override
	public void stopDownloading()
	{
		
	}
}
