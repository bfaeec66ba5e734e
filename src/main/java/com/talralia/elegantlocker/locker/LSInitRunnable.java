/*
 * Starts the given activity class from the stored context when run, in a new task and with no
 * transition animation.
 */
package com.talralia.elegantlocker.locker;

import android.content.Context;
import android.content.Intent;

public class LSInitRunnable implements Runnable {

	private Context mContext = null;
	private Class mClass = null;

	public LSInitRunnable(Context context, Class clazz) {
		mContext = context;
		mClass = clazz;
	}


	@Override
	public void run() {
		Intent i = new Intent(mContext, mClass);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		mContext.startActivity(i);
	}

}
