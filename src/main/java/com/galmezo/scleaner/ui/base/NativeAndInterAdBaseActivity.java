/*
 * Loads full-screen interstitial ads and native feed ads through FullVideoAdHelper and
 * FeedAdHelper, and records each show and click through AdEventTracker, ServerCalls.reportTopon
 * and EcpmReporter. LoadAds loads and leaves showing to the helper, while preLoadAds loads with
 * auto-show off so that a later showInterstitial call can display the cached ad. When an
 * interstitial closes or fails to show, control passes to cpNativeDialog if it is set, and
 * otherwise to the funcGuideIsShow hook. Each load call replaces the shared helper field, so show
 * callbacks read the ad of the most recent load, and onDestroy releases whichever helpers exist.
 */
package com.galmezo.scleaner.ui.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.galmezo.scleaner.ui.dialog.CpNativeDialog;

import java.util.List;

import ad.fullscreen.video.FeedAdHelper;
import ad.fullscreen.video.FullVideoAdHelper;
import ad.fullscreen.video.listener.FullVideoAdListener;
import ad.fullscreen.gromore.listener.NativeAdListener;
import app.device.info.AdEventTracker;
import app.device.info.AdNetworkIds;
import app.device.info.EcpmReporter;
import app.feature.cleaner.net.config.ServerCalls;
import sdkutil.core.util.diagnostics.TraceLog;

public class NativeAndInterAdBaseActivity extends IBaseActivity {

