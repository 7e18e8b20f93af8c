/*
 * Runs a WiFi speed-up screen. A main Lottie animation plays while four check rows appear one
 * after another on a main-thread handler, and a random result percentage is shown when that
 * animation ends. When AdSwitchHelper reports ads enabled, initData loads a feed ad into
 * ad_container and preloads a full-screen ad with auto-show off. The end of the main animation
 * then hides the rows and tries to show that full-screen ad, falling back to the native dialog
 * when showing fails or after the ad closes. isEndAnim holds the user on the screen until the
 * animation ends, and onDestroy clears handlerExec so queued steps do nothing.
 */
package com.galmezo.scleaner.ui;

import android.animation.Animator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.byou.scleaner.R;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.galmezo.scleaner.ui.base.IBaseActivity;
import com.galmezo.scleaner.ui.dialog.CpNativeDialog;

import java.util.List;
import java.util.Random;

import app.device.info.AdNetworkIds;
import app.device.info.AdSwitchHelper;
import app.device.info.AdEventTracker;
import app.device.info.EcpmReporter;
import app.feature.cleaner.net.config.ServerCalls;
import app.util.debug.DisplayUtil;
import app.view.util.anim.AnimUtils;
import ad.fullscreen.video.FeedAdHelper;
import ad.fullscreen.video.FullVideoAdHelper;
import ad.fullscreen.gromore.listener.NativeAdListener;
import ad.fullscreen.video.listener.FullVideoAdListener;

/**
 * Wifi加速
 */
