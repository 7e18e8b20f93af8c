/*
 * Shows a spinning lock image and a progress bar that fills by itself and tells a
 * WechatUnlockListener when it reaches 99. init starts the rotation and the bar, then
 * startProgress posts loadRunnable to the main-thread handler, which starts a worker thread. The
 * worker advances the shared progress field every 95 ms and sends each value as a message's what,
 * and the handler updates the bar on the main thread. onDestroy clears isLoad so the worker stops
 * between steps.
 */
package com.galmezo.scleaner.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.android.uic.base.BaseDialogFragment;
import com.android.uic.view.SaundSeekBar;
import com.byou.scleaner.R;

public class WechatCleanupUnlockDialog extends BaseDialogFragment {

    public SaundSeekBar mSaundSeekBar;
    public int progress = 5;
    public int startProgress = progress + 1;
    public Message message;
    /**
     * Written on the main thread in onDestroy and read by the worker thread between steps.
     */
    public boolean isLoad = true;
    public WechatUnlockListener iClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wetchat_cleanup_unlock;
    }

    @Override
    public void init(View v) {
        ImageView iv_lock_rotation = v.findViewById(R.id.iv_lock_rotation);
        // Loads the rotation from an anim resource; the linear interpolator keeps the spin at a
        // constant speed.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.cleanup_fast_rotation);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        iv_lock_rotation.startAnimation(anim);

        mSaundSeekBar = v.findViewById(R.id.seekbar);
        mSaundSeekBar.setMax(100);
        mSaundSeekBar.setProgress(progress);
        // Returning true consumes every touch, so the bar cannot be dragged.
        mSaundSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        startProgress();
    }

    private void startProgress() {
        // Starts only while progress is below its end value.
        if (handler != null && progress <= 99) {
            isLoad = true;
            startProgress = progress + 1;
            handler.post(loadRunnable);
        }
    }

    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs the loop on its own thread so the sleeps do not block the UI.
            new Thread(runnable).start();
        }
    };

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isLoad) {
                message = handler.obtainMessage();
                try {
                    // From progress 5, i runs 6..100, which is 95 steps. They send 5 through 99,
                    // so the final 99 arrives after about 94 × 95 ms ≈ 8.9 s.
                    for (int i = startProgress; i <= 100; i++) {
                        if (isLoad) {
                            message.what = progress++;
                            handler.sendEmptyMessage(message.what);
                            Thread.sleep(95);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Values are clamped to 99. Only the last value sent reaches it, so onUnlockComplete
            // fires once per run.
            int progress = msg.what >= 99 ? 99 : msg.what;
            mSaundSeekBar.setProgress(progress);
            if (progress >= 99) {
                if (iClickListener != null) {
                    iClickListener.onUnlockComplete();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the flag is cleared. Messages already in the handler's queue are not removed and
        // still reach handleMessage.
        isLoad = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Non-cancelable, so back press and outside touch cannot close it while the bar fills.
        setCancelable(false);
        initWindowSize();
    }

    public void setiClickListener(WechatUnlockListener iClickListener) {
        this.iClickListener = iClickListener;
    }

    public interface WechatUnlockListener {
        /**
         * 解锁完成回调
         */
        void onUnlockComplete();
    }
}
