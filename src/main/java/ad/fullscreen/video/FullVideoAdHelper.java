/*
 * Loads one full-screen interstitial video ad through the mediation SDK and, when auto-show is on,
 * shows it as soon as it is cached. load() stores the activity, code ID and listener in fields,
 * then loads at once if the SDK's config is already present, or else registers configCallback so
 * that configLoad() starts the load later from those fields. loadAd() replaces the ad field, and
 * its load callbacks update loaded and forward events to the caller's listener. destroy() releases
 * the current ad and unregisters the config callback.
 */
package ad.fullscreen.video;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.util.debug.DebugLog;
import app.ads.init.AdSdkInitializer;
import ad.fullscreen.video.listener.FullVideoAdListener;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.lang.ref.WeakReference;

/**
 * 包含加载，展示，结果回调，销毁
 */
public class FullVideoAdHelper {

    /**
     * Kept in fields so that configLoad() can repeat the load with the arguments of the latest
     * load() call.
     */
    public String codeId;
    public FullVideoAdListener listener;
    /**
     * Held weakly so that waiting for config does not keep the activity alive; if it has been
     * collected, configLoad() loads nothing and the listener hears nothing.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Set true by the load and cache callbacks and set false only by a load failure; loadAd()
     * itself does not clear it.
     */
    public boolean loaded;
    public GMInterstitialFullAd ad;
    /**
     * Defaults to true; when false, the cached ad is not shown here, and the caller must show it
     * through getAd().
     */
    public boolean autoShow = true;

