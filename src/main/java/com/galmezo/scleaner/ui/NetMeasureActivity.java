/*
 * Runs a network speed test screen: the start button resets the readouts and enters the testing
 * state, then after 1.5 s starts a background ping and a file download whose end, success or
 * failure, sends message 1 to finish the test. Throughput is not taken from the download's own
 * byte count. TrafficMonitor, a main-thread Handler, diffs the device-wide TrafficStats counters
 * every 2 s and passes per-second rates to upDateTrafficData, which shows them only while
 * cesuStatus is set. Ping results go from a worker thread into shared fields, and message 0 on the
 * main-thread handler copies them to the views. When ads are enabled, starting a test loads a
 * native ad and preloads a full-screen ad, and ending it swaps the dial panel for the ad container
 * and shows the full-screen ad.
 */
package com.galmezo.scleaner.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.byou.scleaner.R;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.galmezo.scleaner.ui.base.IBaseActivity;
import com.galmezo.scleaner.ui.dialog.CpNativeDialog;
import com.galmezo.scleaner.ui.view.DialProgress;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import app.device.info.AdEventTracker;
import app.device.info.AdSwitchHelper;
import app.device.info.AdNetworkIds;
import app.device.info.EcpmReporter;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;
import app.feature.cleaner.net.config.ServerCalls;
import app.ui.widget.support.click.DebouncedClickListener;
import ad.fullscreen.video.FeedAdHelper;
import ad.fullscreen.video.FullVideoAdHelper;
import sdkutil.core.util.diagnostics.TraceLog;
import ad.fullscreen.gromore.listener.NativeAdListener;
import ad.fullscreen.video.listener.FullVideoAdListener;

import okhttp3.ResponseBody;

public class NetMeasureActivity extends IBaseActivity {

    @BindView(R.id.ad_container)
    public FrameLayout ad_container;

    public ImageView iv_back;
    public TextView tv_rx_mb;
    public TextView tv_tx_mb;
    public TextView tv_rx_mbps;

    public LinearLayout ll_top_panel_layer;
    public DialProgress mDialProgress;
    public TextView tv_start_cesu;
    public TextView tv_ping_packet_loss;
    public TextView tv_ping_offset;
    public TextView tv_ping_delay;
    public LinearLayout ll_mbps;
    /**
     * Created in tryToStartMonitor once the views are looked up; onDestroy null-checks it because
     * the try block there swallows any failure.
     */
    public TrafficMonitor mDataTrafficHandler;

    /**
     * Ping results, written by the ping worker thread and read on the main thread when message 0
     * arrives; the dash placeholder stays until a matching summary line is parsed.
     */
    public String lost = "- -";
    public String avgDelay = "- -";
    public String offsetDelay = "- -";
    /**
     * True from the first refreshCesuStatus call until the delayed reset in its second call; it
     * blocks a second start tap and gates upDateTrafficData so rates show only during a test.
     */
    public boolean cesuStatus = false;
    /**
     * Cleared in onDestroy so the delayed runnables posted on handler do nothing once the activity
     * is gone.
     */
    public boolean excCusuHandler = true;
    /**
     * Last download rate in Mbps, written by upDateTrafficData.
     */
    public float curSpeed = 0.0f;

    public FeedAdHelper gNativeAdHellper;
    public FullVideoAdHelper gFullRewardVideoAdHelper;
    public CpNativeDialog cpNativeDialog;

    // Speed test file and ping host; a run or a test may point them at another server
    public static String downloadUrl = "http://gdown.baidu.com/data/wisegame/2d779944641e6e6f/3e8f2d779944641e6e6fd8e69e4bf7b2.apk";
    public static String pingHost = "speed.example";

    /**
     * Picks a unit by size. For example 500 gives "500B/s", 51200 gives "50.00 K/s", and 2097152
     * gives (2097152>>10)/1024 = 2.0, so "2.0 M/s".
     */
    private String dataTrafficConvert(long data){
        if(data < 1000){
            return data +"B/s";
        }else if(data <100 * 1024){
            return String.format("%.2f K/s",data / 1024f);
        }else if(data <1000 * 1024){
            return String.format("%.2f K/s",data / 1024f);
        }else if(data < 0){
            return String.format("%.2f M/s",(data>>10) / 1024f);
        }else{
            TraceLog.debug("test---------data---->"+ data);
            return String.format("%.1f M/s", (data>>10) / 1024f);
        }
    }

