// Stand-in for the GroMore mediation SDK (not served): SDK entry; holds the config state shared with GMMediationAdSdk.
package com.bytedance.msdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    public static boolean configLoaded = true;
    // Registered TTSettingConfigCallback / GMSettingConfigCallback objects
    public static List<Object> configCallbacks = new ArrayList<>();
    public static TTAdConfig config;

    public static void initialize(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        configCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }
}