    public GMInterstitialFullAd getAd() {
        return ad;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Unregistering here is the only place the config callback is removed, so a load still waiting
     * for config is dropped along with the ad.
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
            //在config 回调中加载广告
            DebugLog.logError("TTMediationSDKGFullRewardVideoAdHelper", "load ad 在config 回调中加载广告");
            // Also covers configLoad() firing before load() has set activityRef.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Reads the fields rather than captured values, so a second load() made before config
            // arrives replaces the first load's arguments.
            loadAd(activityRef.get(), codeId, listener);
        }
    };

    /**
     * 加载广告
     */
    public void load(Activity activity, String codeId, FullVideoAdListener listener) {
        // Fields are set before the config check because the deferred path reads only them.
        this.activityRef = new WeakReference<>(activity);
        this.codeId = codeId;
        this.listener = listener;

        //判断config配置是否存在，若存在，则直接加载广告
        if (GMMediationAdSdk.configLoadSuccess()) {
            DebugLog.logError("TTMediationSDKGFullRewardVideoAdHelper", "非首次开屏:load ad 当前config配置存在，直接加载广告");
            loadAd(activity, codeId, listener);
        } else {
            //所有情况下加载广告的逻辑，确保config配置存在的时候调用load
            //若不存在，则等待config加载完毕后的回调 configCallback，在configCallback中调用load
            DebugLog.logError("TTMediationSDKGFullRewardVideoAdHelper", "非首次开屏:load ad 当前config配置不存在，正在请求config配置....");
            // The callback stays registered after it fires, until destroy() is called.
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    //加载广告，缓存完成后按需自动展示
    public final void loadAd(Activity activity, String codeId, FullVideoAdListener fullVideoListener) {
        // Each call destroys the previous ad and replaces the ad field, and all callbacks below
        // read the field rather than the instance built here.
        if (ad != null) {
            ad.destroy();
        }
        // The new ad is bound to the activity passed in, which the show step later uses directly,
        // not through activityRef.
        ad = new GMInterstitialFullAd(activity, codeId);
        // Slot settings ask for full volume, turn off muted autoplay for one network, and pass the
        // device's Android ID as the user ID.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().setGDTAutoPlayMuted(false).build())
                .setVolume(1.0f)
                .setUserID(AdSdkInitializer.getAndroidId(activity))
                .setOrientation(1) //期望视频的播放的方向
                .setBidNotify(true)//是否支持竞价
                .build();
        ad.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {

            @Override
            public void onInterstitialFullAdLoad() {
                // The listener is called before loaded is set, so isLoaded() read inside
                // onFullVideoAdLoad still returns the earlier value.
                if (fullVideoListener != null) {
                    fullVideoListener.onFullVideoAdLoad();
                }
                loaded = true;
                DebugLog.debug("TTMediationSDKGFullRewardVideoAdHelper", "onFullVideoAdLoad....加载成功！");
            }

            @Override
            public void onInterstitialFullCached() {
                // Here, unlike the load callback, loaded is set before the listener runs, so the
                // listener sees true.
                loaded = true;
                DebugLog.debug("TTMediationSDKGFullRewardVideoAdHelper", "onFullVideoCached....缓存成功！");
                if (fullVideoListener != null) {
                    fullVideoListener.onFullVideoCached();
                }
                if (ad != null) {
                    DebugLog.debug("TTMediationSDKGFullRewardVideoAdHelper", "ad load infos: " + ad.getAdLoadInfoList());
                }
                // Showing needs autoShow, a non-null ad and isReady(); if any check fails, the ad
                // stays cached and no playback listener is attached.
                if (autoShow && loaded && ad != null && ad.isReady()) {
                    // The playback listener is attached only on this auto-show path, so show,
                    // click, close, reward and video events reach fullVideoListener only for ads
                    // shown here.
                    ad.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                        @Override
                        public void onInterstitialFullShow() {
                            DebugLog.debug("TTMediationSDKGFullRewardVideoAdHelper", "onFullVideoAdShow");
                            if (fullVideoListener != null) {
                                fullVideoListener.onFullVideoAdShow();
                            }
                        }

                        @Override
                        public void onInterstitialFullShowFail(@NonNull AdError adError) {
                            DebugLog.debug("TTMediationSDKGFullRewardVideoAdHelper", "onFullVideoAdShowFail");
                            if (fullVideoListener != null) {
                                fullVideoListener.onFullVideoAdShowFail(adError);
                            }
                        }

                        @Override
                        public void onInterstitialFullClick() {
                            DebugLog.debug("TTMediationSDKGFullRewardVideoAdHelper", "onFullVideoAdClick");
                            if (fullVideoListener != null) {
                                fullVideoListener.onFullVideoAdClick();
                            }
                        }

                        @Override
                        public void onInterstitialFullClosed() {
                            DebugLog.debug("TTMediationSDKGFullRewardVideoAdHelper", "onFullVideoAdClosed");
                            if (fullVideoListener != null) {
                                fullVideoListener.onFullVideoAdClosed();
                            }
                        }

                        // Opened and left-application events are received but not forwarded to the
                        // caller's listener.
                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        // The reward item is passed to the caller unchanged, and no reward check
                        // is done here.
                        @Override
                        public void onRewardVerify(@NonNull RewardItem rewardItem) {
                            if (fullVideoListener != null) {
                                fullVideoListener.onRewardVerify(rewardItem);
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            DebugLog.debug("TTMediationSDKGFullRewardVideoAdHelper", "onVideoComplete");
                            if (fullVideoListener != null) {
                                fullVideoListener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoError() {
                            DebugLog.debug("TTMediationSDKGFullRewardVideoAdHelper", "onVideoError");
                            if (fullVideoListener != null) {
                                fullVideoListener.onVideoError();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            DebugLog.debug("TTMediationSDKGFullRewardVideoAdHelper", "onSkippedVideo");
                            if (fullVideoListener != null) {
                                fullVideoListener.onSkippedVideo();
                            }
                        }
                    });
                    // Shown on the activity captured when loadAd() was called, which this callback
                    // holds strongly until it runs.
                    ad.showAd(activity);
                    // Logs which network filled the ad, its network placement ID and its pre-ECPM
                    // after showAd() returns.
                    Logger.e("TTMediationSDKGFullRewardVideoAdHelper",
                            "adNetworkPlatformId: " + ad.getAdNetworkPlatformId() + "   adNetworkRitId：" + ad.getAdNetworkRitId() + "   preEcpm: " + ad.getPreEcpm());
                }
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                // Clearing loaded makes isLoaded() report false even if an earlier ad had loaded
                // before this load replaced it.
                loaded = false;
                DebugLog.logError("TTMediationSDKGFullRewardVideoAdHelper", "onFullVideoLoadFail....全屏加载失败！");
                if (ad != null) {
                    DebugLog.logError("TTMediationSDKGFullRewardVideoAdHelper", "ad load infos: " + ad.getAdLoadInfoList());
                }
                if (fullVideoListener != null) {
                    fullVideoListener.onFullVideoLoadFail(adError);
                }
            }
        });
    }

}
