/*
 * Builds the home screen: a two-page pager of cleanup channels with a dot indicator, four feature
 * tiles that open other screens, and hint texts for each tile. When the view is created,
 * background threads count the CPU and battery hints up from zero and read the WeChat cache size,
 * then hand each update to a Handler that writes the text view. A per-day guide counter in Prefs
 * decides which tile's Lottie hint is visible; tapping the highlighted tile raises it, and
 * onResume reads it again. The junk tile stays locked until a verified reward ad sets a stored
 * flag. The shared exce flag lets onDestroy stop the counting loops and the delayed ad load.
 */
package com.galmezo.scleaner.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.uic.base.BaseFragment;
import com.android.uic.view.indicator.titles.ScaleCircleNavigator;
import com.byou.scleaner.R;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.galmezo.scleaner.ui.AirbnbAnimActivity;
import com.galmezo.scleaner.ui.BatteryMajorActivity;
import com.galmezo.scleaner.ui.CoolingDownActivity;
import com.galmezo.scleaner.ui.MainEntrance;
import com.galmezo.scleaner.ui.PhoneSpeedupAct;
import com.galmezo.scleaner.ui.SettingsActivity;
import com.galmezo.scleaner.ui.adapter.MyFragmentPagerAdapter;
import com.galmezo.scleaner.ui.dialog.WechatCleanupUnlockDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.ad.video.callback.RewardVideoAdListener;
import app.ad.video.helper.RewardVideoAdHelper;
import app.settings.NewUserLaunchFlags;
import app.feature.cleaner.net.config.ServerCalls;
import app.device.info.AdEventTracker;
import app.device.info.AdNetworkIds;
import app.device.info.CleanSizeHelper;
import app.device.info.DateKeyHelper;
import app.device.info.EcpmReporter;
import app.data.local.prefs.Prefs;
import sdkutil.core.util.diagnostics.TraceLog;

public class HomepageFragment extends BaseFragment {

    /**
     * Set only in onAttach, and only when the host is a MainEntrance. Nearly every method here
     * calls through it, so the fragment assumes that host.
     */
    public MainEntrance mainEntrance;

    /**
     * Set in onCreate. setUserVisibleHint only checks it and returns either way.
     */
    public boolean isCreated = false;

    public View rootView;

