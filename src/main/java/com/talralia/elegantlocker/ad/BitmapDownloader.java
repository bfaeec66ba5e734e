/*
 * Fetches an image over HTTP by reusing JSONDownloader.download for the transfer, so both share
 * one status check and one way of handling the connection.
 */
package com.talralia.elegantlocker.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talralia.elegantlocker.utils.SMLog;

public class BitmapDownloader
{
	//------------------------------------------------------
	//				Download Method
	//------------------------------------------------------
	// GETs the url and decodes its body; null on an error status, a body that is no image, or any
	// failure.
	public static Bitmap downloadBitmap(String url)
	{
		try
		{
			byte[] body = JSONDownloader.download(url);
			// decodeByteArray returns null for bytes it cannot decode, so only thrown failures
			// reach the catch.
			return body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
		}
		catch(Exception e)
		{
			SMLog.logError("Could not download bitmap from "+url);
			return null;
		}
	}
}
