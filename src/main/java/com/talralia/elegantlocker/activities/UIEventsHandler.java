/*
 * Handler subclass that only defines the message codes for download started, finished and failed.
 */
package com.talralia.elegantlocker.activities;

import android.os.Handler;

public class UIEventsHandler extends Handler {

    public static final int ACTION_DOWNLOAD_STARTED = 0;
    public static final int ACTION_DOWNLOAD_FINISHED = 1;
    public static final int ACTION_DOWNLOAD_FAILED = 2;

}
