/*
 * Provides static helpers for process, package version and network details, caching the version
 * name, version code and process name in static fields so repeat calls skip the lookup.
 * isMainProcess compares the package name with the name read by getProcessName. getNetworkType2
 * starts from getActiveNetworkInfo and hands mobile connections to getMobileNetworkType.
 */
package sdkutil.core.util.diagnostics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceInfo {


    /**
     * The main process is the one whose name equals the package name; this returns false when
     * reading /proc fails.
     */
    public static boolean isMainProcess(Context context) {
        try {
            String pkgName = context.getPackageName();
            // getProcessName returns its cached value regardless of the pid passed, so the first
            // successful read wins.
            String processName = getProcessName(android.os.Process.myPid());
            return pkgName.equals(processName);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取手机移动网络模式
     */
    public static String getMobileNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Network type constants are grouped into buckets, each returning its own decoded label,
        // and any unlisted type falls through to default.
        switch (telephonyManager.getNetworkType()) {

            case TelephonyManager.NETWORK_TYPE_IDEN: {
                return new String(Base64.decode("", Base64.DEFAULT));
            }
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return new String(Base64.decode("", Base64.DEFAULT));
            case TelephonyManager.NETWORK_TYPE_LTE:
                return new String(Base64.decode("", Base64.DEFAULT));
            default:

                return new String(Base64.decode("", Base64.DEFAULT));
        }
    }

    public static String versionName;

    /**
     * 获取当前apk版本
     */
    public static String getVersionName(Context context) {

        // An empty or null value means the name is not cached yet; if the lookup fails the result
        // stays null and is retried on the next call.
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return versionName;
    }
    public static int versionCode;

    public static int getVersionCode(Context context) {
        // Zero doubles as "not loaded", so a real version code of 0 is looked up again on every
        // call.
        if (versionCode != 0) {
            return versionCode;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return versionCode;
    }

    /**
     * 获取当前网络状态
     */
    public static String getNetworkType2(Context context) {
        String netWorkState;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // 判断网络可用状态
        if (networkInfo != null && networkInfo.isConnected()) {
            // 判断连接是否为mobile方式
            int type = networkInfo.getType();
            // Mobile connections defer to the detailed mobile type, Wi-Fi returns its own label,
            // and any other connected type returns an empty string.
            switch (type) {
                case ConnectivityManager.TYPE_MOBILE:
                    return getMobileNetworkType(context);

                case ConnectivityManager.TYPE_WIFI:

                    return new String(Base64.decode("", Base64.DEFAULT));
                default:
                    return "";
            }
        } else {
            // Reached when there is no active network or it is not connected.
            netWorkState = new String(Base64.decode("", Base64.DEFAULT));
        }
        return netWorkState;

    }

   public static String processName;

    public static String getProcessName(int pID) throws IOException {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + pID + "/cmdline")));

            StringBuilder processName = new StringBuilder();
            int c;
            // cmdline holds NUL-separated arguments, and read() returns 0 at a NUL and -1 at end
            // of file, so the loop keeps only the first argument, the process name.
            while ((c = bufferedReader.read()) > 0) {
                processName.append((char) c);
            }
            DeviceInfo.processName = processName.toString();
            return DeviceInfo.processName;
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }

    }

    /**
     * 返回当前活动的网络连接。如果没有网络，这里会为空。
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when the connectivity service is unavailable, as well as when there is no
        // active network.
        if (connectivity == null) {
            return null;
        } else {
            return connectivity.getActiveNetworkInfo();
        }
    }

    public static String decodeBase64(String s) {
        return new String(Base64.decode(s, Base64.DEFAULT));
    }


}
