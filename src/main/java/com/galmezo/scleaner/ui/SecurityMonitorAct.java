/*
 * Plays a timed checklist animation. A main Lottie animation runs while six rows slide in one
 * after another, and in each row a spinner is swapped for an icon on fixed timers; no measured
 * result drives the rows. All steps run on one main-looper Handler and share the handlerExec flag,
 * which onDestroy clears so queued steps do nothing. When ads are switched on, initData loads a
 * native feed ad into ad_container and preloads a full-screen video ad with auto-show off. The end
 * of the main animation then swaps the row list for the ad container and calls showInterstitial.
 * Shows and clicks are logged through AdEventTracker, ServerCalls.reportTopon and EcpmReporter,
 * and closing or failing the interstitial opens CpNativeDialog.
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

import ad.fullscreen.video.FeedAdHelper;
import ad.fullscreen.video.FullVideoAdHelper;
import ad.fullscreen.gromore.listener.NativeAdListener;
import ad.fullscreen.video.listener.FullVideoAdListener;
import app.feature.cleaner.net.config.ServerCalls;
import app.device.info.AdEventTracker;
import app.device.info.AdNetworkIds;
import app.device.info.AdSwitchHelper;
import app.device.info.EcpmReporter;
import app.view.util.anim.AnimUtils;
import app.util.debug.DisplayUtil;

/**
 * Extends IBaseActivity, supplying its layout through getLayoutId and its setup through initView,
 * initListener and initData; the annotated fields below are bound by ButterKnife from that layout.
 */
public class SecurityMonitorAct extends IBaseActivity {

