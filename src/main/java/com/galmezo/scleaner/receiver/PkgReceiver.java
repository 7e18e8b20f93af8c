/*
 * Receiver that only logs each package broadcast it gets, with the action and the intent's data
 * string; it changes no state.
 */
package com.galmezo.scleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sdkutil.core.util.diagnostics.TraceLog;

/**
 * Package added, removed and replaced broadcasts (registered by SCleanerApp).
 */
public class PkgReceiver extends BroadcastReceiver {

    public PkgReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TraceLog.debug("PkgReceiver", intent.getAction() + ": " + intent.getDataString());
    }
}
