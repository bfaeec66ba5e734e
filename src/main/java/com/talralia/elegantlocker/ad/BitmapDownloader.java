package com.talralia.elegantlocker.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talralia.elegantlocker.utils.SMLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloader
{
	//------------------------------------------------------
	//				Download Method
	//------------------------------------------------------
	// GETs the url and decodes its body; null on an error status, a body that is no image, or any
	// failure.
	public static Bitmap downloadBitmap(String url)
	{
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) new URL(url).openConnection();
			if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return null;
			}
			
			InputStream in = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		}
		catch(Exception e)
		{
			SMLog.logError("Could not download bitmap from "+url);
			return null;
		}
		finally
		{
			if(connection != null)
			{
				connection.disconnect();
			}
		}
	}
}
