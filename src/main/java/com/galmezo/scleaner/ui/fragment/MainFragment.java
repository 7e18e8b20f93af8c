/*
 * Drives the home screen: it inflates the layout, hosts a two-page pager with a circle indicator,
 * and wires four feature tiles that open the speed-up, cooling, battery and cleanup screens. When
 * the view is created, two background counting threads post values to handlers, which write a
 * rising ℃ and % figure into tile hints. A third thread reads a temp-cache size and posts it for
 * the cleanup hint. A counter in Prefs, under a date-prefixed key, picks which tile shows its
 * Lottie guide animation; tapping the guided tile advances it, and onResume reapplies it. The host
 * must be MainActivity, whose size fields this code reads and writes.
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
import com.galmezo.scleaner.ui.AirbnbAnimActivity;
import com.galmezo.scleaner.ui.BatteryMajorActivity;
import com.galmezo.scleaner.ui.CoolingDownActivity;
import com.galmezo.scleaner.ui.MainActivity;
import com.galmezo.scleaner.ui.PhoneSpeedupAct;
import com.galmezo.scleaner.ui.SettingsActivity;
import com.galmezo.scleaner.ui.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.device.info.CleanSizeHelper;
import app.device.info.DateKeyHelper;
import app.data.local.prefs.Prefs;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import sdkutil.core.util.diagnostics.TraceLog;

/*
 * 软件首页界面
 */
public class MainFragment extends BaseFragment {

    /**
     * Pager pages in order: index 0 is JunkCleanupFragment and index 1 is
     * PhoneMemeryCleanupFragment; rebuilt on each initView call.
     */
    public List<Fragment> fragments;
    public JunkCleanupFragment junkCleanupFragment;
    public PhoneMemeryCleanupFragment phoneMemeryCleanupFragment;
    public ViewPager mViewPager;
    public MainActivity mainActivity;
    public View rootView;
    public ImageView iv_settings;

    public RelativeLayout rl_phone_speedup;
    public RelativeLayout rl_cpu_jw;
    public RelativeLayout rl_battery_major;
    public RelativeLayout rl_junk_cleanup;

    /**
     * Obtained by batteryMajor's thread only to hold the counter; the handler receives new empty
     * messages whose what carries that value.
     */
    public Message batteryMajorVMessage;
    public TextView tv_phone_speedup_hint;
    public TextView tv_cpu_jw_hint;
    public TextView tv_battery_major_hint;
    public TextView tv_junk_cleanup_hint;

    public LottieAnimationView lt_phone_speedup;
    public LottieAnimationView lt_cpu_jw;
    public LottieAnimationView lt_battery_major;
    public LottieAnimationView lt_junk_cleanup;

    public Message message;
    /**
     * Set in onCreate and checked by setUserVisibleHint.
     */
    public boolean isCreated = false;

