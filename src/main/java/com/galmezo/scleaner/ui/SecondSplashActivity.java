/*
 * Shows a full-screen loading screen with an animated hint and a progress bar while a full-screen
 * video ad loads, then finishes with RESULT_OK. initData starts the ad load, schedules a
 * six-second config check and starts a background thread that raises the progress every 120 ms by
 * sending the value as a message's what to the main-thread handler. The handler and every ad
 * callback share the isLoad flag: once stopProgress clears it, the bar freezes and the thread's
 * late messages are ignored. Closing is done only by posting runnable, which each ad callback
 * schedules, cancels or posts at once to suit the ad's state.
 */
package com.galmezo.scleaner.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.uic.base.BaseActivity;
import com.byou.scleaner.R;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import ad.fullscreen.video.FullVideoAdHelper;
import ad.fullscreen.video.listener.FullVideoAdListener;
import app.feature.cleaner.net.config.ServerCalls;
import app.device.info.AdEventTracker;
import app.device.info.AdNetworkIds;
import app.device.info.EcpmReporter;

public class SecondSplashActivity extends BaseActivity {

    /**
     * Hint label whose text the dot animator rewrites on every frame.
     */
    public TextView tv_hint;
    public Message message;
    /**
     * Three dot suffixes, cycled by the animator's value modulo their count.
     */
    public String[] dotText = new String[]{" . ", " . . ", " . . ."};
    public ValueAnimator valueAnimator;
    /**
     * Default hint text, replaced by the "splash_hint" extra when one is passed.
     */
    public String loadingTxt = "垃圾清理中";


