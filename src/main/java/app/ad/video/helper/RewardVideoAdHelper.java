/*
 * Loads one reward video for an activity and shows it by itself as soon as it is cached.
 * loadRewardAd saves the activity weakly, along with the ad unit and the listener. It then loads
 * at once if the mediation config is ready; otherwise it registers configCallback, which loads
 * later from those saved fields. Load and show events are passed on to the listener, each only
 * when the listener is non-null. Call setLoadingEnabled(false) before the cache event to keep a
 * late ad from showing, and call destroy when the screen goes away.
 */
package app.ad.video.helper;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.ad.video.callback.RewardVideoAdListener;
import app.ads.init.AdSdkInitializer;
import app.util.debug.DebugLog;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.lang.ref.WeakReference;

/**
 * 激励视频：加载，缓存后自动展示，回调转发，销毁
 */
public class RewardVideoAdHelper {

    public String codeId;
    public RewardVideoAdListener listener;
    public WeakReference<Activity> activityRef;
    /**
     * The ad created by the most recent loadAd call; null until then.
     */
    public GMRewardAd ad;
    /**
     * Cleared when the unlock progress finishes first, so a late ad is not shown.
     */
    public boolean loadingEnabled = true;

    /**
     * Returns null until loadAd has run.
     */
    public GMRewardAd getAdObject() {
        return ad;
    }

    public void setLoadingEnabled(boolean enabled) {
        this.loadingEnabled = enabled;
    }

    /**
     * Releases the ad if one was created and removes the config callback, so a config that arrives
     * later does not start a load.
     */
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    // config回调，此回调中可以进行广告加载
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // Nothing loads if the activity is gone by the time config arrives
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Uses the fields saved by loadRewardAd, which is why that method assigns them before
            // registering this callback.
            loadAd(activityRef.get(), codeId, listener);
        }
    };

    /**
     * 加载激励视频，config未就绪时等待config回调
     */
    public void loadRewardAd(Activity activity, String codeId, RewardVideoAdListener listener) {
        // Held weakly, so a pending wait for config does not keep a closed activity reachable
        // through this field.
        this.activityRef = new WeakReference<>(activity);
        this.codeId = codeId;
        this.listener = listener;

        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(activity, codeId, listener);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public void loadAd(final Activity activity, String codeId, final RewardVideoAdListener rewardListener) {
        // Each call replaces the ad field with a new GMRewardAd, and the callbacks below read that
        // field, so they act on the ad of the most recent call.
        ad = new GMRewardAd(activity, codeId);
        // The user id sent with the slot is the device id from AdSdkInitializer.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setUserID(AdSdkInitializer.getAndroidId(activity))
                .setOrientation(1) //期望视频的播放的方向
                .build();
        ad.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                DebugLog.debug("RewardVideoAdHelper", "onRewardVideoAdLoad");
                // The listener is optional; every forward is skipped when it is null.
                if (rewardListener != null) {
                    rewardListener.onRewardVideoAdLoad();
                }
            }

            @Override
            public void onRewardVideoCached() {
                DebugLog.debug("RewardVideoAdHelper", "onRewardVideoCached");
                // The cache event is forwarded before the show decision, so the caller hears of it
                // even when showing is suppressed.
                if (rewardListener != null) {
                    rewardListener.onRewardVideoCached();
                }
                // Shows itself once cached, unless the caller gave up waiting
                if (loadingEnabled && ad != null && ad.isReady()) {
                    // The forwarding listener is attached before showRewardAd so that the show
                    // event itself reaches the caller.
                    ad.setRewardAdListener(new GMRewardedAdListener() {
                        @Override
                        public void onRewardedAdShow() {
                            if (rewardListener != null) {
                                rewardListener.onRewardedAdShow();
                            }
                        }

                        @Override
                        public void onRewardedAdShowFail(@NonNull AdError adError) {
                            if (rewardListener != null) {
                                rewardListener.onRewardedAdShowFail(adError);
                            }
                        }

                        @Override
                        public void onRewardClick() {
                            if (rewardListener != null) {
                                rewardListener.onRewardClick();
                            }
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            if (rewardListener != null) {
                                rewardListener.onRewardedAdClosed();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (rewardListener != null) {
                                rewardListener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoError() {
                            if (rewardListener != null) {
                                rewardListener.onVideoError();
                            }
                        }

                        @Override
                        public void onRewardVerify(@NonNull RewardItem rewardItem) {
                            if (rewardListener != null) {
                                rewardListener.onRewardVerify(rewardItem);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            if (rewardListener != null) {
                                rewardListener.onSkippedVideo();
                            }
                        }
                    });
                    // Reached only while loading is still enabled and isReady is true; otherwise
                    // the cached ad stays unshown and no show event follows.
                    ad.showRewardAd(activity);
                }
            }

            @Override
            public void onRewardVideoLoadFail(@NonNull AdError adError) {
                // Load failures are logged as errors and passed on with the SDK's AdError.
                DebugLog.logError("RewardVideoAdHelper", "onRewardVideoLoadFail");
                if (rewardListener != null) {
                    rewardListener.onRewardVideoLoadFail(adError);
                }
            }
        });
    }
}
