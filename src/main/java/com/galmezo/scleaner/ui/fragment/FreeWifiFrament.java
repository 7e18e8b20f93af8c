/*
 * Shows nearby Wi-Fi networks in a list, with a header giving Wi-Fi on/off state, the connected
 * network name and a signal icon, plus three tiles that open speed test, speed-up and security
 * screens. Once the view exists, it registers a broadcast receiver on the host activity for scan,
 * connectivity and Wi-Fi state events, then shows a location permission dialog whose close or
 * finish callback starts the first scan or turns Wi-Fi on. Each scan result rebuilds the
 * de-duplicated list, sorts it, resizes the list view and refreshes the header. A per-day counter
 * in Prefs decides which tile shows its guide animation.
 */
package com.galmezo.scleaner.ui.fragment;

import android.Manifest;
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
import com.galmezo.scleaner.ui.MainActivity;
import com.galmezo.scleaner.ui.NetMeasureActivity;
import com.galmezo.scleaner.ui.SecurityMonitorAct;
import com.galmezo.scleaner.ui.WifiSpeedupActivity;
import com.galmezo.scleaner.ui.adapter.WifiListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdkutil.core.util.diagnostics.TraceLog;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import app.device.info.DateKeyHelper;
import app.ui.widget.wifi.WifiHelper;
import app.util.debug.DisplayUtil;
import app.data.local.prefs.Prefs;

import permission.request.dialog.PermissionItem;
import permission.request.dialog.PermissionDialog;
import permission.request.dialog.PermissionListener;

import org.lucasr.twowayview.widget.TwoWayView;

public class FreeWifiFrament extends BaseFragment {

    public MainActivity mainActivity;
    public WifiHelper mWifiAdmin;
    public LinearLayout ll_loading;


