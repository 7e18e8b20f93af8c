/*
 * Drives the home page panel that shows phone memory use and sends the user to cleanup. Whether
 * cleanup is due comes from a stored last-cleanup time: more than three minutes ago means due.
 * When it is due, a background thread counts a percentage up from 0 to a random limit and posts
 * each step through ramdomHandler. That handler writes the number to the host MainEntrance and to
 * the text on screen; when cleanup is not due, the panel shows the optimized state instead.
 * loadView sets up the views and the wave once per view, onResume rechecks the status and
 * repaints, and the button opens one of two activities with request code 666.
 */
package com.galmezo.scleaner.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.android.uic.base.BaseFragment;
import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.AirbnbAnimActivity;
import com.galmezo.scleaner.ui.MainEntrance;
import com.galmezo.scleaner.ui.PhoneSpeedupAct;
import com.galmezo.scleaner.ui.view.ProgressView;

import java.util.Random;

import app.data.local.prefs.Prefs;
import app.view.util.anim.AnimUtils;
import app.util.debug.DisplayUtil;
import app.device.info.DateKeyHelper;

/*
 *
 * 首页-手机内存清理界面
 *
 * */
public class ChannelPhoneMemeryCleanupFragment extends BaseFragment {

    /**
     * Set true in onCreate; setUserVisibleHint returns early while it is false.
     */
    public boolean isCreated = false;
    public View rootView;
    //手机内存是否需要清理 true:需要；false:不需要
    public boolean isNeedCleanup = true;
    // 内层圈旋转图标
    public ImageView iv_iner_rotate;
    //外层圈旋转图标
    public ImageView iv_rotate;
    /**
     * Its background is red when cleanup is due and blue when it is not.
     */
    public TextView tv_cleanup_status_color;
    //如果手机内存需要清理，则显示 “内存占用”;不需要则显示“手机状态很棒”
    public TextView tv_finish_hint;
    //主要字体的颜色需要改变
    public TextView tv_major_time;
    public ProgressView progress_view;
    public LottieAnimationView lottie;
    //前往清理/前往优化按钮
    public TextView tv_go_cleanup;
    //根据是否需要优化切换旋转动画的图标
    public ImageView iv_cleanup_status_rotate;
    /**
     * Set in onAttach only when the host is a MainEntrance. Prefs, display sizes, animations and
     * activity launches all go through it, so the fragment must be attached to a MainEntrance.
     */
    public MainEntrance mainEntrance;

    public static ChannelPhoneMemeryCleanupFragment newInstance() {
        return new ChannelPhoneMemeryCleanupFragment();
    }

    private void checkCleanupStatus() {
        // A missing value reads as 0, so on first run delta is the whole current epoch time and
        // cleanup counts as due.
        long lastTime = (long) Prefs.get(mainEntrance, "phone_cleanup_last_time", 0L);
        long delta = System.currentTimeMillis() - lastTime;
        //大于3分钟则提示用户手机需要清理
        if (delta > 3 * 60 * 1000) {
            isNeedCleanup = true;
        } else {
            isNeedCleanup = false;
        }
    }

    /**
     * Cleared in onDestroy; the counting thread only posts and sleeps while it is true.
     */
    public boolean exce = true;
    /**
     * The next percentage the counting thread posts; speedup resets it to 0 before the thread
     * starts, and the thread then increments it.
     */
    public int value = 0;
    /**
     * Obtained once per counting run; only its what field is used, to carry the number handed to
     * sendEmptyMessage.
     */
    public Message message;

    @Override
    public void onDestroy() {
        super.onDestroy();
        exce = false;
    }

