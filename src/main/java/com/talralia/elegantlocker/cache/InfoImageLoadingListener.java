/*
 * Image-loading listener that only logs each lifecycle event with its URI. It updates no counters,
 * theme status or handler, so a load using it reports nothing beyond the log.
 */
package com.talralia.elegantlocker.cache;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.talralia.elegantlocker.utils.SMLog;

public class InfoImageLoadingListener implements ImageLoadingListener
{
	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
		SMLog.log("Started Download: "+imageUri);
	}

	/**
	 * Only the URI is logged, not the failure reason.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		SMLog.log("Loading Failed: "+imageUri);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		SMLog.log("Loading Completed: "+imageUri);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{
		SMLog.log("Loading Canceled: "+imageUri);
	}
}
