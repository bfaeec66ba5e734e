/*
 * Holds one app ad as a name, an icon bitmap and a URL, all set once in the constructor and only
 * read afterwards through getters, since the class has no setters.
 */
package com.talralia.elegantlocker.ad;

import android.graphics.Bitmap;

public class AppAd
{
	// Contains the AD information about our target application.
	
	//------------------------------------------------------
	//			AppAd Object Fields
	//------------------------------------------------------
	private String mAppName;
	private String mAppUrl;
	private Bitmap mAppIconBitmap;
		
	
	//------------------------------------------------------
	//				AppAd Constructor
	//------------------------------------------------------
	public AppAd(String appName, Bitmap appIcon, String appUrl)
	{
		this.mAppName = appName;
		this.mAppIconBitmap = appIcon;
		this.mAppUrl = appUrl;
	}
	
	public String getAppName()
	{
		return this.mAppName;
	}
	
	/**
	 * Returns the value passed in as appUrl, despite the different getter name.
	 */
	public String getAdUrl()
	{
		return this.mAppUrl;
	}
	
	public Bitmap getIconBitmap()
	{
		return this.mAppIconBitmap;
	}
}
