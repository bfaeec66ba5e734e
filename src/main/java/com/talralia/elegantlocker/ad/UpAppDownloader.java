package com.talralia.elegantlocker.ad;

import android.graphics.Bitmap;

import com.talralia.elegantlocker.utils.SMLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpAppDownloader
{
	//------------------------------------------------------
	//				Up App Fields
	//------------------------------------------------------
	private final String UP_APP_URL = "http://www.up-apps.com/api_get_offers?publisher_id=YOUR_PUBLISHER_ID&appstore=GooglePlay&limit=1"; 
	private final String JSON_ARRAY_NAME = "message";
	private final String JSON_APP_NAME = "app_name";
	private final String JSON_APP_URL = "tracking_url";
	private final String JSON_APP_ICON_URL = "img_url";
	
	
	//------------------------------------------------------
	//				Our Downloader Constructor
	//------------------------------------------------------
	public UpAppDownloader()
	{
		
	}
	
	//------------------------------------------------------
	//				Logic Main Methods
	//------------------------------------------------------
	// returns null if couldn't download the App, if it failed to parse the JSON, or couldn't download the icon link.
	public AppAd downloadAd()
	{
		AppAd result = null;
		
		String JSONText = this.downloadJSON();
		SMLog.log("JSON text = "+JSONText);
		
		if(JSONText != null)
		{
			try
			{
				JSONObject jObject = new JSONObject(JSONText);
				JSONArray jArray = jObject.getJSONArray(JSON_ARRAY_NAME);
				
				SMLog.log("Array Length = "+jArray.length());
				
				// we get the first App Ad
				JSONObject messageObject = jArray.getJSONObject(0);
				
				// we get the name, url and icon link for the application ad
				String appName = messageObject.getString(JSON_APP_NAME);
				String appUrl = messageObject.getString(JSON_APP_URL);
				String appIconUrl = messageObject.getString(JSON_APP_ICON_URL);
				
				// now we try to download the icon for this application
				Bitmap appIconBitmap = BitmapDownloader.downloadBitmap(appIconUrl);
				
				// getString throws on a missing key instead of returning null, so in practice a
				// null bitmap is what prevents the AppAd.
				if(appIconBitmap != null && appName != null && appUrl != null)
				{
					result = new AppAd(appName,appIconBitmap,appUrl);
				}
				
				// Logging runs even when no AppAd was built, which helps trace icon failures.
				SMLog.log("appName = "+appName);
				SMLog.log("appUrl = "+appUrl);
				SMLog.log("appIconUrl = "+appIconUrl);
				SMLog.log("appIconBitmap = "+appIconBitmap);
			}
			catch(Exception e)
			{
				SMLog.logError("Exception when parsing the App Ad JSON");
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	private String downloadJSON()
	{
		return JSONDownloader.downloadJSON(this.UP_APP_URL);
	}
}
