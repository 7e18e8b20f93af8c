/*
 * Shows the junk-cleanup status screen and starts a cleanup when it is needed. onCreateView calls
 * loadView, which sizes the wave animation from the screen height. If a cleanup is needed,
 * loadView scans cache, log and app sizes on a worker thread, stores them in MainActivity fields
 * and posts message 0 so that refreshView redraws on the handler's thread. onResume rereads the
 * last cleanup time from Prefs and redraws. The button checks that time again, then opens the
 * animation activity, opens JunkCleanupAct or shows a toast.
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
import com.galmezo.scleaner.ui.JunkCleanupAct;
import com.galmezo.scleaner.ui.MainActivity;

import app.device.info.CleanSizeHelper;
import app.device.info.DateKeyHelper;
import app.data.local.prefs.Prefs;
import app.view.util.anim.AnimUtils;
import app.util.debug.DisplayUtil;

public class JunkCleanupFragment extends BaseFragment {

    public TextView tv_cleanup_status_color;
    public ImageView iv_iner_rotate;
    public ImageView iv_rotate;
    public TextView tv_finish_hint;
    public TextView tv_major_size;
    public TextView tv_unit;
    public TextView tv_go_cleanup;

    public MainActivity mainActivity;

    public View rootView;
    public ImageView iv_cleanup_status_rotate;
    public boolean isCreated = false;
    /**
     * Starts true, so the first loadView always takes the scanning branch, because
     * checkCleanupStatus first runs in onResume or on a click.
     */
    public boolean isNeedCleanup = true;
    public LottieAnimationView lottie;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment. The
     * worker thread in loadView sends what 0 here so that refreshView touches the views on that
     * thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                refreshView();
            }
        }
    };

    private void checkCleanupStatus() {

        // The default 0L means no cleanup was ever recorded, so the interval is the whole epoch
        // time and a cleanup counts as needed.
        long lastCleanupTime = (long) Prefs.get(mainActivity, "junk_cleanup_last_time", 0L);

        long timeInterval = System.currentTimeMillis() - lastCleanupTime;

        // The comparison is strict, so an interval of exactly 300000 ms still counts as recently
        // cleaned.
        if (timeInterval > 5 * 60 * 1000) {    //五分钟内清理过则无需再清理
            isNeedCleanup = true;
        } else {
            isNeedCleanup = false;
        }

    }

    private void initListener() {

        tv_go_cleanup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rechecks the time on each tap, because the flag may be stale since the last
                // onResume.
                checkCleanupStatus();
                if (isNeedCleanup) {
                    // The key carries today's date prefix, so the counter starts again at 0 each
                    // day and this branch moves it to 1 only on the first tap of a day.
                    int curIndex = (int) Prefs.get(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "viewpage_guide_index", 0);
                    if (curIndex == 0) {
                        curIndex++;
                        Prefs.put(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "viewpage_guide_index", curIndex);
                    }
                    // selectedSize is filled by the scan thread in loadView. A positive total
                    // opens the animation screen with type 3, while zero or a scan not yet
                    // finished goes straight to JunkCleanupAct.
                    if (mainActivity.selectedSize > 0L) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 3);
                        mainActivity.startActivity(AirbnbAnimActivity.class, bundle);
                    } else {
                        mainActivity.startActivity(new Intent(mainActivity, JunkCleanupAct.class));
                    }
                } else {
                    Toast.makeText(mainActivity, "手机很干净，无需清理！", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void loadView(View rootView) {
        iv_cleanup_status_rotate = rootView.findViewById(R.id.iv_cleanup_status_rotate);

        lottie = rootView.findViewById(R.id.lottie);
        float targetHeight;
        // 根据屏幕高度与 2147 的差值调整波浪动画高度
        if (DisplayUtil.getScreenHeight(mainActivity) < 2147) {
            // Below 2147 px the height grows by a third of the shortfall. For example, 1920 gives
            // 115 + 227/3 - 0.5 ≈ 190.17 dp.
            targetHeight = 115 + (2147 - DisplayUtil.getScreenHeight(mainActivity)) / 3f - 0.5f;
        } else {
            // Above 2147 the height shrinks by a third of the excess. 2400 gives tar ≈ 84.33 and a
            // height of 115 - 84.33 + 0.5 ≈ 31.17 dp. Exactly 2147 gives 115. From 2492 on, tar
            // reaches 115 and the height becomes 0.
            float tar = (DisplayUtil.getScreenHeight(mainActivity) - 2147) / 3f;
            if (115 > tar) {
                if (tar != 0){
                    targetHeight = 115 - tar + 0.5f;
                } else {
                    targetHeight = 115;
                }
            } else {
                targetHeight = 0;
            }
        }
        System.out.println("屏幕宽高： " + targetHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getScreenWidth(mainActivity),
                DisplayUtil.dpToPx(mainActivity, targetHeight));
        // Pins the wave directly above the cleanup button and centres it across the full screen
        // width.
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.tv_go_cleanup);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lottie.setLayoutParams(layoutParams);

        tv_cleanup_status_color = rootView.findViewById(R.id.tv_cleanup_status_color);
        iv_iner_rotate = rootView.findViewById(R.id.iv_iner_rotate);
        tv_finish_hint = rootView.findViewById(R.id.tv_finish_hint);
        tv_major_size = rootView.findViewById(R.id.tv_major_size);
        tv_unit = rootView.findViewById(R.id.tv_unit);
        tv_go_cleanup = rootView.findViewById(R.id.tv_go_cleanup);
        iv_rotate = rootView.findViewById(R.id.iv_rotate);
        // The red wave and fast spin mark the needs-cleanup state, and the blue wave and slow spin
        // mark the clean state. refreshView repeats the same pairing.
        if (isNeedCleanup) {
            iv_rotate.setImageResource(R.drawable.bg_junk_cleanup_rotate);
            AnimUtils.playLottie(mainActivity, lottie, "lottie/wave_red.json");
            tv_cleanup_status_color.setBackgroundColor(getResources().getColor(R.color.red_D02E1A));
            Animation operatingAnim = AnimationUtils.loadAnimation(mainActivity, R.anim.cleanup_fast_rotation);
            operatingAnim.setInterpolator(new LinearInterpolator());
            iv_cleanup_status_rotate.startAnimation(operatingAnim);

            // The size scans run off the main thread. Their results reach the screen only through
            // the handler message at the end.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    mainActivity.cacheSize = CleanSizeHelper.getCacheSize(mainActivity);
                    mainActivity.logSize = CleanSizeHelper.getLogSize(mainActivity);
                    mainActivity.curAppSize = CleanSizeHelper.getCurAppSize(mainActivity);
                    mainActivity.totalSize = mainActivity.cacheSize + mainActivity.logSize + mainActivity.curAppSize;
                    // The whole total starts selected. The click handler reads this value to
                    // choose which screen to open.
                    mainActivity.selectedSize = mainActivity.totalSize;


                    // Also copied into static fields of CleanSizeHelper so other screens can read
                    // the last scan.
                    CleanSizeHelper.lastSelectedSize = mainActivity.selectedSize;
                    CleanSizeHelper.lastCacheSize = mainActivity.cacheSize;


                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }).start();
        } else {
            iv_rotate.setImageResource(R.drawable.bg_cleanup_finish_rotate);
            AnimUtils.playLottie(mainActivity, lottie, "lottie/wave_blue.json");
            tv_cleanup_status_color.setBackgroundColor(getResources().getColor(R.color.blue_1C58B1));
            Animation operatingAnim = AnimationUtils.loadAnimation(mainActivity, R.anim.cleanup_slow_rotation);
            operatingAnim.setInterpolator(new LinearInterpolator());
            iv_cleanup_status_rotate.startAnimation(operatingAnim);
        }

    }

    public static JunkCleanupFragment newInstance() {
        return new JunkCleanupFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a MainActivity host sets this field. Every other method dereferences mainActivity,
        // so any other host leaves it null.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_junk_cleanup, container, false);
        // Must run before initListener, because loadView looks up tv_go_cleanup, which the
        // listener is attached to.
        loadView(rootView);
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs the time check before redrawing, so returning from a cleanup within five minutes
        // switches the screen to the clean state.
        checkCleanupStatus();
        refreshView();

    }

    private void refreshView() {
        // Guards against the handler message arriving after the fragment is detached, when
        // getResources and the views can no longer be used.
        if (isAdded()) {
            if (isNeedCleanup) {
                tv_unit.setVisibility(View.VISIBLE);
                tv_major_size.setTextColor(getResources().getColor(R.color.white));
                tv_finish_hint.setText("垃圾可清理");
                // If onResume runs before the scan thread finishes, this shows the earlier
                // totalSize. The handler message redraws it once the scan is done.
                String curSize = CleanSizeHelper.formatSize(mainActivity.totalSize);
                // KB, MB and GB are checked before the fallback because each of them also contains
                // "B". For example, "12.5MB" gives the unit MB and the number 12.5, while plain
                // bytes strip only the trailing B.
                if (curSize.contains("KB")) {
                    tv_unit.setText("KB");
                    tv_major_size.setText(curSize.replaceAll("KB", ""));
                } else if (curSize.contains("MB")) {
                    tv_unit.setText("MB");
                    tv_major_size.setText(curSize.replaceAll("MB", ""));
                } else if (curSize.contains("GB")) {
                    tv_unit.setText("GB");
                    tv_major_size.setText(curSize.replaceAll("GB", ""));
                } else {
                    tv_unit.setText("B");
                    tv_major_size.setText(curSize.replaceAll("B", ""));
                }

                iv_iner_rotate.setImageResource(R.drawable.bg_cleanup_iner_rotate);
                iv_rotate.setImageResource(R.drawable.bg_junk_cleanup_rotate);
                AnimUtils.playLottie(mainActivity, lottie, "lottie/wave_red.json");
                tv_cleanup_status_color.setBackgroundColor(getResources().getColor(R.color.red_D02E1A));
                // Clears the running rotation before starting the new one, so repeated refreshes
                // do not layer animations and the speed matches the current state.
                iv_cleanup_status_rotate.clearAnimation();
                Animation operatingAnim = AnimationUtils.loadAnimation(mainActivity, R.anim.cleanup_fast_rotation);
                operatingAnim.setInterpolator(new LinearInterpolator());
                iv_cleanup_status_rotate.startAnimation(operatingAnim);

            } else {
                tv_unit.setVisibility(View.GONE);
                tv_major_size.setTextColor(getResources().getColor(R.color.white));
                tv_finish_hint.setText("手机很干净");
                // In the clean state the unit label is hidden and the size text is replaced by a
                // fixed word.
                tv_major_size.setText("已清理");

                iv_iner_rotate.setImageResource(R.drawable.bg_cleanup_finish_iner_rotate);
                iv_rotate.setImageResource(R.drawable.bg_cleanup_finish_rotate);
                AnimUtils.playLottie(mainActivity, lottie, "lottie/wave_blue.json");
                tv_cleanup_status_color.setBackgroundColor(getResources().getColor(R.color.blue_1C58B1));
                iv_cleanup_status_rotate.clearAnimation();
                Animation operatingAnim = AnimationUtils.loadAnimation(mainActivity, R.anim.cleanup_slow_rotation);
                operatingAnim.setInterpolator(new LinearInterpolator());
                iv_cleanup_status_rotate.startAnimation(operatingAnim);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
        }

    }

}
