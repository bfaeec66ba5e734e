package com.talralia.elegantlocker.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talralia.elegantlocker.activities.UIEventsHandler;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.Theme;
import com.talralia.elegantlocker.utils.SMLog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Starts the image downloads for themes and reports progress to the handler. Messages carry
 * category in arg1 and theme ID in arg2; what is one of UIEventsHandler's ACTION_DOWNLOAD codes.
 */
public class DownloadManager
{
	//---------------------------------------------------
	//				   Downloader Fields
	//---------------------------------------------------
	private Context mContext;
	private Settings mSettings;
	private Handler mHandler;
	
	private ImageLoader mImageLoader;
	
	
	//---------------------------------------------------
	//				Downloader Constructor
	//---------------------------------------------------
	public DownloadManager(Context context,Handler handler)
	{
		// contexto
		this.mContext = context;
		
		// preferencias de usuario
		this.mSettings = Settings.getInstance(mContext);
		
		// handler que recibe las respuestas
		this.mHandler = handler;
		
		// image downloader
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(Settings.getImageLoaderConfig(this.mContext));
	}
	
	
	//---------------------------------------------------
	//				Downloader 
	//---------------------------------------------------
	public void downloadThemes(ArrayList<Theme> themes)
	{
		// bajamos uno por uno los themes
		for(Theme current: themes)
		{
			// A theme with no URLs is downloaded at once and sends no messages. Otherwise it is
			// downloading, with a "started" message before any load begins.
			Iterator<String> urls = current.getImagesURLs();
			
			// si no hay URLs a descargar se sube rapido el ultimo flag.. sino primero se indica que se esta descargando
			if(!urls.hasNext())
			{
				current.setStatus(Theme.THEME_STATUS_DOWNLOADED);
			}
			else
			{
				current.setStatus(Theme.THEME_STATUS_DOWNLOADING);
				
				SMLog.logError("Download Theme "+current.getID()+" Started!");
				
				// enviamos el mensaje a la UI para que se entere que esta descargando
				Message msg = new Message();
				msg.arg1 = current.getCategory();
				msg.arg2 = current.getID();
				msg.what = UIEventsHandler.ACTION_DOWNLOAD_STARTED;
				mHandler.sendMessage(msg);
				
	            // creamos el buffer que se encarga de manejar la descarga de los images URLs del tema actual
	            DownloadBuffer buffer = new DownloadBuffer(current.getNumberOfImages());
				
				// do-while is valid here because hasNext was already checked true above.
				do
				{
					String currentUrl = urls.next();
					downloadUrl(current,currentUrl,buffer);
				} while(urls.hasNext());
			}
		}
	}
	
	private void downloadUrl(Theme current,String url,DownloadBuffer buffer)
	{
		// loadImage is asynchronous, so this loop returns before downloads finish. One listener
		// per URL shares the theme's buffer.
		mImageLoader.loadImage(url,new ThemeImageLoadingListener(current,mSettings,mHandler,buffer));
	}
	
	
	/**
	 * Counts finished URLs of one theme. A single failure makes the theme fail, and nothing resets
	 * it to true.
	 */
	public class DownloadBuffer
	{
		// indica si ocurrio algun error en la descarga total del tema
		private boolean downloadSuccessful;
		
		// lleva la cuenta de cuantos urls ya fueron descargados de un tema particular
		private int urlsAlreadyDownloaded;
		
		// cantidad de urls a descargar total del tema actual
		private final int urlsToDownload;
		
		public DownloadBuffer(int number)
		{
			this.downloadSuccessful = true;
			this.urlsToDownload = number;
		}
		
		/**
		 * Counts failed and cancelled loads as well, so the end is reached whatever the outcome.
		 */
		public void setUrlDownload(boolean successfuly)
		{
			if(!successfuly)
			{
				this.downloadSuccessful = false;
			}
			
			this.urlsAlreadyDownloaded++;
		}
		
		public boolean isThemeDownloadedEnded()
		{
			return this.urlsAlreadyDownloaded == this.urlsToDownload;
		}
		
		public boolean wasThemeDownloadSuccesfuly()
		{
			return this.downloadSuccessful;
		}
	}
}
