// Stand-in for the GroMore mediation SDK (not served): SDK entry; holds the config state shared with GMMediationAdSdk.
package com.bytedance.msdk.api;

import android.content.Context;

public class TTMediationAdSdk {
    public static boolean configLoaded = true;
    public static TTAdConfig config;

    public static void initialize(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    // The config is always loaded here, so no callback is kept or fired
    public static void registerConfigCallback(TTSettingConfigCallback callback) {
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
    }
}