public class WifiSpeedupActivity extends IBaseActivity {

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_speeduping)
    public TextView tv_speeduping;
    @BindView(R.id.tv_speedup_result)
    public TextView tv_speedup_result;
    @BindView(R.id.lt_wifi_speedup)
    public LottieAnimationView lt_wifi_speedup;
    @BindView(R.id.rl_speedup_finish_signal)
    public RelativeLayout rl_speedup_finish_signal;

    /**
     * Parent of the four check rows; it fades in during initView and is hidden once the animation
     * ends with ads enabled, making room for ad_container.
     */
    @BindView(R.id.ll_item)
    public LinearLayout ll_item;
    @BindView(R.id.ll_itme1)
    public LinearLayout ll_itme1;
    @BindView(R.id.spin_kit1)
    public SpinKitView spin_kit1;
    @BindView(R.id.iv_wifi_scan1)
    public ImageView iv_wifi_scan1;
    @BindView(R.id.ll_itme2)
    public LinearLayout ll_itme2;
    @BindView(R.id.spin_kit2)
    public SpinKitView spin_kit2;
    @BindView(R.id.iv_wifi_scan2)
    public ImageView iv_wifi_scan2;
    @BindView(R.id.ll_itme3)
    public LinearLayout ll_itme3;
    @BindView(R.id.spin_kit3)
    public SpinKitView spin_kit3;
    @BindView(R.id.iv_wifi_scan3)
    public ImageView iv_wifi_scan3;
    @BindView(R.id.ll_itme4)
    public LinearLayout ll_itme4;
    @BindView(R.id.spin_kit4)
    public SpinKitView spin_kit4;
    @BindView(R.id.iv_wifi_scan4)
    public ImageView iv_wifi_scan4;

    @BindView(R.id.lt_wifi_dash1)
    public LottieAnimationView lt_wifi_dash1;
    @BindView(R.id.lt_wifi_dash2)
    public LottieAnimationView lt_wifi_dash2;
    @BindView(R.id.lt_wifi_dash3)
    public LottieAnimationView lt_wifi_dash3;

    /**
     * Target of the feed ad rendered by load; it is hidden again if that ad fails to load.
     */
    @BindView(R.id.ad_container)
    public FrameLayout ad_container;

    /**
     * Created only by preLoadAds, so it stays null when ads are disabled; showInterstitial and
     * onDestroy check for null before using it.
     */
    public FullVideoAdHelper gFullRewardVideoAdHelper;
    /**
     * Created only by load; onAdShow reads the current ad from it for reporting, and onDestroy
     * destroys it.
     */
    public FeedAdHelper gNativeAdHellper;
    /**
     * Created only when ads are enabled; it is shown after the full-screen ad closes or fails to
     * show, and the null checks make that a no-op otherwise.
     */
    public CpNativeDialog cpNativeDialog;

    /**
     * Bound to the main looper so the delayed row steps can touch views directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Checked by every delayed step before it touches views; onDestroy sets it to false, and any
     * runnables still queued then run but change nothing.
     */
    public boolean handlerExec = true;
    /**
     * Set only in onAnimationEnd of the main animation; until then the back icon ignores taps and
     * onKeyDown swallows the back key.
     */
    public boolean isEndAnim = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_speedup;
    }

    @Override
    public void initView() {
        // Starts in the "in progress" state: the finish badge and result text stay hidden until
        // onAnimationEnd reveals them.
        tv_title.setText("WIFI加速");
        tv_speeduping.setText("加 速 中...");
        rl_speedup_finish_signal.setVisibility(View.GONE);
        tv_speedup_result.setVisibility(View.GONE);
        AnimUtils.playLottie(this, lt_wifi_speedup, "lottie/freewifi_speedup.json");

        // Rows start GONE and the dash animations INVISIBLE so the timed steps below can reveal
        // them one by one.
        ll_itme1.setVisibility(View.GONE);
        ll_itme2.setVisibility(View.GONE);
        ll_itme3.setVisibility(View.GONE);
        ll_itme4.setVisibility(View.GONE);
        lt_wifi_dash1.setVisibility(View.INVISIBLE);
        lt_wifi_dash2.setVisibility(View.INVISIBLE);
        lt_wifi_dash3.setVisibility(View.INVISIBLE);

        // Starts the reveal after one second. Inner delays count from that moment, so the absolute
        // times are rows 1 to 4 at 1000, 1250, 1500 and 1750 ms, and their scan icons at 1750,
        // 2500, 3250 and 4000 ms.
        AnimUtils.fadeIn(ll_item, 1500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(handlerExec) {
                    ll_itme1.setVisibility(View.VISIBLE);
                    // Slides the row on the Y axis between 0 and 1 dp over 500 ms, through
                    // AnimUtils.
                    AnimUtils.animateTranslationY(ll_itme1, 0.0f, DisplayUtil.dpToPx(WifiSpeedupActivity.this, 1.0), 500);
                    // Row 1 finishes 750 ms after it appears: the spinner is replaced by the scan
                    // icon, and the first dash animation between rows starts.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(handlerExec) {
                                iv_wifi_scan1.setVisibility(View.VISIBLE);
                                AnimUtils.fadeIn(iv_wifi_scan1, 500);
                                spin_kit1.setVisibility(View.GONE);
                                lt_wifi_dash1.setVisibility(View.VISIBLE);
                                AnimUtils.playLottie(WifiSpeedupActivity.this, lt_wifi_dash1, "lottie/wifi_dash_flashpoint.json");
                            }
                        }
                    }, 750);
                    // Row 2 appears 250 ms after row 1. The offsets are all posted at once, not
                    // chained, so each delay counts from the outer step.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(handlerExec) {
                                ll_itme2.setVisibility(View.VISIBLE);
                                AnimUtils.animateTranslationY(ll_itme2, 0.0f, DisplayUtil.dpToPx(WifiSpeedupActivity.this, 1.0), 500);
                            }
                        }
                    }, 250);
                    // Row 2 finishes at +1500 ms, 1250 ms after it appeared, and starts the second
                    // dash.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(handlerExec) {
                                iv_wifi_scan2.setVisibility(View.VISIBLE);
                                AnimUtils.fadeIn(iv_wifi_scan2, 500);
                                spin_kit2.setVisibility(View.GONE);
                                lt_wifi_dash2.setVisibility(View.VISIBLE);
                                AnimUtils.playLottie(WifiSpeedupActivity.this, lt_wifi_dash2, "lottie/wifi_dash_flashpoint.json");
                            }
                        }
                    }, 1500);
                    // Row 3 appears at +500 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(handlerExec) {
                                ll_itme3.setVisibility(View.VISIBLE);
                                AnimUtils.animateTranslationY(ll_itme3, 0.0f, DisplayUtil.dpToPx(WifiSpeedupActivity.this, 1.0), 500);
                            }
                        }
                    }, 500);
                    // Row 3 finishes at +2250 ms and starts the third and last dash.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(handlerExec) {
                                iv_wifi_scan3.setVisibility(View.VISIBLE);
                                AnimUtils.fadeIn(iv_wifi_scan3, 500);
                                spin_kit3.setVisibility(View.GONE);
                                lt_wifi_dash3.setVisibility(View.VISIBLE);
                                AnimUtils.playLottie(WifiSpeedupActivity.this, lt_wifi_dash3, "lottie/wifi_dash_flashpoint.json");
                            }
                        }
                    }, 2250);
                    // Row 4 appears at +750 ms, in the same tick as row 1's finish step.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(handlerExec) {
                                ll_itme4.setVisibility(View.VISIBLE);
                                AnimUtils.animateTranslationY(ll_itme4, 0.0f, DisplayUtil.dpToPx(WifiSpeedupActivity.this, 1.0), 500);
                            }
                        }
                    }, 750);
                    // Row 4 finishes at +3000 ms. It has no dash, since there are only three dash
                    // views between the four rows.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(handlerExec) {
                                iv_wifi_scan4.setVisibility(View.VISIBLE);
                                AnimUtils.fadeIn(iv_wifi_scan4, 500);
                                spin_kit4.setVisibility(View.GONE);
                            }
                        }
                    }, 3000);
                }
            }
        }, 1000);
    }

    @Override
    public void initData() {
        // Both ad paths start here only when ads are enabled. The dialog must exist before
        // showInterstitial's callbacks can use it, and the full-screen ad must be preloaded before
        // the animation ends to be shown at once.
        if(AdSwitchHelper.isAdEnabled()) {
            cpNativeDialog = new CpNativeDialog(WifiSpeedupActivity.this);
            // Feed ad unit id and render layout for ad_container.
            load(WifiSpeedupActivity.this, "102085129", ad_container, R.layout.gdt_native_render);
            // The empty slot and "16" are passed through to showInterstitial's reporting in the
            // same form.
            preLoadAds(WifiSpeedupActivity.this, "", "16");
        }
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the main animation ends are ignored, so the user cannot leave
                // mid-run through this button.
                if(isEndAnim) {
                    finish();
                }
            }
        });

        lt_wifi_speedup.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Marks the run complete and opens the exit paths in the back icon and onKeyDown.
                isEndAnim = true;
                tv_speeduping.setText("加 速 完 成");
                rl_speedup_finish_signal.setVisibility(View.VISIBLE);
                tv_speedup_result.setVisibility(View.VISIBLE);
                // nextInt(30) returns 0 to 29, so the percent is 50 to 79. For example, 12 gives
                // 62, formatted into the hint string with "%" appended.
                int percent = new Random().nextInt(30) + 50;
                tv_speedup_result.setText(String.format(getResources().getString(R.string.wifi_speedup_result_hint), percent) + "%");
                // With ads enabled the check rows give way to the ad container, and the preloaded
                // full-screen ad is shown.
                if(AdSwitchHelper.isAdEnabled()) {
                    ll_item.setVisibility(View.GONE);
                    ad_container.setVisibility(View.VISIBLE);
                    showInterstitial(WifiSpeedupActivity.this, "", "16");
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    //原生信息流广告
    public void load(final Activity activity, final String adId, final FrameLayout container, int layout) {
        // Each call makes a new helper and replaces the field, so onAdShow and onDestroy always
        // use the latest one.
        gNativeAdHellper = new FeedAdHelper();
        gNativeAdHellper.loadFeedAd(activity, adId, container, layout, new NativeAdListener() {
            @Override
            public void onAdLoaded(List<TTNativeAd> list) {

            }

            @Override
            public void onAdLoadedFial(AdError error) {
                // Hides the empty container so a failed load leaves no blank space under the
                // result.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onVideoError(AdError error) {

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
            public void onAdShow() {
                // Tracks the show event with the unit id and reports it to the server with the
                // served ad's data. The platform id is Base64-decoded before sending, and the ad's
                // pre-ECPM is reported on its own as well; the null checks skip the server reports
                // when no current ad is held.
                AdEventTracker.trackEvent(WifiSpeedupActivity.this, "ad_show_page", adId);
                if(gNativeAdHellper != null && gNativeAdHellper.getCurrentAd() != null) {
                    ServerCalls.reportTopon(WifiSpeedupActivity.this, "ad_show_page", "", "15", adId, "",
                            AdNetworkIds.decodeBase64(gNativeAdHellper.getCurrentAd().getAdNetworkPlatformId()),
                            gNativeAdHellper.getCurrentAd().getAdNetworkRitId(),
                            "1",
                            gNativeAdHellper.getCurrentAd().getPreEcpm());
                    EcpmReporter.reportEcpm(WifiSpeedupActivity.this, gNativeAdHellper.getCurrentAd().getPreEcpm());
                }
            }

            @Override
            public void onAdClick() {
                // A click records the event and then closes this screen.
                AdEventTracker.trackEvent(WifiSpeedupActivity.this, "ad_click_action", adId);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first so any delayed view steps still queued become no-ops after teardown.
        handlerExec = false;
        if(gNativeAdHellper != null) {
            gNativeAdHellper.destroy();
        }
        if(gFullRewardVideoAdHelper != null) {
            gFullRewardVideoAdHelper.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the animation runs, returns false without calling the superclass, so the default
        // back handling it starts is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isEndAnim) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    //全屏视频广告预加载
    public void preLoadAds(Activity activity, String slotId, String fbSlotId) {
        // Replaces any earlier helper. Auto-show is off so the load only caches the ad, and
        // display waits for showInterstitial at the end of the animation.
        gFullRewardVideoAdHelper = new FullVideoAdHelper();
        gFullRewardVideoAdHelper.setAutoShow(false);
        // Full-screen ad unit id; the same id is used for every event this ad reports.
        gFullRewardVideoAdHelper.load(activity, "102089853", new FullVideoAdListener() {
            @Override
            public void onFullVideoAdLoad() {

            }

            @Override
            public void onFullVideoCached() {

            }

            @Override
            public void onFullVideoAdShow() {
                // Show reporting matches the feed ad's, except that fbSlotId is sent in the field
                // where the feed ad sends "15".
                AdEventTracker.trackEvent(activity, "ad_show_page", "102089853");
                if(gFullRewardVideoAdHelper != null && gFullRewardVideoAdHelper.getAd() != null) {
                    ServerCalls.reportTopon(activity, "ad_show_page", "", fbSlotId, "102089853", "",
                            AdNetworkIds.decodeBase64(gFullRewardVideoAdHelper.getAd().getAdNetworkPlatformId()),
                            gFullRewardVideoAdHelper.getAd().getAdNetworkRitId(),
                            "1",
                            gFullRewardVideoAdHelper.getAd().getPreEcpm());
                    EcpmReporter.reportEcpm(WifiSpeedupActivity.this, gFullRewardVideoAdHelper.getAd().getPreEcpm());
                }
            }

            @Override
            public void onFullVideoAdShowFail(AdError xfError) {

            }

            @Override
            public void onFullVideoAdClick() {
                AdEventTracker.trackEvent(activity, "ad_click_action", "102089853");
            }

            @Override
            public void onFullVideoAdClosed() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(RewardItem xfRewardItem) {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onFullVideoLoadFail(AdError xfError) {

            }
        });
    }

    //全屏视频广告展示
    public void showInterstitial(Activity activity, String slotId, String fbSlotId) {
        if(gFullRewardVideoAdHelper != null) {
            GMInterstitialFullAd gmInterstitialFullAd = gFullRewardVideoAdHelper.getAd();
            //判断视频广告是否有缓存
            if (gFullRewardVideoAdHelper.isLoaded() && gmInterstitialFullAd != null && gmInterstitialFullAd.isReady()) {
                // Installs show callbacks right before showAd, so reporting and the dialog
                // fallback apply to this display.
                gmInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                    @Override
                    public void onInterstitialFullShow() {
                        AdEventTracker.trackEvent(activity, "ad_show_page", "102089853");
                        if(gFullRewardVideoAdHelper != null && gFullRewardVideoAdHelper.getAd() != null) {
                            // Show reporting here matches onFullVideoAdShow in preLoadAds, sending
                            // the fbSlotId passed to this method.
                            ServerCalls.reportTopon(activity, "ad_show_page", "", fbSlotId, "102089853", "",
                                    AdNetworkIds.decodeBase64(gFullRewardVideoAdHelper.getAd().getAdNetworkPlatformId()),
                                    gFullRewardVideoAdHelper.getAd().getAdNetworkRitId(),
                                    "1",
                                    gFullRewardVideoAdHelper.getAd().getPreEcpm());
                            EcpmReporter.reportEcpm(WifiSpeedupActivity.this, gFullRewardVideoAdHelper.getAd().getPreEcpm());
                        }
                    }

                    @Override
                    public void onInterstitialFullShowFail(@NonNull AdError adError) {
                        // When the ad cannot be shown, the native dialog is shown in its place if
                        // ads are enabled.
                        if(cpNativeDialog != null) {
                            cpNativeDialog.show(getSupportFragmentManager(), "cpNativeDialog");
                        }
                    }

                    @Override
                    public void onInterstitialFullClick() {
                        AdEventTracker.trackEvent(activity, "ad_click_action", "102089853");
                    }

                    @Override
                    public void onInterstitialFullClosed() {
                        // After the full-screen ad is dismissed, the native dialog follows, so the
                        // user sees one more ad before returning to the result.
                        if(cpNativeDialog != null) {
                            cpNativeDialog.show(getSupportFragmentManager(), "cpNativeDialog");
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(@NonNull RewardItem rewardItem) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                gmInterstitialFullAd.showAd(activity);
            } else {
                // 广告不可用，需要重新load
                gFullRewardVideoAdHelper.setAutoShow(true);
            }
        }
    }

}