    /**
     * The "kb" unit divides once by 1024 and any other unit divides twice. For example 1048576
     * gives "1024.00 Kb/s" with "kb" and "1.00 Mb/s" otherwise.
     */
    private String dataTrafficConvertToMB(long data, String unit){
        if(unit != null && unit.equals("kb")){
            return String.format("%.2f Kb/s",data / 1024f);
        }else{
            return String.format("%.2f Mb/s",data / 1024f / 1024f);
        }

    }

    private void ping(){
        // The ping runs on its own thread because reading the process output blocks until all four
        // echoes finish; results reach the UI only through handler message 0.
        Thread mTh = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int max = 0;
                    int min = 0;
                    String delay = new String();
                    // Four echo requests to pingHost; the output is read line by line below.
                    Process process = Runtime.getRuntime().exec("ping -c 4 " + pingHost);

                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));
                    String lines = new String();
                    // parse packet loss and rtt statistics from the ping summary
                    while((lines= bufferedReader.readLine()) != null){
                        System.out.println("test----->ping result: "+lines);
                        // For a line such as "4 packets transmitted, 4 received, 0% packet loss",
                        // the offset of 10 skips "received, " and the substring ends just after
                        // the percent sign, giving "0%".
                        if(lines.contains("packet loss")){
                            int i= lines.indexOf("received");
                            int j= lines.indexOf("%");
                            TraceLog.debug("test----->丢包率:"+lines.substring(i+10,j+1));
                            lost = lines.substring(i+10,j+1);
                        }
                        // For a summary such as "rtt min/avg/max/mdev = 10.123/20.456/30.789/1.234
                        // ms", the first slash at or after index 20 starts the avg value and the
                        // next dot ends it, giving "20". That same line also contains "max" and
                        // "min", so all three blocks parse it.
                        if(lines.contains("avg")){
                            int i= lines.indexOf("/",20);
                            int j = lines.indexOf(".",i);
                            System.out.println("test----->平均延迟:"+lines.substring(i+1,j));
                            avgDelay = lines.substring(i+1,j);
                        }

                        // Skips to the second value slash, so the example summary gives max = 30.
                        if(lines.contains("max")){
                            int i1 = lines.indexOf("/", 20);
                            int i = lines.indexOf("/", i1 + 1);
                            int j = lines.indexOf(".",i);
                            System.out.println("test----->最大延迟:"+lines.substring(i+1,j).trim());
                            delay = lines.substring(i+1,j).trim();
                            if(!TextUtils.isEmpty(delay)){
                                max = Integer.valueOf(delay);
                            }

                        }

                        // Reads from the "=" to the first dot and trims the leading space, so the
                        // example summary gives min = 10 and an offset of 30 - 10 = 20.
                        if(lines.contains("min")){
                            int i= lines.indexOf("=", 20);
                            int j = lines.indexOf(".",i);
                            System.out.println("test----->最小延迟:"+lines.substring(i+1,j).trim());
                            delay = lines.substring(i+1,j).trim();
                            if(!TextUtils.isEmpty(delay)){
                                min = Integer.valueOf(delay);
                            }
                        }
                        // Runs for every output line, so the views refresh once per line; max and
                        // min stay 0 until the summary line, so earlier lines show an offset of 0.
                        offsetDelay = String.valueOf(max - min);
                        Message msgMessage = new Message();
                        msgMessage.what = 0;
                        handler.sendMessage(msgMessage);
                    }
                    bufferedReader.close();
                    process.destroy();
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("test----->IOException:"+ e.getMessage());
                }
            }
        });
        mTh.start();
    }

    /**
     * Built as a field during construction on the main thread, so messages sent from the ping
     * thread and the download path are handled there. Message 0 shows ping results and message 1
     * ends the running test.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    tv_ping_delay.setText(avgDelay);
                    tv_ping_offset.setText(offsetDelay);
                    tv_ping_packet_loss.setText(lost);
                    break;
                case 1:
                    refreshCesuStatus();
                    break;
            }
        }
    };

    public boolean handlerExec = true;
    public boolean flag = true;

    /**
     * Toggles the test. The first call enters the testing state, and a second call, made when the
     * download ends, leaves it after a 1 s delay.
     */
    private void refreshCesuStatus(){
        if(!cesuStatus){
            mDialProgress.setValue(0);
            cesuStatus = true;
            tv_start_cesu.setText("测速中");
            tv_start_cesu.setBackgroundResource(0);

            // The native ad goes into ad_container now, and the full-screen ad is only preloaded
            // here; showInterstitial uses it when the test ends.
            if (AdSwitchHelper.isAdEnabled()) {
                cpNativeDialog = new CpNativeDialog(NetMeasureActivity.this);
                load(this, "YOUR_NATIVE_AD_UNIT_ID", ad_container, R.layout.gdt_native_render);
                preLoadAds(NetMeasureActivity.this, "", "26");
            }

        }else{

            // The 1 s delay keeps the final readings on screen briefly before the button is
            // restored; clearing cesuStatus inside the runnable also stops upDateTrafficData from
            // changing them.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(excCusuHandler){
                        cesuStatus = false;
                        if (AdSwitchHelper.isAdEnabled()) {
                            // With ads, the dial panel and start button are hidden and the ad
                            // container takes their place, so the start button is no longer
                            // reachable on this screen.
                            mDialProgress.setWillNotDraw(true);
                            tv_start_cesu.setText("");
                            tv_start_cesu.setBackgroundResource(R.drawable.bg_start_cesu);
                            ll_top_panel_layer.setVisibility(View.GONE);
                            tv_start_cesu.setVisibility(View.GONE);
                            ad_container.setVisibility(View.VISIBLE);
                            showInterstitial(NetMeasureActivity.this, "", "26");

                        } else {
                            tv_start_cesu.setText("");
                            tv_start_cesu.setBackgroundResource(R.drawable.bg_start_cesu);

                        }
                    }
                }
            }, 1000);


        }

    }

    /**
     * Loads a feed ad into the given container. The helper is kept in gNativeAdHellper so the show
     * callback can read the current ad and onDestroy can release it.
     */
    public void load(Activity activity, String adSlotId, final FrameLayout container, int layoutId) {
        gNativeAdHellper = new FeedAdHelper();
        gNativeAdHellper.loadFeedAd(activity, adSlotId, container, layoutId, new NativeAdListener() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                // If the ad fails to load, the container is hidden and the start button gets its
                // idle background back.
                container.setVisibility(View.GONE);
                tv_start_cesu.setText("");
                tv_start_cesu.setBackgroundResource(R.drawable.bg_start_cesu);
            }

            @Override
            public void onAdShow() {
                // Logs the show and reports the network, placement id and pre-eCPM of the ad that
                // was shown; nothing is reported when the helper has no current ad.
                AdEventTracker.trackEvent(NetMeasureActivity.this, "ad_show_page", adSlotId);
                if (null != gNativeAdHellper && null != gNativeAdHellper.getCurrentAd()) {
                    ServerCalls.reportTopon(NetMeasureActivity.this, "ad_show_page", "", "25", adSlotId, "", AdNetworkIds.decodeBase64(gNativeAdHellper.getCurrentAd().getAdNetworkPlatformId()), gNativeAdHellper.getCurrentAd().getAdNetworkRitId(), "1", gNativeAdHellper.getCurrentAd().getPreEcpm());
                    EcpmReporter.reportEcpm(NetMeasureActivity.this, gNativeAdHellper.getCurrentAd().getPreEcpm());
                }
            }

            @Override
            public void onAdClick() {
                // Clicking the ad also closes this screen.
                AdEventTracker.trackEvent(NetMeasureActivity.this, "ad_click_action", adSlotId);
                finish();
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoCompleted() {

            }

            @Override
            public void onVideoError(AdError adError) {

            }
        });
    }

    /**
     * Puts the dash placeholder into every readout before a new test; the dial is zeroed
     * separately in refreshCesuStatus.
     */
    private void reset(){
        tv_tx_mb.setText(getString(R.string.dash));
        tv_rx_mb.setText(getString(R.string.dash));
        tv_ping_delay.setText(getString(R.string.dash));
        tv_ping_offset.setText(getString(R.string.dash));
        tv_ping_packet_loss.setText(getString(R.string.dash));
        tv_rx_mbps.setText(getString(R.string.dash));
    }

    /**
     * Sends message 2 (connected) or 3 (disconnected) to the new monitor; with no active network
     * nothing is sent and sampling never starts. Message 3 with a count of 0 also does nothing.
     */
    private void tryToStartMonitor() {
        try {
            mDataTrafficHandler = new TrafficMonitor();
            final Context context = this;
            ConnectivityManager cnnMagr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cnnMagr.getActiveNetworkInfo();
            if(info != null) {
                this.mDataTrafficHandler.sendEmptyMessage(info.isConnected() ? 2 : 3);
            }
        }catch(Exception ignored){
        }
    }

    /**
     * Handler that samples traffic on a repeating tick. The message codes are: 1 takes a sample
     * and reschedules itself every 2 s; 2 counts a connection and starts the tick on the first
     * one; 3 counts a disconnection and stops on the last one; 4 clears all state; 5 acts like 2
     * only when no tick is running.
     */
    public class TrafficMonitor extends Handler {
        // number of connect notifications not yet matched by a disconnect; sampling runs while > 0
        public int tickCount;
        public boolean screenOff = false;
        public long lastSampleTime = 0;
        public TrafficSnapshot current;
        public TrafficSnapshot previous;
        /**
         * Pauses sampling while the screen is off and resumes it when the screen turns on, if a
         * connection is still counted.
         */
        public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                String action = intent.getAction();
                if(action.equals(Intent.ACTION_SCREEN_ON)) {
                    screenOff = false;
                    if(tickCount>0){
                        // Pending ticks are removed first so turning the screen on never leaves
                        // two tick chains running.
                        outerActivity().mDataTrafficHandler.removeMessages(1);
                        Message msg = Message.obtain();
                        msg.what = 1;
                        mDataTrafficHandler.sendMessageDelayed(msg, 1000);
                    }
                } else if(action.equals(Intent.ACTION_SCREEN_OFF)) {
                    screenOff = true;
                    // Screen off stops the ticks and shows a zero rate; case 1 also returns early
                    // while screenOff is set, without rescheduling.
                    outerActivity().mDataTrafficHandler.removeMessages(1);
                    resetSpeed();
                }
            }
        };

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    // Returning here drops the tick chain, which only the screen-on broadcast
                    // restarts.
                    if(screenOff) {
                        return;
                    }
                    sampleTraffic();
                    if(tickCount > 0) {
                        Message m = Message.obtain();
                        m.what = 1;
                        sendMessageDelayed(m, 2000);
                    }
                    break;
                case 5:
                    // Message 5 is ignored while ticking; otherwise it falls through into the
                    // connect case.
                    if(tickCount > 0) {
                        return;
                    }
                    //fall down
                case 2:
                    // Only the first connection resets the speed, schedules the first tick and
                    // registers the screen receiver; later ones just raise the count, so each
                    // later 3 must be matched before sampling stops.
                    if((tickCount <= 0)) {
                        resetSpeed();
                        removeMessages(1);
                        Message m = Message.obtain();
                        m.what = 1;
                        sendMessageDelayed(m, 2000);
                        tickCount = 0;
                        registerScreenReceiver();
                    }
                    tickCount++;
                    break;
                case 3:
                    // The decrement runs only when the count is positive, so extra disconnects
                    // cannot push it below 0; reaching 0 stops ticking, unregisters the receiver
                    // and queues message 4 to clear the snapshots.
                    if(tickCount > 0 && --tickCount <= 0) {
                        removeMessages(1);
                        resetSpeed();
                        outerActivity().unregisterReceiver(screenReceiver);
                        sendEmptyMessage(4);
                    }
                    break;
                case 4:
                    // The receiver is unregistered here only if the count is still positive; when
                    // 3 already did it, the count is 0 and this step is skipped.
                    if(tickCount > 0) {
                        tickCount = 0;
                        outerActivity().unregisterReceiver(screenReceiver);
                    }
                    removeMessages(1);
                    resetSnapshots();
            }
        }

        final NetMeasureActivity outerActivity() {
            return NetMeasureActivity.this;
        }

        /**
         * Clears the last reported rate without pushing it to the UI, unlike resetSpeed.
         */
        public final void resetSnapshots() {
            previous.txBytes = 0;
            previous.rxBytes = 0;
        }

        // 内部类
        public class TrafficSnapshot {
            /**
             * Holds either raw counter totals, as in current, or bytes-per-second rates, as in
             * previous and the speed snapshot in sampleTraffic.
             */
            public long rxBytes = 0;
            public long txBytes = 0;
            public void copyFrom(TrafficSnapshot snapshot) {
                this.txBytes = snapshot.txBytes;
                this.rxBytes = snapshot.rxBytes;
            }
        }// end inner class

        /**
         * The no-argument Handler binds to the constructing thread's looper; tryToStartMonitor
         * builds it on the main thread, so every message case and UI update runs there.
         */
        public TrafficMonitor(){
            this.current = new TrafficSnapshot();
            this.previous = new TrafficSnapshot();
            lastSampleTime = System.currentTimeMillis();
            // The counters count since boot, so the first sample measures from here, not from 0
            current.txBytes = TrafficStats.getTotalTxBytes();
            current.rxBytes = TrafficStats.getTotalRxBytes();
        }

        public void updateTraffic(TrafficSnapshot s1) {
            upDateTrafficData(s1.txBytes, s1.rxBytes);
        }

        /**
         * Reports a rate of 0 for both directions; the next real sample will differ and be shown.
         */
        public final void resetSpeed() {
            previous.txBytes = 0;
            previous.rxBytes = 0;
            updateTraffic(previous);
        }

        /**
         * Rates come from the change in counters over the elapsed time, so even a tick that
         * arrives late gives a per-second value.
         */
        public final void sampleTraffic() {
            long cts = System.currentTimeMillis();
            long dur = cts - lastSampleTime;
            TrafficSnapshot temp = new TrafficSnapshot();
            TrafficSnapshot speed = new TrafficSnapshot();
            // Samples less than 1 s apart are skipped and lastSampleTime stays put, so the next
            // sample covers the whole interval.
            if(dur < 1000) {
                return;
            }
            lastSampleTime = cts;
            temp.copyFrom(current);
            current.txBytes = TrafficStats.getTotalTxBytes();
            current.rxBytes = TrafficStats.getTotalRxBytes();
            // Example: after 2000 ms with 4,000,000 more received bytes, the rx rate is 4,000,000
            // × 1000 / 2000 = 2,000,000 bytes per second.
            speed.txBytes = ((current.txBytes - temp.txBytes)*1000L)/dur;
            speed.rxBytes = ((current.rxBytes - temp.rxBytes)*1000L)/dur;
            // The UI is updated only when either rate changed since the last report.
            if(previous.txBytes != speed.txBytes || previous.rxBytes != speed.rxBytes) {
                previous.txBytes = speed.txBytes;
                previous.rxBytes = speed.rxBytes;
                updateTraffic(previous);
            }
        }

        /**
         * Registered on the outer activity, so it has to be unregistered there before the activity
         * is destroyed; the count checks in cases 3 and 4 and in unregisterScreenReceiver decide
         * when.
         */
        public final void registerScreenReceiver() {
            IntentFilter screenStateFilter = new IntentFilter();
            screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
            outerActivity().registerReceiver(screenReceiver, screenStateFilter);
        }

        public void unregisterScreenReceiver() {
            // the receiver is only registered while tickCount > 0
            if (screenReceiver != null && tickCount > 0) {
                outerActivity().unregisterReceiver(screenReceiver);
            }
        }
    }

    /**
     * Returns early before the views are bound and outside a test. Upload is shown in Kb/s,
     * download in Mb/s, and the dial shows megabits per second.
     */
    public void upDateTrafficData(long tx, long rx){
        if (tv_rx_mb == null || !cesuStatus){
            return;
        }
        tv_tx_mb.setText(dataTrafficConvertToMB(tx,"kb"));
        tv_rx_mb.setText(dataTrafficConvertToMB(rx,""));
        // Bytes per second become megabits: 2,000,000 >> 10 = 1953, 1953 / 1024 ≈ 1.907, and × 8 ≈
        // 15.26, so the dial shows 15.26 and the text shows 15.
        float mbps = ((((rx>>10) / 1024f) * 8));
        curSpeed = mbps;
        mDialProgress.setValue(mbps);
        int mbpsInt = (int) mbps;
        // Rates under 1 Mbps truncate to 0 and show the dash placeholder instead of "0".
        if (mbpsInt == 0) {
            tv_rx_mbps.setText(getString(R.string.dash));
        } else {
            tv_rx_mbps.setText(String.valueOf(mbpsInt));
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_cesu;
    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_rx_mb = findViewById(R.id.tv_rx_mb);
        tv_tx_mb = findViewById(R.id.tv_tx_mb);
        tv_rx_mbps = findViewById(R.id.tv_rx_mbps);
        ll_top_panel_layer= findViewById(R.id.ll_top_panel_layer);
        mDialProgress = findViewById(R.id.dial_progress_bar);

        tv_start_cesu = findViewById(R.id.tv_start_cesu);
        tv_ping_packet_loss = findViewById(R.id.tv_ping_packet_loss);
        tv_ping_offset = findViewById(R.id.tv_ping_offset);
        tv_ping_delay = findViewById(R.id.tv_ping_delay);
        ll_mbps = findViewById(R.id.ll_mbps);

        // The monitor starts as soon as the views exist; its updates appear only once a test sets
        // cesuStatus.
        tryToStartMonitor();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDialProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tv_start_cesu.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                // Taps during a running test are ignored; refreshCesuStatus here always takes its
                // start branch because cesuStatus is false.
                if (!cesuStatus){
                    reset();
                    refreshCesuStatus();

                    // Ping and download start 1.5 s after the tap, and only if the activity has
                    // not been destroyed meanwhile.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (excCusuHandler) {
                                ping();
                                new DownloadThread().start();
                            }
                        }
                    },1500);
                }

            }
        });
    }

    /**
     * Starts the raw request from its own thread; the outcome of the test depends only on which
     * callback runs.
     */
    public class DownloadThread extends Thread{

        @Override
        public void run() {
            ApiClient.getInstance().requestRaw(downloadUrl, new ResponseCallback() {
                @Override
                public void onSuccess(ResponseBody body) {
                    TraceLog.debug("test-----onBody-->");
                    testNetFile(body);
                }

                @Override
                public void onError() {
                    // A failed download ends the test too, so a new one can start.
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Drains the response body to a file so the traffic it causes is picked up by TrafficMonitor,
     * then sends message 1 to end the test on either path.
     */
    public  void testNetFile(ResponseBody body){
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        // 储存下载文件的目录
        String filePath = getCacheDir().getParent();
        File mFile = new File(filePath);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }

        // The same file name is reused, so each test overwrites the previous download.
        File file = new File(mFile, "destFileName");
        try {
            is = body.byteStream();
            long total = body.contentLength();
            fos = new FileOutputStream(file);
            long sum = 0;
            TraceLog.debug("test-----Download path->"+file.getAbsolutePath());
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // The progress value is only logged. With an unknown length of -1 it comes out
                // negative, and with a length of 0 the float division gives infinity, which the
                // int cast turns into Integer.MAX_VALUE.
                int progress = (int) (sum * 1.0f / total * 100);
                TraceLog.debug("test-----onDownloading->"+ progress);
            }
            fos.flush();
            Message msgMessage = new Message();
            msgMessage.what = 1;
            handler.sendMessage(msgMessage);

        } catch (Exception e) {
            // A failed read or write still ends the test, so the button does not stay stuck in the
            // testing state.
            Message msgMessage = new Message();
            msgMessage.what = 1;
            handler.sendMessage(msgMessage);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing excCusuHandler makes the pending start and end runnables skip their work after
        // destruction.
        handlerExec = false;
        excCusuHandler = false;
        flag = false;
        if (null != mDataTrafficHandler) {
            // Unregisters only while the count says the receiver is registered, then stops the
            // tick loop.
            mDataTrafficHandler.unregisterScreenReceiver();
            mDataTrafficHandler.removeMessages(1);
        }
        // Both ad helpers are released if they were created; each exists only after a test has
        // started with ads enabled.
        if (null != gNativeAdHellper) {
            gNativeAdHellper.destroy();
        }
        if (null != gFullRewardVideoAdHelper) {
            gFullRewardVideoAdHelper.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads the full-screen ad without showing it; scene is the value sent in the show report.
     */
    public void preLoadAds(final Activity activity, String wkScene, final String scene) {
        gFullRewardVideoAdHelper = new FullVideoAdHelper();
        // Auto-show stays off during the preload so the ad waits for showInterstitial at the end
        // of the test.
        gFullRewardVideoAdHelper.setAutoShow(false);
        gFullRewardVideoAdHelper.loadAd(activity, "YOUR_FULL_VIDEO_AD_UNIT_ID", new FullVideoAdListener() {
            @Override
            public void onFullVideoAdLoad() {
            }

            @Override
            public void onFullVideoAdShow() {
                AdEventTracker.trackEvent(activity, "ad_show_page", "YOUR_FULL_VIDEO_AD_UNIT_ID");
                if (null != gFullRewardVideoAdHelper && null != gFullRewardVideoAdHelper.getAd()) {
                    ServerCalls.reportTopon(activity, "ad_show_page", "", scene, "YOUR_FULL_VIDEO_AD_UNIT_ID", "", AdNetworkIds.decodeBase64(gFullRewardVideoAdHelper.getAd().getAdNetworkPlatformId()), gFullRewardVideoAdHelper.getAd().getAdNetworkRitId(), "1", gFullRewardVideoAdHelper.getAd().getPreEcpm());
                    EcpmReporter.reportEcpm(activity, gFullRewardVideoAdHelper.getAd().getPreEcpm());
                }
            }

            @Override
            public void onFullVideoAdClick() {
                AdEventTracker.trackEvent(activity, "ad_click_action", "YOUR_FULL_VIDEO_AD_UNIT_ID");
            }

            @Override
            public void onFullVideoAdClosed() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
            }

            @Override
            public void onFullVideoCached() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
            }
        });

    }

    public void showInterstitial(final Activity activity, String wkScene, final String scene) {
        // No helper means ads were disabled when the test started, so nothing is shown.
        if (null == gFullRewardVideoAdHelper) {
            return;
        }
        GMInterstitialFullAd ad = gFullRewardVideoAdHelper.getAd();
        // If the ad is not ready yet, the helper is switched to auto-show instead of showing now.
        if (!gFullRewardVideoAdHelper.isLoaded() || ad == null || !ad.isReady()) {
            gFullRewardVideoAdHelper.setAutoShow(true);
        } else {
            ad.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onInterstitialFullClick() {
                    AdEventTracker.trackEvent(activity, "ad_click_action", "YOUR_FULL_VIDEO_AD_UNIT_ID");
                }

                @Override
                public void onInterstitialFullClosed() {

                    // Whether the ad is closed or fails to show, the dialog created at test start
                    // is shown next.
                    if (cpNativeDialog != null) {
                        cpNativeDialog.show(getSupportFragmentManager(), "cpNativeDialog");
                    }
                }

                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                }

                @Override
                public void onInterstitialFullShow() {
                    AdEventTracker.trackEvent(activity, "ad_show_page", "YOUR_FULL_VIDEO_AD_UNIT_ID");
                    if (null != gFullRewardVideoAdHelper && null != gFullRewardVideoAdHelper.getAd()) {
                        ServerCalls.reportTopon(activity, "ad_show_page", "", scene, "YOUR_FULL_VIDEO_AD_UNIT_ID", "", AdNetworkIds.decodeBase64(gFullRewardVideoAdHelper.getAd().getAdNetworkPlatformId()), gFullRewardVideoAdHelper.getAd().getAdNetworkRitId(), "1", gFullRewardVideoAdHelper.getAd().getPreEcpm());
                        EcpmReporter.reportEcpm(activity, gFullRewardVideoAdHelper.getAd().getPreEcpm());
                    }
                }

                @Override
                public void onInterstitialFullShowFail(@NonNull AdError adError) {

                    if (cpNativeDialog != null) {
                        cpNativeDialog.show(getSupportFragmentManager(), "cpNativeDialog");
                    }
                }

                @Override
                public void onVideoError() {
                }
            });
            // Shown on the activity passed in, with the listener above attached before the call.
            ad.showAd(activity);
        }
    }

}
