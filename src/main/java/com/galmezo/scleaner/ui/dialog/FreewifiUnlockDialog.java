/*
 * Shows a progress bar for unlocking a named Wi-Fi network; the bar fills by itself and tells an
 * UnlockListener once it reaches 99. init sets the texts and the bar, then startProgress posts
 * loadRunnable to the main-thread handler, which starts a worker thread. The worker advances the
 * shared progress field every 65 ms and sends each value as a message's what. The handler then
 * updates the bar on the main thread. The isLoad flag, cleared in onDestroy, stops the worker
 * between steps.
 */
package com.galmezo.scleaner.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.uic.base.BaseDialogFragment;
import com.android.uic.view.SaundSeekBar;
import com.byou.scleaner.R;

import java.util.Random;

import sdkutil.core.util.diagnostics.TraceLog;

public class FreewifiUnlockDialog extends BaseDialogFragment {

    public SaundSeekBar mSaundSeekBar;
    /**
     * Only the worker thread advances this value; it starts at 5, so startProgress starts at 6.
     */
    public int progress = 5;
    public int startProgress = progress + 1;
    public Message message;
    /**
     * Written on the main thread in onDestroy and read by the worker thread; volatile makes the
     * worker see the change.
     */
    public volatile boolean isLoad = true;
    public UnlockListener iClickListener;
    public String ssid;

    public FreewifiUnlockDialog(){}

    public FreewifiUnlockDialog(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_freewifi_unlock;
    }

    @Override
    public void init(View v) {
        TextView tv_ssid = v.findViewById(R.id.tv_ssid);
        tv_ssid.setText("正在解锁" + ssid);

        TextView tv_unlock_time = v.findViewById(R.id.tv_unlock_time);
        // nextInt(30) + 30 gives 30 to 59, so the label reads "5-30" up to "5-59" seconds. The bar
        // itself finishes in about 6 seconds.
        int time = new Random().nextInt(30) + 30;
        tv_unlock_time.setText("大约需要5-" + time + "秒");

        mSaundSeekBar = v.findViewById(R.id.seekbar);
        mSaundSeekBar.setMax(100);
        mSaundSeekBar.setProgress(progress);
        // Returning true consumes every touch, so the user cannot drag the bar.
        mSaundSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        startProgress();
    }

    private void startProgress() {
        // Starts only if the bar has not already reached its end value.
        if (handler != null && progress <= 99) {
            isLoad = true;
            startProgress = progress + 1;
            handler.post(loadRunnable);
        }
    }

    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs the loop off the main thread, so its sleeps do not block the UI.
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
                    // so the final 99 arrives after about 94 × 65 ms ≈ 6.1 s.
                    for (int i = startProgress; i <= 100; i++) {
                        if (isLoad) {
                            message.what = progress++;
                            handler.sendEmptyMessage(message.what);
                            Thread.sleep(65);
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
            // Values are clamped to 99. Among the values the loop sends, only the last reaches 99,
            // so each run calls onUnlockComplete once.
            int progress = msg.what >= 99 ? 99 : msg.what;
            mSaundSeekBar.setProgress(progress);
            if (progress >= 99) {
                TraceLog.debug("test-------->" + progress);
                if (iClickListener != null) {
                    iClickListener.onUnlockComplete();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further progress messages, because the worker loop checks the flag before each
        // send, and drops those already queued.
        isLoad = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Non-cancelable, so the bar cannot be dismissed by back press or outside touch while it
        // fills.
        setCancelable(false);
        initWindowSize();
    }

    public void setiClickListener(UnlockListener iClickListener) {
        this.iClickListener = iClickListener;
    }

    public interface UnlockListener {
        /**
         * 解锁完成回调
         */
        void onUnlockComplete();
    }
}
