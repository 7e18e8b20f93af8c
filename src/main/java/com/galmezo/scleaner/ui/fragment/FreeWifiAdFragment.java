/*
 * Shows nearby Wi-Fi networks, the current connection and a row of tool tiles that open other
 * screens. onAttach keeps the host activity, onCreateView binds the views with the loading spinner
 * showing, and onViewCreated builds the WifiHelper, registers one receiver for four Wi-Fi
 * broadcasts, wires the tile clicks and opens the location permission dialog. Closing or finishing
 * that dialog starts a scan, or turns Wi-Fi on first. The scan-results broadcast then rebuilds
 * mWifiList, sizes the list view, installs a new adapter and refreshes the header. On each resume,
 * a per-day counter decides which tile shows its guide animation, and a one-time new-user launch
 * may fire.
 */
package com.galmezo.scleaner.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.android.uic.base.BaseFragment;
import com.android.uic.view.ArcHeaderView;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.byou.scleaner.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.galmezo.scleaner.ui.BatteryMajorActivity;
import com.galmezo.scleaner.ui.CoolingDownActivity;
import com.galmezo.scleaner.ui.JunkCleanupAct;
import com.galmezo.scleaner.ui.MainEntrance;
import com.galmezo.scleaner.ui.NetMeasureActivity;
import com.galmezo.scleaner.ui.NetSpeedupActivity;
import com.galmezo.scleaner.ui.PhoneSpeedupAct;
import com.galmezo.scleaner.ui.SecurityMonitorAct;
import com.galmezo.scleaner.ui.WifiSpeedupActivity;
import com.galmezo.scleaner.ui.adapter.WifiListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.settings.NewUserLaunchFlags;
import app.device.info.DateKeyHelper;
import app.ui.widget.wifi.WifiHelper;
import app.util.debug.DisplayUtil;
import app.data.local.prefs.Prefs;
import sdkutil.core.util.diagnostics.TraceLog;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;

import permission.request.dialog.PermissionDialog;
import permission.request.dialog.PermissionItem;
import permission.request.dialog.PermissionListener;

import org.lucasr.twowayview.widget.TwoWayView;

/**
 * Needs a MainEntrance host: almost every Wi-Fi call and screen launch passes mainEntrance, which
 * only onAttach sets.
 */
public class FreeWifiAdFragment extends BaseFragment {
    public ArcHeaderView header_view;
    public TwoWayView twoWayView;
    public ImageView iv_wifi_refresh;
    public MainEntrance mainEntrance;

    /**
     * Shared with the current adapter. It is cleared and refilled on every scan result, with the
     * connected network put at index 0 before sorting.
     */
    public List<ScanResult> mWifiList = new ArrayList<>();
    public WifiHelper mWifiAdmin;
    public WifiListAdapter adapter;
    public static FreeWifiAdFragment newInstance() {
        return new FreeWifiAdFragment();
    }

    public TextView tv_wifi_mode;
    public TextView tv_wifi_name;
    public LinearLayout ll_cesu;
    public LinearLayout ll_wifi_speedup;
    public LinearLayout ll_anquan_monitor;
    public LottieAnimationView lt_wifi_cesu;
    public LottieAnimationView lt_wifi_anquan;
    public LottieAnimationView lt_wifi_speedup;
    public LinearLayout ll_junk_cleanup;
    public LinearLayout ll_cpu_jw;
    public LinearLayout ll_phone_speedup;
    public LinearLayout ll_battery_major;
    public LottieAnimationView lt_junk_cleanup;
    public LottieAnimationView lt_cpu_jw;
    public LottieAnimationView lt_phone_speedup;
    public LottieAnimationView lt_battery_major;
    public LinearLayout ll_loading;
    public SpinKitView spin_kit;
    public ImageView iv_signal;

    /**
     * Signal level of the connected network from the latest scan, in dBm. It is not reset when a
     * scan lacks that network. The start value 0 maps to the empty-signal icon.
     */
    public int curConectWifiSignalLevel = 0;

