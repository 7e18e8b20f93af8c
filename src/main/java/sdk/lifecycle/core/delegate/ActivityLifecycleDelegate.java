/*
 * Forwards each activity's pause and resume to the analytics agent so page time is recorded; both
 * methods are static and keep no state.
 */
package sdk.lifecycle.core.delegate;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics page lifecycle of every BaseActivity.
 */
public class ActivityLifecycleDelegate {

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }
}