    /**
     * Read by both counting threads before each step. initData sets it true and onDestroy sets it
     * false; once false, the remaining iterations skip both the post and the sleep, so the thread
     * ends at once.
     */
    public boolean exce = true;
    /**
     * Degree counter for animateTemperature, reset to 0 on each run and incremented on the worker
     * thread.
     */
    public int value = 0;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the fragment; msg.what is the degree count shown.
     */
    public Handler ramdomHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_cpu_jw_hint.setText(String.valueOf(msg.what) + "℃");
        }
    };

    /**
     * Percent counter for batteryMajor, reset to 0 on each run and incremented on the worker
     * thread.
     */
    public int batteryMajorValue = 0;

    /**
     * Same looper binding as ramdomHandler; msg.what is the percent value shown in the battery
     * tile.
     */
    public Handler batteryMajorRamdomHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_battery_major_hint.setText(String.valueOf(msg.what) + "%");
        }
    };

    private void batteryMajor() {
        batteryMajorValue = 0;
        tv_battery_major_hint.setText("0%");
        final Random random = new Random();
        // steps is 5 to 9. The loop runs steps+1 times, posting 0..steps and sleeping 3000/steps
        // ms with integer division. For example, steps 6 posts 0 through 6 with 500 ms gaps and
        // ends showing 6%.
        final int steps = random.nextInt(5) + 5;
        new Thread(new Runnable() {

            @Override
            public void run() {
                batteryMajorVMessage = batteryMajorRamdomHandler.obtainMessage();
                for (int i = 0; i <= steps; i++) {
                    if (exce) {
                        try {
                            batteryMajorVMessage.what = batteryMajorValue++;
                            batteryMajorRamdomHandler.sendEmptyMessage(batteryMajorVMessage.what);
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
     * Must run after initView, because both animations write into hint views immediately. It
     * resets exce so a recreated view animates again, then measures the temp cache off the main
     * thread.
     */
    private void initData() {
        exce = true;
        animateTemperature();
        batteryMajor();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stored on the activity and also in CleanSizeHelper's static field. Posting what
                // 0 then hands the display work to handler on its looper.
                mainActivity.wechatTempCache = CleanSizeHelper.getWechatTempCache(mainActivity);
                CleanSizeHelper.wechatTempCache = mainActivity.wechatTempCache;
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Only what 0 is handled. If more than 300000 ms (5 minutes) have passed since the stored
     * last-cleanup time, it shows the temp cache plus the activity's cacheSize; otherwise it shows
     * only the temp cache. onResume uses the same rule.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                long last_time = (long) Prefs.get(mainActivity,
                        "wechat_cleanup_last_time", 0L);
                if (System.currentTimeMillis() - last_time > 5 * 60 * 1000) {
                    tv_junk_cleanup_hint.setText(CleanSizeHelper.formatSize(
                            mainActivity.wechatTempCache + mainActivity.cacheSize));
                } else {
                    tv_junk_cleanup_hint.setText(CleanSizeHelper.formatSize(mainActivity.wechatTempCache));
                }
                // Texts of up to 5 characters get 14dip and longer ones get 10dip. For example, a
                // 5-character size string stays at 14, while a 6-character one drops to 10.
                if (tv_junk_cleanup_hint.getText().length() <= 5) {
                    tv_junk_cleanup_hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else {
                    tv_junk_cleanup_hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                }
            }
        }
    };

    /**
     * Uses the same counting scheme as batteryMajor, writing ℃ into the cooling tile. For example,
     * steps 9 sleeps 333 ms between ten posts of 0..9, about 3.3 s in all.
     */
    private void animateTemperature() {
        value = 0;
        tv_cpu_jw_hint.setText("0" + "℃");
        final Random random = new Random();
        final int steps = random.nextInt(5) + 5;
        new Thread(new Runnable() {

            @Override
            public void run() {
                message = ramdomHandler.obtainMessage();
                for (int i = 0; i <= steps; i++) {
                    if (exce) {
                        try {
                            message.what = value++;
                            ramdomHandler.sendEmptyMessage(message.what);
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
     * Takes no arguments; all setup happens in the lifecycle callbacks.
     */
    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * Needs the views bound by initView. Each tile click first advances the date-keyed guide
     * counter if that tile's guide animation is visible, so the next szGuide call moves the guide
     * on to the following tile.
     */
    private void initListener() {
        iv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.startActivity(SettingsActivity.class, null);
            }
        });

        rl_battery_major.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a visible guide advances the counter; clicking an unguided tile leaves it
                // unchanged. The battery guide shows at index 2, so this click makes it 3, the
                // cleanup tile.
                if (lt_battery_major.getVisibility() == View.VISIBLE) {
                    int index = (int) Prefs.get(mainActivity,
                            DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", 0);
                    index++;
                    Prefs.put(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", index);
                }
                Intent intent = new Intent(mainActivity, BatteryMajorActivity.class);
                mainActivity.startActivity(intent);
            }
        });


        rl_cpu_jw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lt_cpu_jw.getVisibility() == View.VISIBLE) {
                    int index = (int) Prefs.get(mainActivity,
                            DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", 0);
                    index++;
                    Prefs.put(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", index);
                }
                Intent intent = new Intent(mainActivity, CoolingDownActivity.class);
                mainActivity.startActivity(intent);
            }
        });

        rl_junk_cleanup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lt_junk_cleanup.getVisibility() == View.VISIBLE) {
                    int index = (int) Prefs.get(mainActivity,
                            DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", 0);
                    index++;
                    Prefs.put(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", index);

                }

                long last_time = (long) Prefs.get(mainActivity,
                        "wechat_cleanup_last_time", 0L);
                // Shows the no-temporary-cache toast when the temp cache is empty and the cache
                // size is either not counted (within 5 minutes of the last cleanup) or itself
                // empty, which matches what the hint displays. Otherwise it opens the animation
                // activity with type 4.
                if (mainActivity.wechatTempCache <= 0 && (System.currentTimeMillis() - last_time <= 5 * 60 * 1000
                        || mainActivity.cacheSize <= 0)) {
                    Toast.makeText(mainActivity, "暂无临时缓存", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 4);
                    mainActivity.startActivity(AirbnbAnimActivity.class, bundle);
                }
            }
        });

        rl_phone_speedup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lt_phone_speedup.getVisibility() == View.VISIBLE) {
                    int index = (int) Prefs.get(mainActivity,
                            DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", 0);
                    index++;
                    Prefs.put(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", index);
                }
                Intent intent = new Intent(mainActivity, PhoneSpeedupAct.class);
                mainActivity.startActivity(intent);
            }
        });
    }

    /**
     * Draws two circles, one per pager page. Tapping a circle sets the page, and
     * ViewPagerHelper.bind keeps the indicator in step with swipes. mViewPager must already be
     * set.
     */
    private void initMagicIndicator1(View rootView) {
        MagicIndicator magicIndicator = rootView.findViewById(R.id.magic_indicator1);
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(mainActivity);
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

    /**
     * Clears any old entries before adding the two pages, so the list holds exactly two fragments
     * after each call. The pager must be found and given its adapter before initMagicIndicator1
     * and viewpageGuide, which both use it.
     */
    private void initView(View rootView) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        junkCleanupFragment = JunkCleanupFragment.newInstance();
        phoneMemeryCleanupFragment = PhoneMemeryCleanupFragment.newInstance();
        fragments.add(junkCleanupFragment);
        fragments.add(phoneMemeryCleanupFragment);
        // Uses the child fragment manager so the pages are owned by this fragment rather than the
        // activity.
        MyFragmentPagerAdapter pageradapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager = rootView.findViewById(R.id.viewPager);
        mViewPager.setAdapter(pageradapter);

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
    }

    /**
     * Shows at most one guide animation, chosen by the counter as the inline legend describes; any
     * value outside 0 to 3 hides all four. INVISIBLE keeps each animation's layout space.
     */
    private void szGuide() {
        int index = (int) Prefs.get(mainActivity,
                DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "homepage_sz_guide_index", 0);//0,手机加速；1,CPU降温；2,电池强力；3,垃圾清理；其他关闭引导
        if (index == 0) {
            lt_junk_cleanup.setVisibility(View.INVISIBLE);
            lt_cpu_jw.setVisibility(View.INVISIBLE);
            lt_phone_speedup.setVisibility(View.VISIBLE);
            lt_battery_major.setVisibility(View.INVISIBLE);

        } else if (index == 1) {
            lt_junk_cleanup.setVisibility(View.INVISIBLE);
            lt_cpu_jw.setVisibility(View.VISIBLE);
            lt_phone_speedup.setVisibility(View.INVISIBLE);
            lt_battery_major.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            lt_junk_cleanup.setVisibility(View.INVISIBLE);
            lt_cpu_jw.setVisibility(View.INVISIBLE);
            lt_phone_speedup.setVisibility(View.INVISIBLE);
            lt_battery_major.setVisibility(View.VISIBLE);
        } else if (index == 3) {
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
     * A counter of 1 opens page 1; 0 or any other value opens page 0.
     */
    private void viewpageGuide() {
        int index = (int) Prefs.get(mainActivity,
                DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "viewpage_guide_index", 0);
        if (index == 0) {
            mViewPager.setCurrentItem(0);
        } else if (index == 1) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mainActivity stays null for any other host, and almost every method dereferences it.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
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
        // Views are bound before listeners and data start, because both read the view fields.
        rootView = inflater.inflate(R.layout.fragment_homepage, null);
        initView(rootView);
        TraceLog.debug("test------------mainfragment----onCreateView>");
        initListener();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes the counting threads stop posting to their handlers after destruction.
        exce = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mViewPager is still null if onResume comes before the first onCreateView.
        if (mViewPager != null) {
            TraceLog.debug("test------setUserVisibleHint-true->");
            viewpageGuide();
        }
        // Reapplied here so that a counter advanced by a tile click shows the next guide when the
        // user returns from the launched screen.
        szGuide();
        // Refreshes the cleanup hint with the same 5-minute rule and font-size step as handler,
        // using the current last-cleanup time and sizes.
        long last_time = (long) Prefs.get(mainActivity,
                "wechat_cleanup_last_time", 0L);
        if (System.currentTimeMillis() - last_time > 5 * 60 * 1000) {
            tv_junk_cleanup_hint.setText(CleanSizeHelper.formatSize(
                    mainActivity.wechatTempCache + mainActivity.cacheSize));
        } else {
            tv_junk_cleanup_hint.setText(CleanSizeHelper.formatSize(mainActivity.wechatTempCache));
        }
        if (tv_junk_cleanup_hint.getText().length() <= 5) {
            tv_junk_cleanup_hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            tv_junk_cleanup_hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isCreated becomes true in onCreate; in either case no further work follows.
        if (!isCreated) {
            return;
        }
    }
}
