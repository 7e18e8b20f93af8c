/*
 * Runs a clean-up result screen for the feature type passed in the intent. With isNeedCleanup set,
 * it plays a Lottie animation and swaps to a finish view when the animation ends; otherwise it
 * shows the finish view at once. Both paths write per-type finish text and a per-type timestamp to
 * Prefs, and when ads are enabled they fill a native ad container and show or load an
 * interstitial. Junk and cache sizes are kept in static CleanSizeHelper fields, which a worker
 * thread fills when they are zero, then posts to mHandler.
 */
package com.galmezo.scleaner.ui;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.uic.base.BaseDialogFragment;
import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.base.NativeAndInterAdBaseActivity;
import com.galmezo.scleaner.ui.dialog.CpNativeDialog;

import app.device.info.AdSwitchHelper;
import app.device.info.CleanSizeHelper;
import app.device.info.DateKeyHelper;
import app.settings.NewUserLaunchFlags;
import app.view.util.anim.AnimUtils;
import app.data.local.prefs.Prefs;

/**
 * Several steps branch on type and isNeedCleanup: initView, initData, the listeners and onKeyDown.
 * These two fields must therefore be set from the intent before any of those methods run. Leaving
 * the screen is blocked until isEndAnim is true, or for the first 3000 ms when the animation is
 * skipped.
 */