    /**
     * Dedup set for a scan, keyed by SSID plus capabilities. The same name with two different
     * capability strings gives two keys, so both entries are listed.
     */
    public Map<String, String> ssidMap = new HashMap<>();
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on onAttach having stored the host activity, so this must run after attach.
        mWifiAdmin = new WifiHelper(mainEntrance);
        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered on the activity rather than the fragment. onDestroyView unregisters it, so
        // each created view pairs with exactly one registration.
        mainEntrance.registerReceiver(mReceiver, intentFilter);
        // Listeners need the views bound in onCreateView. The permission dialog's close or finish
        // callback is what starts the first scan.
        initListener();
        checkPermission();
    }



    /**
     * Scan results rebuild the list. Each of the three state broadcasts calls openWifiAndScan,
     * which scans again or turns Wi-Fi back on.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                // 扫描结果到达后更新列表显示
                List<ScanResult> wifiList = mWifiAdmin.getScanResults();
                mWifiList.clear();
                ssidMap.clear();

                String connectedSsid = WifiHelper.getConnectedSsid(mainEntrance);
                int connectFlag = 0;
                if (wifiList != null && wifiList.size() > 0) {

                    for (int i = 0; i < wifiList.size(); i++) {
                        ScanResult scanResult = wifiList.get(i);
                        // Hidden networks report an empty SSID and are left out.
                        if (scanResult.SSID.isEmpty()) {
                            continue;
                        }

                        if (ssidMap.containsKey(scanResult.SSID +scanResult.capabilities )) {
                            continue;
                        }
                        TraceLog.debug("wifissid------>" + scanResult.SSID+scanResult.capabilities);
                        ssidMap.put(scanResult.SSID + scanResult.capabilities,scanResult.SSID);

                        // Only the first entry matching the connected SSID is kept and moved to
                        // the front. Later matches with other capabilities are skipped and not
                        // added at all.
                        if (connectedSsid.equals(scanResult.SSID)) {
                            if (connectFlag == 0) {
                                connectFlag++;
                                curConectWifiSignalLevel = scanResult.level;
                                mWifiList.add(0, scanResult);
                            }
                        } else {
                            mWifiList.add(scanResult);
                        }
                    }
                }
                if (mWifiList != null) {
                    // Collections.sort is stable, so pairs the comparator calls equal keep their
                    // relative order, including those involving the connected network.
                    Collections.sort(mWifiList, comparator);
                    // mWifiList按照信号强度排序
                    if (null != ll_loading){
                        ll_loading.setVisibility(View.GONE);
                    }
                    // The list is made tall enough for every row instead of scrolling itself. For
                    // example, 5 networks × 68 dp = 340 dp.
                    LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                            DisplayUtil.dpToPx(mainEntrance,68.0)*mWifiList.size());
                    twoWayView.setLayoutParams(linearParams);


                    twoWayView.setHasFixedSize(true);
                    // A fresh adapter is made on each scan. It gets the handler so it can post the
                    // connect messages 0–2.
                    twoWayView.setAdapter(adapter = new WifiListAdapter(mainEntrance, mWifiList, mWifiAdmin, handler));

                    // Runs after the loop so the header uses the signal level just read.
                    refreshTopUI();
                }

            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // wifi连接上与否
                openWifiAndScan();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // 网络状态改变的广播
                openWifiAndScan();
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // wifi打开与否
                openWifiAndScan();
            }
        }
    };

    /**
     * Orders strongest signal first. It returns 0 when either side is null or either side has the
     * connected SSID. It reads the connected SSID again on every comparison.
     */
    public Comparator<ScanResult> comparator = new Comparator<ScanResult>() {
        @Override
        public int compare(ScanResult lhs, ScanResult rhs) {
            // "<0 if lhs is less than rhs, 0 if they are equal, and >0 if lhs is greater than rhs",
            if (lhs == null && rhs == null) {
                return 0;
            } else if (lhs == null || rhs == null) {
                return 0;
            } else {
                if (lhs.SSID.equals(WifiHelper.getConnectedSsid(mainEntrance)) || rhs.SSID.equals(WifiHelper.getConnectedSsid(mainEntrance))) {
                    return 0;
                }
                // Descending by level. For lhs −40 and rhs −70 it returns −30, so the −40 network
                // sorts first.
                return rhs.level - lhs.level;
            }
        }
    };

    /**
     * Runs only while NewUserLaunchFlags.enabled is set and the pref has not been cleared. The pref is
     * cleared before the 1.5 s post, so the launch is attempted once even if the fragment goes
     * away first.
     */
    public void firstSpeedUp(){
        if(NewUserLaunchFlags.enabled) {
            // The pref defaults to true, so it only passes until the first time it is written
            // false just below.
            if (mainEntrance != null && (Boolean) Prefs.get(mainEntrance, "newuser_first_speedup", true)) {
                Prefs.put(mainEntrance, "newuser_first_speedup", false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because onDestroy clears this flag. Leaving the page
                        // within the 1.5 s stops the launch.
                        if(NewUserLaunchFlags.enabled){
                            startActivityForResult(new Intent(mainEntrance, NetSpeedupActivity.class), 666);
                        }
                    }
                }, 1500);
            }
        }
    }

    /**
     * Made on the thread that creates the fragment, so messages run there. Each message carries
     * the network name in obj. Codes 0 and 1 toast connected or connecting, code 2 puts a
     * pending-connection line and signal icon in the header, and any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// wifi已经连接上
                    String connected = msg.obj.toString();
                    Toast.makeText(mainEntrance, connected + "连接成功！", Toast.LENGTH_SHORT).show();
                    break;

                case 1:// wifi正在连接中
                    String connecting = msg.obj.toString();
                    Toast.makeText(mainEntrance, connecting + "连接中...", Toast.LENGTH_SHORT).show();
                    break;

                case 2:// 顶部显示正在连接
                    String pending = msg.obj.toString();
                    tv_wifi_name.setText(pending + "正在连接中...");
                    iv_signal.setBackgroundResource(R.drawable.ic_two_signal);
                    break;
            }
        }

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Any other host leaves mainEntrance null.
        if (context instanceof MainEntrance) {
            this.mainEntrance = (MainEntrance) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating without a parent means the root's XML layout params are not resolved against
        // the container.
        View v = inflater.inflate(R.layout.fragment_freewifi_ad, null);
        initView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the guide animation follows any counter change made by a tile
        // tap before leaving.
        szGuide();
        firstSpeedUp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated registers the receiver again for the next view.
        mainEntrance.unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a new-user launch still waiting in firstSpeedUp.
        NewUserLaunchFlags.enabled = false;
        // The adapter exists only once a scan result has arrived.
        if(adapter!=null){
            adapter.distroy();
        }
    }

    /**
     * Asks for coarse location, which Android requires before it returns Wi-Fi scan results. Both
     * ways of leaving the dialog then start the scan flow.
     */
    private void checkPermission() {
        List<PermissionItem> permissonItems = new ArrayList<>();
        permissonItems.add(new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION, getString(R.string.permission_location), R.drawable.permission_ic_location));


        PermissionDialog dialog = PermissionDialog.create(mainEntrance);
        dialog.setTitle(String.format(getString(R.string.permission_dialog_title), getString(R.string.app_name)));
        dialog.setItems(permissonItems);
        dialog.setMessage(String.format(getString(R.string.permission_dialog_msg), getString(R.string.app_name)));
        dialog.setStyle(R.style.PermissionAnimModal);
        // 监听器
        dialog.setListener(new PermissionListener(){
            @Override
            public void onGuarantee(String permission, int position) {
                TraceLog.debug("permission: onGuarantee");
                if(permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)){
                    // Also passes the granted location permission on to the ad SDK's settings.
                    MobadsPermissionSettings.setPermissionLocation(true);
                }
            }
            @Override
            public void onDeny(String permission, int position) {
                TraceLog.debug("permission: onDeny");
            }
            @Override
            public void onClose() {
                TraceLog.debug("permission: onClose");

                if (null != mWifiAdmin) {
                    if (mWifiAdmin.isWifiOn(mainEntrance)) {
                        mWifiAdmin.startScan(mainEntrance);

                    } else {
                        if (null != ll_loading){
                            ll_loading.setVisibility(View.GONE);
                        }
                        mWifiAdmin.enableWifi(mainEntrance);
                    }
                }else {
                    if (null != ll_loading){
                        ll_loading.setVisibility(View.GONE);
                    }
                }
            }


            @Override
            public void onFinish() {
                TraceLog.debug("permission: onFinish");

                if (null != mWifiAdmin) {
                    if (mWifiAdmin.isWifiOn(mainEntrance)) {
                        mWifiAdmin.startScan(mainEntrance);

                    } else {
                        if (null != ll_loading){
                            ll_loading.setVisibility(View.GONE);
                        }
                        mWifiAdmin.enableWifi(mainEntrance);
                    }
                }else {
                    if (null != ll_loading){
                        ll_loading.setVisibility(View.GONE);
                    }
                }
            }
        });
        dialog.show();

    }

    /**
     * The three network tiles need Wi-Fi on, while the four device tiles open their screens
     * straight away. Every tile bumps today's guide counter only if its own animation is showing.
     */
    private void initListener() {
        iv_wifi_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mWifiAdmin){
                    if (mWifiAdmin.isWifiOn(mainEntrance)){
                        // The spinner stays visible until the scan-results broadcast hides it.
                        ll_loading.setVisibility(View.VISIBLE);
                        mWifiAdmin.startScan(mainEntrance);

                    }else {
                        ll_loading.setVisibility(View.GONE);
                        mWifiAdmin.enableWifi(mainEntrance);
                    }
                }else {
                    ll_loading.setVisibility(View.GONE);
                }

            }
        });

            ll_cesu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mWifiAdmin){
                        if (mWifiAdmin.isWifiOn(mainEntrance)){
                            // Moves the guide to the next tile. For example, counter 0 shows this
                            // tile's animation, the tap writes 1, and the next resume shows the
                            // Wi-Fi speed-up animation instead.
                            if (lt_wifi_cesu.getVisibility()==View.VISIBLE){
                                // The key is today's date key plus a fixed suffix, so each new day
                                // starts from the default 0.
                                int szIndex = (Integer) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", 0);
                                szIndex = szIndex+1;
                                Prefs.put(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", szIndex);
                            }
                            startActivity(new Intent(mainEntrance, NetMeasureActivity.class));
                        }else {
                            // Only Wi-Fi being switched on is checked, not an actual connection.
                            Toast.makeText(mainEntrance, "请先连接WIFI", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(mainEntrance, "请先连接WIFI", Toast.LENGTH_SHORT).show();
                    }


                }
            });

        ll_wifi_speedup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mWifiAdmin){
                    if (mWifiAdmin.isWifiOn(mainEntrance)){
                        if (lt_wifi_speedup.getVisibility()==View.VISIBLE){
                            int szIndex = (Integer) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", 0);
                            szIndex = szIndex+1;
                            Prefs.put(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", szIndex);
                        }
                        startActivity(new Intent(mainEntrance, WifiSpeedupActivity.class));
                    }else {
                        Toast.makeText(mainEntrance, "请先连接WIFI", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(mainEntrance, "请先连接WIFI", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ll_anquan_monitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mWifiAdmin){
                    if (mWifiAdmin.isWifiOn(mainEntrance)){
                        if (lt_wifi_anquan.getVisibility()==View.VISIBLE){
                            int szIndex = (Integer) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", 0);
                            szIndex = szIndex+1;
                            Prefs.put(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", szIndex);
                        }
                        startActivity(new Intent(mainEntrance, SecurityMonitorAct.class));
                    }else {
                        Toast.makeText(mainEntrance, "请先连接WIFI", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(mainEntrance, "请先连接WIFI", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Device tools open whether or not Wi-Fi is on.
        ll_junk_cleanup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lt_junk_cleanup.getVisibility()==View.VISIBLE){
                    int szIndex = (Integer) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", 0);
                    szIndex = szIndex+1;
                    Prefs.put(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", szIndex);
                }
                startActivity(new Intent(mainEntrance, JunkCleanupAct.class));
            }
        });
        ll_cpu_jw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lt_cpu_jw.getVisibility()==View.VISIBLE){
                    int szIndex = (Integer) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", 0);
                    szIndex = szIndex+1;
                    Prefs.put(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", szIndex);
                }
                startActivity(new Intent(mainEntrance, CoolingDownActivity.class));
            }
        });
        ll_phone_speedup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lt_phone_speedup.getVisibility()==View.VISIBLE){
                    int szIndex = (Integer) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", 0);
                    szIndex = szIndex+1;
                    Prefs.put(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", szIndex);
                }
                startActivity(new Intent(mainEntrance, PhoneSpeedupAct.class));
            }
        });
        ll_battery_major.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lt_battery_major.getVisibility()==View.VISIBLE){
                    int szIndex = (Integer) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", 0);
                    szIndex = szIndex+1;
                    Prefs.put(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", szIndex);
                }
                startActivity(new Intent(mainEntrance, BatteryMajorActivity.class));
            }
        });
    }
    /**
     * Header state. With Wi-Fi on, it shows the mode text, the connected name or a not-connected
     * line, and an icon from the last scanned level. With it off, the mode text is hidden but
     * keeps its space. Nothing changes if mWifiAdmin is null.
     */
    private void refreshTopUI() {
        if (null != mWifiAdmin){
            if (mWifiAdmin.isWifiOn(mainEntrance)){
                tv_wifi_mode.setVisibility(View.VISIBLE);
                tv_wifi_mode.setText("已开启安全模式");
                // A null or empty connected SSID both count as not connected.
                if (WifiHelper.getConnectedSsid(mainEntrance)==null || "".equals(WifiHelper.getConnectedSsid(mainEntrance))){
                    tv_wifi_name.setText("未连接WIFI");
                }else {
                    tv_wifi_name.setText(WifiHelper.getConnectedSsid(mainEntrance)+"连接成功");
                }
                iv_signal.setBackgroundResource(getWifiSignalIconResId(curConectWifiSignalLevel));

            }else {
                tv_wifi_mode.setVisibility(View.INVISIBLE);
                tv_wifi_mode.setText("已开启安全模式");
                tv_wifi_name.setText("未打开WIFI");

                iv_signal.setBackgroundResource(R.drawable.ic_null_signal);
            }
        }
    }


    /**
     * Binds every view field. The spinner and loading panel start visible and stay so until
     * results arrive or Wi-Fi is found off.
     */
    private void initView(View v) {
        header_view = v.findViewById(R.id.header_view);
        header_view.setColors(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
        iv_wifi_refresh = v.findViewById(R.id.iv_wifi_refresh);
        twoWayView=v.findViewById(R.id.twowayView);
        spin_kit=v.findViewById(R.id.spin_kit);
        Sprite spinKitDrawable = SpriteFactory.create(Style.CIRCLE);
        spinKitDrawable.setColor(getResources().getColor(R.color.blue_1C58B1));
        spin_kit.setIndeterminateDrawable(spinKitDrawable);
        spin_kit.setVisibility(View.VISIBLE);
        ll_loading=v.findViewById(R.id.ll_loading);
        ll_loading.setVisibility(View.VISIBLE);

        tv_wifi_mode=v.findViewById(R.id.tv_wifi_mode);
        tv_wifi_name=v.findViewById(R.id.tv_wifi_name);
        iv_signal=v.findViewById(R.id.iv_signal);
        ll_cesu=v.findViewById(R.id.ll_cesu);
        ll_wifi_speedup=v.findViewById(R.id.ll_wifi_speedup);
        ll_anquan_monitor=v.findViewById(R.id.ll_anquan_monitor);
        lt_wifi_cesu=v.findViewById(R.id.lt_wifi_cesu);
        lt_wifi_speedup=v.findViewById(R.id.lt_wifi_speedup);
        lt_wifi_anquan=v.findViewById(R.id.lt_wifi_anquan);
        ll_junk_cleanup=v.findViewById(R.id.ll_junk_cleanup);
        ll_cpu_jw=v.findViewById(R.id.ll_cpu_jw);
        ll_phone_speedup=v.findViewById(R.id.ll_phone_speedup);
        ll_battery_major=v.findViewById(R.id.ll_battery_major);
        lt_junk_cleanup=v.findViewById(R.id.lt_junk_cleanup);
        lt_cpu_jw=v.findViewById(R.id.lt_cpu_jw);
        lt_phone_speedup=v.findViewById(R.id.lt_phone_speedup);
        lt_battery_major=v.findViewById(R.id.lt_battery_major);



    }

    public WifiHelper getmWifiAdmin() {
        return mWifiAdmin;
    }

    /**
     * With Wi-Fi on, it rescans. Otherwise it empties the adapter's list, when one exists, and
     * asks to enable Wi-Fi, whose state broadcast comes back here.
     */
    private void openWifiAndScan() {
        if (null != mWifiAdmin && mWifiAdmin.isWifiOn(mainEntrance)){
            mWifiAdmin.startScan(mainEntrance);
        }else {
            if (null != adapter){
                adapter.clearList();
            }
            if (null!= mWifiAdmin){
                mWifiAdmin.enableWifi(mainEntrance);
            }
        }
    }

    /**
     * Every level inside (−100, 0) gets the same two-signal icon. For example, −65 falls in the
     * second range. 0, positive values and −100 or below get the empty icon.
     */
    private int getWifiSignalIconResId(int level) {
        if (level > -50 && level < 0) {
            return R.drawable.ic_two_signal;
        } else if (level > -70 && level <= -50) {
            return R.drawable.ic_two_signal;
        } else if (level > -80 && level <= -70) {
            return R.drawable.ic_two_signal;
        } else if (level > -100 && level <= -80) {
            return R.drawable.ic_two_signal;
        }
        return R.drawable.ic_null_signal;
    }
    /**
     * Shows at most one guide animation, chosen by today's counter: 0 for speed test, 1 for Wi-Fi
     * speed-up, 2 for security monitor. Any other value hides them all.
     */
    private void szGuide(){
        int szIndex = (Integer) Prefs.get(mainEntrance, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"sz_guide_index", 0);
        if (szIndex==0){
            lt_wifi_cesu.setVisibility(View.VISIBLE);
            lt_wifi_speedup.setVisibility(View.INVISIBLE);
            lt_wifi_anquan.setVisibility(View.INVISIBLE);
            lt_junk_cleanup.setVisibility(View.INVISIBLE);
            lt_cpu_jw.setVisibility(View.INVISIBLE);
            lt_phone_speedup.setVisibility(View.INVISIBLE);
            lt_battery_major.setVisibility(View.INVISIBLE);
        }else if (szIndex==1){
            lt_wifi_cesu.setVisibility(View.INVISIBLE);
            lt_wifi_speedup.setVisibility(View.VISIBLE);
            lt_wifi_anquan.setVisibility(View.INVISIBLE);
            lt_junk_cleanup.setVisibility(View.INVISIBLE);
            lt_cpu_jw.setVisibility(View.INVISIBLE);
            lt_phone_speedup.setVisibility(View.INVISIBLE);
            lt_battery_major.setVisibility(View.INVISIBLE);
        }else if (szIndex==2){
            lt_wifi_cesu.setVisibility(View.INVISIBLE);
            lt_wifi_speedup.setVisibility(View.INVISIBLE);
            lt_wifi_anquan.setVisibility(View.VISIBLE);
            lt_junk_cleanup.setVisibility(View.INVISIBLE);
            lt_cpu_jw.setVisibility(View.INVISIBLE);
            lt_phone_speedup.setVisibility(View.INVISIBLE);
            lt_battery_major.setVisibility(View.INVISIBLE);
        }else {
            lt_wifi_cesu.setVisibility(View.INVISIBLE);
            lt_wifi_speedup.setVisibility(View.INVISIBLE);
            lt_wifi_anquan.setVisibility(View.INVISIBLE);
            lt_junk_cleanup.setVisibility(View.INVISIBLE);
            lt_cpu_jw.setVisibility(View.INVISIBLE);
            lt_phone_speedup.setVisibility(View.INVISIBLE);
            lt_battery_major.setVisibility(View.INVISIBLE);
        }
    }
}