    public RelativeLayout rl_phone_speedup;
    public RelativeLayout rl_cpu_jw;
    public RelativeLayout rl_battery_major;
    public RelativeLayout rl_junk_cleanup;
    public ImageView iv_settings;
    public ImageView iv_junk_cleanup;
    public Message message;
    public Message batteryMajorVMessage;
    public boolean wechatCleanupUnLocker = false;
    /**
     * Read by the counting threads and by the delayed ad load; onDestroy clears it. initData and
     * unlockWechatCleanup set it back to true before starting work that checks it.
     */
    public boolean exce = true;
    /**
     * Counter for the CPU hint. It is incremented on the worker thread, and each value travels to
     * the UI as a message's what.
     */
    public int value = 0;
    /**
     * Shows the received what value with a ℃ suffix. The counting thread sends empty messages
     * whose what is the current count, so no object payload is needed.
     */
    public Handler ramdomHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // 接受到UI线程某一消息的具体处理
            tv_cpu_jw_hint.setText(message.what + "℃");
        }
    };
    /**
     * Counter for the battery hint; it works the same way as value, but for the % text.
     */
    public int batteryMajorValue = 0;
    public Handler batteryMajorRamdomHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // 接受到UI线程某一消息的具体处理
            tv_battery_major_hint.setText(message.what + "%");
        }
    };


    public ChannelJunkCleanupFragment junkCleanupFragment;
    public ChannelPhoneMemeryCleanupFragment phoneMemeryCleanupFragment;
    public List<Fragment> fragments;
    public ViewPager mViewPager;
    public TextView tv_phone_speedup_hint;
    public TextView tv_cpu_jw_hint;
    public TextView tv_battery_major_hint;
    public TextView tv_junk_cleanup_hint;
    public LottieAnimationView lt_junk_cleanup;
    public LottieAnimationView lt_cpu_jw;
    public LottieAnimationView lt_phone_speedup;
    public LottieAnimationView lt_battery_major;
    public RewardVideoAdHelper gRewardVideoAdHelper;

    /**
     * Besides showing the junk size (what 0, sent by initData's worker thread), this handler is
     * used for the delayed runnables in unlockWechatCleanup and firstJunkCleanup.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //获取微信缓存
                long wechat_cleanup_last_time = (long) Prefs.get(mainEntrance, "wechat_cleanup_last_time", 0L);
                // If the stored last WeChat cleanup time is more than 300000 ms (5 minutes) old,
                // the hint shows the WeChat temp cache plus the general cache size; otherwise it
                // shows only the WeChat part. Example: cleaned 2 minutes ago gives only
                // wechatTempCache. A missing pref reads as 0, so the difference is large and the
                // sum is shown.
                if (System.currentTimeMillis() - wechat_cleanup_last_time > 5 * 60 * 1000) {
                    tv_junk_cleanup_hint.setText(CleanSizeHelper.formatSize(mainEntrance.wechatTempCache + mainEntrance.cacheSize));
                } else {
                    tv_junk_cleanup_hint.setText(CleanSizeHelper.formatSize(mainEntrance.wechatTempCache));
                }

                // The font size depends on the length of the formatted string: 5 characters or
                // fewer use 14dp, longer text uses 10dp.
                if (tv_junk_cleanup_hint.getText().length() <= 5) {
                    tv_junk_cleanup_hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                } else {
                    tv_junk_cleanup_hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
                }
            }

        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainEntrance) {
            mainEntrance = (MainEntrance) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initView must look up every view before initListener attaches clicks
        // to them, and initData's counters write to tv_cpu_jw_hint and tv_battery_major_hint,
        // which initView assigns.
        rootView = inflater.inflate(R.layout.fragment_homepage, null);
        initView(rootView);
        TraceLog.debug("test------------mainfragment----onCreateView>");
        initListener();
        initData();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
    }

    /**
     * Starts the two counting animations and a worker thread that refreshes the WeChat cache size
     * and then posts what 0 so the junk hint is redrawn.
     */
    private void initData() {
        exce = true;
        animateCpuTemperature();
        batteryMajor();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only a positive reading replaces mainEntrance.wechatTempCache, so a reading of 0
                // leaves the earlier value in place. The helper is called a second time to store
                // the result.
                if (CleanSizeHelper.getWechatTempCache(mainEntrance) > 0) {
                    mainEntrance.wechatTempCache = CleanSizeHelper.getWechatTempCache(mainEntrance);
                }
                // The value is copied into CleanSizeHelper's static field even when it did not
                // change, so both places hold the same number.
                CleanSizeHelper.wechatTempCache = mainEntrance.wechatTempCache;
                Message message = new Message();
                message.what = 0;
                // The text view is not touched from this worker thread; the update goes through
                // handler, and its handleMessage sets the text.
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing exce makes any running counting loop skip its remaining steps without sleeping,
        // and makes a pending 1500 ms ad load do nothing.
        exce = false;
        if (gRewardVideoAdHelper != null) {
            gRewardVideoAdHelper.destroy();
        }
    }

    /**
     * Rebuilds the child fragment list each time the view is created. Page 0 is the junk channel
     * and page 1 is the memory channel, which matches the two indicator circles and the indices
     * used by viewpageGuide.
     */
    private void initView(View rootView) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        junkCleanupFragment = ChannelJunkCleanupFragment.newInstance();
        phoneMemeryCleanupFragment = ChannelPhoneMemeryCleanupFragment.newInstance();
        fragments.add(junkCleanupFragment);
        fragments.add(phoneMemeryCleanupFragment);

        MyFragmentPagerAdapter tabFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager = rootView.findViewById(R.id.viewPager);
        mViewPager.setAdapter(tabFragmentPagerAdapter);
        //处理MagicIndicator1
        initMagicIndicator1(rootView);
        viewpageGuide();
        rl_phone_speedup = rootView.findViewById(R.id.rl_phone_speedup);
        rl_cpu_jw = rootView.findViewById(R.id.rl_cpu_jw);
        rl_battery_major = rootView.findViewById(R.id.rl_battery_major);
        rl_junk_cleanup = rootView.findViewById(R.id.rl_junk_cleanup);
        tv_phone_speedup_hint = rootView.findViewById(R.id.tv_phone_speedup_hint);
        tv_cpu_jw_hint = rootView.findViewById(R.id.tv_cpu_jw_hint);
        tv_battery_major_hint = rootView.findViewById(R.id.tv_battery_major_hint);
        tv_junk_cleanup_hint = rootView.findViewById(R.id.tv_junk_cleanup_hint);
        lt_junk_cleanup = rootView.findViewById(R.id.lt_junk_cleanup);
        lt_cpu_jw = rootView.findViewById(R.id.lt_cpu_jw);
        lt_phone_speedup = rootView.findViewById(R.id.lt_phone_speedup);
        lt_battery_major = rootView.findViewById(R.id.lt_battery_major);
        iv_settings = rootView.findViewById(R.id.iv_settings);
        iv_junk_cleanup = rootView.findViewById(R.id.iv_junk_cleanup);

        // The stored unlock flag (default false) chooses the junk tile icon and is kept in
        // wechatCleanupUnLocker for the click handler.
        wechatCleanupUnLocker = (boolean) Prefs.get(mainEntrance, "sp_wechat_cleanup_unlock", false);
        if (wechatCleanupUnLocker) {
            iv_junk_cleanup.setBackgroundResource(R.drawable.ic_junk_cleanup);

        } else {
            iv_junk_cleanup.setBackgroundResource(R.drawable.ic_wechat_junk_cleanup_locker);
        }
    }

    private void initListener() {

        iv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainEntrance.startActivity(SettingsActivity.class, null);
            }
        });

        rl_phone_speedup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guide counter goes up only when this tile's hint is the one showing. Since
                // szGuide shows one hint per counter value, the next onResume moves the hint to
                // the next tile.
                if (lt_phone_speedup.getVisibility() == View.VISIBLE) {
                    int guideIndex = (int) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", 0);
                    guideIndex = guideIndex + 1;
                    Prefs.put(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", guideIndex);
                }

                // All four tiles start their screens through the host activity with request code
                // 666, so any result arrives at MainEntrance, not at this fragment.
                mainEntrance.startActivityForResult(new Intent(mainEntrance, PhoneSpeedupAct.class), 666);
            }
        });

        rl_cpu_jw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lt_cpu_jw.getVisibility() == View.VISIBLE) {
                    int guideIndex = (int) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", 0);
                    guideIndex = guideIndex + 1;
                    Prefs.put(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", guideIndex);
                }
                mainEntrance.startActivityForResult(new Intent(mainEntrance, CoolingDownActivity.class), 666);
            }
        });


        rl_battery_major.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lt_battery_major.getVisibility() == View.VISIBLE) {
                    int guideIndex = (int) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", 0);
                    guideIndex = guideIndex + 1;
                    Prefs.put(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", guideIndex);
                }
                mainEntrance.startActivityForResult(new Intent(mainEntrance, BatteryMajorActivity.class), 666);
            }
        });

        rl_junk_cleanup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the feature is locked, a tap starts the reward-ad unlock flow instead of
                // opening the cleanup screen.
                if (wechatCleanupUnLocker) {
                    if (lt_junk_cleanup.getVisibility() == View.VISIBLE) {
                        int guideIndex = (int) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", 0);
                        guideIndex = guideIndex + 1;
                        Prefs.put(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", guideIndex);
                    }
                    //不需要Loading直接展示
                    long wechat_cleanup_last_time = (long) Prefs.get(mainEntrance, "wechat_cleanup_last_time", 0L);
                    // Shows a toast only when there is no WeChat temp cache and either the last
                    // cleanup was within 5 minutes or cacheSize is not positive; otherwise it
                    // opens the animation activity with type 4. Example: wechatTempCache 0,
                    // cacheSize 500, last cleanup 10 minutes ago gives a false second clause, so
                    // the activity opens.
                    if (mainEntrance.wechatTempCache <= 0 && (System.currentTimeMillis() - wechat_cleanup_last_time <= 5 * 60 * 1000 || mainEntrance.cacheSize <= 0)) {
                        Toast.makeText(mainEntrance, "暂无临时缓存", Toast.LENGTH_SHORT).show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 4);
                        mainEntrance.startActivityForResult(AirbnbAnimActivity.class, bundle, 666);
                    }
                } else {
                    unlockWechatCleanup();
                }
            }
        });
    }

    /**
     * Reset to false at the start of each unlock attempt, set only by a verified reward, and read
     * when the ad closes to decide whether to persist the unlock.
     */
    public boolean isLockReard = false;

    /**
     * Shows a loading dialog, makes a new RewardVideoAdHelper, and after 1500 ms loads a reward ad
     * if exce is still true. The unlock only sticks if the reward is verified before the ad
     * closes.
     */
    private void unlockWechatCleanup() {
        exce = true;
        isLockReard = false;
        WechatCleanupUnlockDialog dialog = new WechatCleanupUnlockDialog();
        dialog.setiClickListener(new WechatCleanupUnlockDialog.WechatUnlockListener() {
            @Override
            public void onUnlockComplete() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // This listener runs later, on user action, so gRewardVideoAdHelper has already
                // been assigned by the line just below dialog.show in this same call.
                gRewardVideoAdHelper.setLoadingEnabled(false);
            }
        });
        dialog.show(mainEntrance.getSupportFragmentManager(), "unlock_wechat_cleanup_loading");

        gRewardVideoAdHelper = new RewardVideoAdHelper();
        // The ad load is delayed 1500 ms while the dialog is showing. If onDestroy clears exce in
        // that time, no load starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exce) {
                    gRewardVideoAdHelper.loadRewardAd(mainEntrance, "YOUR_REWARD_AD_UNIT_ID", new RewardVideoAdListener() {
                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onVideoError() {

                        }


                        @Override
                        public void onRewardVerify(RewardItem rewardItem) {
                            // Only a verified reward marks the unlock as earned.
                            // onRewardedAdClosed then writes the stored flag.
                            if (rewardItem.rewardVerify()) {
                                isLockReard = true;
                            }
                        }

                        @Override
                        public void onRewardVideoAdLoad() {
                            // The loading dialog is dismissed once the ad has loaded or has failed
                            // to load. What happens to a loaded ad after that is up to
                            // RewardVideoAdHelper.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onRewardVideoLoadFail(AdError adError) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onRewardVideoCached() {
                        }

                        @Override
                        public void onRewardedAdShow() {
                            // The show event is tracked first, so it is recorded even when there
                            // is no ad object. The server report and ecpm report below need the ad
                            // object.
                            AdEventTracker.trackEvent(mainEntrance, "ad_show_page", "YOUR_REWARD_AD_UNIT_ID");
                            if (gRewardVideoAdHelper == null || gRewardVideoAdHelper.getAdObject() == null) {
                                return;
                            }
                            // The network platform id goes through AdNetworkIds.decodeBase64
                            // before reporting, and the same pre-ecpm value is sent both here and
                            // to EcpmReporter.
                            ServerCalls.reportTopon(mainEntrance, "ad_show_page", "", "31", "YOUR_REWARD_AD_UNIT_ID", "",
                                    AdNetworkIds.decodeBase64(gRewardVideoAdHelper.getAdObject().getAdNetworkPlatformId()), gRewardVideoAdHelper.getAdObject().getAdNetworkRitId(),
                                    "1", gRewardVideoAdHelper.getAdObject().getPreEcpm());
                            // 上报广告的 ecpm
                            EcpmReporter.reportEcpm(mainEntrance, gRewardVideoAdHelper.getAdObject().getPreEcpm());
                        }

                        @Override
                        public void onRewardClick() {
                            AdEventTracker.trackEvent(mainEntrance, "ad_click_action", "YOUR_REWARD_AD_UNIT_ID");
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            // Closing the ad without a verified reward leaves the feature locked.
                            // Otherwise, after 500 ms the flag is stored as true and read back,
                            // and the icon is chosen from the value read back.
                            if (isLockReard) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Prefs.put(mainEntrance, "sp_wechat_cleanup_unlock", true);
                                        wechatCleanupUnLocker = (boolean) Prefs.get(mainEntrance, "sp_wechat_cleanup_unlock", false);
                                        if (wechatCleanupUnLocker) {
                                            iv_junk_cleanup.setBackgroundResource(R.drawable.ic_junk_cleanup);
                                        } else {
                                            iv_junk_cleanup.setBackgroundResource(R.drawable.ic_wechat_junk_cleanup_locker);
                                        }
                                    }
                                }, 500);
                            }
                        }

                        @Override
                        public void onRewardedAdShowFail(AdError adError) {
                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    });
                }
            }
        }, 1500);
    }

    /***
     * CPU降温
     */
    private void animateCpuTemperature() {
        // Resets the counter and the text to 0 before the thread starts, so each call counts from
        // zero again.
        value = 0;
        tv_cpu_jw_hint.setText("0" + "℃");
        //5~9
        Random random = new Random();
        int ramdomInt = random.nextInt(5);
        // steps is 5 to 9. The loop runs steps+1 times, sending 0 through steps and sleeping
        // 3000/steps ms (integer division) each time. Example: steps 7 sends 0 to 7 (eight
        // updates), 428 ms apart, ending at 7℃.
        final int steps = ramdomInt + 5;
        new Thread(new Runnable() {
            @Override
            public void run() {
                message = ramdomHandler.obtainMessage();
                // 使用 Handler 分发 Message 对象到 UI 线程
                for (int i = 0; i <= steps; i++) {
                    if (exce) {
                        try {
                            message.what = value++;
                            ramdomHandler.sendEmptyMessage(message.what);

                            // 每次通知UI变化后让线程休眠一段时间
                            Thread.sleep(3000 / steps);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * 电池损耗
     */
    private void batteryMajor() {
        // Same scheme as animateCpuTemperature, using its own counter and handler, so both
        // animations can run at the same time.
        batteryMajorValue = 0;
        tv_battery_major_hint.setText("0" + "%");
        //5~9
        Random random = new Random();
        int ramdomInt = random.nextInt(5);
        // steps is 5 to 9. Example: steps 5 sends 0 to 5, 600 ms apart, ending at 5%.
        final int steps = ramdomInt + 5;
        new Thread(new Runnable() {
            @Override
            public void run() {
                batteryMajorVMessage = batteryMajorRamdomHandler.obtainMessage();
                // 使用 Handler 分发 Message 对象到 UI 线程
                for (int i = 0; i <= steps; i++) {
                    if (exce) {
                        try {
                            batteryMajorVMessage.what = batteryMajorValue++;
                            batteryMajorRamdomHandler.sendEmptyMessage(batteryMajorVMessage.what);
                            // 每次通知UI变化后让线程休眠一段时间
                            Thread.sleep(3000 / steps);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    private void initMagicIndicator1(View rootView) {
        MagicIndicator magicIndicator = rootView.findViewById(R.id.magic_indicator1);
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(mainEntrance);
        // Two circles, one for each pager page. A tapped circle selects the page with the same
        // index, and ViewPagerHelper.bind keeps the selected circle in step with swipes.
        scaleCircleNavigator.setCircleCount(2);
        scaleCircleNavigator.setNormalCircleColor(getResources().getColor(R.color.translucent));
        scaleCircleNavigator.setSelectedCircleColor(getResources().getColor(R.color.white));
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                mViewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void viewpageGuide() {
        // Reads a per-day key. A value of 1 opens the memory page; 0, a missing key, or any other
        // value opens the junk page. Nothing here writes this key.
        int guideIndex = (int) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "viewpage_guide_index", 0);
        if (guideIndex == 0) {
            mViewPager.setCurrentItem(0);
        } else if (guideIndex == 1) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * 唤醒
     */
    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after the view is created, the pager already exists; the check
        // covers calls that come before it.
        if (mViewPager != null) {
            TraceLog.debug("test------setUserVisibleHint-true->");
            viewpageGuide();
        }
        szGuide();

        //获取微信缓存
        long wechat_cleanup_last_time = (long) Prefs.get(mainEntrance, "wechat_cleanup_last_time", 0L);
        // Same rule as handler's what 0 branch. It is run again on every resume because the
        // 5-minute window depends on the current time.
        if (System.currentTimeMillis() - wechat_cleanup_last_time > 5 * 60 * 1000) {
            tv_junk_cleanup_hint.setText(CleanSizeHelper.formatSize(mainEntrance.wechatTempCache + mainEntrance.cacheSize));
        } else {
            tv_junk_cleanup_hint.setText(CleanSizeHelper.formatSize(mainEntrance.wechatTempCache));
        }

        if (tv_junk_cleanup_hint.getText().length() <= 5) {
            tv_junk_cleanup_hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        } else {
            tv_junk_cleanup_hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        }
        //首次清理
        firstJunkCleanup();
    }

    /**
     * Shows at most one tile hint, based on today's counter: 0 speedup, 1 CPU, 2 battery, 3 junk,
     * and none from 4 on. Example: on a new day the key is missing and reads 0, so the speedup
     * hint shows. Tapping that tile stores 1, and the next resume shows the CPU hint.
     */
    private void szGuide() {
        int guideIndex = (int) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", 0);
        if (guideIndex == 0) {
            lt_junk_cleanup.setVisibility(View.INVISIBLE);
            lt_cpu_jw.setVisibility(View.INVISIBLE);
            lt_phone_speedup.setVisibility(View.VISIBLE);
            lt_battery_major.setVisibility(View.INVISIBLE);

        } else if (guideIndex == 1) {
            lt_junk_cleanup.setVisibility(View.INVISIBLE);

            lt_cpu_jw.setVisibility(View.VISIBLE);
            lt_phone_speedup.setVisibility(View.INVISIBLE);
            lt_battery_major.setVisibility(View.INVISIBLE);

        } else if (guideIndex == 2) {
            lt_junk_cleanup.setVisibility(View.INVISIBLE);

            lt_cpu_jw.setVisibility(View.INVISIBLE);
            lt_phone_speedup.setVisibility(View.INVISIBLE);
            lt_battery_major.setVisibility(View.VISIBLE);

        } else if (guideIndex == 3) {
            lt_junk_cleanup.setVisibility(View.VISIBLE);

            lt_cpu_jw.setVisibility(View.INVISIBLE);
            lt_phone_speedup.setVisibility(View.INVISIBLE);
            lt_battery_major.setVisibility(View.INVISIBLE);

        } else {
            lt_junk_cleanup.setVisibility(View.INVISIBLE);
            lt_cpu_jw.setVisibility(View.INVISIBLE);
            lt_phone_speedup.setVisibility(View.INVISIBLE);
            lt_battery_major.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 首次清理
     */
    public void firstJunkCleanup() {
        // Runs only with NewUserLaunchFlags.enabled and when gotoSetWallpager is not set.
        if(!NewUserLaunchFlags.enabled) return;
        if (mainEntrance.gotoSetWallpager){
            return;
        }
        if (mainEntrance != null) {
            // The flag defaults to true and is cleared before the delayed launch is scheduled. A
            // later resume therefore never schedules it again, even if the recheck inside the
            // runnable skips the launch.
            boolean isFirstCleanup = (boolean) Prefs.get(mainEntrance, "newuser_first_junk_cleanup", true);
            if (isFirstCleanup) {
                Prefs.put(mainEntrance, "newuser_first_junk_cleanup", false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // NewUserLaunchFlags is checked again because 1500 ms pass before the launch.
                        if(NewUserLaunchFlags.enabled) {
                            Bundle bundle = new Bundle();
                            // Type 6 is passed to the same animation activity that the junk tile
                            // opens with type 4, using the shared request code 666.
                            bundle.putInt("type", 6);
                            mainEntrance.startActivityForResult(AirbnbAnimActivity.class, bundle, 666);
                        }
                    }
                }, 1500);
            }
        }
    }

    /**
     * Plain factory; no arguments Bundle is set, and all state is built in the lifecycle methods.
     */
    public static HomepageFragment newInstance() {
        return new HomepageFragment();
    }
}