    public ArcHeaderView header_view;
    public ImageView iv_wifi_refresh;
    public SpinKitView spin_kit;
    public TwoWayView twoWayView;
    public TextView tv_wifi_mode;
    public TextView tv_wifi_name;
    public ImageView iv_signal;
    public LinearLayout ll_cesu, ll_wifi_speedup, ll_anquan_monitor;
    public LottieAnimationView lt_wifi_cesu, lt_wifi_speedup, lt_wifi_anquan;
    /**
     * Signal level, in dBm as ScanResult.level reports it, of the first scan entry matching the
     * connected SSID; it is not reset between scans, so if the connected network is missing from a
     * scan the header keeps the earlier value.
     */
    public int curConectWifiSignalLevel = 0;
    /**
     * Every broadcast other than a scan result funnels into openWifiAndScan, so any state change
     * ends either in a new scan (whose result comes back here) or in a request to turn Wi-Fi on.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {//wifi扫描ssid成功
                List<ScanResult> results = mWifiAdmin.getScanResults();//获取扫描结果
                // Both collections are cleared on each result, so the list always reflects only
                // the latest scan, never an accumulation.
                mWifiList.clear();
                ssidMap.clear();
                String connectedSsid = WifiHelper.getConnectedSsid(mainActivity);
                if (results != null && results.size() > 0) {
                    int addConectWIfissid = 0;
                    for (int i = 0; i < results.size(); i++) {
                        ScanResult scanResult = results.get(i);
                        // Results are de-duplicated on SSID plus capabilities, and hidden networks
                        // with empty SSIDs are dropped; two access points with the same SSID and
                        // the same capabilities string show once, while the same SSID with
                        // different capabilities shows twice.
                        if (!scanResult.SSID.isEmpty() && !ssidMap.containsKey(scanResult.SSID + scanResult.capabilities)) {
                            TraceLog.debug("wifissid------>" + scanResult.SSID + scanResult.capabilities);
                            ssidMap.put(scanResult.SSID + scanResult.capabilities, scanResult.SSID);
                            if (connectedSsid.equals(scanResult.SSID)) {//已连接的wifi放在首位
                                // Only the first result matching the connected SSID is kept and
                                // put at index 0; any later match with other capabilities falls
                                // into neither branch and is not added at all.
                                if (addConectWIfissid == 0) {
                                    addConectWIfissid++;
                                    curConectWifiSignalLevel = scanResult.level;

                                    mWifiList.add(0, scanResult);
                                }
                            } else {
                                mWifiList.add(scanResult);
                            }
                        }
                    }
                }
                if (mWifiList != null) {
                    //按信号强度降序排序
                    Collections.sort(mWifiList, comparator);
                    if (ll_loading != null) {
                        ll_loading.setVisibility(View.GONE);
                    }

                    // The list is given an explicit height of 68dp per row rather than wrapping
                    // its content; for example 5 networks give a height of 340dp converted to
                    // pixels, so every row is laid out at once.
                    int twoWayViewHeight = DisplayUtil.dpToPx(mainActivity, 68.0) * mWifiList.size();
                    LinearLayout.LayoutParams twoWayViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, twoWayViewHeight);
                    twoWayView.setLayoutParams(twoWayViewLayoutParams);
                    twoWayView.setHasFixedSize(true);
                    // A new adapter is built on every scan and receives the handler, which lets it
                    // post the connection status messages handled below.
                    adapter = new WifiListAdapter(mainActivity, mWifiList, mWifiAdmin, handler);
                    twoWayView.setAdapter(adapter);
                    //显示wifi状态
                    refreshTopUI();
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {//wifi连接状态变化
                openWifiAndScan();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {//wifi连接状态变化
                openWifiAndScan();
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {//wifi是否禁用了
                openWifiAndScan();
            }
        }
    };

    /**
     * When Wi-Fi is off, the adapter's rows are cleared at once and Wi-Fi is switched on; the
     * resulting state-change broadcast calls this method again, which then takes the scan branch.
     */
    private void openWifiAndScan() {
        if (mWifiAdmin != null && mWifiAdmin.isWifiOn(mainActivity)) {
            mWifiAdmin.startScan(mainActivity);

        } else {
            if (adapter != null) {
                adapter.clearList();
            }
            if (mWifiAdmin != null) mWifiAdmin.enableWifi(mainActivity);
        }
    }

    /**
     * With Wi-Fi on, the name line reads "connected" only when the connected SSID is non-null and
     * non-empty; with Wi-Fi off the mode label is made invisible but keeps its text, so showing it
     * again needs no reset.
     */
    private void refreshTopUI() {
        if (mWifiAdmin != null) {
            if (mWifiAdmin.isWifiOn(mainActivity)) {
                tv_wifi_mode.setVisibility(View.VISIBLE);
                tv_wifi_mode.setText("已开启安全模式");
                if (WifiHelper.getConnectedSsid(mainActivity) != null && !"".equals(WifiHelper.getConnectedSsid(mainActivity))) {
                    tv_wifi_name.setText(WifiHelper.getConnectedSsid(mainActivity) + "连接成功");
                } else {
                    tv_wifi_name.setText("未连接WIFI");
                }
                //获得当前连接wifi icon
                iv_signal.setBackgroundResource(getWifiSignalIconResId(curConectWifiSignalLevel));
            } else {
                tv_wifi_mode.setVisibility(View.INVISIBLE);
                tv_wifi_mode.setText("已开启安全模式");
                tv_wifi_name.setText("未打开WIFI");
                iv_signal.setBackgroundResource(R.drawable.ic_null_signal);
            }
        }
    }

