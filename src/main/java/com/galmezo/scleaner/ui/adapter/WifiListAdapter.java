/*
 * Binds Wi-Fi scan results into list rows and drives two flows from them. Tapping a row connects
 * with a stored password or asks for one. When ads were enabled at construction, rows 1 to 5 also
 * offer an unlock button. Unlocking shows FreewifiUnlockDialog and, 1.5 s later, loads a reward
 * video; the listeners for both share this adapter's public fields, its main-thread handler and
 * the freewifi_unlock_times counter. Failed or finished attempts come back through tryAgainUnlock
 * until three are counted, and distroy stops any delayed ad load.
 */
package com.galmezo.scleaner.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.MainActivity;
import com.galmezo.scleaner.ui.MainEntrance;
import com.galmezo.scleaner.ui.dialog.AgainUnlcokFreewifiDialog;
import com.galmezo.scleaner.ui.dialog.FreewifiUnlockDialog;
import com.galmezo.scleaner.ui.dialog.WifiPasswprdDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import app.ad.video.helper.RewardVideoAdHelper;
import app.device.info.AdSwitchHelper;
import app.ui.widget.wifi.WifiHelper;
import app.device.info.wifi.WifiAutoConnectManager;
import sdkutil.core.util.diagnostics.TraceLog;
import app.util.debug.DisplayUtil;
import app.data.local.prefs.Prefs;

import org.lucasr.twowayview.widget.StaggeredGridLayoutManager;

