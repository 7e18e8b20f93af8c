// Stand-in for the GroMore mediation SDK (not served): v2 SDK entry; shares its state with TTMediationAdSdk.
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.TTMediationAdSdk;

public class GMMediationAdSdk {

    public static boolean configLoadSuccess() {
        return TTMediationAdSdk.configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        TTMediationAdSdk.configCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        TTMediationAdSdk.configCallbacks.remove(callback);
    }
}
