// Stand-in for the GroMore mediation SDK (not served): interstitial-full ad; every load reports no fill unless a test sets fill.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.util.ArrayList;
import java.util.List;

public class GMInterstitialFullAd {
    // Test hook: when true, a load becomes ready and showAd reports show then close
    public static boolean fill = false;

    public boolean ready;
    public GMInterstitialFullAdListener listener;
    public Handler handler = new Handler(Looper.getMainLooper());

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, final GMInterstitialFullAdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    ready = true;
                    callback.onInterstitialFullAdLoad();
                    callback.onInterstitialFullCached();
                } else {
                    callback.onInterstitialFullLoadFail(new AdError(-1, "no fill"));
                }
            }
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        if (!ready) return;
        ready = false;
        // Nothing is displayed here; show and close are reported back to back, where the SDK shows
        // the ad full screen until the user closes it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onInterstitialFullShow();
                listener.onInterstitialFullClosed();
            }
        });
    }

    public void destroy() {
        ready = false;
    }

    public List<Object> getAdLoadInfoList() {
        return new ArrayList<>();
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return "";
    }

    public String getPreEcpm() {
        return "0";
    }
}
