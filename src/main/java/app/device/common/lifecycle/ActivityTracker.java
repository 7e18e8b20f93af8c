/*
 * Keeps a static count of started activities by adding one on each start and subtracting one on
 * each stop. It logs when the count moves from 0 to 1 and from 1 to 0.
 */
package app.device.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import sdkutil.core.util.diagnostics.TraceLog;

/**
 * Counts the started activities of the main process, so the app knows when it is in the
 * foreground (count > 0).
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared static state. When the app switches between two activities, the new one starts before
     * the old one stops, so the count stays above zero and no background log appears.
     */
    public static int startedCount;

    // Registered on this application by SCleanerApp
    public ActivityTracker(Application application) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            TraceLog.debug("ActivityTracker", "foreground: " + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            TraceLog.debug("ActivityTracker", "background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
