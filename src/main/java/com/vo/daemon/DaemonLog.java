/*
 * Provides static debug and error logging under one fixed tag, with each call forwarding to
 * android Log only when TraceLog.isLogEnabled returns true; since that method returns false, none
 * of these calls write anything.
 */
package com.vo.daemon;

import android.util.Log;

import sdkutil.core.util.diagnostics.TraceLog;

public class DaemonLog {

    public static final String TAG = "DaemonSdk:VO:";

    public static void d(String msg) {
        if(TraceLog.isLogEnabled()) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if(TraceLog.isLogEnabled()) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg, Throwable t) {
        if(TraceLog.isLogEnabled()) {
            Log.d(TAG, msg, t);
        }
    }

    public static void e(String msg, Throwable t) {
        if(TraceLog.isLogEnabled()) {
            Log.e(TAG, msg, t);
        }
    }

}
