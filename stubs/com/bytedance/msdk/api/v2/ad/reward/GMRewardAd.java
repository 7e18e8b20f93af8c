// Stand-in for the GroMore mediation SDK (not served): reward video ad; every load reports no fill unless a test sets fill.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {
    // Test hook: when true, a load caches and showRewardAd reports show, a verified reward, close
    public static boolean fill = false;

    public boolean ready;
    public GMRewardedAdListener listener;
    public Handler handler = new Handler(Looper.getMainLooper());

    public GMRewardAd(Activity activity, String adUnitId) {
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, final GMRewardedAdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    ready = true;
                    callback.onRewardVideoAdLoad();
                    callback.onRewardVideoCached();
                } else {
                    callback.onRewardVideoLoadFail(new AdError(-1, "no fill"));
                }
            }
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity) {
        if (!ready) return;
        ready = false;
        // No video plays here; show, a reward verified as true and close all arrive at once, where
        // the SDK plays the video before any of these.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRewardedAdShow();
                listener.onRewardVerify(new RewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }
                });
                listener.onRewardedAdClosed();
            }
        });
    }

    public void destroy() {
        ready = false;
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
