/*
 * Performs a blocking HTTP GET and keeps the whole body in memory: download does the transfer and
 * the status check, and downloadJSON decodes the result as UTF-8 and turns every failure into
 * null.
 */
package com.talralia.elegantlocker.ad;

import com.talralia.elegantlocker.utils.SMLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JSONDownloader
{
	//------------------------------------------------------
	//				Download Method
	//------------------------------------------------------
	// GETs the url and returns its body as UTF-8 text; null on an error status or any failure.
	public static String downloadJSON(String url)
	{
		try
		{
			byte[] body = download(url);
			return body == null ? null : new String(body, "UTF-8");
		}
		catch(Exception e)
		{
			SMLog.logError("Could not download JSON from "+url);
			return null;
		}
	}

	// GETs the url and returns its body; null on a status other than 200. BitmapDownloader uses it
	// too.
	static byte[] download(String url) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			// getResponseCode sends the request, and any status but 200, such as 204 or 404,
			// yields null.
			if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return null;
			}
			
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies in 4096-byte chunks; read returns -1 only at the end of the stream.
			byte[] buffer = new byte[4096];
			int read;
			while((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
			in.close();
			return out.toByteArray();
		}
		finally
		{
			// Disconnects even when reading throws; the exception still reaches the caller's
			// catch.
			connection.disconnect();
		}
	}
}
