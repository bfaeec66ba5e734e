/*
 * Sends info and error messages to the Android log under one fixed tag, both gated by the constant
 * DEBUG flag.
 */
package com.talralia.elegantlocker.utils;

import android.util.Log;

public class SMLog
{
    private static final boolean DEBUG = true;
    private static final String TAG = "Elegant Locker";

    public static void log( String f_Text )
    {
        if (SMLog.DEBUG ) Log.i(SMLog.TAG,f_Text);
    }
    
    public static void logError( String f_Text )
    {
        if (SMLog.DEBUG ) Log.e(SMLog.TAG,f_Text);
    }
}
