package com.talralia.elegantlocker.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.talralia.elegantlocker.activities.UIEventsHandler;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.Theme;
import com.talralia.elegantlocker.utils.SMLog;

/**
 * One instance per image URL, sharing its theme's buffer. Every outcome counts once, so the last
 * callback of a theme decides the result.
 */
public class ThemeImageLoadingListener implements ImageLoadingListener
{
	private Theme mTheme;
	private Settings mSettings;
	private Handler mHandler;
	private DownloadManager.DownloadBuffer mBuffer;
	
	public ThemeImageLoadingListener(Theme theme,Settings settings,Handler handler,DownloadManager.DownloadBuffer buffer)
	{
		this.mTheme = theme;
		this.mSettings = settings;
		this.mHandler = handler;
		this.mBuffer = buffer;
	}
	
	
	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
		SMLog.log("Started Download: "+imageUri);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		SMLog.log("Loading Failed: "+imageUri);
		
		this.mBuffer.setUrlDownload(false);
		this.verifyIfShouldEnd();
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{
		SMLog.log("Loading Canceled: "+imageUri);

		this.mBuffer.setUrlDownload(false);
		this.verifyIfShouldEnd();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		SMLog.log("Loading Completed: "+imageUri);
		
		// informamos al bufer que tema y cual bajo correctamente
		this.mBuffer.setUrlDownload(true);
		this.verifyIfShouldEnd();
	}
	
	/**
	 * Only the callback that brings the count to the total acts. Earlier callbacks just count, so
	 * exactly one completed or failed message is sent per theme.
	 */
	private void verifyIfShouldEnd()
	{
		if(this.mBuffer.isThemeDownloadedEnded())
		{
			// si termino la descarga del tema verificamos su status
			if(this.mBuffer.wasThemeDownloadSuccesfuly())
			{
				SMLog.logError("Download Theme "+this.mTheme.getID()+" Finished Succesfuly");
				
				// indicamos que el tema no hay problemas con el tema
			    this.mTheme.setStatus(Theme.THEME_STATUS_DOWNLOADED);
			        	
				// guardamos los datos del tema bajado
				this.mSettings.setDownloadedTheme(this.mTheme.getID());
				
				// informamos a nuestro Handler de UI que el tema no hubo problemas en su descarga
				sendDownloadCompletedMessage();
			}
			else
			{
				SMLog.logError("Download Theme "+this.mTheme.getID()+" Finished NOT Succesfuly");
				
				// indicamos que el tema dio fallo al descargar
			    this.mTheme.setStatus(Theme.THEME_STATUS_DOWNLOADED_FAILED);
			    
				// informamos a nuestro Handler de UI que el tema dio fallo al descargarse
				sendDownloadFailedMessage();
			}
		}
	}
	
	private void sendDownloadCompletedMessage()
	{
		Message msg = createMessage();
		msg.what = UIEventsHandler.ACTION_DOWNLOAD_FINISHED;
		
		this.mHandler.sendMessage(msg);
	}
	
	private void sendDownloadFailedMessage()
	{
		Message msg = createMessage();
		msg.what = UIEventsHandler.ACTION_DOWNLOAD_FAILED;
		
		this.mHandler.sendMessage(msg);
	}
	
	private Message createMessage()
	{
		Message msg = new Message();
		msg.arg1 = this.mTheme.getCategory();
		msg.arg2 = this.mTheme.getID();
		
		return msg;
	}
}
