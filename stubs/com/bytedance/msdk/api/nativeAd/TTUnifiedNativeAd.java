// Stand-in for the GroMore mediation SDK (not served): native ad loader; every load reports no fill unless a test sets fill.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTUnifiedNativeAd {
    // Test hook: when true, a load delivers one self-rendered TTNativeAd
    public static boolean fill = false;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
    }

    public void loadAd(AdSlot adSlot, final TTNativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    callback.onAdLoaded(new ArrayList<>(Collections.singletonList(new TTNativeAd())));
                } else {
                    callback.onAdLoadedFial(new AdError(-1, "no fill"));
                }
            }
        });
    }

    public List<Object> getAdLoadInfoList() {
        return new ArrayList<>();
    }
}
