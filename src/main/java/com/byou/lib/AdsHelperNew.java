/*
 * A static init writes one debug trace line with the caller's package name and does nothing else.
 */
package com.byou.lib;

import android.content.Context;

import sdkutil.core.util.diagnostics.TraceLog;

/**
 * Keep-alive entry. The keep-alive work itself is not part of the app, so init only logs.
 */
public class AdsHelperNew {

    public static void init(Context context) {
        TraceLog.debug("KeepAlive", "init " + context.getPackageName());
    }
}
