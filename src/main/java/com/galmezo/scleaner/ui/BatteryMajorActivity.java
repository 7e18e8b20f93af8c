/*
 * Shows a timed scan screen: a worker thread drives a counter in tv_major_time for about three
 * seconds. A second worker then fetches the installed-app list and signals mHandler on the main
 * thread, which fills twoWayView and, 500 ms later, opens AirbnbAnimActivity with type 2 if the
 * list is non-empty. The exce flag, cleared in onDestroy, halts the pending steps, and isScaning
 * keeps both back paths closed until the list arrives. tv_battery_major offers the same jump by
 * hand.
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

public class BatteryMajorActivity extends IBaseActivity {

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_major_time)
    public TextView tv_major_time;
    @BindView(R.id.twowayView)
    public TwoWayView twoWayView;
    @BindView(R.id.tv_battery_major)
    public TextView tv_battery_major;

    /**
     * Cleared only in onDestroy; the counter loop, the delayed scan start and mHandler each check
     * it before going on.
     */
    public boolean exce = true;
    /**
     * Main-looper handler for the delayed scan start and the delayed jump, so onDestroy can drop
     * both at once.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public List<Programe> programeList = new ArrayList<>();
    /**
     * Set false in this class only by mHandler on the scan result; while true, iv_back and the
     * back key do nothing.
     */
    public boolean isScaning = true;
    public int value = 0;
    public AppListAdapter appListAdapter;
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A scan that ends after destroy leaves the unbound views alone.
            if (msg.what == 0 && exce){
                isScaning = false;
                if (programeList != null && programeList.size() > 0){
                    int count = programeList.size();
                    // Gives the list a fixed height of 60 dp per app, so it grows with the app
                    // count: if 60 dp converts to 120 px, 10 apps give 1200 px.
                    int pxCount = DisplayUtil.dpToPx(BatteryMajorActivity.this,60.0) * count;
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    pxCount);
                    twoWayView.setLayoutParams(params);
                    twoWayView.setHasFixedSize(true);
                    appListAdapter = new AppListAdapter(BatteryMajorActivity.this,programeList);
                    twoWayView.setAdapter(appListAdapter);
                }
                // Posted even for an empty list; the run then does nothing, leaving the user on
                // this screen with back now enabled.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped once the button or back has already left the screen.
                        if (!isFinishing() && programeList != null && programeList.size() > 0){
                            Bundle bundle = new Bundle();
                            bundle.putInt("type",2);
                            startActivity(AirbnbAnimActivity.class,bundle);
                            finish();
                        }
                    }
                },500L);
            }
        }
    };

    public Message message;

    /**
     * Renders each tick of the speedup thread; the tick value arrives as the message what code.
     */
    public Handler ramdomHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Ticks show in tenths: what 7 gives 0.7, so a run with random 9 ends at 0.9.
            float currentRam = msg.what / 10f;
            String currentRamStr = String.valueOf(currentRam);
            tv_major_time.setText(currentRamStr);
        };
    };

    @Override
    public void initView() {

    }

    private void speedup(){
        tv_major_time.setText("0");

        // random is 5 to 9, and the loop below runs random + 1 times, posting 0 through random
        // when value starts at 0.
        int random = new Random().nextInt(5) + 5;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                message = ramdomHandler.obtainMessage();
                for (int i = 0; i <= random; i++) {
                    if (exce){
                        try {
                            // Only the what code reaches the handler, because sendEmptyMessage
                            // wraps the counter in a new message.
                            message.what = value++;
                            ramdomHandler.sendEmptyMessage(message.what);

                            // Integer division spreads the ticks over about three seconds: with
                            // random 7 each pause is 428 ms, and 8 ticks take about 3.4 s.
                            Thread.sleep(3000 / random);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });

        thread.start();
    }

    @Override
    public void initData() {
        isScaning = true;
        // 扫描动画
        speedup();

        // The 3 s delay lets the scan begin about when the counter's last ticks arrive.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exce){
                    // 开始扫描APP（之前未停止）
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 根据距上次的时间决定扫描方式
                            long lastScanTime = (long) Prefs.get(BatteryMajorActivity.this,"battery_major_last_time",0L);
                            boolean recentlyDone = false;
                            // 5 * 60 * 1000 is 300000 ms; a gap of exactly 300000 ms still counts
                            // as recent and passes true.
                            if ((System.currentTimeMillis() - lastScanTime) > 5 * 60 * 1000){
                                // 超过5分钟
                                recentlyDone = false;
                            }else {
                                // 5分钟内
                                recentlyDone = true;
                            }
                            if (!recentlyDone){
                                programeList = InstalledApps.getInstalledPrograms(BatteryMajorActivity.this,false);
                            }else{
                                programeList = InstalledApps.getInstalledPrograms(BatteryMajorActivity.this,true);
                            }

                            // mHandler reads programeList on the main thread when this message
                            // arrives.
                            Message message = new Message();
                            message.what = 0;
                            mHandler.sendMessage(message);
                        }
                    }).start();
                }
            }
        },3000L);
    }

    @Override
    public void initListener() {
        //返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 没有完成时不能退出
                if (!isScaning)
                    finish();
            }
        });

        //立即加速
        tv_battery_major.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the scanned list is assigned, programeList is the empty initial list, so
                // a tap then only shows the toast.
                if (programeList != null && programeList.size() > 0){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",2);
                    startActivity(AirbnbAnimActivity.class,bundle);
                    finish();
                }else{
                    Toast.makeText(BatteryMajorActivity.this,"至少选择一个项目！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Remaining ticks of the count are skipped, and a scan not yet started never starts. A pending jump
        // to the result screen is dropped.
        exce = false;
        // A null token removes every callback and message queued on handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While scanning, back key down returns false without going to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK && isScaning){
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Sticky immersive mode hides the navigation bar and lays content out behind the
            // system bars; it is set again on every focus gain.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_major_;
    }
}
