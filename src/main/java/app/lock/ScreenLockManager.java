/*
 * Registers one receiver on the application context for screen-on, screen-off and user-present
 * broadcasts, and only logs the action it receives.
 */
package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import sdkutil.core.util.diagnostics.TraceLog;

/**
 * Lock-screen hook: listens for the screen turning on and off.
 */
public class ScreenLockManager {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The application context ties the receiver to the process rather than to the caller. No
        // reference to it is kept, so each call to register adds another receiver.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                TraceLog.debug("ScreenLockManager", "screen: " + intent.getAction());
            }
        }, filter);
    }
}
