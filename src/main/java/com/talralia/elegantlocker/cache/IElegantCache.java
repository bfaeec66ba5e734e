/*
 * Contract for the theme cache: find the themes to fetch, start and stop fetching them, and read a
 * theme's status by category and theme.
 */
package com.talralia.elegantlocker.cache;

import com.talralia.elegantlocker.themes.Theme;

import java.util.ArrayList;

public interface IElegantCache
{
	//----------------------------------------------------
	//				Methods From Interface
	//----------------------------------------------------
	public ArrayList<Theme> checkThemesToDownload();
	public void startDownloading(ArrayList<Theme> download);
	public void stopDownloading();
	
	public int getThemeStatus(int category,int theme);
}
