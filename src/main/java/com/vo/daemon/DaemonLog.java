package com.vo.daemon;

import android.util.Log;

public class DaemonLog {

    public static final String TAG = "DaemonSdk:VO:";

    public static void d(String msg) {
        if(DaemonUtils.isLogEnable()) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if(DaemonUtils.isLogEnable()) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg, Throwable t) {
        if(DaemonUtils.isLogEnable()) {
            Log.d(TAG, msg, t);
        }
    }

    public static void e(String msg, Throwable t) {
        if(DaemonUtils.isLogEnable()) {
            Log.e(TAG, msg, t);
        }
    }

}
