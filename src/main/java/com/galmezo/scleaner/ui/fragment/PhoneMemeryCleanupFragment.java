/*
 * Shows a memory-usage panel whose look depends on whether more than three minutes have passed
 * since the time stored under "phone_cleanup_last_time" in Prefs. onCreateView calls loadView,
 * which sizes the Lottie wave to the screen height and applies the red or blue style. In the red
 * case loadView also starts speedup, a background thread that counts a percentage upward through
 * ramdomHandler into mainActivity.memerySizeper. onResume recomputes isNeedCleanup with
 * checkCleanupStatus and restyles through refreshView, and the cleanup button recomputes it again
 * before opening a screen or showing a toast. These paths read mainActivity, which onAttach sets
 * only when the host is a MainActivity.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.android.uic.base.BaseFragment;
import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.AirbnbAnimActivity;
import com.galmezo.scleaner.ui.MainActivity;
import com.galmezo.scleaner.ui.PhoneSpeedupAct;

import java.util.Random;

import app.device.info.DateKeyHelper;
import app.view.util.anim.AnimUtils;
import app.util.debug.DisplayUtil;
import app.data.local.prefs.Prefs;

public class PhoneMemeryCleanupFragment extends BaseFragment {

    /**
     * Host activity: the Context for Prefs, animations and screen sizes, and the owner of
     * memerySizeper, which this fragment writes and the home bottom panel reads.
     */
    public MainActivity mainActivity;
    public TextView tv_major_time;
    public ImageView iv_cleanup_status_rotate;
    public TextView tv_cleanup_status_color;
    public TextView tv_finish_hint;
    public TextView tv_go_cleanup;
    public ImageView iv_iner_rotate;
    public View rootView;

    public LottieAnimationView lottie;
    public ImageView iv_rotate;
    public boolean isCreated = false;
    /**
     * Starts true, and loadView runs before onResume first calls checkCleanupStatus, so the first
     * build of the view always draws the red state and starts speedup.
     */
    public boolean isNeedCleanup = true;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public static PhoneMemeryCleanupFragment newInstance() {
        return new PhoneMemeryCleanupFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_phone_memery_cleanup, container, false);
        loadView(rootView);
        initListener();
        return rootView;
    }

    private void checkCleanupStatus() {
        // The stored time defaults to 0L, so when no cleanup has been recorded the elapsed value
        // is the whole current epoch time and cleanup is needed.
        long lastCLeanupTime = (long) Prefs.get(mainActivity, "phone_cleanup_last_time", 0L);
        long currentTime = System.currentTimeMillis();
        // 3 * 60 * 1000 = 180000 ms is three minutes, and exactly 180000 counts as not needing
        // cleanup.
        long elapsed = currentTime - lastCLeanupTime;
        if (elapsed > 3 * 60 * 1000) {
            isNeedCleanup = true;
        } else {
            isNeedCleanup = false;
        }
    }

    private void initListener() {
        tv_go_cleanup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCleanupStatus();
                if (isNeedCleanup) {
                    // The key is prefixed with the current day, so the index restarts at its
                    // default of 1 each day; the first needed-cleanup click of a day stores 2 and
                    // later clicks read 2 and write nothing.
                    int viewpageGuideIndex = (int) Prefs.get(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "viewpage_guide_index", 1);
                    if (viewpageGuideIndex == 1) {
                        Prefs.put(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "viewpage_guide_index", viewpageGuideIndex + 1);
                    }
                    // memerySizeper is filled by ramdomHandler while speedup counts; a positive
                    // value opens the animation screen with type 5, while 0 goes straight to the
                    // speedup screen.
                    if (mainActivity.memerySizeper > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 5);
                        mainActivity.startActivity(AirbnbAnimActivity.class, bundle);
                    } else {
                        mainActivity.startActivity(new Intent(mainActivity, PhoneSpeedupAct.class));
                    }
                } else {
                    // Reached when the last recorded cleanup is at most three minutes old.
                    Toast.makeText(mainActivity, "手机状态很棒，无需优化！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fragment.getResources needs the fragment attached, hence the isAdded guard; the red branch
     * shows memerySizeper with a percent sign and fast rotation, the blue branch the done text and
     * slow rotation.
     */
    private void refreshView() {
        if (isAdded()) {
            if (isNeedCleanup) {
                tv_major_time.setTextColor(getResources().getColor(R.color.white));
                tv_major_time.setText(mainActivity.memerySizeper + "%");
                tv_finish_hint.setText("内存占用");
                iv_iner_rotate.setImageResource(R.drawable.bg_cleanup_iner_rotate);
                iv_rotate.setImageResource(R.drawable.bg_junk_cleanup_rotate);
                AnimUtils.playLottie(mainActivity, lottie, "lottie/wave_red.json");
                tv_cleanup_status_color.setBackgroundColor(getResources().getColor(R.color.red_D02E1A));
                // Clearing first makes the newly loaded rotation replace any running one instead
                // of depending on the old animation state.
                iv_cleanup_status_rotate.clearAnimation();
                Animation rotationAnim = AnimationUtils.loadAnimation(mainActivity, R.anim.cleanup_fast_rotation);
                LinearInterpolator lin = new LinearInterpolator();
                rotationAnim.setInterpolator(lin);
                iv_cleanup_status_rotate.startAnimation(rotationAnim);
            } else {
                tv_major_time.setTextColor(getResources().getColor(R.color.white));
                tv_finish_hint.setText("手机状态很棒");
                tv_major_time.setText("已优化");
                iv_iner_rotate.setImageResource(R.drawable.bg_cleanup_finish_iner_rotate);
                iv_rotate.setImageResource(R.drawable.bg_cleanup_finish_rotate);
                AnimUtils.playLottie(mainActivity, lottie, "lottie/wave_blue.json");
                tv_cleanup_status_color.setBackgroundColor(getResources().getColor(R.color.blue_1C58B1));
                iv_cleanup_status_rotate.clearAnimation();
                Animation rotationAnim = AnimationUtils.loadAnimation(mainActivity, R.anim.cleanup_slow_rotation);
                LinearInterpolator lin = new LinearInterpolator();
                rotationAnim.setInterpolator(lin);
                iv_cleanup_status_rotate.startAnimation(rotationAnim);
            }
        }
    }

    /**
     * Re-evaluates on every resume, so the panel follows the stored cleanup time after the user
     * returns from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkCleanupStatus();
        refreshView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isCreated) {

        } else {

        }
    }


    private void loadView(View rootView) {
        iv_cleanup_status_rotate = rootView.findViewById(R.id.iv_cleanup_status_rotate);
        lottie = rootView.findViewById(R.id.lottie);

        float lottieHeight = 0;

        // Worked values: a 1920 px screen gives 115 + 227/3 - 0.5 ≈ 190.2 dp; 2147 px gives
        // exactly 115 dp; 2400 px gives 115 - 84.3 + 0.5 ≈ 31.2 dp; from 2492 px upward differ
        // reaches 115 and lottieHeight keeps its initial 0.
        if (DisplayUtil.getScreenHeight(mainActivity) < 2147) {
            lottieHeight = 115 + (2147 - DisplayUtil.getScreenHeight(mainActivity)) / 3f - 0.5f;
        } else {
            float differ = (DisplayUtil.getScreenHeight(mainActivity) - 2147) / 3f;

            if (115 > differ) {
                if (differ != 0) {
                    lottieHeight = 115 - differ + 0.5f;
                } else {
                    lottieHeight = 115;
                }
            }
        }

        System.out.println("屏幕宽高： " + lottieHeight);
        // Full screen width, and the dp height converted to pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DisplayUtil.getScreenWidth(mainActivity),
                DisplayUtil.dpToPx(mainActivity, lottieHeight)
        );

        // 添加规则，将波浪线置于按钮的上方
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.tv_go_cleanup);

        // 将波浪线水平居中显示
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // 设置波浪线在布局中的位置和大小
        lottie.setLayoutParams(layoutParams);
        tv_cleanup_status_color = rootView.findViewById(R.id.tv_cleanup_status_color);
        iv_iner_rotate = rootView.findViewById(R.id.iv_iner_rotate);
        tv_finish_hint = rootView.findViewById(R.id.tv_finish_hint);
        tv_major_time = rootView.findViewById(R.id.tv_major_time);
        tv_go_cleanup = rootView.findViewById(R.id.tv_go_cleanup);
        iv_rotate = rootView.findViewById(R.id.iv_rotate);
        // Same styling as refreshView, but only this red branch starts the counting thread, so the
        // count runs once per view creation, not on each resume.
        if (isNeedCleanup) {
            iv_rotate.setImageResource(R.drawable.bg_junk_cleanup_rotate);
            AnimUtils.playLottie(mainActivity, lottie, "lottie/wave_red.json");
            tv_cleanup_status_color.setBackgroundColor(getResources().getColor(R.color.red_D02E1A));
            Animation rotationAnim = AnimationUtils.loadAnimation(mainActivity, R.anim.cleanup_fast_rotation);
            LinearInterpolator lin = new LinearInterpolator();
            rotationAnim.setInterpolator(lin);
            iv_cleanup_status_rotate.startAnimation(rotationAnim);
            speedup();
        } else {
            iv_rotate.setImageResource(R.drawable.bg_cleanup_finish_rotate);
            AnimUtils.playLottie(mainActivity, lottie, "lottie/wave_blue.json");
            tv_cleanup_status_color.setBackgroundColor(getResources().getColor(R.color.blue_1C58B1));
            Animation rotationAnim = AnimationUtils.loadAnimation(mainActivity, R.anim.cleanup_slow_rotation);
            LinearInterpolator lin = new LinearInterpolator();
            rotationAnim.setInterpolator(lin);
            iv_cleanup_status_rotate.startAnimation(rotationAnim);
        }
    }

    /**
     * Reset by each speedup(), so every run counts from 0.
     */
    public int value = 0;
    /**
     * msg.what carries the percentage; each message writes it into the activity, refreshes the
     * home bottom panel, and shows it with a percent sign only while isNeedCleanup holds,
     * otherwise the done text.
     */
    public Handler ramdomHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            mainActivity.memerySizeper = msg.what;
            mainActivity.refreshHomepageBottomPanel();
            if (isNeedCleanup) {
                tv_major_time.setText(String.valueOf(msg.what) + "%");
            } else {
                tv_major_time.setText("已优化");
            }
        }
    };
    /**
     * Obtained once per run; only its what field is used, holding the value handed to
     * sendEmptyMessage, and the Message object itself is never sent.
     */
    public Message message;
    /**
     * Cleared in onDestroy; once false the counting loop runs out its iterations without sending
     * or sleeping.
     */
    public boolean exce = true;

    // 在约 3 秒内把内存占用数值逐步递增到 50~64 之间的随机值
    private void speedup() {
        value = 0;
        tv_major_time.setText("0");
        Random random = new Random();
        // nextInt(15) yields 0 to 14, so count is 50 to 64; the loop sends count + 1 values, 0
        // through count, sleeping 3000 / count ms each, so count 60 gives 61 steps of 50 ms and
        // ends showing 60.
        final int count = random.nextInt(15) + 50;
        new Thread(new Runnable() {
            @Override
            public void run() {
                message = ramdomHandler.obtainMessage();
                for (int i = 0; i <= count; i++) {
                    if (exce) {
                        try {
                            message.what = value;
                            value = value + 1;
                            ramdomHandler.sendEmptyMessage(message.what);
                            Thread.sleep(3000 / count);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Message code 0 triggers refreshView on the handler's thread; other codes are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                refreshView();
            }
        }
    };

    /**
     * Stops the counting thread from pushing further values into views and the activity after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        exce = false;
    }
}