public class WifiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so clearList empties the caller's list as well.
     */
    public List<ScanResult> scanResultList;
    public Context context;
    public WifiHelper wifiAdmin;

    public WifiAutoConnectManager wifiAutoConnectManager;
    /**
     * Bound to the main looper, so the delayed retries, dialogs and toasts posted from callbacks
     * run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced by a new instance on every unlockWifi call. The ad listener and
     * UnlockDialogListener always read whichever instance is current.
     */
    public RewardVideoAdHelper gRewardVideoAdHelper;
    /**
     * RewardAdLoadRunnable checks this before loading. unlockWifi sets it to true and distroy sets
     * it to false.
     */
    public boolean exec = true;
    /**
     * Decided once in the constructor, so a later change to the ad switch does not reach the rows
     * until a new adapter is built.
     */
    public boolean isWz = false;
    /**
     * RewardAdListener sets this when the reward is verified, and it is cleared at the start of
     * each unlockWifi.
     */
    public boolean isLockReard = false;

    public WifiListAdapter(Context context, List<ScanResult> scanResultList, WifiHelper wifiAdmin,  Handler wifiHandler) {
        this.context = context;
        this.scanResultList = scanResultList;
        this.wifiAdmin=wifiAdmin;
        // Uses the application context to get the system service. wifiHandler goes to the
        // auto-connect manager and is separate from this adapter's own handler.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiAutoConnectManager = new WifiAutoConnectManager(wifiManager, wifiHandler);
        if (AdSwitchHelper.isAdEnabled()) {
            isWz = true;
        }
    }

    /**
     * Returns true unless the saved config marked CURRENT for the connected SSID allows
     * KeyMgmt.NONE. No connection, no saved match or any exception leaves the default true. The
     * currentSsid parameter is never read.
     */
    public static boolean checkIsCurrentWifiHasPassword(String currentSsid, Context context) {
        boolean hasPassword = true;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();//获取已保存的网络

            // Example: an SSID reported as "Home" with quotes becomes Home. A value of two
            // characters or fewer, such as just the quotes, skips the search and keeps the result
            // true.
            String currentConnectedWifiSsid = info.getSSID();

            if (currentConnectedWifiSsid != null && currentConnectedWifiSsid.length() > 2) {
                if (currentConnectedWifiSsid.startsWith("\"") && currentConnectedWifiSsid.endsWith("\"")) {
                    currentConnectedWifiSsid = currentConnectedWifiSsid.substring(1, currentConnectedWifiSsid.length() - 1);
                }

                if (existingConfigs != null && existingConfigs.size() > 0) {
                    for (WifiConfiguration existingConfig : existingConfigs) {
                        // Only the config marked CURRENT is considered, and its quotes are
                        // stripped the same way before comparing.
                        if (existingConfig != null && existingConfig.status == WifiConfiguration.Status.CURRENT) {
                            String ssid = null;
                            if (!TextUtils.isEmpty(existingConfig.SSID)) {
                                ssid = existingConfig.SSID;
                                if (existingConfig.SSID.startsWith("\"") && existingConfig.SSID.endsWith("\"")) {
                                    ssid = existingConfig.SSID.substring(1, existingConfig.SSID.length() - 1);
                                }
                            }

                            // A null config SSID never matches, because equalsIgnoreCase(null) is
                            // false, so that config is skipped.
                            if (!TextUtils.isEmpty(currentConnectedWifiSsid) && !currentConnectedWifiSsid.equalsIgnoreCase(ssid))
                                continue;

                            // The first matching current config decides the result. A config that
                            // allows KeyMgmt.NONE is an open network and returns false.
                            hasPassword = !existingConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE);
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
        return hasPassword;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; the view type is not read.
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_list_item, parent, false));
    }

    private void setItemSpan(RecyclerView.ViewHolder holder, int position){
        View holderView = holder.itemView;
        StaggeredGridLayoutManager.LayoutParams layoutParams =
                (StaggeredGridLayoutManager.LayoutParams) holderView.getLayoutParams();
        // The cast assumes the item's layout params belong to the twowayview
        // StaggeredGridLayoutManager and throws otherwise. The height is fixed at 68 dp converted
        // to pixels, and span is set to 2.
        layoutParams.height = DisplayUtil.dpToPx(context,68);
        layoutParams.span = 2;
        holderView.setLayoutParams(layoutParams);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        setItemSpan(holder, position);

        MyHolder myHolder = (MyHolder) holder;
        myHolder.tv_wifi_ssid.setText(scanResultList.get(position).SSID);
        // The lock icon shows when capabilities names WEP, PSK or WPA; open networks carry only
        // tags such as [ESS].
        String capabilities = scanResultList.get(position).capabilities;
        if (capabilities != null && (capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("WPA"))) {
            myHolder.iv_wifi_password.setVisibility(View.VISIBLE);
        } else {
            myHolder.iv_wifi_password.setVisibility(View.INVISIBLE);
        }
        TraceLog.debug("wifi_log: " + scanResultList.get(position).capabilities);
        // 判断当前连接的Wifi
        if (isWz) {

            // A row counts as connected only when its non-empty SSID exactly equals
            // WifiHelper.getConnectedSsid; an empty SSID never does.
            if (scanResultList.get(position).SSID != null && !"".equals(scanResultList.get(position).SSID) && scanResultList.get(position).SSID.equals(WifiHelper.getConnectedSsid(context))) {
                // 当前连接的wifi
                myHolder.iv_arrow.setVisibility(View.GONE);
                myHolder.tv_wifi_conect_success.setVisibility(View.VISIBLE);
                myHolder.tv_wifi_conect_unlock.setVisibility(View.GONE);
                myHolder.tv_wifi_conect_success_per.setVisibility(View.GONE);
                myHolder.tv_wifi_ssid.setMaxEms(10);

            } else {
                // 不是当前连接wifi的  判断position 1-5显示解锁按钮
                if (position < 6 && position > 0) {
                    // Positions 1 to 5 inclusive get the unlock button and the success-rate text,
                    // with the SSID limited to 4 ems. Position 0 and positions from 6 on show the
                    // arrow instead.
                    myHolder.tv_wifi_conect_unlock.setVisibility(View.VISIBLE);
                    myHolder.iv_arrow.setVisibility(View.GONE);
                    myHolder.tv_wifi_conect_success.setVisibility(View.GONE);
                    myHolder.tv_wifi_conect_success_per.setVisibility(View.VISIBLE);
                    myHolder.tv_wifi_ssid.setMaxEms(4);
                } else {
                    // 其他wifi
                    myHolder.iv_arrow.setVisibility(View.VISIBLE);
                    myHolder.tv_wifi_conect_success.setVisibility(View.GONE);
                    myHolder.tv_wifi_conect_unlock.setVisibility(View.GONE);
                    myHolder.tv_wifi_conect_success_per.setVisibility(View.GONE);
                    myHolder.tv_wifi_ssid.setMaxEms(10);
                }

            }

        } else {
            // Without ads no row shows the unlock button; rows are only split into the connected
            // network and all others.
            if (scanResultList.get(position).SSID != null && !"".equals(scanResultList.get(position).SSID) && scanResultList.get(position).SSID.equals(WifiHelper.getConnectedSsid(context))) {
                // 当前连接的wifi
                myHolder.iv_arrow.setVisibility(View.GONE);
                myHolder.tv_wifi_conect_success.setVisibility(View.VISIBLE);
                myHolder.tv_wifi_conect_unlock.setVisibility(View.GONE);
                myHolder.tv_wifi_conect_success_per.setVisibility(View.GONE);
                myHolder.tv_wifi_ssid.setMaxEms(10);
            } else {
                // 其他wifi
                myHolder.iv_arrow.setVisibility(View.VISIBLE);
                myHolder.tv_wifi_conect_success.setVisibility(View.GONE);
                myHolder.tv_wifi_conect_unlock.setVisibility(View.GONE);
                myHolder.tv_wifi_conect_success_per.setVisibility(View.GONE);
                myHolder.tv_wifi_ssid.setMaxEms(10);
            }
        }

        Random random = new Random();
        // nextInt(25) gives 0 to 24, so percent falls between 70 and 94; for example, a draw of 12
        // gives 82. A new draw happens on every bind, so the number changes whenever the row is
        // rebound.
        int percent = random.nextInt(25) + 70;
        myHolder.tv_wifi_conect_success_per.setText("连接成功率" + percent + "%");

        if (position == 1) {
            // Each bind of row 1 overwrites this stored SSID with whatever network currently sits
            // at index 1.
            Prefs.put(context, "outside_guide_freewifi_connect_ssid", scanResultList.get(position).SSID);
        }

        myHolder.tv_wifi_conect_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh tap resets the attempt counter, so each user-started unlock gets up to
                // three counted attempts. Retries that come through tryAgainUnlock call unlockWifi
                // directly and skip this reset.
                Prefs.put(context, "freewifi_unlock_times", 0);
                // The SSID is read at click time from the index bound here.
                unlockWifi(scanResultList.get(position).SSID);
            }
        });

        // The divider is hidden only on the last row.
        if (scanResultList.size() - 1 == position) {
            myHolder.divider.setVisibility(View.GONE);
        } else {
            myHolder.divider.setVisibility(View.VISIBLE);
        }

        myHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null wifiAdmin leads to the toast asking the user to turn Wi-Fi on and refresh
                // with the top-right button.
                if (wifiAdmin!=null){
                    // 已保存密码则直接连接，否则弹出密码对话框
                    final String password = (String) Prefs.get(context, scanResultList.get(position).SSID + "wifi_password", "");
                    if (!TextUtils.isEmpty(password)) {
                        wifiAutoConnectManager.connect(scanResultList.get(position).SSID, password, WifiAutoConnectManager.getSecurityType(context, scanResultList.get(position).SSID));
                    } else {
                        final WifiPasswprdDialog dialog = new WifiPasswprdDialog(scanResultList.get(position).SSID, "", 1);
                        dialog.setiClickListener(new WifiPasswprdDialog.WifiPasswordListener() {
                            @Override
                            public void onWifiPasswordConfirmed(String ssid, String password) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                TraceLog.debug("test---------SSID-->" + ssid);
                                // Connects with the SSID the dialog returns but with the security
                                // type looked up for this row's SSID.
                                wifiAutoConnectManager.connect(ssid, password, WifiAutoConnectManager.getSecurityType(context, scanResultList.get(position).SSID));

                            }
                        });
                        // The dialog is shown only when the context is MainActivity or
                        // MainEntrance; with any other context it is never shown.
                        if (context instanceof MainActivity) {
                            dialog.show(((MainActivity) context).getSupportFragmentManager(), "wifi_password");
                        }
                        if (context instanceof MainEntrance) {
                            dialog.show(((MainEntrance) context).getSupportFragmentManager(), "wifi_password");

                        }
                    }
                } else {
                    Toast.makeText(context, "请先打开WIFI，并点击右上角按钮刷新列表！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    // 弹出解锁对话框，并延时加载激励视频广告
    public void unlockWifi(final String ssid) {
        // Does nothing unless the context is MainEntrance. tryAgainUnlock and RewardAdLoadRunnable
        // rely on this for their unchecked casts.
        if (context instanceof MainEntrance) {
            // Clearing the reward flag and re-enabling exec makes each attempt start fresh, even
            // after distroy.
            isLockReard = false;
            exec = true;

            final FreewifiUnlockDialog dialog = new FreewifiUnlockDialog(ssid);
            dialog.setiClickListener(new UnlockDialogListener(this, dialog, ssid));
            dialog.show(((MainEntrance) context).getSupportFragmentManager(), "unlock_wifi_dialog");
            // A new helper is created for each attempt. The runnable and the listeners reach it
            // through this field, not through a captured copy.
            gRewardVideoAdHelper = new RewardVideoAdHelper();
            // The ad load starts 1.5 s after the dialog is shown, and RewardAdListener dismisses
            // the dialog once the ad has loaded.
            handler.postDelayed(new RewardAdLoadRunnable(this, dialog, ssid), 1500);
        }
    }

    final void tryAgainUnlock(String ssid) {
        // Reached only through listeners created by unlockWifi, so the MainEntrance cast holds.
        // Tapping this dialog calls unlockWifi again without resetting the counter.
        AgainUnlcokFreewifiDialog dialog = new AgainUnlcokFreewifiDialog(ssid);
        dialog.setiClickListener(new AgainUnlcokFreewifiDialog.TryUnlockListener() {
            @Override
            public void onUnlockClick(String ssid) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                unlockWifi(ssid);
            }
        });
        dialog.show(((MainEntrance) context).getSupportFragmentManager(), "tryagain_unlock_dialog");
    }

    public void clearList() {
        if (scanResultList != null) {
            scanResultList.clear();
        }
        // Notifies even when the list is null, so the view redraws with zero items.
        notifyDataSetChanged();
    }

    public void distroy() {
        // Only RewardAdLoadRunnable reads this flag; the other runnables posted on the handler do
        // not check it.
        exec = false;
    }

    private boolean getMeteredHint(WifiInfo info) {
        Class cl = info.getClass();
        try {
            // Reads the hidden mMeteredHint field by reflection. A missing or inaccessible field
            // is printed and yields false.
            Field declaredField = cl.getDeclaredField("mMeteredHint");
            declaredField.setAccessible(true);
            return (Boolean) declaredField.get(info);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return scanResultList != null && scanResultList.size() > 0 ? scanResultList.size() : 0;
    }

    /**
     * Looks up the row views from wifi_list_item once per holder, so binding only has to set their
     * state.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_root;
        public ImageView iv_wifi_password, iv_arrow;
        public TextView tv_wifi_ssid, tv_wifi_conect_unlock;
        public TextView tv_wifi_conect_success_per, tv_wifi_conect_success;
        public View divider;

        public MyHolder(View itemView) {
            super(itemView);
            rl_root = itemView.findViewById(R.id.rl_root);
            iv_wifi_password = itemView.findViewById(R.id.iv_wifi_password);
            tv_wifi_ssid = itemView.findViewById(R.id.tv_wifi_ssid);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            tv_wifi_conect_success = itemView.findViewById(R.id.tv_wifi_conect_success);
            divider = itemView.findViewById(R.id.divider);
            tv_wifi_conect_unlock = itemView.findViewById(R.id.tv_wifi_conect_unlock);
            tv_wifi_conect_success_per = itemView.findViewById(R.id.tv_wifi_conect_success_per);
        }
    }
}