    /**
     * Helper that loads and shows the ad; it is created in loadSplashAd and destroyed in
     * onDestroy.
     */
    public FullVideoAdHelper gFullRewardVideoAdHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notfirst_splash;
    }

    @Override
    public void getIntent(Intent intent) {
        super.getIntent(intent);
        if (intent != null) {
            if (intent.getStringExtra("splash_hint") != null) {
                loadingTxt = intent.getStringExtra("splash_hint");
            }

        }
    }


    @Override
    public void onBackPressedSupport() {
    }

    @Override
    public void removeStatusBar() {
        super.removeStatusBar();
        setFullScreen();
    }

    @Override
    public void onWindowFocusChanged(boolean hasfoucus) {
        super.onWindowFocusChanged(hasfoucus);
        if (hasfoucus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }



    @Override
    public void initData() {
        loadSplashAd();
        AdEventTracker.trackEvent(this, "re_launch_page", "");
        handler.postDelayed(continuRunnable, 6 * 1000);
        handler.post(loadRunnable);
    }

    @Override
    public void initView() {
        tv_hint = findViewById(R.id.tv_hint);
        progressBar = findViewById(R.id.start_progress);
        progressBar.setMax(100);
        progressBar.setProgress(progress);

        if (valueAnimator == null) {
            // Runs 0 to 3 each second and repeats forever; the value 3 wraps to index 0 through
            // the modulo, e.g. 0, 1, 2, 3 give one, two, three, then one dot.
            valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int num = (int) animation.getAnimatedValue();
                    tv_hint.setText(loadingTxt + dotText[num % dotText.length]);

                }
            });
        }
        // Started outside the null check, so the animator runs even when it was built earlier.
        valueAnimator.start();

    }

    @Override
    public void initListener() {

    }

    /**
     * Each callback first calls stopProgress so the bar no longer drives the exit, then
     * reschedules runnable for that ad state.
     */
    private void loadSplashAd() {
        gFullRewardVideoAdHelper = new FullVideoAdHelper();
        gFullRewardVideoAdHelper.loadAd(this, "YOUR_FULL_VIDEO_AD_UNIT_ID", new FullVideoAdListener() {
            @Override
            public void onFullVideoAdLoad() {
                // A loaded ad gets 11 seconds to show before the screen closes anyway;
                // removeCallbacks keeps only one pending close.
                stopProgress();
                if (SecondSplashActivity.this.handler != null) {
                    SecondSplashActivity.this.handler.removeCallbacks(runnable);
                    SecondSplashActivity.this.handler.postDelayed(runnable, 11 * 1000);

                }

            }

            @Override
            public void onFullVideoCached() {
                stopProgress();

            }

            @Override
            public void onFullVideoAdShow() {
                stopProgress();
                if (SecondSplashActivity.this.handler != null) {
                    // The pending close is cancelled while the ad is on screen;
                    // onFullVideoAdClosed posts it again.
                    SecondSplashActivity.this.handler.removeCallbacks(runnable);
                }
                AdEventTracker.trackEvent(SecondSplashActivity.this, "ad_show_page", "re_launch_page");
                // The show is reported, together with the network ids and pre-ECPM read from the
                // loaded ad, only when the helper still holds that ad.
                if (gFullRewardVideoAdHelper != null && gFullRewardVideoAdHelper.getAd() != null) {
                    ServerCalls.reportTopon(SecondSplashActivity.this, "ad_show_page", "", "2", "YOUR_FULL_VIDEO_AD_UNIT_ID", "",
                            AdNetworkIds.decodeBase64(gFullRewardVideoAdHelper.getAd().getAdNetworkPlatformId()),
                            gFullRewardVideoAdHelper.getAd().getAdNetworkRitId(), "1",gFullRewardVideoAdHelper.getAd().getPreEcpm());
                    EcpmReporter.reportEcpm(SecondSplashActivity.this, gFullRewardVideoAdHelper.getAd().getPreEcpm());
                }
            }

            @Override
            public void onFullVideoAdClick() {
                AdEventTracker.trackEvent(SecondSplashActivity.this, "ad_click_action", "re_launch_page");

            }

            @Override
            public void onFullVideoAdClosed() {
                if (SecondSplashActivity.this.handler != null) {
                    SecondSplashActivity.this.handler.post(runnable);
                }
            }

            @Override
            public void onFullVideoLoadFail(AdError error) {
                stopProgress();

                if (SecondSplashActivity.this.handler != null) {
                    SecondSplashActivity.this.handler.removeCallbacks(runnable);
                    SecondSplashActivity.this.handler.postDelayed(runnable, 3500);
                }
            }

            @Override
            public void onFullVideoAdShowFail(AdError error) {
                stopProgress();
                if (SecondSplashActivity.this.handler != null) {
                    SecondSplashActivity.this.handler.removeCallbacks(runnable);
                    SecondSplashActivity.this.handler.postDelayed(runnable, 3500);
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {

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
        });
    }

    /**
     * Created with the activity on the main thread, so progress messages from the worker thread
     * are handled there; msg.what carries the progress value.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (isLoad) {
                // Values are capped at 99, and reaching 99 ends the wait; the worker starts at 0,
                // so the 100th tick, about 12 seconds in, closes the screen.
                if (msg.what>=99){
                    progressBar.setProgress(99);
                }
                else{
                    progressBar.setProgress(msg.what);
                }
                if (msg.what >= 99) {
                    stopProgress();
                    SecondSplashActivity.this.handler.post(runnable);
                }
            }
        }
    };

    /**
     * Moves the counting loop off the main thread, since it sleeps between ticks.
     */
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            Thread thread = new Thread(runnableThread);
            thread.start();
        }
    };

    public ProgressBar progressBar;
    /**
     * Next value to report; the worker increments it, so it keeps its count across ticks.
     */
    public int progress = 0;
    /**
     * First loop index; with 1 to 100 the loop runs 100 times and reports 0 to 99.
     */
    public int startProgress = 1;
    /**
     * Set to true while the bar may drive the exit; stopProgress clears it for good.
     */
    public boolean isLoad = true;


    private void stopProgress() {
        isLoad = false;

    }


    // 这是线程
    public Runnable runnableThread = new Runnable() {
        @Override
        public void run() {
            // Each tick reads isLoad again, so after stopProgress the loop still runs its
            // remaining indexes but no longer sends or sleeps.
            if (isLoad) {
                message = handler.obtainMessage();
                try {
                    for (int i = startProgress; i <= 100; i++) {
                        if (isLoad) {
                            message.what = progress++;
                            // Only the what value is sent; the obtained Message object just holds
                            // it.
                            handler.sendEmptyMessage(message.what);
                            Thread.sleep(120);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * 返回结果并结束页面
     */
    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // RESULT_OK is set before finish, so the caller receives it whichever path triggered
            // the close.
            setResult(RESULT_OK);
            finish();
        }
    };
    /**
     * 广告配置未加载成功时结束页面
     */
    public Runnable continuRunnable = new Runnable() {

        @Override
        public void run() {
            // When the mediation config loaded in time nothing happens here, and the ad callbacks
            // or the progress bar finish the screen.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (SecondSplashActivity.this.handler != null) {
                    SecondSplashActivity.this.handler.post(runnable);
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing these callbacks keeps setResult and finish from running after the activity is
        // destroyed. Stopping the progress makes its thread and late messages do nothing, and the
        // dots stop.
        stopProgress();
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(SecondSplashActivity.this.runnable);
            handler.removeCallbacks(continuRunnable);
        }
        if (gFullRewardVideoAdHelper != null) {
            // Releases the ad after the pending closes are removed.
            gFullRewardVideoAdHelper.destroy();
        }
    }


}
