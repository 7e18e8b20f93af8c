// Stand-in for the GroMore mediation SDK (not served): v2 SDK entry; shares its state with TTMediationAdSdk.
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.TTMediationAdSdk;

public class GMMediationAdSdk {

    public static boolean configLoadSuccess() {
        return TTMediationAdSdk.configLoaded;
    }

    // The config is always loaded here, so no callback is kept or fired
    public static void registerConfigCallback(GMSettingConfigCallback callback) {
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
    }
}