    /**
     * Message codes: 0 and 1 show a toast with the SSID text in msg.obj, while 2 updates the
     * header name and icon directly; msg.obj must be non-null for all three, since toString is
     * called on it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://连接成功
                    String connected = msg.obj.toString();
                    Toast.makeText(mainActivity, connected + "连接成功！", Toast.LENGTH_SHORT).show();
                    break;
                case 1://连接中...
                    String connecting = msg.obj.toString();
                    Toast.makeText(mainActivity, connecting + "连接中...", Toast.LENGTH_SHORT).show();
                    break;
                case 2://正在连接
                    String pending = msg.obj.toString();
                    tv_wifi_name.setText(pending + "正在连接中...");
                    iv_signal.setBackgroundResource(R.drawable.ic_two_signal);
                    break;
            }
        }
    };
    public List<ScanResult> mWifiList = new ArrayList<>();
    public WifiListAdapter adapter;
    public Map<String, String> ssidMap = new HashMap<>();

    public WifiHelper getmWifiAdmin() {
        return mWifiAdmin;
    }

    /**
     * Puts stronger signals first by subtracting levels, for example -40 against -70 gives -30, so
     * -40 sorts earlier; any comparison involving the connected SSID or a null entry returns 0 and
     * leaves that pair as it is.
     */
    public Comparator<ScanResult> comparator = new Comparator<ScanResult>() {//排序
        @Override
        public int compare(ScanResult scanResult1, ScanResult scanResult2) {

            // 如果有null作为形参,compare将返回0
            if (scanResult1 == null && scanResult2 == null) {
                return 0;
            }
            if (scanResult1 == null || scanResult2 == null) {
                return 0;
            }
            // The connected SSID is fetched again for each comparison rather than once per sort.
            if (scanResult1.SSID.equals(WifiHelper.getConnectedSsid(mainActivity))
                    || scanResult2.SSID.equals(WifiHelper.getConnectedSsid(mainActivity))) {
                return 0;
            } else {
                return scanResult2.level - scanResult1.level;//按信号强度降序
            }

        }
    };

    public static FreeWifiFrament newInstance() {
        return new FreeWifiFrament();
    }

