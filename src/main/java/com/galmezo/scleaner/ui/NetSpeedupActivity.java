/*
 * Runs a timed network speed-up screen: a main Lottie animation plays while four checklist rows
 * appear one by one through delayed posts on a main-thread handler. When that animation ends, the
 * screen shows a random result percentage and, if ads are switched on, swaps the list for the ad
 * container and shows a full-screen ad. When ads are enabled, initData prepares the ads up front:
 * a native feed ad goes into ad_container and a full-screen ad is preloaded with auto-show off.
 * After the full-screen ad closes or fails, the native dialog is shown, and closing it leads to
 * funcGuide, which picks a daily guide dialog. Two shared flags tie these paths together:
 * isEndAnim gates leaving the screen and the guide timing, and handlerExec lets onDestroy stop
 * delayed view updates.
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
import com.android.uic.base.BaseDialogFragment;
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

import ad.fullscreen.video.FeedAdHelper;
import ad.fullscreen.video.FullVideoAdHelper;
import ad.fullscreen.video.listener.FullVideoAdListener;
import ad.fullscreen.gromore.listener.NativeAdListener;
import app.feature.cleaner.net.config.ServerCalls;
import app.device.info.AdEventTracker;
import app.device.info.AdNetworkIds;
import app.device.info.AdSwitchHelper;
import app.device.info.DateKeyHelper;
import app.device.info.EcpmReporter;
import app.util.debug.DisplayUtil;
import app.view.util.anim.AnimUtils;
import app.data.local.prefs.Prefs;

public class NetSpeedupActivity extends IBaseActivity {

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    /**
     * Holds the four checklist rows; it is faded in at start and hidden at the end when the ad
     * container takes its place.
     */
    @BindView(R.id.ll_item)
    public LinearLayout ll_item;
    /**
     * Main animation; its end callback, set in initListener, drives the finished state and the ad
     * flow.
     */
    @BindView(R.id.lt_wifi_speedup)
    public LottieAnimationView lt_wifi_speedup;
    @BindView(R.id.tv_speeduping)
    public TextView tv_speeduping;
    @BindView(R.id.tv_speedup_result)
    public TextView tv_speedup_result;
    /**
     * Hidden in initView and made visible only once the main animation ends.
     */
    @BindView(R.id.rl_speedup_finish_signal)
    public RelativeLayout rl_speedup_finish_signal;
    //item1
    @BindView(R.id.ll_itme1)
    public LinearLayout ll_itme1;
    @BindView(R.id.tv_item1)
    public TextView tv_item1;
    /**
     * Spinner shown while row 1 is pending; it is hidden when the row's scan icon fades in.
     */
    @BindView(R.id.spin_kit1)
    public SpinKitView spin_kit1;
    /**
     * Set INVISIBLE rather than GONE in initView, so the row keeps the dash's space until its
     * animation starts.
     */
    @BindView(R.id.lt_wifi_dash1)
    public LottieAnimationView lt_wifi_dash1;
    @BindView(R.id.iv_wifi_scan1)
    public ImageView iv_wifi_scan1;
    //item2
    @BindView(R.id.ll_itme2)
    public LinearLayout ll_itme2;
    @BindView(R.id.tv_item2)
    public TextView tv_item2;
    @BindView(R.id.spin_kit2)
    public SpinKitView spin_kit2;
    @BindView(R.id.lt_wifi_dash2)
    public LottieAnimationView lt_wifi_dash2;
    @BindView(R.id.iv_wifi_scan2)
    public ImageView iv_wifi_scan2;
    //item3
    @BindView(R.id.ll_itme3)
    public LinearLayout ll_itme3;
    @BindView(R.id.tv_item3)
    public TextView tv_item3;
    @BindView(R.id.spin_kit3)
    public SpinKitView spin_kit3;
    @BindView(R.id.lt_wifi_dash3)
    public LottieAnimationView lt_wifi_dash3;
    @BindView(R.id.iv_wifi_scan3)
    public ImageView iv_wifi_scan3;
    //item4
    @BindView(R.id.ll_itme4)
    public LinearLayout ll_itme4;
    /**
     * Row 4 has no text or dash animation; only its spinner is swapped for the scan icon.
     */
    @BindView(R.id.spin_kit4)
    public SpinKitView spin_kit4;
    @BindView(R.id.iv_wifi_scan4)
    public ImageView iv_wifi_scan4;
    //ad
    @BindView(R.id.ad_container)
    public FrameLayout ad_container;
    /**
     * Main-looper handler used for every delayed step, so each posted runnable runs on the UI
     * thread and may touch views directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Checked by the delayed runnables when they fire. onDestroy sets it false so late steps skip
     * their work, and the dialog close callback sets it true again before posting.
     */
    public boolean handlerExec=true;
    /**
     * Created in preLoadAds, so it stays null when ads are disabled; every use below checks for
     * null.
     */
    public FullVideoAdHelper gFullRewardVideoAdHelper;
    /**
     * Created in load and released in onDestroy.
     */
    public FeedAdHelper gNativeAdHellper;
    /**
     * Created in initData only when ads are enabled. When it is null, the ad callbacks fall back
     * to posting funcGuide directly.
     */
    public CpNativeDialog cpNativeDialog;
    /**
     * Set once the main animation ends. Until then the back icon and the Back key do nothing, and
     * the dialog's close callback delays the guide.
     */
    public boolean isEndAnim=false;

    /**
     * Shows the guide dialog for today's first unshown step. The loop reads keys built from
     * today's date key, a fixed suffix and an index from 0 to 6, with false when a key is absent,
     * and the first false index wins. Indexes map to four layouts: 0 to 0, 1 and 5 to 1, 2 to 2, 3
     * and 6 to 3. Index 4, or -1 when all seven keys are true, shows nothing. Example: with steps
     * 0 and 1 marked for today, index 2 is chosen and layout 2 is shown. This method writes no
     * preference itself.
     */
    private void funcGuide() {
        BaseDialogFragment dialogGuideActivity;
        int guidLayoutIndex=-1;
        for (int i=0;i<7;i++){
            if (!(Boolean) Prefs.get(this,DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"func_guide_index"+i,Boolean.valueOf(false))){//引导页没显示过
                guidLayoutIndex=i;
                break;
            }
        }
        if (0==guidLayoutIndex){
            dialogGuideActivity=new DialogGuideActivity(0);
        }else if (1==guidLayoutIndex||5==guidLayoutIndex){
            dialogGuideActivity=new DialogGuideActivity(1);
        }else if (2==guidLayoutIndex) {
            dialogGuideActivity=new DialogGuideActivity(2);
        }else if (3==guidLayoutIndex||6==guidLayoutIndex){
            dialogGuideActivity=new DialogGuideActivity(3);
        }else {
            return;
        }

        // A new dialog is created on each call and shown through the support fragment manager
        // under a fixed tag.
        dialogGuideActivity.show(getSupportFragmentManager(),"func_guide_dialog");
    }

    /**
     * Builds the ad chain only when the ad switch is on: the native dialog with its close
     * callback, the native feed ad in ad_container, then the full-screen preload. With ads off
     * nothing is created and the ad fields stay null.
     */
    @Override
    public void initData() {
        if (AdSwitchHelper.isAdEnabled()) {
            cpNativeDialog = new CpNativeDialog(this);
            cpNativeDialog.setOnClickCallback(new CpNativeDialog.CloseCallback() {
                @Override
                public void onClick() {
                    // Closing the dialog leads to the guide: at once if the animation has ended,
                    // otherwise after 3000 ms.
                    if (isEndAnim){
                        funcGuide();
                    }else{
                        // Re-armed here so the delayed guide runs unless onDestroy clears the flag
                        // during the 3000 ms wait.
                        handlerExec=true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (handlerExec)
                                    funcGuide();
                            }
                        },3000);
                    }
                }
            });
            // Loads the native ad straight into ad_container using the given render layout; a
            // failed load hides the container.
            load(this, "your_native_ad_unit_id",
                    ad_container,
                    R.layout.gdt_native_render);
            // Loading starts here so the ad has the whole animation to get ready before
            // showInterstitial checks it. Tag 16 is forwarded to the show report in
            // onFullVideoAdShow.
            preLoadAds(this,"","16");
        }
    }

    /**
     * Wires the two ways the screen reacts to the end of the run: the back icon and the main
     * animation's end callback.
     */
    @Override
    public void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon stays inert until the main animation has ended.
                if (isEndAnim)
                    finish();
            }
        });
        lt_wifi_speedup.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Set first, so the back handling and the dialog callback see the finished state
                // before any ad is requested.
                isEndAnim=true;
                tv_speeduping.setText("加 速 完 成");
                rl_speedup_finish_signal.setVisibility(View.VISIBLE);
                tv_speedup_result.setVisibility(View.VISIBLE);
                //随机加速百分比
                Random random = new Random();
                // nextInt(30) yields 0 to 29, so the shown value is 50 to 79; for example, 17
                // gives 67.
                int randomInt = random.nextInt(30) + 50;
                // The resource string is a format pattern that takes the integer; the percent sign
                // is appended after formatting, so 67 becomes the formatted text followed by %.
                String tvSpeedUpResult = String.format(getResources().getString(R.string.wifi_speedup_result_hint), randomInt);
                tv_speedup_result.setText(tvSpeedUpResult+"%");

                if (AdSwitchHelper.isAdEnabled()) {
                    // The checklist is hidden so the ad container, holding the native ad requested
                    // in initData, shows in its place.
                    ll_item.setVisibility(View.GONE);
                    ad_container.setVisibility(View.VISIBLE);
                    // If the full-screen ad is not ready yet, this call only switches the helper
                    // to auto-show.
                    showInterstitial(NetSpeedupActivity.this,"","16");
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

    //动画结束前屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // passToSuper is false only for Back pressed before isEndAnim is set. The && then
        // short-circuits, so the superclass never sees that key and false is returned. Any other
        // key, or Back after the animation ends, gets the default handling and its result.
        final Boolean passToSuper = !(keyCode == KeyEvent.KEYCODE_BACK) || isEndAnim;
        return passToSuper && super.onKeyDown(keyCode, event);
    }

    /**
     * Puts the screen into its in-progress state, starts the main animation and schedules the four
     * checklist rows.
     */
    @Override
    public void initView() {
        tv_title.setText("网络加速");
        tv_speeduping.setText("加 速 中...");
        // The finish badge and result text stay hidden until onAnimationEnd reveals them.
        rl_speedup_finish_signal.setVisibility(View.GONE);
        tv_speedup_result.setVisibility(View.GONE);
        //动画1
        AnimUtils.playLottie(this, lt_wifi_speedup,
                "lottie/freewifi_speedup.json");
        tv_item1.setText("优化网络连接引擎");
        tv_item2.setText("优化网络多线程线路");
        tv_item3.setText("优化网络内存，减少网络丢包");
        // All four rows start GONE and are revealed in turn by the posted runnables below.
        ll_itme1.setVisibility(View.GONE);
        ll_itme2.setVisibility(View.GONE);
        ll_itme3.setVisibility(View.GONE);
        ll_itme4.setVisibility(View.GONE);
        lt_wifi_dash1.setVisibility(View.INVISIBLE);
        lt_wifi_dash2.setVisibility(View.INVISIBLE);
        lt_wifi_dash3.setVisibility(View.INVISIBLE);

        //动画2
        AnimUtils.fadeIn(ll_item, 1500);
        //动画3加载
        handler.postDelayed(new Runnable() {
            // This runnable fires 1000 ms after initView, and every delay posted inside it counts
            // from then. Times from start: rows 1 to 4 appear at 1000, 1250, 1500 and 1750 ms, and
            // their scan icons at 1750, 2500, 3250 and 4000 ms. The posts are independent, not
            // chained, so changing one delay moves only that step.
            @Override
            public void run() {
                // Each step checks handlerExec again when it runs, because the activity may have
                // been destroyed during the delay.
                if (handlerExec) {
                    ll_itme1.setVisibility(View.VISIBLE);
                    // The offset is 1 dp converted to pixels, so it has the same physical size at
                    // any screen density.
                    AnimUtils.animateTranslationY(ll_itme1, 0, DisplayUtil.dpToPx(NetSpeedupActivity.this, 1), 500);
                    // 750 ms after row 1 appears, its spinner gives way to the scan icon and the
                    // dash animation; rows 2 and 3 follow the same pattern.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec) {
                                iv_wifi_scan1.setVisibility(View.VISIBLE);
                                AnimUtils.fadeIn(iv_wifi_scan1, 500);
                                spin_kit1.setVisibility(View.GONE);
                                lt_wifi_dash1.setVisibility(View.VISIBLE);
                                AnimUtils.playLottie(NetSpeedupActivity.this, lt_wifi_dash1,
                                        "lottie/wifi_dash_flashpoint.json");

                            }
                        }
                    }, 750);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec) {
                                ll_itme2.setVisibility(View.VISIBLE);
                                AnimUtils.animateTranslationY(ll_itme2, 0, DisplayUtil.dpToPx(NetSpeedupActivity.this, 1), 500);
                            }
                        }
                    }, 250);
                    // Row 2 finishes at 1500 ms into this runnable, 1250 ms after it appeared.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec) {
                                iv_wifi_scan2.setVisibility(View.VISIBLE);
                                AnimUtils.fadeIn(iv_wifi_scan2, 500);
                                spin_kit2.setVisibility(View.GONE);
                                lt_wifi_dash2.setVisibility(View.VISIBLE);
                                AnimUtils.playLottie(NetSpeedupActivity.this, lt_wifi_dash2,
                                        "lottie/wifi_dash_flashpoint.json");

                            }
                        }
                    }, 1500);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec) {
                                ll_itme3.setVisibility(View.VISIBLE);
                                AnimUtils.animateTranslationY(ll_itme3, 0, DisplayUtil.dpToPx(NetSpeedupActivity.this, 1), 500);
                            }
                        }
                    }, 500);
                    // Row 3 finishes at 2250 ms, 1750 ms after it appeared at 500.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec) {
                                iv_wifi_scan3.setVisibility(View.VISIBLE);
                                AnimUtils.fadeIn(iv_wifi_scan3, 500);
                                spin_kit3.setVisibility(View.GONE);
                                lt_wifi_dash3.setVisibility(View.VISIBLE);
                                AnimUtils.playLottie(NetSpeedupActivity.this, lt_wifi_dash3,
                                        "lottie/wifi_dash_flashpoint.json");

                            }
                        }
                    }, 2250);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec) {
                                ll_itme4.setVisibility(View.VISIBLE);
                                AnimUtils.animateTranslationY(ll_itme4, 0, DisplayUtil.dpToPx(NetSpeedupActivity.this, 1), 500);
                            }
                        }
                    }, 750);
                    // Last step, at 3000 ms; row 4 has only the scan icon to reveal.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerExec) {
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
    public int getLayoutId() {
        return R.layout.activity_wifi_speedup;
    }


    /**
     * Creates a new feed helper on each call and loads a native ad into container using layoutId
     * as the render layout. The listener hides the container on a failed load, reports each show
     * with the fixed tag 15 and finishes this screen on a click.
     */
    public void load(Activity activity, final String adUnitId, FrameLayout container, int layoutId) {
        gNativeAdHellper = new FeedAdHelper();
        gNativeAdHellper.loadFeedAd(this, adUnitId, container, layoutId, new NativeAdListener() {
            @Override
            public void onAdLoaded(List<TTNativeAd> mData) {

            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                container.setVisibility(View.GONE);
            }


            @Override
            public void onAdShow() {
                // The show is tracked first; the server and eCPM reports follow only if the helper
                // still holds a current ad to read fields from.
                AdEventTracker.trackEvent(NetSpeedupActivity.this, "ad_show_page", adUnitId);

                if (gNativeAdHellper != null && gNativeAdHellper.getCurrentAd() != null) {
                    // The platform id is passed through AdNetworkIds.decodeBase64 before it is
                    // reported together with the ad's unit id and pre-eCPM.
                    String adplatId = AdNetworkIds.decodeBase64(gNativeAdHellper.getCurrentAd().getAdNetworkPlatformId());
                    String adid = gNativeAdHellper.getCurrentAd().getAdNetworkRitId();

                    ServerCalls.reportTopon(NetSpeedupActivity.this, "ad_show_page", "",
                            "15", adUnitId, "", adplatId, adid, "1", gNativeAdHellper.getCurrentAd().getPreEcpm());
                    EcpmReporter.reportEcpm(NetSpeedupActivity.this, gNativeAdHellper.getCurrentAd().getPreEcpm());

                }


            }

            @Override
            public void onAdClick() {

                AdEventTracker.trackEvent(NetSpeedupActivity.this, "ad_click_action", adUnitId);
                // A click on the native ad closes this screen after tracking the click.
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
            public void onVideoError(AdError error) {
                //视频播放失败
            }
        });
    }

    //The following code is used to enable the immersive screen.

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // These flags hide the navigation bar and lay content out under the system bars, and
            // sticky immersive lets a swipe reveal the bars only briefly. They are set on every
            // focus gain, so the full-screen layout comes back after a dialog or ad window closes.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes pending initView steps and the delayed guide from the dialog
        // callback skip their work; the runnables stay queued but do nothing when they fire.
        handlerExec=false;
        // Each helper is released only if it was created, which happens only with ads enabled.
        if (gNativeAdHellper != null) {
            gNativeAdHellper.destroy();
        }
        if (gFullRewardVideoAdHelper != null) {
            gFullRewardVideoAdHelper.destroy();
        }
    }


    /**
     * Creates a fresh full-screen helper and starts loading with auto-show off, so the load alone
     * displays nothing until showInterstitial decides. The listener tracks clicks and shows and
     * reports shows with the given tag. On close, show failure or load failure it moves on to the
     * native dialog, or, without one, to funcGuide after 500 ms.
     */
    public void preLoadAds(Activity activity, String style, final String tag) {
        gFullRewardVideoAdHelper = new FullVideoAdHelper();
        gFullRewardVideoAdHelper.setAutoShow(false);
        gFullRewardVideoAdHelper.load(activity, "your_full_video_ad_unit_id", new FullVideoAdListener() {
            @Override
            public void onFullVideoAdLoad() {

            }

            @Override
            public void onFullVideoCached() {

            }


            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onFullVideoAdClick() {

                AdEventTracker.trackEvent(NetSpeedupActivity.this, "ad_click_action", "your_full_video_ad_unit_id");
            }

            @Override
            public void onFullVideoAdClosed() {

                // After the ad closes, the native dialog comes next, and its close callback then
                // leads to the guide.
                if (cpNativeDialog != null) {
                    cpNativeDialog.show(NetSpeedupActivity.this.getSupportFragmentManager(), "cpNativeDialog");
                }else{
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            funcGuide();
                        }
                    },500);
                }
            }

            @Override
            public void onFullVideoAdShow() {

                AdEventTracker.trackEvent(NetSpeedupActivity.this, "ad_show_page", "your_full_video_ad_unit_id");

                // The reported fields are read from the helper's current ad; nothing is sent if
                // that ad is gone.
                if (gFullRewardVideoAdHelper != null && gFullRewardVideoAdHelper.getAd() != null) {
                    String adplatId = AdNetworkIds.decodeBase64(gFullRewardVideoAdHelper.getAd().getAdNetworkPlatformId());
                    String adid = gFullRewardVideoAdHelper.getAd().getAdNetworkRitId();

                    ServerCalls.reportTopon(NetSpeedupActivity.this, "ad_show_page", "",
                            tag, "your_full_video_ad_unit_id", "", adplatId, adid, "1", gFullRewardVideoAdHelper.getAd().getPreEcpm());
                    EcpmReporter.reportEcpm(NetSpeedupActivity.this, gFullRewardVideoAdHelper.getAd().getPreEcpm());
                }
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                if (cpNativeDialog != null) {
                    cpNativeDialog.show(NetSpeedupActivity.this.getSupportFragmentManager(), "cpNativeDialog");
                }else{
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            funcGuide();
                        }
                    },500);
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {

            }


            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // A failed load takes the same fallback as a failed show.
                onFullVideoAdShowFail(adError);
            }
        });
    }

    /**
     * Shows the preloaded full-screen ad at once when the helper reports it loaded, an ad object
     * exists and that ad is ready. The listener attached here mirrors the preload listener: the
     * same click and show tracking and reports, and on close or show failure, the native dialog or
     * a funcGuide call delayed by 500 ms. Nothing happens when the helper was never created.
     */
    public void showInterstitial(Activity activity, String style, final String tag) {
        if (gFullRewardVideoAdHelper != null) {
            GMInterstitialFullAd gMInterstitialFullAd = gFullRewardVideoAdHelper.getAd();
            // The ad is shown now if it has loaded and is ready; otherwise it shows once cached.
            if (gFullRewardVideoAdHelper.isLoaded() && gMInterstitialFullAd != null && gMInterstitialFullAd.isReady()) {
                // The listener is attached just before showAd, so the callbacks of this showing
                // reach it.
                gMInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onInterstitialFullClick() {

                        AdEventTracker.trackEvent(
                                NetSpeedupActivity.this,
                                "ad_click_action",
                                "your_full_video_ad_unit_id");

                    }

                    @Override
                    public void onInterstitialFullShow() {
                        AdEventTracker.trackEvent(
                                NetSpeedupActivity.this,
                                "ad_show_page",
                                "your_full_video_ad_unit_id");

                        if (gFullRewardVideoAdHelper != null && gFullRewardVideoAdHelper.getAd() != null) {
                            String adplatId = AdNetworkIds.decodeBase64(gFullRewardVideoAdHelper.getAd().getAdNetworkPlatformId());
                            String adid = gFullRewardVideoAdHelper.getAd().getAdNetworkRitId();

                            ServerCalls.reportTopon(
                                    NetSpeedupActivity.this,
                                    "ad_show_page",
                                    "",
                                    tag, "your_full_video_ad_unit_id", "", adplatId, adid, "1", gFullRewardVideoAdHelper.getAd().getPreEcpm());
                            EcpmReporter.reportEcpm(NetSpeedupActivity.this, gFullRewardVideoAdHelper.getAd().getPreEcpm());
                        }
                    }

                    @Override
                    public void onInterstitialFullShowFail(
                            @NonNull AdError adError) {
                        // A failed show takes the same path as a closed ad, so the user still
                        // reaches the dialog or the guide.
                        if (cpNativeDialog != null) {
                            cpNativeDialog.show(NetSpeedupActivity.this.getSupportFragmentManager(), "cpNativeDialog");
                        }else{
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    funcGuide();
                                }
                            },500);
                        }
                    }

                    @Override
                    public void onInterstitialFullClosed() {
                        if (cpNativeDialog != null) {
                            cpNativeDialog.show(NetSpeedupActivity.this.getSupportFragmentManager(), "cpNativeDialog");
                        }else{
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    funcGuide();
                                }
                            },500);
                        }
                    }

                    @Override
                    public void onRewardVerify(@NonNull RewardItem rewardItem) {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onVideoComplete() {
                    }


                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Shown on the activity passed in, which the shown caller gives as this screen.
                gMInterstitialFullAd.showAd(activity);
            } else {
                // Nothing is shown here. The helper shows the ad itself once it is cached.
                gFullRewardVideoAdHelper.setAutoShow(true);
            }
        }
    }
}
