/*
 * Writes a debug trace with the activity's simple class name on init and on setup. Neither method
 * keeps state or changes the activity.
 */
package sdk.lifecycle.core.helper;

import android.app.Activity;

import sdkutil.core.util.diagnostics.TraceLog;

/**
 * Called first in BaseActivity.onCreate; nothing more is known of it, so it only logs.
 */
public class ActivityLifecycleHelper {

    public static void init(Activity activity) {
        TraceLog.debug("ActivityLifecycle", "init " + activity.getClass().getSimpleName());
    }

    public static void setup(Activity activity) {
        TraceLog.debug("ActivityLifecycle", "setup " + activity.getClass().getSimpleName());
    }
}
