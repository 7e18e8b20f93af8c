/*
 * Wraps a mediation SDK full-screen interstitial ad. loadAd builds a new ad with a portrait,
 * volume-1 slot request, attaches adListener for show, click and close events, and starts the
 * load. The load callback sets adLoaded and, when autoShow is true and the ad is ready, shows the
 * ad at once in the activity passed to loadAd. configCallback starts the same load from the
 * slotId, activityRef and listener fields, so those fields must be set before it fires. adLoaded
 * is shared state: the load and cache callbacks set it, and a load failure, a show or destroy
 * clears it.
 */
package ad.fullscreen.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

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

import app.util.debug.DebugLog;
import app.ads.init.AdSdkInitializer;
import app.ads.mediation.listener.InterstitialAdListener;

/**
 * 全屏广告辅助帮助类
 */
@SuppressLint("LongLogTag")
public class InterstitialAdHelper {

    private static final String TAG = "TTMediationSDKGInterstitialAdHelper";

    /**
     * Read only by configCallback; loadAd takes its id as a parameter and does not store it here.
     */
    public String slotId;

    public GMInterstitialFullAd interstitialAd;

    /**
     * Overwritten on each loadAd call; every forwarding callback checks it for null, so a helper
     * without a listener still loads and shows ads.
     */
    public InterstitialAdListener listener;

    /**
     * 如果使用预加载，那么可以在这里设置标志位判断广告是否加载完成
     * 或者使用{@link GMInterstitialFullAd#isReady()}
     */
    public boolean adLoaded = false;

    /**
     * Read in the load success callback; with the default true the ad shows as soon as it loads,
     * and with false it stays ready for the caller to show through getInterstitialAd.
     */
    public boolean autoShow = true;

    /**
     * Weak so the helper does not keep the activity alive; configCallback skips loading once it
     * has been cleared.
     */
    public WeakReference<Activity> activityRef;

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Releases the current ad, clears the ready flag and unregisters configCallback, so a later
     * config load no longer calls loadAd through this helper.
     */
    public void destroy() {
        if (interstitialAd != null) interstitialAd.destroy();
        adLoaded = false;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    public GMInterstitialFullAd getInterstitialAd() {
        return interstitialAd;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /**
     * Each call destroys the previous ad, then creates a new one in interstitialAd, so destroy()
     * only has the latest instance to release.
     */
    public void loadAd(Activity activity, String id, InterstitialAdListener listener) {
        this.listener = listener;
        if (interstitialAd != null) interstitialAd.destroy();
        //初始化插屏广告(全屏)
        interstitialAd = new GMInterstitialFullAd(activity, id);

        //创建插全屏广告请求参数GMAdSlotInterstitialFull
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().setGDTAutoPlayMuted(false).build())
                .setVolume(1)
                .setUserID(AdSdkInitializer.getAndroidId(activity))//用户id
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)//期望视频的播放方向
                .setBidNotify(true)
                .build();

        //设置广告交互监听回调
        interstitialAd.setAdInterstitialFullListener(adListener);

        //加载插全屏广告
        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                // This is the listener passed to loadAd; the adListener callbacks below read the
                // field, which loadAd sets to the same listener.
                if (listener != null) listener.onInterstitialLoad();
                // The listener is notified before this line, so isAdLoaded() called inside
                // onInterstitialLoad returns false unless onInterstitialFullCached already ran.
                adLoaded = true;
                DebugLog.logError(TAG,"load interaction ad success ! ");
                if (interstitialAd != null) {
                    DebugLog.debug(TAG,"ad load infos: " + interstitialAd.getAdLoadInfoList());
                }
                // Shows in the activity captured from loadAd's parameter, not in activityRef;
                // isReady() is still checked, so a loaded but not yet ready ad is not shown here.
                if (autoShow && adLoaded && interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd(activity);
                    Logger.e(TAG, "adNetworkPlatformId: " + interstitialAd.getAdNetworkPlatformId()
                            + "   adNetworkRitId：" + interstitialAd.getAdNetworkRitId()
                            + "   preEcpm: " + interstitialAd.getPreEcpm());
                }
            }

            /**
             * 当广告素材缓存完毕时，会回调此方法
             */
            @Override
            public void onInterstitialFullCached() {
                // Only marks the ad ready; the listener and auto-show are driven by
                // onInterstitialFullLoad alone.
                adLoaded = true;
            }

            /**
             * 当广告加载失败时，会回调此方法
             */
            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                // Cleared before the listener is told, so isAdLoaded() returns false inside
                // onInterstitialLoadFail.
                adLoaded = false;
                DebugLog.logError(TAG,"load interaction ad error : " + adError.code + ", " + adError.message);
                if (interstitialAd != null) {
                    DebugLog.debug(TAG,"ad load infos: " + interstitialAd.getAdLoadInfoList());
                }
                if (listener != null) listener.onInterstitialLoadFail(adError);
            }
        });
    }

    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            //在config 回调中加载广告
            DebugLog.logError(TAG,"load ad " +"在config 回调中加载广告");
            // Returns without loading when activityRef was never set or its activity has been
            // collected.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Goes through loadAd, so any existing ad is destroyed first and the listener field is
            // reassigned to its own value.
            loadAd(activityRef.get(), slotId, listener);
        }
    };

    //全屏插屏广告的监听器
    public GMInterstitialFullAdListener adListener = new GMInterstitialFullAdListener() {

        /**
         * 全屏广告展示时回调
         */
        @Override
        public void onInterstitialFullShow() {
            DebugLog.debug(TAG,"onInterstitialShow");
            // A shown ad is used up, so isAdLoaded() no longer reports it as ready.
            adLoaded = false;
            if (listener != null) listener.onInterstitialShow();
        }

        /**
         * 全屏广告展示失败时回调
         */
        @Override
        public void onInterstitialFullShowFail(@NonNull AdError adError) {
            DebugLog.debug(TAG,"onInterstitialShowFail");
            // adLoaded is left unchanged here, so isAdLoaded() can still return true after a
            // failed show.
            if (listener != null) listener.onInterstitialShowFail(adError);
        }

        // The reward, video-complete, video-error and skip events are received but not forwarded
        // to listener, and they do not touch adLoaded.
        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {

        }

        /**
         * 视频播放完成时回调
         */
        @Override
        public void onVideoComplete() {

        }

        /**
         * 视频播放发生错误回调
         */
        @Override
        public void onVideoError() {

        }

        /**
         * 全屏广告关闭时回调
         */
        @Override
        public void onInterstitialFullClosed() {
            DebugLog.debug(TAG,"onInterstitialClosed");
            // adLoaded is not reset here because onInterstitialFullShow already cleared it.
            if (listener != null) listener.onInterstitialClosed();
        }

        /**
         * 全屏广告的点击回调
         */
        @Override
        public void onInterstitialFullClick() {
            DebugLog.debug(TAG,"onInterstitialAdClick");
            if (listener != null) listener.onInterstitialAdClick();
        }

        @Override
        public void onSkippedVideo() {

        }

        /**
         * 全屏广告打开时回调
         */
        @Override
        public void onAdOpened() {
            DebugLog.debug(TAG,"onAdOpened");
            if (listener != null) listener.onAdOpened();
        }

        /**
         * 全屏广告点击图文或者下载类广告下载,可能跳出app时的回调
         */
        @Override
        public void onAdLeftApplication() {
            DebugLog.debug(TAG,"onAdLeftApplication");
            if (listener != null) listener.onAdLeftApplication();
        }
    };
}
