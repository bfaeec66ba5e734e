/*
 * Starts the given activity class from a plain context. FLAG_ACTIVITY_NEW_TASK is required when
 * starting from outside an activity, and NO_ANIMATION skips the transition.
 */
package com.talralia.elegantlocker;

import android.content.Context;
import android.content.Intent;

public class LSInitRunnable implements Runnable{
    private Context mContext = null;   
    private Class mClass;
    
    public LSInitRunnable(Context context, Class activityClass){       
    	mContext = context;
    	mClass = activityClass;
    }
 
	@Override
	public void run() {
		Intent i = new Intent(mContext, mClass);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(i);
	}
}