public class AirbnbAnimActivity extends NativeAndInterAdBaseActivity {

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.lt_anim)
    public LottieAnimationView lt_anim;
    @BindView(R.id.tv_hint)
    public TextView tv_hint;
    @BindView(R.id.ad_container)
    public FrameLayout ad_container;
    @BindView(R.id.rl_speedup_finish_signal)
    public RelativeLayout rl_speedup_finish_signal;
    @BindView(R.id.tv_finish_hint)
    public TextView tv_finish_hint;
    /**
     * Feature index read from the "type" extra. getInt yields 0 when the key is absent, so a
     * launch without it behaves as type 0. For values outside 0 to 6 no branch matches, so they
     * get no title, animation, finish text, timestamp or toast.
     */
    public int type;
    /**
     * Main-looper handler used only for the delayed guide posted from the native dialog's close
     * callback, kept apart from mHandler.
     */
    public Handler delayShowAd = new Handler(Looper.getMainLooper());
    /**
     * Becomes true when the finish view is shown, either in onAnimationEnd or at once in initView
     * when no animation runs. It gates leaving the screen, the late size updates in mHandler, and
     * whether the guide opens immediately.
     */
    public boolean isEndAnim = false;
    /**
     * Interstitial placement passed to every preload, load and show call. It starts empty and is
     * assigned per type in initView only when isNeedCleanup is true, so the skip-animation path
     * keeps the empty value.
     */
    public String point_location = "";
    /**
     * True unless the intent carries an "isNeedCleanup" extra. The containsKey check keeps this
     * default when the extra is missing, since getBoolean alone would give false.
     */
    public boolean isNeedCleanup = true;
    /**
     * Epoch millis taken at the start of initView; the back button and onKeyDown measure the 3000
     * ms hold from it.
     */
    public long statTime = 0L;

    /**
     * Picks the guide from today's record of opened features. It scans indexes 0 to 6 for the
     * first Prefs flag still false, so i is the lowest type not opened today, or 7 if all were
     * opened. Example: types 0 and 1 opened today gives i = 2, so guide 2 is shown. For i equal to
     * 4 or 7 no dialog is built and nothing is shown.
     */
    private void funcGuide() {
        int i = 0;
        for (; i < 7; i++) {
            // Each key starts with the day key, so a new day produces new keys and every index
            // reads false again without anything being deleted.
            Boolean byDate = (Boolean) Prefs.get(this, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "func_guide_index" + i, false);
            if (!byDate) {
                break;
            }
        }
        BaseDialogFragment baseDialogFragment = null;
        if (i == 0) {
            baseDialogFragment = new DialogGuideActivity(0);
        } else if (i == 1 || i == 5) {
            baseDialogFragment = new DialogGuideActivity(1);
        } else if (i == 2) {
            baseDialogFragment = new DialogGuideActivity(2);
        } else if (i == 3 || i == 6) {
            baseDialogFragment = new DialogGuideActivity(3);
        }
        // Guards the i values that matched no branch above.
        if (baseDialogFragment != null) {
            baseDialogFragment.show(getSupportFragmentManager(), "func_guide_dialog");
        }
    }

    @Override
    public void funcGuideIsShow() {
        super.funcGuideIsShow();
        // Runs funcGuide on the main thread through mHandler 500 ms after the base class has
        // handled the call, so the fragment is shown from the UI thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                funcGuide();
            }
        }, 500);
    }

    @Override
    public void getIntent(Intent intent) {
        super.getIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                type = bundle.getInt("type");
                if (bundle.containsKey("isNeedCleanup")) {
                    isNeedCleanup = bundle.getBoolean("isNeedCleanup");
                }
                // 记录当天已打开过该功能
                Prefs.put(AirbnbAnimActivity.this, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "func_guide_index" + type, true);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Sets the window flag while the layout id is requested, so it is in place before the
        // content is shown. onWindowFocusChanged later adds the immersive flags on top of it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return R.layout.activity_cpu_jw_anim;
    }

    @Override
    public void initData() {
        // With ads disabled nothing loads. The native ad always goes into ad_container. The
        // interstitial is only preloaded on the animated path, where onAnimationEnd shows it; the
        // other path loads it directly, and no showInterstitial call follows there in this class.
        if (AdSwitchHelper.isAdEnabled()) {
            if (isNeedCleanup) {
                if (type == 6) {
                    loadNative(AirbnbAnimActivity.this, "NATIVE_AD_UNIT_ID", ad_container, R.layout.gdt_native_render);
                    preLoadAds(AirbnbAnimActivity.this, "INTERSTITIAL_AD_UNIT_ID", point_location);
                } else {
                    loadNative(AirbnbAnimActivity.this, "NATIVE_AD_UNIT_ID", ad_container, R.layout.gdt_native_render);
                    preLoadAds(AirbnbAnimActivity.this, "INTERSTITIAL_AD_UNIT_ID", point_location);
                }
            } else {
                loadNative(AirbnbAnimActivity.this, "NATIVE_AD_UNIT_ID", ad_container, R.layout.gdt_native_render);
                LoadAds(AirbnbAnimActivity.this, "INTERSTITIAL_AD_UNIT_ID", point_location);
            }
        }
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the skip path with ads on, finishing is allowed only once more than 3000 ms
                // have passed since statTime. Example: a tap 1200 ms after initView fails the 1200
                // > 3000 test, so a type-specific toast appears and the screen stays. With ads
                // off, the tap finishes at once.
                if (!isNeedCleanup) {
                    if (AdSwitchHelper.isAdEnabled()) {
                        if (System.currentTimeMillis() - statTime > 3000) {
                            finish();
                        } else {
                            if (type == 0) {
                                Toast.makeText(AirbnbAnimActivity.this, "稍等3秒，正在深度降温!", Toast.LENGTH_SHORT).show();
                            } else if (type == 1) {
                                Toast.makeText(AirbnbAnimActivity.this, "稍等3秒，正在深度优化手机加速!", Toast.LENGTH_SHORT).show();
                            } else if (type == 2) {
                                Toast.makeText(AirbnbAnimActivity.this, "稍等3秒，正在深度优化电量!", Toast.LENGTH_SHORT).show();
                            } else if (type == 3) {
                                Toast.makeText(AirbnbAnimActivity.this, "稍等3秒，正在深度清理垃圾残留!", Toast.LENGTH_SHORT).show();
                            } else if (type == 4) {
                                Toast.makeText(AirbnbAnimActivity.this, "稍等3秒，正在深度清理微信残留!", Toast.LENGTH_SHORT).show();
                            } else if (type == 5) {
                                Toast.makeText(AirbnbAnimActivity.this, "稍等3秒，正在深度优化手机加速!", Toast.LENGTH_SHORT).show();
                            } else if (type == 6) {
                                Toast.makeText(AirbnbAnimActivity.this, "稍等3秒，正在深度清理垃圾残留!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        finish();
                    }
                } else {
                    // On the animated path taps do nothing until the animation has ended.
                    // NewUserLaunchFlags.enabled is set before finish, matching the permitted back
                    // key in onKeyDown.
                    if (isEndAnim) {
                        NewUserLaunchFlags.enabled = true;
                        finish();
                    }
                }
            }
        });
        // Of the four callbacks, only onAnimationEnd does any work; it turns the progress view
        // into the finish view.
        lt_anim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lt_anim.setVisibility(View.GONE);
                tv_hint.setVisibility(View.GONE);
                rl_speedup_finish_signal.setVisibility(View.VISIBLE);
                tv_finish_hint.setVisibility(View.VISIBLE);
                // Set on the main thread before the size text below, so any later mHandler message
                // sees true and rewrites the text with the computed size.
                isEndAnim = true;
                // Each type writes its own last-time key with the current millis. Types 3 and 6
                // share "junk_cleanup_last_time"; types 1 and 5 share the finish text but use
                // different keys.
                if (type == 0) {
                    tv_finish_hint.setText("手机降温成功");
                    // 保存数据
                    Prefs.put(AirbnbAnimActivity.this, "phone_jw_last_time", System.currentTimeMillis());
                } else if (type == 1) {
                    tv_finish_hint.setText("手机加速成功");
                    // 保存数据
                    Prefs.put(AirbnbAnimActivity.this, "phone_speedup_last_time", System.currentTimeMillis());
                } else if (type == 2) {
                    tv_finish_hint.setText("电量优化成功");
                    // 保存数据
                    Prefs.put(AirbnbAnimActivity.this, "battery_major_last_time", System.currentTimeMillis());
                } else if (type == 3) {
                    // A junkSize of 0 means the worker thread has not stored a value yet, so the
                    // text is left as it was. Message 0 later writes whatever size was computed.
                    if (CleanSizeHelper.junkSize > 0) {
                        tv_finish_hint.setText(CleanSizeHelper.formatSize(CleanSizeHelper.junkSize) + "\n垃圾文件被清理");
                    }
                    // 保存数据
                    Prefs.put(AirbnbAnimActivity.this, "junk_cleanup_last_time", System.currentTimeMillis());
                } else if (type == 4) {
                    if (CleanSizeHelper.wechatSize > 0) {
                        // Reads the previous timestamp before the put below overwrites it; with
                        // the order reversed, the gap would be near zero. Example: a last clean 10
                        // minutes ago gives 600000 > 300000, so wechatSize plus extraSize is
                        // shown; 2 minutes ago shows wechatSize alone. The default of 0L makes a
                        // first run count as over five minutes.
                        long lastCleanupTime = (long) Prefs.get(AirbnbAnimActivity.this, "wechat_cleanup_last_time", 0L);
                        if ((System.currentTimeMillis() - lastCleanupTime) > 5 * 60 * 1000) { // 上次清理时间超过5分钟
                            tv_finish_hint.setText(CleanSizeHelper.formatSize(CleanSizeHelper.wechatSize + CleanSizeHelper.extraSize) + "\n缓存垃圾被清理");
                        } else {
                            tv_finish_hint.setText(CleanSizeHelper.formatSize(CleanSizeHelper.wechatSize) + "\n缓存垃圾被清理");
                        }
                    }
                    // 保存数据
                    Prefs.put(AirbnbAnimActivity.this, "wechat_cleanup_last_time", System.currentTimeMillis());
                } else if (type == 5) {
                    tv_finish_hint.setText("手机加速成功");
                    // 保存数据
                    Prefs.put(AirbnbAnimActivity.this, "phone_cleanup_last_time", System.currentTimeMillis());
                } else if (type == 6) {
                    if (CleanSizeHelper.junkSize > 0) {
                        tv_finish_hint.setText(CleanSizeHelper.formatSize(CleanSizeHelper.junkSize) + "\n垃圾文件被清理");
                    }
                    // 保存数据
                    Prefs.put(AirbnbAnimActivity.this, "junk_cleanup_last_time", System.currentTimeMillis());
                }
                // On this path the interstitial preloaded in initData is shown, and ad_container
                // is revealed together with the finish view.
                if (AdSwitchHelper.isAdEnabled()) {
                    ad_container.setVisibility(View.VISIBLE);
                    if (type == 6) {
                        showInterstitial(AirbnbAnimActivity.this, "INTERSTITIAL_AD_UNIT_ID", point_location);
                    } else {
                        showInterstitial(AirbnbAnimActivity.this, "INTERSTITIAL_AD_UNIT_ID", point_location);
                    }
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

    @Override
    public void initView() {
        statTime = System.currentTimeMillis();
        // Each case sets the native and interstitial placements, the title and the progress text,
        // then starts a Lottie asset whose end triggers onAnimationEnd.
        if (isNeedCleanup) {
            switch (type) {
                case 0:
                    nativePointLocation = "23";
                    point_location = "24";
                    tv_title.setText("CPU降温");
                    tv_hint.setText("清理高CPU应用...");
                    tv_hint.setVisibility(View.VISIBLE);
                    rl_speedup_finish_signal.setVisibility(View.GONE);
                    tv_finish_hint.setVisibility(View.GONE);
                    AnimUtils.playLottie(this, lt_anim, "lottie/freewifi_cpu_jw.json");
                    break;
                case 1:
                    nativePointLocation = "17";
                    point_location = "18";
                    tv_title.setText("手机加速");
                    // Types 1 and 5 use tv_finish_hint as the progress line instead of tv_hint,
                    // and make the finish signal INVISIBLE so it keeps its layout space.
                    tv_finish_hint.setText("正在优化内存...");
                    tv_hint.setVisibility(View.GONE);
                    rl_speedup_finish_signal.setVisibility(View.INVISIBLE);
                    tv_finish_hint.setVisibility(View.VISIBLE);
                    AnimUtils.playLottie(this, lt_anim, "lottie/freewifi_phone_speedup.json");
                    break;
                case 2:
                    nativePointLocation = "21";
                    point_location = "22";
                    tv_title.setText("电量优化");
                    tv_hint.setText("清理耗电应用...");
                    tv_hint.setVisibility(View.VISIBLE);
                    rl_speedup_finish_signal.setVisibility(View.GONE);
                    tv_finish_hint.setVisibility(View.GONE);
                    AnimUtils.playLottie(this, lt_anim, "lottie/freewifi_battery_major.json");
                    break;
                case 3:
                    nativePointLocation = "19";
                    point_location = "20";
                    tv_title.setText("垃圾清理");
                    tv_hint.setText("清理中...");
                    tv_hint.setVisibility(View.VISIBLE);
                    rl_speedup_finish_signal.setVisibility(View.GONE);
                    tv_finish_hint.setVisibility(View.GONE);
                    AnimUtils.playLottie(this, lt_anim, "lottie/freewifi_junk_cleanup.json");
                    // junkSize is a static cache computed only while it is 0, so later screens in
                    // the same process reuse the earlier total. The sum of three helper sizes is
                    // worked out off the UI thread.
                    if (CleanSizeHelper.junkSize == 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CleanSizeHelper.junkSize = CleanSizeHelper.getCacheSize(AirbnbAnimActivity.this) + CleanSizeHelper.getApkSize(AirbnbAnimActivity.this) + CleanSizeHelper.getTrashSize(AirbnbAnimActivity.this);
                                // Message 0 has mHandler show the junk text if the finish view is
                                // already up; if not, onAnimationEnd reads junkSize itself.
                                Message message = new Message();
                                message.what = 0;
                                mHandler.sendMessage(message);
                            }
                        }).start();
                    }
                    break;
                case 4:
                    nativePointLocation = "29";
                    point_location = "30";
                    tv_title.setText("微信专清");
                    tv_hint.setText("清理中...");
                    tv_hint.setVisibility(View.VISIBLE);
                    rl_speedup_finish_signal.setVisibility(View.GONE);
                    tv_finish_hint.setVisibility(View.GONE);
                    AnimUtils.playLottie(this, lt_anim, "lottie/wechat_cleanup.json");
                    // Same lazy pattern as the junk size: computed once while the static value is
                    // 0, and signalled with message 1.
                    if (CleanSizeHelper.wechatSize == 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 计算微信垃圾缓存
                                CleanSizeHelper.wechatSize = CleanSizeHelper.getWechatSize(AirbnbAnimActivity.this);
                                Message message = new Message();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        }).start();
                    }
                    break;
                case 5:
                    nativePointLocation = "17";
                    point_location = "18";
                    tv_title.setText("手机加速");
                    tv_finish_hint.setText("正在优化内存...");
                    tv_hint.setVisibility(View.GONE);
                    rl_speedup_finish_signal.setVisibility(View.INVISIBLE);
                    tv_finish_hint.setVisibility(View.VISIBLE);
                    AnimUtils.playLottie(this, lt_anim, "lottie/freewifi_phone_speedup.json");
                    break;
                case 6:
                    nativePointLocation = "19";
                    point_location = "20";
                    tv_title.setText("垃圾清理");
                    tv_hint.setText("清理中...");
                    tv_hint.setVisibility(View.VISIBLE);
                    rl_speedup_finish_signal.setVisibility(View.GONE);
                    tv_finish_hint.setVisibility(View.GONE);
                    AnimUtils.playLottie(this, lt_anim, "lottie/freewifi_junk_cleanup.json");
                    // Type 6 repeats type 3's setup, including the shared junkSize cache and
                    // message 0.
                    if (CleanSizeHelper.junkSize == 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CleanSizeHelper.junkSize = CleanSizeHelper.getCacheSize(AirbnbAnimActivity.this) + CleanSizeHelper.getApkSize(AirbnbAnimActivity.this) + CleanSizeHelper.getTrashSize(AirbnbAnimActivity.this);
                                Message message = new Message();
                                message.what = 0;
                                mHandler.sendMessage(message);
                            }
                        }).start();
                    }
                    break;
            }
        } else {
            // Shows the finish view at once with the same texts and timestamps as onAnimationEnd,
            // but shows no interstitial. If a size is still 0 here, no worker thread is started on
            // this path.
            lt_anim.setVisibility(View.GONE);
            tv_hint.setVisibility(View.GONE);
            rl_speedup_finish_signal.setVisibility(View.VISIBLE);
            tv_finish_hint.setVisibility(View.VISIBLE);
            isEndAnim = true;
            if (type == 0) {
                tv_finish_hint.setText("手机降温成功");
                // 保存数据
                Prefs.put(AirbnbAnimActivity.this, "phone_jw_last_time", System.currentTimeMillis());
            } else if (type == 1) {
                tv_finish_hint.setText("手机加速成功");
                // 保存数据
                Prefs.put(AirbnbAnimActivity.this, "phone_speedup_last_time", System.currentTimeMillis());
            } else if (type == 2) {
                tv_finish_hint.setText("电量优化成功");
                // 保存数据
                Prefs.put(AirbnbAnimActivity.this, "battery_major_last_time", System.currentTimeMillis());
            } else if (type == 3) {
                if (CleanSizeHelper.junkSize > 0) {
                    tv_finish_hint.setText(CleanSizeHelper.formatSize(CleanSizeHelper.junkSize) + "\n垃圾文件被清理");
                }
                // 保存数据
                Prefs.put(AirbnbAnimActivity.this, "junk_cleanup_last_time", System.currentTimeMillis());
            } else if (type == 4) {
                if (CleanSizeHelper.wechatSize > 0) {
                    long lastCleanupTime = (long) Prefs.get(AirbnbAnimActivity.this, "wechat_cleanup_last_time", 0L);
                    if ((System.currentTimeMillis() - lastCleanupTime) > 5 * 60 * 1000) { // 上次清理时间超过5分钟
                        tv_finish_hint.setText(CleanSizeHelper.formatSize(CleanSizeHelper.wechatSize + CleanSizeHelper.extraSize) + "\n缓存垃圾被清理");
                    } else {
                        tv_finish_hint.setText(CleanSizeHelper.formatSize(CleanSizeHelper.wechatSize) + "\n缓存垃圾被清理");
                    }
                }
                // 保存数据
                Prefs.put(AirbnbAnimActivity.this, "wechat_cleanup_last_time", System.currentTimeMillis());
            } else if (type == 5) {
                tv_finish_hint.setText("手机加速成功");
                // 保存数据
                Prefs.put(AirbnbAnimActivity.this, "phone_cleanup_last_time", System.currentTimeMillis());
            } else if (type == 6) {
                if (CleanSizeHelper.junkSize > 0) {
                    tv_finish_hint.setText(CleanSizeHelper.formatSize(CleanSizeHelper.junkSize) + "\n垃圾文件被清理");
                }
                // 保存数据
                Prefs.put(AirbnbAnimActivity.this, "junk_cleanup_last_time", System.currentTimeMillis());
            }
            if (AdSwitchHelper.isAdEnabled()) {
                ad_container.setVisibility(View.VISIBLE);
            }
        }
        // On close, the guide opens at once if the finish view is showing. Otherwise it opens 3000
        // ms later through delayShowAd, and only if execHandler is still true when the runnable
        // fires.
        cpNativeDialog = new CpNativeDialog(this);
        cpNativeDialog.setOnClickCallback(new CpNativeDialog.CloseCallback() {
            @Override
            public void onClick() {
                if (isEndAnim) {
                    funcGuide();
                } else {
                    execHandler = true;
                    // 动画未结束时延迟3秒再显示引导
                    delayShowAd.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (execHandler) {
                                funcGuide();
                            }
                        }
                    }, 3000);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on each focus gain, so the layout stays full-screen with navigation hidden
        // after focus returns; IMMERSIVE_STICKY lets a swipe reveal the bars only for a moment.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops a pending delayShowAd runnable from opening the guide after the
        // activity is destroyed; the guide funcGuideIsShow posted is dropped too.
        execHandler = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same rules as the back button. Returning false without calling super
        // skips the default back handling, so the screen stays. Example: back pressed 2000 ms
        // after initView on the skip path with ads on gives a toast and false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isNeedCleanup && AdSwitchHelper.isAdEnabled() && (System.currentTimeMillis() - statTime) <= 3000) {
                if (type == 0) {
                    Toast.makeText(this, "稍等3秒，正在深度降温!", Toast.LENGTH_SHORT).show();
                } else if (type == 1) {
                    Toast.makeText(this, "稍等3秒，正在深度优化手机加速!", Toast.LENGTH_SHORT).show();
                } else if (type == 2) {
                    Toast.makeText(this, "稍等3秒，正在深度优化电量!", Toast.LENGTH_SHORT).show();
                } else if (type == 3) {
                    Toast.makeText(this, "稍等3秒，正在深度清理垃圾残留!", Toast.LENGTH_SHORT).show();
                } else if (type == 4) {
                    Toast.makeText(this, "稍等3秒，正在深度清理微信残留!", Toast.LENGTH_SHORT).show();
                } else if (type == 5) {
                    Toast.makeText(this, "稍等3秒，正在深度优化手机加速!", Toast.LENGTH_SHORT).show();
                } else if (type == 6) {
                    Toast.makeText(this, "稍等3秒，正在深度清理垃圾残留!", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
            // On the animated path, back is ignored until onAnimationEnd or the skip path has set
            // isEndAnim.
            if (!isEndAnim) {
                return false;
            }
            // Reached only once back is allowed. NewUserLaunchFlags.enabled is set here, before super
            // handles back, as the back button does before finish().
            NewUserLaunchFlags.enabled = true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // Home applies the same 3000 ms guard and end-of-animation check, but returns true to
            // consume the key.
            if (!isNeedCleanup && AdSwitchHelper.isAdEnabled() && (System.currentTimeMillis() - statTime) <= 3000) {
                if (type == 0) {
                    Toast.makeText(this, "稍等3秒，正在深度降温!", Toast.LENGTH_SHORT).show();
                } else if (type == 1) {
                    Toast.makeText(this, "稍等3秒，正在深度优化手机加速!", Toast.LENGTH_SHORT).show();
                } else if (type == 2) {
                    Toast.makeText(this, "稍等3秒，正在深度优化电量!", Toast.LENGTH_SHORT).show();
                } else if (type == 3) {
                    Toast.makeText(this, "稍等3秒，正在深度清理垃圾残留!", Toast.LENGTH_SHORT).show();
                } else if (type == 4) {
                    Toast.makeText(this, "稍等3秒，正在深度清理微信残留!", Toast.LENGTH_SHORT).show();
                } else if (type == 5) {
                    Toast.makeText(this, "稍等3秒，正在深度优化手机加速!", Toast.LENGTH_SHORT).show();
                } else if (type == 6) {
                    Toast.makeText(this, "稍等3秒，正在深度清理垃圾残留!", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            if (!isEndAnim) {
                return true;
            }
        }
        // Keys that pass the checks, and all other keys, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created without a Looper during field initialization, so it is bound to the thread that
     * constructs the activity and handles messages there. Worker threads post 0 for the junk size
     * and 1 for the second cache size. The text changes only once isEndAnim is true; before that,
     * onAnimationEnd reads the static sizes itself.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (isEndAnim) {
                        tv_finish_hint.setText(CleanSizeHelper.formatSize(CleanSizeHelper.junkSize) + "\n垃圾文件被清理");
                    }
                    break;
                case 1:
                    if (isEndAnim) {
                        // Applies the same five-minute rule as onAnimationEnd, against the
                        // timestamp stored in Prefs at the moment this message is handled.
                        long lastCleanupTime = (long) Prefs.get(AirbnbAnimActivity.this, "wechat_cleanup_last_time", 0L);
                        if ((System.currentTimeMillis() - lastCleanupTime) > 5 * 60 * 1000) { // 上次清理时间超过5分钟
                            tv_finish_hint.setText(CleanSizeHelper.formatSize(CleanSizeHelper.wechatSize + CleanSizeHelper.extraSize) + "\n缓存垃圾被清理");
                        } else {
                            tv_finish_hint.setText(CleanSizeHelper.formatSize(CleanSizeHelper.wechatSize) + "\n缓存垃圾被清理");
                        }
                    }
                    break;
            }
        }
    };
}