    /**
     * Chooses what follows an interstitial: when non-null it is shown after a close or failed
     * show, and when null funcGuideIsShow runs instead.
     */
    public CpNativeDialog cpNativeDialog;
    public Handler adHandler = new Handler(Looper.getMainLooper());
    /**
     * Read only by loadNative's show report, which has no parameter of this name; the empty
     * default is sent unless it is set first.
     */
    public String nativePointLocation = "";
    /**
     * Set to true by each loadNative call and to false in onDestroy.
     */
    public boolean handlerExec = true;

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        // Both helpers are created only by the load methods, so either may still be null here;
        // each is destroyed only if one was created.
        super.onDestroy();
        handlerExec = false;
        if (gFullRewardVideoAdHelper != null) {
            gFullRewardVideoAdHelper.destroy();
        }
        if (gNativeAdHellper != null) {
            gNativeAdHellper.destroy();
        }
    }

    public FullVideoAdHelper gFullRewardVideoAdHelper;
    public FeedAdHelper gNativeAdHellper;

    public void LoadAds(Activity gActivity, String PointLocation, String nativePointLocation) {
        // Replaces any helper from an earlier load, so the show callbacks below read the ad of
        // this load.
        gFullRewardVideoAdHelper = new FullVideoAdHelper();
        gFullRewardVideoAdHelper.loadAd(gActivity, PointLocation, new FullVideoAdListener() {
            @Override
            public void onFullVideoAdLoad() {

            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {

            }

            @Override
            public void onFullVideoCached() {

            }

            @Override
            public void onFullVideoAdShow() {
                // A show report pairs the interstitial location with the native location given to
                // this call, e.g. LoadAds(this, "inter_a", "native_b") sends "native_b" then
                // "inter_a" to reportTopon and tracks "inter_a".
                AdEventTracker.trackEvent(NativeAndInterAdBaseActivity.this, "ad_show_page", PointLocation);
                // The helper field may have been replaced or the ad cleared by this point; the
                // report is skipped if either is null.
                if (gFullRewardVideoAdHelper != null && gFullRewardVideoAdHelper.getAd() != null) {
                    String Platform = AdNetworkIds.decodeBase64(gFullRewardVideoAdHelper.getAd().getAdNetworkPlatformId());
                    ServerCalls.reportTopon(NativeAndInterAdBaseActivity.this, "ad_show_page", "", nativePointLocation, PointLocation, "", Platform,
                            gFullRewardVideoAdHelper.getAd().getAdNetworkRitId(),
                            "1", gFullRewardVideoAdHelper.getAd().getPreEcpm());
                    // Sends the same pre-ECPM value that went to reportTopon.
                    EcpmReporter.reportEcpm(NativeAndInterAdBaseActivity.this, gFullRewardVideoAdHelper.getAd().getPreEcpm());
                }
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                // A failed show and a close (below) lead to the same next step, so the flow
                // continues whether or not the ad appeared.
                if (cpNativeDialog != null) {
                    cpNativeDialog.show(NativeAndInterAdBaseActivity.this.getSupportFragmentManager(), "cpNativeDialog");
                } else {
                    funcGuideIsShow();
                }
            }

            @Override
            public void onFullVideoAdClick() {
                AdEventTracker.trackEvent(NativeAndInterAdBaseActivity.this, "ad_click_action", PointLocation);
            }

            @Override
            public void onFullVideoAdClosed() {
                if (cpNativeDialog != null) {
                    cpNativeDialog.show(NativeAndInterAdBaseActivity.this.getSupportFragmentManager(), "cpNativeDialog");
                } else {
                    funcGuideIsShow();
                }
            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {

            }
        });

    }


    public void loadNative(Activity activity, String nativePosId, FrameLayout container, int padHorizontal) {
        // Marks the activity as active again before the new feed helper is created.
        handlerExec = true;
        gNativeAdHellper = new FeedAdHelper();
        // The helper is given the container and horizontal padding; the listener below handles
        // only reporting, closing the activity and hiding the container.
        gNativeAdHellper.loadFeedAd(activity, nativePosId, container, padHorizontal, new NativeAdListener() {
            @Override
            public void onAdLoaded(List<TTNativeAd> list) {

            }

            @Override
            public void onAdShow() {
                AdEventTracker.trackEvent(NativeAndInterAdBaseActivity.this, "ad_show_page", nativePosId);
                if (gNativeAdHellper != null && gNativeAdHellper.getCurrentAd() != null) {
                    String Platform = AdNetworkIds.decodeBase64(gNativeAdHellper.getCurrentAd().getAdNetworkPlatformId());
                    // nativePointLocation here is the class field, since this method has no
                    // parameter by that name, and nativePosId fills the ad-location slot.
                    ServerCalls.reportTopon(NativeAndInterAdBaseActivity.this, "ad_show_page", "", nativePointLocation, nativePosId, "", Platform,
                            gNativeAdHellper.getCurrentAd().getAdNetworkRitId(),
                            "1", gNativeAdHellper.getCurrentAd().getPreEcpm());
                    EcpmReporter.reportEcpm(NativeAndInterAdBaseActivity.this, gNativeAdHellper.getCurrentAd().getPreEcpm());
                }
            }

            @Override
            public void onAdClick() {
                AdEventTracker.trackEvent(NativeAndInterAdBaseActivity.this, "ad_click_action", nativePosId);
                // A click on the native ad closes this activity right after tracking the click.
                finish();
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoCompleted() {

            }

            @Override
            public void onVideoError(AdError adError) {

            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                // GONE removes the container from layout, so a failed feed load leaves no empty
                // gap.
                container.setVisibility(View.GONE);
            }
        });
    }


    public void preLoadAds(Activity gActivity, String PointLocation, String nativePointLocation) {
        gFullRewardVideoAdHelper = new FullVideoAdHelper();
        // The ad is loaded but not displayed; showInterstitial displays it once it is ready.
        gFullRewardVideoAdHelper.setAutoShow(false);
        gFullRewardVideoAdHelper.loadAd(gActivity, PointLocation, new FullVideoAdListener() {
            @Override
            public void onFullVideoAdLoad() {
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
            }

            @Override
            public void onFullVideoCached() {
            }

            @Override
            public void onFullVideoAdShow() {
                // Same reporting as in LoadAds, keyed to the location given at preload time.
                AdEventTracker.trackEvent(NativeAndInterAdBaseActivity.this, "ad_show_page", PointLocation);
                if (gFullRewardVideoAdHelper != null && gFullRewardVideoAdHelper.getAd() != null) {
                    String Platform = AdNetworkIds.decodeBase64(gFullRewardVideoAdHelper.getAd().getAdNetworkPlatformId());
                    ServerCalls.reportTopon(NativeAndInterAdBaseActivity.this, "ad_show_page", "", nativePointLocation, PointLocation, "", Platform,
                            gFullRewardVideoAdHelper.getAd().getAdNetworkRitId(),
                            "1", gFullRewardVideoAdHelper.getAd().getPreEcpm());
                    EcpmReporter.reportEcpm(NativeAndInterAdBaseActivity.this, gFullRewardVideoAdHelper.getAd().getPreEcpm());
                }
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                // Only reached if the helper shows the ad itself, since auto-show is off until
                // showInterstitial turns it back on.
                if (cpNativeDialog != null) {
                    cpNativeDialog.show(NativeAndInterAdBaseActivity.this.getSupportFragmentManager(), "cpNativeDialog");
                } else {
                    funcGuideIsShow();
                }
            }

            @Override
            public void onFullVideoAdClick() {
                AdEventTracker.trackEvent(NativeAndInterAdBaseActivity.this, "ad_click_action", PointLocation);
            }

            @Override
            public void onFullVideoAdClosed() {
                if (cpNativeDialog != null) {
                    cpNativeDialog.show(NativeAndInterAdBaseActivity.this.getSupportFragmentManager(), "cpNativeDialog");
                } else {
                    funcGuideIsShow();
                }
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
            }
        });
    }


    // 显示已缓存的广告
    public void showInterstitial(Activity activity, String adPointId,String nativePointLocation) {
        if (gFullRewardVideoAdHelper != null) {
            // The cached ad from the last preLoadAds or LoadAds call; if no load was made the
            // method does nothing.
            GMInterstitialFullAd interstitialAd = gFullRewardVideoAdHelper.getAd();

            // 防空判断和加载状态检查
            if (gFullRewardVideoAdHelper.isLoaded() && interstitialAd != null && interstitialAd.isReady()) {
                // This listener is attached directly to the ad before showAd, and reports use
                // adPointId rather than the location passed when the ad was loaded.
                interstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                    @Override
                    public void onInterstitialFullClick() {
                        // 广告被点击
                        AdEventTracker.trackEvent(NativeAndInterAdBaseActivity.this, "ad_click_action", adPointId);
                    }
                    @Override
                    public void onInterstitialFullShow() {
                        AdEventTracker.trackEvent(NativeAndInterAdBaseActivity.this, "ad_show_page", adPointId);
                        if (gFullRewardVideoAdHelper != null && gFullRewardVideoAdHelper.getAd() != null) {
                            String Platform = AdNetworkIds.decodeBase64(gFullRewardVideoAdHelper.getAd().getAdNetworkPlatformId());
                            // The nativePointLocation parameter of this method is used here, not
                            // the class field.
                            ServerCalls.reportTopon(NativeAndInterAdBaseActivity.this, "ad_show_page", "", nativePointLocation, adPointId, "", Platform,
                                    gFullRewardVideoAdHelper.getAd().getAdNetworkRitId(),
                                    "1", gFullRewardVideoAdHelper.getAd().getPreEcpm());
                            EcpmReporter.reportEcpm(NativeAndInterAdBaseActivity.this, gFullRewardVideoAdHelper.getAd().getPreEcpm());
                        }
                    }
                    @Override
                    public void onInterstitialFullShowFail(@NonNull AdError adError) {
                        // 广告展示失败
                        TraceLog.debug("onFullVideoAdShowFail cpNativeDialog show");
                        if (cpNativeDialog != null) {
                            cpNativeDialog.show(NativeAndInterAdBaseActivity.this.getSupportFragmentManager(), "cpNativeDialog");
                        } else {
                            funcGuideIsShow();
                        }
                    }
                    @Override
                    public void onInterstitialFullClosed() {
                        // 广告被关闭
                        TraceLog.debug("onFullVideoAdClosed cpNativeDialog show");
                        if (cpNativeDialog != null) {
                            cpNativeDialog.show(NativeAndInterAdBaseActivity.this.getSupportFragmentManager(), "cpNativeDialog");
                        } else {
                            funcGuideIsShow();
                        }
                    }
                    @Override
                    public void onAdOpened() {
                        // 暂无
                    }
                    @Override
                    public void onAdLeftApplication() {
                        // 暂无
                    }
                    @Override
                    public void onRewardVerify(@NonNull RewardItem rewardItem) {
                        // 暂无
                    }
                    @Override
                    public void onVideoComplete() {
                        // 视频播放完成回调
                    }
                    @Override
                    public void onVideoError() {
                        // 视频播放失败回调
                    }
                    @Override
                    public void onSkippedVideo() {
                        // 跳过视频回调
                    }
                });
                // Called only after the listener is set, so the show, close and failure callbacks
                // of this display reach the handlers above.
                interstitialAd.showAd(activity);
            } else {
                // The ad is not shown by this call; the helper is only switched back to auto-show.
                gFullRewardVideoAdHelper.setAutoShow(true);
            }
        }
    }


    /**
     * Empty hook run after an interstitial closes or fails to show when cpNativeDialog is null.
     */
    public void funcGuideIsShow() {
    }

}
