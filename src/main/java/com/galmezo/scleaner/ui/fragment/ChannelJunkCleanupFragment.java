/*
 * Shows the home-screen junk cleanup panel: a progress ring, a wave animation, a rotating ring and
 * a size label that switch between a red "needs cleanup" look and a blue "clean" look. Whether
 * cleanup is needed is decided by checkCleanupStatus from the stored time of the last cleanup,
 * five minutes back. On first view creation a worker thread measures cache, log and app sizes,
 * stores them on the host MainEntrance, and signals the handler, which redraws through
 * refreshView. onResume also redraws. The cleanup button opens either an animation screen or the
 * cleanup screen, based on the same flag and the measured selected size.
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
import com.galmezo.scleaner.ui.JunkCleanupAct;
import com.galmezo.scleaner.ui.MainEntrance;
import com.galmezo.scleaner.ui.view.ProgressView;

import java.util.Random;

import app.device.info.CleanSizeHelper;
import app.device.info.DateKeyHelper;
import app.view.util.anim.AnimUtils;
import app.util.debug.DisplayUtil;
import app.data.local.prefs.Prefs;

/**
 * 功能:垃圾清理
 */

public class ChannelJunkCleanupFragment extends BaseFragment {
    /**
     * Set only when the attached context is a MainEntrance. It carries the shared size fields that
     * the worker thread writes and that refreshView and the click handler read.
     */
    public MainEntrance mainEntrance;
    public boolean isCreated = false;
    /**
     * Random value from 40 to 69, shown against the progress view's maximum of 100.
     */
    public int progress = 0;
    /**
     * Starts true; checkCleanupStatus overwrites it on every resume and on every button tap.
     */
    public boolean isNeedCleanup = true;
    public View rootView;
    public ImageView iv_cleanup_status_rotate;
    public ProgressView progress_view;
    public LottieAnimationView lottie;
    public TextView tv_cleanup_status_color, tv_finish_hint, tv_major_size, tv_unit;
    public TextView tv_go_cleanup;
    public ImageView iv_iner_rotate, iv_rotate;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainEntrance)
            mainEntrance = (MainEntrance) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_junk_cleanup, container, false);
        loadView(rootView);
        initListener();
        return rootView;
    }

    private void loadView(View rootView) {
        iv_cleanup_status_rotate = rootView.findViewById(R.id.iv_cleanup_status_rotate);
        progress_view = rootView.findViewById(R.id.progress_view);
        progress_view.setMaxCount(100f);
        lottie = rootView.findViewById(R.id.lottie);
        // Wave animation height in dp, adjusted to the screen height
        float lottieHeight = 115f;
        if (DisplayUtil.getScreenHeight(mainEntrance) < 2147) {
            lottieHeight = (2147 - DisplayUtil.getScreenHeight(mainEntrance)) / 3f + 115f - 0.5f;

        } else {
            float ratio = (DisplayUtil.getScreenHeight(mainEntrance) - 2147) / 3f;
            if (115 > ratio) {
                if (ratio != 0) lottieHeight = 115 - ratio + 0.5f;
            } else {
                lottieHeight = 0;
            }
        }

        System.out.println("屏幕宽高： " + lottieHeight);

        // Full screen width, with the computed dp height converted to pixels; the wave sits above
        // the cleanup button and is centered horizontally.
        RelativeLayout.LayoutParams lottie_params = new RelativeLayout.LayoutParams(DisplayUtil.getScreenWidth(mainEntrance),
                DisplayUtil.dpToPx(mainEntrance, lottieHeight));
        lottie_params.addRule(RelativeLayout.ABOVE, R.id.tv_go_cleanup);
        lottie_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lottie.setLayoutParams(lottie_params);

        tv_cleanup_status_color = rootView.findViewById(R.id.tv_cleanup_status_color);
        iv_iner_rotate = rootView.findViewById(R.id.iv_iner_rotate);
        tv_finish_hint = rootView.findViewById(R.id.tv_finish_hint);
        tv_major_size = rootView.findViewById(R.id.tv_major_size);
        tv_unit = rootView.findViewById(R.id.tv_unit);
        tv_go_cleanup = rootView.findViewById(R.id.tv_go_cleanup);
        iv_rotate = rootView.findViewById(R.id.iv_rotate);

        // On first creation this is still the initial true, because checkCleanupStatus first runs
        // in onResume, which comes after onCreateView.
        if (isNeedCleanup) {//需要清理
            progress = new Random().nextInt(30) + 40;
            progress_view.setCurrentCount(progress);
            AnimUtils.playLottie(mainEntrance, lottie, "lottie/wave_red.json");
            tv_cleanup_status_color.setBackgroundColor(this.getResources().getColor(R.color.red_D02E1A));

            iv_rotate.setImageResource(R.drawable.bg_junk_cleanup_rotate);
            /**
             * 设置圆圈旋转
             */
            Animation operatingAnim = AnimationUtils.loadAnimation(mainEntrance, R.anim.cleanup_fast_rotation);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            iv_cleanup_status_rotate.startAnimation(operatingAnim);

            // Size measurement runs off the main thread. The total becomes the selected size and
            // is copied into CleanSizeHelper's static fields. Message 0 then moves the UI update
            // to the handler's thread. Until it arrives, selectedSize keeps its earlier value.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mainEntrance.cacheSize = CleanSizeHelper.getCacheSize(mainEntrance);
                    mainEntrance.logSize = CleanSizeHelper.getLogSize(mainEntrance);
                    mainEntrance.curAppSize = CleanSizeHelper.getCurAppSize(mainEntrance);

                    mainEntrance.totalSize = mainEntrance.cacheSize + mainEntrance.logSize + mainEntrance.curAppSize;
                    mainEntrance.selectedSize = mainEntrance.totalSize;
                    CleanSizeHelper.lastSelectedSize = mainEntrance.selectedSize;
                    CleanSizeHelper.lastCacheSize=mainEntrance.cacheSize;
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }).start();
        } else
        {
            progress_view.setCurrentCount(0);
            iv_rotate.setImageResource(R.drawable.bg_cleanup_finish_rotate);
            AnimUtils.playLottie(mainEntrance, lottie, "lottie/wave_blue.json");
            tv_cleanup_status_color.setBackgroundColor(this.getResources().getColor(R.color.blue_1C58B1));
            /**
             * 设置圆圈旋转
             */
            Animation operatingAnim = AnimationUtils.loadAnimation(mainEntrance, R.anim.cleanup_slow_rotation);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            iv_cleanup_status_rotate.startAnimation(operatingAnim);
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the fragment. Message 0 refreshes the host's bottom panel first and then this
     * panel.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mainEntrance.refreshHomepageBottomPanel();
                refreshView();
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isCreated) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkCleanupStatus();
        refreshView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    private void initListener() {
        tv_go_cleanup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCleanupStatus();
                if (isNeedCleanup) {
                    // The key is the current date key plus a fixed suffix, so the guide index goes
                    // from 0 to 1 on the first tap of each day that needs cleanup, and stays 1
                    // afterwards.
                    int guideIndex = (int) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "viewpage_guide_index", 0);
                    if (guideIndex == 0) {
                        guideIndex++;
                        Prefs.put(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "viewpage_guide_index", guideIndex);
                    }

                    // A positive selected size opens the animation activity with type 3. A zero
                    // size, including before the worker thread has stored one, opens
                    // JunkCleanupAct directly. Both use request code 666.
                    if (mainEntrance.selectedSize > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 3);
                        mainEntrance.startActivityForResult(AirbnbAnimActivity.class, bundle, 666);
                    } else {
                        mainEntrance.startActivityForResult(new Intent(mainEntrance, JunkCleanupAct.class), 666);
                    }

                } else {
                    // When no cleanup is needed, the same animation activity opens with
                    // isNeedCleanup false.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    bundle.putBoolean("isNeedCleanup", false);
                    mainEntrance.startActivityForResult(AirbnbAnimActivity.class, bundle, 666);
                }
            }
        });
    }

    public static ChannelJunkCleanupFragment newInstance() {
        return new ChannelJunkCleanupFragment();
    }

    private void checkCleanupStatus() {
        // A missing preference reads as 0, so it always counts as needing cleanup. Example: a last
        // cleanup 4 minutes ago (240000 ms) gives false, and 6 minutes ago (360000 ms) gives true,
        // against the 300000 ms limit.
        long lastCleanupTime = (long) Prefs.get(mainEntrance, "junk_cleanup_last_time", 0L);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCleanupTime > 300000L) {
            isNeedCleanup = true;
        } else {
            isNeedCleanup = false;
        }
    }

    private void refreshView() {
        // The handler message can arrive after the fragment has left its activity; getResources
        // would then fail, so the redraw is skipped.
        if (!isAdded()) return;
        if (isNeedCleanup) {
            AnimUtils.playLottie(mainEntrance, lottie, "lottie/wave_red.json");
            tv_cleanup_status_color.setBackgroundColor(this.getResources().getColor(R.color.red_D02E1A));


            // A new random value is drawn on every redraw, so the percentage changes on each
            // resume or size update.
            progress = new Random().nextInt(30) + 40;
            progress_view.setCurrentCount(progress);

            tv_unit.setVisibility(View.VISIBLE);
            tv_major_size.setTextColor(this.getResources().getColor(R.color.white));
            tv_finish_hint.setText("垃圾可清理");

            // Splits a formatted size such as "12.3MB" into unit "MB" and number "12.3". KB, MB
            // and GB are tested before the fallback because each of them also contains "B". The
            // fallback strips every "B" and labels the unit as bytes.
            String size = CleanSizeHelper.formatSize(mainEntrance.totalSize);
            if (size.contains("KB")) {
                tv_unit.setText("KB");
                tv_major_size.setText(size.replaceAll("KB", ""));
            } else if (size.contains("MB")) {
                tv_unit.setText("MB");
                tv_major_size.setText(size.replaceAll("MB", ""));
            } else if (size.contains("GB")) {
                tv_unit.setText("GB");
                tv_major_size.setText(size.replaceAll("GB", ""));
            } else {
                tv_unit.setText("B");
                tv_major_size.setText(size.replaceAll("B", ""));
            }

            iv_iner_rotate.setImageResource(R.drawable.bg_cleanup_iner_rotate);
            iv_rotate.setImageResource(R.drawable.bg_junk_cleanup_rotate);
            // The current rotation is cleared before the new one starts, so switching states swaps
            // fast and slow rotation instead of stacking them.
            iv_cleanup_status_rotate.clearAnimation();
            Animation operatingAnim = AnimationUtils.loadAnimation(mainEntrance, R.anim.cleanup_fast_rotation);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            iv_cleanup_status_rotate.startAnimation(operatingAnim);
        } else
        {
            AnimUtils.playLottie(mainEntrance, lottie, "lottie/wave_blue.json");
            tv_cleanup_status_color.setBackgroundColor(this.getResources().getColor(R.color.blue_1C58B1));

            progress_view.setCurrentCount(0);

            // The clean state hides the unit and shows fixed text in place of a size.
            tv_unit.setVisibility(View.GONE);
            tv_major_size.setTextColor(this.getResources().getColor(R.color.white));
            tv_finish_hint.setText("手机很干净");
            tv_major_size.setText("已清理");

            iv_iner_rotate.setImageResource(R.drawable.bg_cleanup_finish_iner_rotate);
            iv_rotate.setImageResource(R.drawable.bg_cleanup_finish_rotate);
            iv_cleanup_status_rotate.clearAnimation();
            Animation operatingAnim = AnimationUtils.loadAnimation(mainEntrance, R.anim.cleanup_slow_rotation);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            iv_cleanup_status_rotate.startAnimation(operatingAnim);
        }
    }
}
