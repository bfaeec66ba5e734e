package com.talralia.elegantlocker.ad;

import android.os.Message;

public class DownloadAppThread extends Thread
{
	//------------------------------------------------------
	//				Thread Must Have Fields
	//------------------------------------------------------
	private AppAdResponseHandler mHandler;
	
	//------------------------------------------------------
	//			Constructor
	//------------------------------------------------------
	public DownloadAppThread(AppAdResponseHandler handler)
	{
		this.mHandler = handler;
	}
	
	/**
	 * Runs the blocking download off the caller's thread, then posts the result through the
	 * handler. A null obj reaches onAdDownloadResult as a failure.
	 */
	@Override
	public void run()
	{
		super.run();
		
		// download the ad and hand the result (null on failure) to our receiver class
		UpAppDownloader downloader = new UpAppDownloader();
		AppAd ad = downloader.downloadAd();
				
		Message msg = new Message();
		msg.obj = ad;
		
		this.mHandler.sendMessage(msg);
	}
}
