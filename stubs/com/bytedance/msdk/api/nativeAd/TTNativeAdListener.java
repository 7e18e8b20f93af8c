// Stand-in for the GroMore mediation SDK (not served): native ad show / click events.
package com.bytedance.msdk.api.nativeAd;

public interface TTNativeAdListener {
    void onAdClick();

    void onAdShow();
}
