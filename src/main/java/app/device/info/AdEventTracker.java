/*
 * Sends one Umeng analytics event through MobclickAgent, with the ad unit id as its label.
 */
package app.device.info;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AdEventTracker {

    // Analytics event with the ad unit as its label
    public static void trackEvent(Context context, String event, String adUnitId) {
        MobclickAgent.onEvent(context, event, adUnitId);
    }
}