    /**
     * Holds the native feed ad; load hides it when loading fails, and the end of the main
     * animation makes it visible in place of ll_item when ads are enabled.
     */
    @BindView(R.id.ad_container)
    public FrameLayout ad_container;

    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.rl_speedup_finish_signal)
    public RelativeLayout rl_speedup_finish_signal;

    @BindView(R.id.tv_check_finish)
    public TextView tv_check_finish;

    @BindView(R.id.tv_check_finish_)
    public TextView tv_check_finish_;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * Parent of the six rows; it fades in over 1000 ms in initView and is set GONE at the end of
     * the main animation when ads are enabled.
     */
    @BindView(R.id.ll_item)
    public LinearLayout ll_item;

    /**
     * Rows one to six start GONE and are made VISIBLE 250 ms apart by the runnables scheduled in
     * initView.
     */
    @BindView(R.id.ll_itme1)
    public LinearLayout ll_itme1;

    @BindView(R.id.ll_itme2)
    public LinearLayout ll_itme2;

    @BindView(R.id.ll_itme3)
    public LinearLayout ll_itme3;

    @BindView(R.id.ll_itme4)
    public LinearLayout ll_itme4;

    @BindView(R.id.ll_itme5)
    public LinearLayout ll_itme5;

    @BindView(R.id.ll_itme6)
    public LinearLayout ll_itme6;

    /**
     * Main animation; its onAnimationEnd sets isEndAnim, which unlocks the back icon and the back
     * key, shows the finish views and may trigger the interstitial.
     */
    @BindView(R.id.lt_wifi_speedup)
    public LottieAnimationView lt_wifi_speedup;

    /**
     * Five dash animations start INVISIBLE; dash n is shown and played in the same step as scan
     * icon n, so the sixth scan step has no dash.
     */
    @BindView(R.id.lt_wifi_dash1)
    public LottieAnimationView lt_wifi_dash1;

    @BindView(R.id.lt_wifi_dash2)
    public LottieAnimationView lt_wifi_dash2;

    @BindView(R.id.lt_wifi_dash3)
    public LottieAnimationView lt_wifi_dash3;

    @BindView(R.id.lt_wifi_dash4)
    public LottieAnimationView lt_wifi_dash4;

    @BindView(R.id.lt_wifi_dash5)
    public LottieAnimationView lt_wifi_dash5;

    /**
     * Each icon and spinner pair belongs to the row with the same number; its scheduled step hides
     * the spinner and fades the icon in.
     */
    @BindView(R.id.iv_wifi_scan1)
    public ImageView iv_wifi_scan1;

    @BindView(R.id.spin_kit1)
    public SpinKitView spin_kit1;

    @BindView(R.id.iv_wifi_scan2)
    public ImageView iv_wifi_scan2;

    @BindView(R.id.spin_kit2)
    public SpinKitView spin_kit2;

    @BindView(R.id.iv_wifi_scan3)
    public ImageView iv_wifi_scan3;

    @BindView(R.id.spin_kit3)
    public SpinKitView spin_kit3;

    @BindView(R.id.iv_wifi_scan4)
    public ImageView iv_wifi_scan4;

    @BindView(R.id.spin_kit4)
    public SpinKitView spin_kit4;

    @BindView(R.id.iv_wifi_scan5)
    public ImageView iv_wifi_scan5;

    @BindView(R.id.spin_kit5)
    public SpinKitView spin_kit5;

    @BindView(R.id.iv_wifi_scan6)
    public ImageView iv_wifi_scan6;

    @BindView(R.id.spin_kit6)
    public SpinKitView spin_kit6;

    /**
     * Feed ad helper created in load and destroyed in onDestroy; onAdShow reads its current ad for
     * reporting.
     */
    public FeedAdHelper gNativeAdHellper;
    /**
     * Created only in initData when ads are enabled, so the interstitial close and failure
     * callbacks skip it otherwise.
     */
    public CpNativeDialog cpNativeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_anquan_monitor;
    }

    @Override
    public void initListener() {
        // A tap on back before the main animation has ended is ignored; after that it finishes the
        // activity.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEndAnim){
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
                // Set first, so the back icon and back key work from here on, even if the ad steps
                // below fail.
                isEndAnim = true;
                lt_wifi_speedup.setVisibility(View.INVISIBLE);
                rl_speedup_finish_signal.setVisibility(View.VISIBLE);
                tv_check_finish.setVisibility(View.VISIBLE);
                tv_check_finish.setText("安全WI-FI");
                tv_check_finish_.setVisibility(View.VISIBLE);
                // With ads on, the row list is removed so the feed ad takes its place, and the
                // preloaded full-screen ad is requested; the "28" code goes to showInterstitial,
                // which forwards it to reportTopon.
                if(AdSwitchHelper.isAdEnabled()){
                    ll_item.setVisibility(View.GONE);
                    ad_container.setVisibility(View.VISIBLE);
                    showInterstitial(SecurityMonitorAct.this,"","28");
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

    /**
     * Cleared in onDestroy; every scheduled step in initView checks it first, so a step that fires
     * after destruction touches no views.
     */
    public boolean handlerExec = true;
    /**
     * Becomes true only in the onAnimationEnd of lt_wifi_speedup; until then iv_back and the back
     * key are ignored.
     */
    public boolean isEndAnim = false;

    /**
     * Bound to the main looper, so every posted step runs on the UI thread and may change views
     * directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public void initView() {
        // Everything the timeline reveals is hidden first: finish banner and texts and the rows
        // are GONE, while the dashes are INVISIBLE so they keep their space.
        tv_title.setText("安全监测");
        rl_speedup_finish_signal.setVisibility(View.GONE);
        tv_check_finish.setVisibility(View.GONE);
        tv_check_finish_.setVisibility(View.GONE);
        AnimUtils.playLottie(this,lt_wifi_speedup,"lottie/freewifi_anquan_monitor.json");
        ll_itme1.setVisibility(View.GONE);
        ll_itme2.setVisibility(View.GONE);
        ll_itme3.setVisibility(View.GONE);
        ll_itme4.setVisibility(View.GONE);
        ll_itme5.setVisibility(View.GONE);
        ll_itme6.setVisibility(View.GONE);
        lt_wifi_dash1.setVisibility(View.INVISIBLE);
        lt_wifi_dash2.setVisibility(View.INVISIBLE);
        lt_wifi_dash3.setVisibility(View.INVISIBLE);
        lt_wifi_dash4.setVisibility(View.INVISIBLE);
        lt_wifi_dash5.setVisibility(View.INVISIBLE);

        AnimUtils.fadeIn(ll_item,1000);

        // The remaining steps are scheduled relative to the moment the first row appears
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires 1000 ms after initView, as the fade-in of ll_item ends; all eleven later
                // steps are posted from here at once, so each delay below counts from this moment,
                // not from the previous step.
                if (handlerExec){
                    ll_itme1.setVisibility(View.VISIBLE);
                    // Row n appears at (n−1)×250 ms on this clock: row 1 at 0, row 2 at 250, up to
                    // row 6 at 1250, each animated with translationY arguments 0 and 1 dp in
                    // pixels over 500 ms.
                    AnimUtils.animateTranslationY(ll_itme1,0, DisplayUtil.dpToPx(SecurityMonitorAct.this,1.0),500);
                    // Scan step n fires at n×750 ms, giving 750, 1500, 2250, 3000, 3750 and 4500,
                    // which is 1750 to 5500 ms after initView; since (n−1)×250 < n×750, every row
                    // is already visible when its spinner is replaced.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (handlerExec){
                                iv_wifi_scan1.setVisibility(View.VISIBLE);
                                AnimUtils.fadeIn(iv_wifi_scan1,500);
                                // The spinner is removed with GONE while the icon fades in over
                                // 500 ms, and the row's dash starts playing from the same asset
                                // used for every row.
                                spin_kit1.setVisibility(View.GONE);
                                lt_wifi_dash1.setVisibility(View.VISIBLE);
                                AnimUtils.playLottie(SecurityMonitorAct.this,lt_wifi_dash1,"lottie/wifi_dash_flashpoint.json");

                            }
                        }
                    },750);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec){
                                ll_itme2.setVisibility(View.VISIBLE);
                                AnimUtils.animateTranslationY(ll_itme2,0, DisplayUtil.dpToPx(SecurityMonitorAct.this,1.0),500);
                            }
                        }
                    },250);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec){
                                iv_wifi_scan2.setVisibility(View.VISIBLE);
                                AnimUtils.fadeIn(iv_wifi_scan2,500);
                                spin_kit2.setVisibility(View.GONE);
                                lt_wifi_dash2.setVisibility(View.VISIBLE);
                                AnimUtils.playLottie(SecurityMonitorAct.this,lt_wifi_dash2,"lottie/wifi_dash_flashpoint.json");
                            }
                        }
                    },1500);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec){
                                ll_itme3.setVisibility(View.VISIBLE);
                                AnimUtils.animateTranslationY(ll_itme3,0, DisplayUtil.dpToPx(SecurityMonitorAct.this,1.0),500);
                            }
                        }
                    },500);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec){
                                iv_wifi_scan3.setVisibility(View.VISIBLE);
                                AnimUtils.fadeIn(iv_wifi_scan3,500);
                                spin_kit3.setVisibility(View.GONE);
                                lt_wifi_dash3.setVisibility(View.VISIBLE);
                                AnimUtils.playLottie(SecurityMonitorAct.this,lt_wifi_dash3,"lottie/wifi_dash_flashpoint.json");
                            }
                        }
                    },2250);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec){
                                ll_itme4.setVisibility(View.VISIBLE);
                                AnimUtils.animateTranslationY(ll_itme4,0, DisplayUtil.dpToPx(SecurityMonitorAct.this,1.0),500);
                            }
                        }
                    },750);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec){
                                iv_wifi_scan4.setVisibility(View.VISIBLE);
                                AnimUtils.fadeIn(iv_wifi_scan4,500);
                                spin_kit4.setVisibility(View.GONE);
                                lt_wifi_dash4.setVisibility(View.VISIBLE);
                                AnimUtils.playLottie(SecurityMonitorAct.this,lt_wifi_dash4,"lottie/wifi_dash_flashpoint.json");
                            }
                        }
                    },3000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec){
                                ll_itme5.setVisibility(View.VISIBLE);
                                AnimUtils.animateTranslationY(ll_itme5,0, DisplayUtil.dpToPx(SecurityMonitorAct.this,1.0),500);
                            }
                        }
                    },1000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec){
                                iv_wifi_scan5.setVisibility(View.VISIBLE);
                                AnimUtils.fadeIn(iv_wifi_scan5,500);
                                spin_kit5.setVisibility(View.GONE);
                                lt_wifi_dash5.setVisibility(View.VISIBLE);
                                AnimUtils.playLottie(SecurityMonitorAct.this,lt_wifi_dash5,"lottie/wifi_dash_flashpoint.json");
                            }
                        }
                    },3750);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec){
                                ll_itme6.setVisibility(View.VISIBLE);
                                AnimUtils.animateTranslationY(ll_itme6,0, DisplayUtil.dpToPx(SecurityMonitorAct.this,1.0),500);
                            }
                        }
                    },1250);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec){
                                // The last step has no dash because only five dash views exist; it
                                // only swaps the sixth spinner for its icon.
                                iv_wifi_scan6.setVisibility(View.VISIBLE);
                                AnimUtils.fadeIn(iv_wifi_scan6,500);
                                spin_kit6.setVisibility(View.GONE);
                            }
                        }
                    },4500);
                }
            }
        },1000);

    }

    @Override
    public void initData() {
        // Ad setup runs only when AdSwitchHelper allows it; otherwise cpNativeDialog and both ad
        // helpers stay null, and onDestroy and showInterstitial skip them through their null
        // checks.
        if(AdSwitchHelper.isAdEnabled()){
            cpNativeDialog = new CpNativeDialog(this);
            load(this,"YOUR_NATIVE_AD_UNIT_ID",ad_container,R.layout.gdt_native_render);
            // Preloaded with auto-show off so the full-screen ad waits for the end of the main
            // animation; the empty key is not read by preLoadAds, and "28" becomes the ads code in
            // its reports.
            preLoadAds(this,"","28");
        }
    }
    /**
     * Creates a new feed ad helper, stores it in gNativeAdHellper and loads one native ad into
     * container with the given layout, wiring the callbacks below.
     */
    public void load(Activity activity, String key, FrameLayout container, int layoutId){
        gNativeAdHellper = new FeedAdHelper();
        gNativeAdHellper.loadFeedAd(activity, key, container, layoutId, new NativeAdListener() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {

            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                // A failed load hides the container so no empty ad area is shown.
                container.setVisibility(View.GONE);
            }


            @Override
            public void onAdClick() {
                AdEventTracker.trackEvent(SecurityMonitorAct.this,"ad_click_action", key);
                // A click on the feed ad is logged with the ad unit key and then closes this
                // screen.
                finish();

            }

            @Override
            public void onAdShow() {
                AdEventTracker.trackEvent(SecurityMonitorAct.this,"ad_show_page", key);

                // Reporting reads platform id, rit id and pre-eCPM from the helper's current ad,
                // so it is skipped when the helper or its ad is null; this report passes the fixed
                // code "27", not the "28" used for the full-screen ad.
                if (gNativeAdHellper!=null && gNativeAdHellper.getCurrentAd()!=null){
                    ServerCalls.reportTopon(SecurityMonitorAct.this, "ad_show_page", "", "27", key, "", AdNetworkIds.decodeBase64(gNativeAdHellper.getCurrentAd().getAdNetworkPlatformId()), gNativeAdHellper.getCurrentAd().getAdNetworkRitId(), "1", gNativeAdHellper.getCurrentAd().getPreEcpm());
                    EcpmReporter.reportEcpm(SecurityMonitorAct.this, gNativeAdHellper.getCurrentAd().getPreEcpm());
                }
            }

            @Override
            public void onVideoError(AdError error) {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoCompleted() {

            }
        });

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so timeline steps still queued on the handler return without touching views;
        // both ad helpers are null-checked because they exist only with ads enabled.
        handlerExec = false;
        if (gNativeAdHellper!=null){
            gNativeAdHellper.destroy();
        }
        if (gFullRewardVideoAdHelper!=null){
            gFullRewardVideoAdHelper.destroy();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super swallows the back key until the main animation
        // ends; other keys, and back afterwards, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK &&!isEndAnim){
            return  false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Full-screen ad helper created in preLoadAds, read by showInterstitial and destroyed in
     * onDestroy.
     */
    public FullVideoAdHelper gFullRewardVideoAdHelper;

    /**
     * Loads the full-video unit that showInterstitial later displays. The ads code is forwarded
     * unchanged to reportTopon when the ad shows.
     */
    public void preLoadAds(Activity activity,String key, String ads) {
        gFullRewardVideoAdHelper = new FullVideoAdHelper();
        // Auto-show is off here so the ad is only shown through showInterstitial, which switches
        // it back on when the ad is not ready yet.
        gFullRewardVideoAdHelper.setAutoShow(false);
        gFullRewardVideoAdHelper.load(activity, "YOUR_FULL_VIDEO_AD_UNIT_ID", new FullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                AdEventTracker.trackEvent(activity,"ad_show_page", "YOUR_FULL_VIDEO_AD_UNIT_ID");
                // Same guarded reporting as the feed ad, using the preloaded ad's ids and pre-eCPM
                // together with the caller's ads code.
                if (gFullRewardVideoAdHelper!=null && gFullRewardVideoAdHelper.getAd()!=null){
                    ServerCalls.reportTopon(activity, "ad_show_page", "", ads, "YOUR_FULL_VIDEO_AD_UNIT_ID", "", AdNetworkIds.decodeBase64(gFullRewardVideoAdHelper.getAd().getAdNetworkPlatformId()), gFullRewardVideoAdHelper.getAd().getAdNetworkRitId(), "1",gFullRewardVideoAdHelper.getAd().getPreEcpm());
                    EcpmReporter.reportEcpm(SecurityMonitorAct.this, gFullRewardVideoAdHelper.getAd().getPreEcpm());
                }


            }



            @Override
            public void onFullVideoAdLoad() {
            }

            @Override
            public void onFullVideoCached() {
            }

            @Override
            public void onFullVideoAdClosed() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {

            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
            }

            @Override
            public void onFullVideoAdClick() {
                // Clicks are only logged here; unlike a feed ad click, they do not finish the
                // activity.
                AdEventTracker.trackEvent(activity,"ad_click_action", "YOUR_FULL_VIDEO_AD_UNIT_ID");
            }
        });
    }


    /**
     * 展示插屏广告
     * @param activity
     */
    public void showInterstitial(Activity activity,String key, String ads) {


        // Returns when preLoadAds never ran, which is the case when ads are disabled.
        if (gFullRewardVideoAdHelper == null) return;
        GMInterstitialFullAd mInterstitialFullAd = gFullRewardVideoAdHelper.getAd();
        // If loading has not finished or the ad is not ready, the helper's auto-show flag is
        // switched on and nothing is shown here; the listener below is set only on the ready path.
        if (!gFullRewardVideoAdHelper.isLoaded() || mInterstitialFullAd == null || !mInterstitialFullAd.isReady()) {
            gFullRewardVideoAdHelper.setAutoShow(true);
            return;
        }
        // This listener is set on the ad itself just before showing; its show callback repeats the
        // logging and reporting of onFullVideoAdShow in preLoadAds.
        mInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                AdEventTracker.trackEvent(activity,"ad_show_page", "YOUR_FULL_VIDEO_AD_UNIT_ID");

                if (gFullRewardVideoAdHelper!=null && gFullRewardVideoAdHelper.getAd()!=null){
                    ServerCalls.reportTopon(activity, "ad_show_page", "", ads, "YOUR_FULL_VIDEO_AD_UNIT_ID", "", AdNetworkIds.decodeBase64(gFullRewardVideoAdHelper.getAd().getAdNetworkPlatformId()), gFullRewardVideoAdHelper.getAd().getAdNetworkRitId(), "1",gFullRewardVideoAdHelper.getAd().getPreEcpm());
                    EcpmReporter.reportEcpm(SecurityMonitorAct.this, gFullRewardVideoAdHelper.getAd().getPreEcpm());
                }

            }

            @Override
            public void onInterstitialFullClick() {
                AdEventTracker.trackEvent(activity,"ad_click_action", "YOUR_FULL_VIDEO_AD_UNIT_ID");

            }

            @Override
            public void onInterstitialFullClosed() {
                // Closing the interstitial opens the native dialog under the tag cpNativeDialog; a
                // failed show does the same, so the dialog follows either outcome when it exists.
                if(cpNativeDialog!=null){
                    cpNativeDialog.show(getSupportFragmentManager(),"cpNativeDialog");
                }

            }

            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                if(cpNativeDialog!=null){
                    cpNativeDialog.show(getSupportFragmentManager(),"cpNativeDialog");
                }
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
            }
            @Override
            public void onSkippedVideo() {
            }
            @Override
            public void onVideoError() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        // Shows on the given activity, which in the only call in this class is this screen.
        mInterstitialFullAd.showAd(activity);
    }


}
