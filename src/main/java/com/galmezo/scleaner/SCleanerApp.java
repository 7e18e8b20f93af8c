/*
 * Sets up the application process: it gives each process its own WebView data directory, then runs
 * channel-gated setup only when AdNetworkIds reports a test or pro channel. In that case the main
 * process may start the ad, crash-report, analytics and server-config work, tracks activities and
 * sends a broadcast, while every such process registers screen-lock handling and receivers for
 * system-dialog, package and network broadcasts. The static instance is assigned before
 * super.onCreate, so getInstance and companion return null until then. Whether the device reports
 * HarmonyOS is stored for every process and channel.
 */
package com.galmezo.scleaner;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.android.uic.config.entity.NomalConfig;
import com.galmezo.scleaner.base.MulDexApplication;
import com.galmezo.scleaner.receiver.PkgReceiver;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import app.ads.init.AdSdkInitializer;
import app.feature.cleaner.net.config.ServerCalls;
import sdkutil.core.util.diagnostics.DeviceInfo;
import sdkutil.core.util.diagnostics.TraceLog;
import app.data.local.prefs.Prefs;
import app.device.info.AdNetworkIds;
import app.device.info.EcpmReporter;
import app.device.common.lifecycle.ActivityTracker;
import app.lock.ScreenLockManager;

public class SCleanerApp extends MulDexApplication {
    /**
     * Null until onCreate runs, so code reached from attachBaseContext cannot use it.
     */
    public static SCleanerApp instance;
    /**
     * Declared volatile so a write made on one thread is visible to reads on other threads.
     */
    public static volatile NomalConfig config;
    /**
     * Holds no state; its getApp reads instance on each call.
     */
    public static final Companion companion = new Companion();
    /**
     * Both receivers are built in the instance initializer during construction, so they are
     * already non-null when onCreate registers them.
     */
    @Keep
    public BroadcastReceiver wifiReceiver;

    @Keep
    public BroadcastReceiver mHomeKeyEventReceiver;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so that anything the superclass or the later steps reach
        // through getInstance gets this object.
        instance = this;
        super.onCreate();
        try {
            // From API 28, WebView cannot share one data directory across processes of an app, so
            // a suffix taken from the process name separates them. setDataDirectorySuffix throws
            // if WebView was already used in this process, and the catch covers that case.
            if (Build.VERSION.SDK_INT >= 28) {
                WebView.setDataDirectorySuffix(Application.getProcessName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AdNetworkIds.isTestOrProChannel(this)) {
            //全局只处理一次 所有进程
            if (DeviceInfo.isMainProcess(this)) {
                // A missing key yields the default true. Example: a stored false starts the SDKs
                // whatever isNewInstall returns, while a stored true or missing value starts them
                // only when isNewInstall is true.
                boolean isInstall = (boolean) Prefs.get(SCleanerApp.getInstance(), "sp_global_file",
                        "first_install_app", true);
                if (!isInstall || AdNetworkIds.isNewInstall(SCleanerApp.getInstance())) {
                    initSdk(instance);
                }
                instance.registerActivityLifecycleCallbacks(new ActivityTracker(instance));
                sendKeepAliveBroadcast(instance);
            }
            // Unlike the block above, this runs in every process that passes the channel check,
            // not only the main one.
            ScreenLockManager.register(instance);
            //注册系统关闭的广播接受者
            try {
                // All three registrations share one try, so an exception in an earlier one skips
                // the later ones. The message is logged under the tag "ScreenManager".
                registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                intentFilter.addAction(Intent.ACTION_MY_PACKAGE_REPLACED);
                // Package broadcasts carry a package: URI, and a filter without this scheme
                // matches none of them.
                intentFilter.addDataScheme("package");
                registerReceiver(new PkgReceiver(), intentFilter);
                IntentFilter intentFilter2 = new IntentFilter();
                // These literal strings equal the framework constants that wifiReceiver compares
                // against.
                intentFilter2.addAction("android.net.conn.CONNECTIVITY_CHANGE");

                intentFilter2.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                intentFilter2.addAction("android.net.wifi.STATE_CHANGE");

                registerReceiver(wifiReceiver, intentFilter2);

            } catch (Exception e) {
                e.printStackTrace();
                TraceLog.debug("ScreenManager", e.getMessage());
            }
        }

        // Stored under the key "isHongMeng".
        Prefs.put(this, "isHongMeng", isHarmonyOs());
    }

    {
        // Runs as part of construction, before attachBaseContext and onCreate.
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    TraceLog.debug("ScreenManager", "wifiReceiver:" + intent.getAction());

                    // The branches are empty; only the log above has an effect.
                    if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {

                    } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

                    } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {

                    }
                }

            }
        };
        mHomeKeyEventReceiver = new BroadcastReceiver() {
            public String systemReasonKey = "reason";
            public String systemHomeKey = "homekey";
            public String systemRecentApps = "recentapps";

            @Override
            public void onReceive(Context context, Intent intent) {
                // Takes the "reason" extra of the close-system-dialogs broadcast and writes it
                // both to TraceLog and to standard output.
                if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(systemReasonKey);
                    TraceLog.debug("ScreenManager", "SYSTEM_REASON:" + reason);
                    System.out.println("ScreenManager, SYSTEM_REASON:" + reason);
                    // The branches are empty; only the logs above have an effect.
                    if (TextUtils.equals(reason, systemHomeKey)) {

                    } else if (TextUtils.equals(reason, systemRecentApps)) {

                    }
                }
            }
        };
    }

    public static SCleanerApp getInstance() {
        return instance;
    }

    /**
     * It is called only from onCreate, in the main process. Crash reporting and the analytics and
     * OAID steps each sit in their own try, so a failure there does not stop the steps that
     * follow. The three server fetches are outside any try, so an exception from them reaches
     * onCreate.
     */
    public final void initSdk(final Application app) {
        AdSdkInitializer.start(app);
        try {
            // The third argument, false, turns off Bugly's debug mode.
            CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            EcpmReporter.initAnalytics(this);
            //通过友盟获取OAID
            UMConfigure.getOaid(app, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    AdNetworkIds.setDeviceOaid(app, oaid);
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // 拉取服务端开关、渠道信息和通用配置
        ServerCalls.fetchSwitches(app);
        ServerCalls.fetchCampaign(app);
        ServerCalls.fetchCommonConfig(app);
    }

    public void sendKeepAliveBroadcast(Context context) {
        Intent intent = new Intent("com.byou.scleaner.keepalive");
        // From API 26, implicit broadcasts no longer reach manifest-declared receivers. The intent
        // is therefore made explicit by naming a receiver class in this app's own package. Below
        // 26 it stays implicit.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            TraceLog.debug("API>26,setComponent. packagename = " + context.getPackageName());
            intent.setComponent(new ComponentName(context, "com.byou.notify.KeepAliveReceiver"));
        }
        context.sendBroadcast(intent);
    }


    /**
     * Calls the static getOsBrand of com.huawei.system.BuildEx by reflection. Any Throwable yields
     * false, such as when the class is absent on other devices, the method is missing, or the
     * brand is null. It returns true only when the brand equals "Harmony", ignoring case.
     */
    public boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Exposes the singleton through an instance method. It returns null before
     * SCleanerApp.onCreate.
     */
    public static final class Companion {
        public Companion() {
        }

        public final SCleanerApp getApp() {
            return SCleanerApp.getInstance();
        }

    }
}