    /**
     * The loading panel starts visible and stays so until the first scan result hides it in the
     * receiver.
     */
    private void initView(View view) {
        header_view = view.findViewById(R.id.header_view);
        header_view.setColors(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
        iv_wifi_refresh = view.findViewById(R.id.iv_wifi_refresh);
        twoWayView = view.findViewById(R.id.twowayView);
        spin_kit = view.findViewById(R.id.spin_kit);
        Sprite drawable = SpriteFactory.create(Style.CIRCLE);
        drawable.setColor(getResources().getColor(R.color.blue_1C58B1));
        spin_kit.setIndeterminateDrawable(drawable);
        spin_kit.setVisibility(View.VISIBLE);
        ll_loading = view.findViewById(R.id.ll_loading);
        ll_loading.setVisibility(View.VISIBLE);
        tv_wifi_mode = view.findViewById(R.id.tv_wifi_mode);
        tv_wifi_name = view.findViewById(R.id.tv_wifi_name);
        iv_signal = view.findViewById(R.id.iv_signal);
        ll_cesu = view.findViewById(R.id.ll_cesu);
        ll_wifi_speedup = view.findViewById(R.id.ll_wifi_speedup);
        ll_anquan_monitor = view.findViewById(R.id.ll_anquan_monitor);
        lt_wifi_cesu = view.findViewById(R.id.lt_wifi_cesu);
        lt_wifi_speedup = view.findViewById(R.id.lt_wifi_speedup);
        lt_wifi_anquan = view.findViewById(R.id.lt_wifi_anquan);

    }

    private void initListener() {
        // Refresh shows the loading panel only when a scan is actually started; when Wi-Fi is off
        // it hides it and asks for Wi-Fi to be turned on instead.
        iv_wifi_refresh.setOnClickListener(v -> {
            if (mWifiAdmin != null) {
                if (mWifiAdmin.isWifiOn(mainActivity)) {
                    ll_loading.setVisibility(View.VISIBLE);
                    mWifiAdmin.startScan(mainActivity);
                } else {
                    ll_loading.setVisibility(View.GONE);
                    mWifiAdmin.enableWifi(mainActivity);
                }
            } else {
                ll_loading.setVisibility(View.GONE);
            }

        });
        // The three tiles share one pattern: they open their screen only while Wi-Fi is on, and if
        // the tile's guide animation is visible they first advance today's guide counter, so the
        // next onResume moves the animation to the next tile.
        ll_cesu.setOnClickListener(v -> {
            if (mWifiAdmin != null) {
                if (mWifiAdmin.isWifiOn(mainActivity)) {
                    if (lt_wifi_cesu.getVisibility() == View.VISIBLE) {
                        // The key is today's date key plus "sz_guide_index", so on a new day the
                        // lookup falls back to the default 0 and the guide starts again at the
                        // first tile.
                        int szGuideIndex = (int) Prefs.get(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "sz_guide_index", 0);
                        Prefs.put(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "sz_guide_index", szGuideIndex + 1);

                    }
                    startActivity(new Intent(mainActivity, NetMeasureActivity.class));
                } else {
                    Toast.makeText(mainActivity, "请先连接WIFI", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mainActivity, "请先连接WIFI", Toast.LENGTH_SHORT).show();
            }
        });
        ll_wifi_speedup.setOnClickListener(v -> {
            if (mWifiAdmin != null) {
                if (mWifiAdmin.isWifiOn(mainActivity)) {
                    if (lt_wifi_speedup.getVisibility() == View.VISIBLE) {
                        int szGuideIndex = (int) Prefs.get(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "sz_guide_index", 0);
                        Prefs.put(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "sz_guide_index", szGuideIndex + 1);

                    }

                    startActivity(new Intent(mainActivity, WifiSpeedupActivity.class));
                } else {
                    Toast.makeText(mainActivity, "请先连接WIFI", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mainActivity, "请先连接WIFI", Toast.LENGTH_SHORT).show();
            }
        });
        ll_anquan_monitor.setOnClickListener(v -> {
            if (mWifiAdmin != null) {
                if (mWifiAdmin.isWifiOn(mainActivity)) {
                    if (lt_wifi_anquan.getVisibility() == View.VISIBLE) {
                        int szGuideIndex = (int) Prefs.get(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "sz_guide_index", 0);
                        Prefs.put(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "sz_guide_index", szGuideIndex + 1);

                    }

                    startActivity(new Intent(mainActivity, SecurityMonitorAct.class));
                } else {
                    Toast.makeText(mainActivity, "请先连接WIFI", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mainActivity, "请先连接WIFI", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Only coarse location is requested; both onClose and onFinish run the same scan-or-enable
     * logic, so scanning starts whichever way the dialog ends.
     */
    private void checkPermission() {
        List<PermissionItem> items = new ArrayList<>();
        items.add(new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION, getString(R.string.permission_location), R.drawable.permission_ic_location));
        PermissionDialog permissionDialog = PermissionDialog.create(mainActivity);
        permissionDialog.setTitle(String.format(getString(R.string.permission_dialog_title), getString(R.string.app_name)));
        permissionDialog.setItems(items);
        permissionDialog.setMessage(String.format(getString(R.string.permission_dialog_msg), getString(R.string.app_name)));
        permissionDialog.setStyle(R.style.PermissionAnimModal);
        permissionDialog.setListener(new PermissionListener() {
            @Override
            public void onGuarantee(String permission, int item) {
                // The ad SDK is told that location was granted only for the coarse location item,
                // the one permission this dialog lists.
                if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    //告知百度广告SDK已获定位权限
                    MobadsPermissionSettings.setPermissionLocation(true);
                }

            }

            @Override
            public void onDeny(String permission, int item) {

            }

            @Override
            public void onClose() {
                // This block is the first place a scan is started after the view is created, since
                // onViewCreated itself only registers the receiver.
                if (mWifiAdmin != null) {
                    if (mWifiAdmin.isWifiOn(mainActivity)) {
                        mWifiAdmin.startScan(mainActivity);
                    } else {
                        if (ll_loading != null) {
                            ll_loading.setVisibility(View.GONE);
                        }
                        mWifiAdmin.enableWifi(mainActivity);
                    }
                } else {
                    if (ll_loading != null) {
                        ll_loading.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (mWifiAdmin != null) {
                    if (mWifiAdmin.isWifiOn(mainActivity)) {
                        mWifiAdmin.startScan(mainActivity);
                    } else {
                        if (ll_loading != null) {
                            ll_loading.setVisibility(View.GONE);
                        }
                        mWifiAdmin.enableWifi(mainActivity);
                    }
                } else {
                    if (ll_loading != null) {
                        ll_loading.setVisibility(View.GONE);
                    }
                }
            }
        });
        permissionDialog.show();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so root layout parameters from the XML are
        // not applied against a container.
        View viewRoot = inflater.inflate(R.layout.fragment_free_wifi, null);
        initView(viewRoot);
        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper must exist before the receiver is registered, because onReceive calls
        // mWifiAdmin directly on scan results.
        mWifiAdmin = new WifiHelper(mainActivity);
        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The receiver is registered on the activity, not on the fragment, so it must be
        // unregistered on that same activity when the view goes away.
        mainActivity.registerReceiver(mReceiver, intentFilter);

        initListener();
        //设置权限弹窗
        checkPermission();
    }

    /**
     * Levels strictly between -100 and 0 dBm give the two-bar icon, except the exact boundary
     * values -50, -70 and -80, which match no range; those, 0 and anything at or below -100 give
     * the no-signal icon, as does the field's starting value 0.
     */
    private int getWifiSignalIconResId(int curConectWifiSignalLevel) {
        if (curConectWifiSignalLevel > -50 && curConectWifiSignalLevel < 0) {
            return R.drawable.ic_two_signal;
        } else if (curConectWifiSignalLevel > -70 && curConectWifiSignalLevel < -50) {
            return R.drawable.ic_two_signal;
        } else if (curConectWifiSignalLevel > -80 && curConectWifiSignalLevel < -70) {
            return R.drawable.ic_two_signal;
        } else if (curConectWifiSignalLevel > -100 && curConectWifiSignalLevel < -80) {
            return R.drawable.ic_two_signal;
        } else {
            return R.drawable.ic_null_signal;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guide animation is recomputed on each resume, so a counter advanced by a tile click
        // takes effect when the user returns from the opened screen.
        szGuide();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated registers the receiver again for the next view.
        mainActivity.unregisterReceiver(mReceiver);
    }

    /**
     * Counter 0 highlights the speed test tile, 1 speed-up and 2 security; from 3 on no animation
     * is visible, so clicks no longer advance the counter until the date key changes.
     */
    private void szGuide() {
        int szGuideIndex = (int) Prefs.get(mainActivity, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "sz_guide_index", 0);

        if (szGuideIndex==0){
            lt_wifi_cesu.setVisibility(View.VISIBLE);
            lt_wifi_speedup.setVisibility(View.INVISIBLE);
            lt_wifi_anquan.setVisibility(View.INVISIBLE);
        }else if (szGuideIndex==1){
            lt_wifi_cesu.setVisibility(View.INVISIBLE);
            lt_wifi_speedup.setVisibility(View.VISIBLE);
            lt_wifi_anquan.setVisibility(View.INVISIBLE);
        } else if (szGuideIndex==2){
            lt_wifi_cesu.setVisibility(View.INVISIBLE);
            lt_wifi_speedup.setVisibility(View.INVISIBLE);
            lt_wifi_anquan.setVisibility(View.VISIBLE);
        }else {
            lt_wifi_cesu.setVisibility(View.INVISIBLE);
            lt_wifi_speedup.setVisibility(View.INVISIBLE);
            lt_wifi_anquan.setVisibility(View.INVISIBLE);
        }
    }

}
