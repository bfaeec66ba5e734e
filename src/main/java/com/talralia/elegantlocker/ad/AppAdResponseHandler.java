package com.talralia.elegantlocker.ad;

import android.os.Handler;
import android.os.Message;

/**
 * This class receives asynchronous responses from our App Ad Manager 
 * 
 */

public abstract class AppAdResponseHandler extends Handler
{			
	//------------------------------------------------------
	//				Result Constants
	//------------------------------------------------------
	public static final int RESULT_DOWNLOAD_OK = 0;
	public static final int RESULT_DOWNLOAD_FAIL = 1;
	
	/**
	 * msg.obj carries the AppAd posted by DownloadAppThread, and null means the download failed.
	 * Subclasses must accept a null argument; this runs on the handler's Looper thread.
	 */
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		// a null AppAd means that the download failed
		if(msg.obj == null)
        {
		    onAdDownloadResult(null);
        }
		else
		{
			// we got the AppAd object correctly
			AppAd ad = (AppAd)msg.obj;
			onAdDownloadResult(ad);
        }
	}
	
	protected abstract void onAdDownloadResult(AppAd appAd);
}