    /**
     * Created with no Looper, so it binds to the looper of the thread that constructs the
     * fragment. handleMessage therefore runs there, not on the counting thread. msg.what becomes
     * the host's memerySizeper before the bottom panel refreshes, so the panel reads the new
     * value; the text shows it as a percentage only while cleanup is due.
     */
    public Handler ramdomHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            mainEntrance.memerySizeper = msg.what;
            mainEntrance.refreshHomepageBottomPanel();
            if (isNeedCleanup) {
                tv_major_time.setText(((String.valueOf(msg.what)) + "%"));
            }else {
                tv_major_time.setText("已优化");
            }
        }
    };

    /**
     * A message with what 0 repaints through refreshView on this handler's thread; other codes are
     * ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshView();
                    break;
            }
        }
    };


    /**
     * Must run after tv_major_time has been found, as loadView does.
     */
    private void speedup() {

        // 随机数，决定内存占用百分比递增到的上限
        int ranValue = new Random().nextInt(15) + 50;

        // Each run counts from 0 again, also when a rebuilt view starts it a second time.
        value = 0;
        tv_major_time.setText("0");

        new Thread(new Runnable() {
            @Override
            public void run() {
                message = ramdomHandler.obtainMessage();
                // The loop runs ranValue + 1 times and posts 0 up to ranValue, so the last number
                // shown is the limit itself. With ranValue 50, each sleep is 3000 / 50 = 60 ms,
                // about 3.06 s in all; with 64, integer division gives 46 ms.
                for (int i = 0; i <= ranValue; i++) {

                    // Once exce is false, the remaining passes neither post nor sleep.
                    if (exce) {
                        try {
                            // value is reset by speedup, so each update carries the next
                            // number of this run.
                            message.what = value++;
                            ramdomHandler.sendEmptyMessage(message.what);

                            // 约3秒内逐步递增到上限
                            Thread.sleep(3000 / ranValue);
                        } catch (InterruptedException e) {
                            // An interrupted sleep is only logged; the loop goes on with the next
                            // number.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing else happens here, so visibility changes alone do not repaint the panel.
        if (!isCreated) {
            return;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_memery_cleanup, container, false);
        rootView = view;
        //加载view
        loadView(view);
        // Must come after loadView, since it uses tv_go_cleanup, which is found there.
        initListener();
        return view;
    }

    private void initListener() {

        tv_go_cleanup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The status is read again at click time, so a last-cleanup time stored since the
                // last resume decides the target.
                checkCleanupStatus();

                if (isNeedCleanup) {
                    // The key is the day key plus a fixed suffix, and a missing value reads as 1.
                    // A click while it is 1 moves it to 2; later clicks under the same key leave
                    // it unchanged.
                    int viewGuideIndex = (int) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "viewpage_guide_index", 1);
                    if (viewGuideIndex == 1) {
                        Prefs.put(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "viewpage_guide_index", viewGuideIndex + 1);
                    }

                    // A positive memerySizeper, for example once the counting thread has posted 1
                    // or more, opens the animation screen with type 5. A value of 0 opens
                    // PhoneSpeedupAct directly.
                    if (mainEntrance.memerySizeper > 0) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 5);
                        mainEntrance.startActivityForResult(AirbnbAnimActivity.class, bundle, 666);

                    } else {
                        mainEntrance.startActivityForResult(new Intent(mainEntrance, PhoneSpeedupAct.class), 666);
                    }

                } else {

                    // When cleanup is not due, the same screen opens with isNeedCleanup false
                    // added to the bundle.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 5);
                    bundle.putBoolean("isNeedCleanup", false);
                    mainEntrance.startActivityForResult(AirbnbAnimActivity.class, bundle, 666);
                }
            }
        });
    }

    private void loadView(View view) {
        iv_cleanup_status_rotate = view.findViewById(R.id.iv_cleanup_status_rotate);
        progress_view = view.findViewById(R.id.progress_view);
        progress_view.setMaxCount(100);

        lottie = view.findViewById(R.id.lottie);

        // The wave height shifts by a third of the screen height's distance from 2147. A 1920
        // screen gives 115 + 227 / 3 - 0.5 ≈ 190.2, and a 2400 screen gives 115 - 253 / 3 + 0.5 ≈
        // 31.2. From 2492 up, the third reaches 115 and the height becomes 0.
        float baseHeight = 115;
        float differHeight = 0;

        // 波浪的高度随屏幕高度进行缩放变化
        if (DisplayUtil.getScreenHeight(mainEntrance) < 2147) {
            differHeight = (float) (2147 - DisplayUtil.getScreenHeight(mainEntrance)) / 3;
            baseHeight = baseHeight + differHeight - 0.5f;
        } else {
            differHeight = (float) (DisplayUtil.getScreenHeight(mainEntrance) - 2147) / 3;
            if (baseHeight > differHeight) {
                // At exactly 2147 the difference is 0, so the height stays 115 without the added
                // 0.5.
                if (differHeight != 0) {
                    baseHeight = baseHeight - differHeight + 0.5f;
                }
            } else {
                baseHeight = 0;
            }
        }

        System.out.println("屏幕宽高： " + baseHeight);
        // 波浪的宽度为屏幕宽度
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getScreenWidth(mainEntrance), DisplayUtil.dpToPx(mainEntrance, baseHeight));

        // Places the wave directly above the cleanup button, centred horizontally.
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.tv_go_cleanup);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lottie.setLayoutParams(layoutParams);

        tv_cleanup_status_color = view.findViewById(R.id.tv_cleanup_status_color);
        iv_iner_rotate = view.findViewById(R.id.iv_iner_rotate);
        tv_finish_hint = view.findViewById(R.id.tv_finish_hint);
        tv_major_time = view.findViewById(R.id.tv_major_time);
        tv_go_cleanup = view.findViewById(R.id.tv_go_cleanup);
        iv_rotate = view.findViewById(R.id.iv_rotate);

        // On the first view, onResume has not run yet, so isNeedCleanup is still its initial true
        // and the red state and the count start. A rebuilt view uses the result of the last check.
        if (isNeedCleanup) {
            iv_rotate.setImageResource(R.drawable.bg_junk_cleanup_rotate);

            AnimUtils.playLottie(mainEntrance, lottie, "lottie/wave_red.json");
            tv_cleanup_status_color.setBackgroundColor(getResources().getColor(R.color.red_D02E1A));

            Animation animation = AnimationUtils.loadAnimation(mainEntrance, R.anim.cleanup_fast_rotation);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            iv_cleanup_status_rotate.startAnimation(animation);

            // Starts a new counting thread each time a view is loaded in the due state.
            speedup();
        } else {
            iv_rotate.setImageResource(R.drawable.bg_cleanup_finish_rotate);

            AnimUtils.playLottie(mainEntrance, lottie, "lottie/wave_blue.json");
            tv_cleanup_status_color.setBackgroundColor(getResources().getColor(R.color.blue_1C58B1));

            Animation animation = AnimationUtils.loadAnimation(mainEntrance, R.anim.cleanup_slow_rotation);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            iv_cleanup_status_rotate.startAnimation(animation);
        }
    }

    private void refreshView() {
        // Skips repainting while the fragment is not added, since getResources needs an attached
        // context.
        if (!isAdded()) {
            return;
        }

        if (isNeedCleanup) {
            tv_major_time.setTextColor(getResources().getColor(R.color.white));
            // Shows the host's current memerySizeper; while a count is running, later posts to
            // ramdomHandler replace this text.
            tv_major_time.setText(((String.valueOf(mainEntrance.memerySizeper)) + "%"));

            tv_finish_hint.setText("内存占用");
            iv_iner_rotate.setImageResource(R.drawable.bg_cleanup_iner_rotate);
            iv_rotate.setImageResource(R.drawable.bg_junk_cleanup_rotate);

            AnimUtils.playLottie(mainEntrance, lottie, "lottie/wave_red.json");
            tv_cleanup_status_color.setBackgroundColor(getResources().getColor(R.color.red_D02E1A));

            // Clearing first drops the rotation started by loadView or by an earlier repaint
            // before the fast one for the due state begins.
            iv_cleanup_status_rotate.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(mainEntrance, R.anim.cleanup_fast_rotation);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            iv_cleanup_status_rotate.startAnimation(animation);
        } else {
            tv_major_time.setTextColor(getResources().getColor(R.color.white));

            tv_finish_hint.setText("手机状态很棒");
            tv_major_time.setText("已优化");
            iv_iner_rotate.setImageResource(R.drawable.bg_cleanup_finish_iner_rotate);
            iv_rotate.setImageResource(R.drawable.bg_cleanup_finish_rotate);

            AnimUtils.playLottie(mainEntrance, lottie, "lottie/wave_blue.json");
            tv_cleanup_status_color.setBackgroundColor(getResources().getColor(R.color.blue_1C58B1));

            // Same swap as the due branch, but with the slow rotation that marks the optimized
            // state.
            iv_cleanup_status_rotate.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(mainEntrance, R.anim.cleanup_slow_rotation);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            iv_cleanup_status_rotate.startAnimation(animation);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so coming back from a cleanup screen can switch the panel to
        // the optimized state; the count is not restarted here.
        checkCleanupStatus();
        refreshView();
    }
}
