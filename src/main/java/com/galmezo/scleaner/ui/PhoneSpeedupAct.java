/*
 * Runs a timed speed-up scan screen. A background thread counts a number on screen from 0 up to a
 * random 50 to 64 over about three seconds. After a 3-second delay, a second thread loads the
 * installed program list. That list reaches the main thread through mHandler, which sizes and
 * fills the TwoWayView, clears isScaning and, half a second later, opens AirbnbAnimActivity with
 * type 1 and closes this screen. The shared flag exce gates each step of both paths and is cleared
 * in onDestroy, and isScaning blocks leaving the screen until the list has arrived.
 */
package com.galmezo.scleaner.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.byou.scleaner.R;
import com.galmezo.scleaner.entity.Programe;
import com.galmezo.scleaner.ui.adapter.AppListAdapter;
import com.galmezo.scleaner.ui.base.IBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.device.info.programs.InstalledApps;
import app.util.debug.DisplayUtil;
import app.data.local.prefs.Prefs;

import org.lucasr.twowayview.widget.TwoWayView;

public class PhoneSpeedupAct extends IBaseActivity {


    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_major_time)
    public TextView tv_major_time;
    @BindView(R.id.twowayView)
    public TwoWayView twoWayView;
    @BindView(R.id.tv_phone_speedup)
    public TextView tv_phone_speedup;

    /**
     * Cleared only in onDestroy. The counter thread, the delayed loader and mHandler all check it,
     * so no further step starts once the screen is gone.
     */
    public boolean exce = true;

    /**
     * Main-looper handler used for the delayed loader start and for runnable, which lets onDestroy
     * remove runnable from it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Written by the loader thread in initData and read on the main thread. It starts empty, so
     * the button click and runnable see size 0 until loading ends.
     */
    public List<Programe> programeList = new ArrayList<>();
    public AppListAdapter appListAdapter;
    /**
     * True from initData until mHandler receives the loaded list. While it is true, the back arrow
     * and the back key do nothing.
     */
    public boolean isScaning = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_speedup;
    }

    @Override
    public void initView() {

    }

    /**
     * Animates tv_major_time from 0 to a random step count. With steps = 50 the loop runs 51 times
     * (i = 0..50) and sleeps 3000/50 = 60 ms each time, so the count ends after about three
     * seconds. With 64 steps the sleep is 46 ms. Each value goes through ramdomHandler so the view
     * is touched only on the main thread.
     */
    private void speedup() {
        tv_major_time.setText("0");
        Random random = new Random();
        final int steps = random.nextInt(15) + 50;
        new Thread(new Runnable() {
            @Override
            public void run() {
                message = ramdomHandler.obtainMessage();
                for (int i = 0; i <= steps; i++) {
                    // After onDestroy the remaining iterations skip both the update and the sleep,
                    // so the thread ends almost at once.
                    if (exce) {
                        try {
                            // value is a field that keeps counting across calls, so the first run
                            // shows 0 up to steps.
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
     * Next number shown by the counter; only the speedup thread advances it.
     */
    public int value = 0;
    public Message message;
    /**
     * Created while the activity is constructed, so it handles the loader's result on the main
     * thread.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is handled; it comes from the loader thread in initData. A scan that
            // ends after destroy leaves the unbound views alone.
            if (msg.what == 0 && exce) {
                isScaning = false;
                if (null != programeList && programeList.size() > 0) {
                    // Gives the list a fixed height of 60 dp per app, so the view's height matches
                    // its rows. For example, 5 apps give 300 dp, which is converted to pixels.
                    final int dpToPx = DisplayUtil.dpToPx(PhoneSpeedupAct.this, 60.0);
                    int counts = programeList.size();
                    int heights = dpToPx * counts;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout
                            .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heights);
                    twoWayView.setLayoutParams(layoutParams);
                    twoWayView.setHasFixedSize(true);
                    appListAdapter = new AppListAdapter(PhoneSpeedupAct.this, programeList);
                    twoWayView.setAdapter(appListAdapter);
                }
                if (exce) {
                    // The half-second delay leaves the filled list on screen before runnable moves
                    // on. onDestroy removes it if the screen closes first.
                    handler.postDelayed(runnable, 500);
                }
            }

        }
    };


    @Override
    public void initData() {
        isScaning = true;
        // The counter starts at once, while the loader below waits 3000 ms, about the time the
        // counter takes to finish.
        speedup();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exce) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the stored phone_speedup_last_time with a default of 0, so a
                            // first run always counts as more than five minutes old.
                            long last_time = (Long) Prefs.get(PhoneSpeedupAct.this,
                                    "phone_speedup_last_time", 0L);
                            long currentTime = System.currentTimeMillis();
                            // 5 * 60 * 1000 = 300000 ms. If more than five minutes have passed the
                            // list is loaded with false, otherwise with true.
                            if (currentTime - last_time > 5 * 60 * 1000) {
                                programeList = InstalledApps.
                                        getInstalledPrograms(PhoneSpeedupAct.this, false);
                            } else {
                                programeList = InstalledApps.
                                        getInstalledPrograms(PhoneSpeedupAct.this, true);
                            }

                            // what = 0 is the only code mHandler acts on.
                            Message message = new Message();
                            message.what = 0;
                            mHandler.sendMessage(message);
                        }
                    }).start();
                }
            }
        }, 3000);
    }

    @Override
    public void initListener() {
        // The arrow closes the screen only after the scan has finished.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isScaning) {
                    finish();
                }
            }
        });

        tv_phone_speedup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When apps were found, this opens the same next screen as runnable. Otherwise the
                // screen stays and shows a short toast.
                if (null != programeList && programeList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    startActivity(AirbnbAnimActivity.class, bundle);
                    finish();
                } else {
                    Toast.makeText(PhoneSpeedupAct.this, "至少选择一个项目！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * Posted by mHandler 500 ms after the list arrives.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Skipped once the button has already left the screen.
            if (!isFinishing() && null != programeList && programeList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(AirbnbAnimActivity.class, bundle);
                finish();
            }
        }
    };

    /**
     * Writes each counter value into tv_major_time. msg.what carries the number itself.
     */
    public Handler ramdomHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_major_time.setText(String.valueOf(msg.what));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing exce stops the counter and any loader not yet started. Removing runnable keeps
        // the delayed hand-off from opening a new screen after this one is gone.
        exce = false;
        if (null != handler)
            handler.removeCallbacks(runnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling, so the back key
        // is ignored while scanning.
        if (keyCode == KeyEvent.KEYCODE_BACK && isScaning) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied whenever the window regains focus, so the full-screen, hidden-navigation mode
        // returns after the system bars have been shown.
        if (hasFocus) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }
}
