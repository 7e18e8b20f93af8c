/*
 * Answers channel questions and stores the device, campaign and server values used by the ad and
 * reporting code. Each call reads the channel from the manifest and compares it with enum constant
 * names, so every is-check repeats the package lookup. Every stored string lives in the default
 * Prefs file and is read back with "" as default, so an unset value reads as "".
 */
package app.device.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galmezo.scleaner.entity.MultiChannelEnum;

import java.net.NetworkInterface;
import java.net.SocketException;

import app.ads.init.AdSdkInitializer;
import app.data.local.prefs.Prefs;

/**
 * Channel checks and the device and server ids. The channel is the MultiChannelEnum name given by
 * the manifest meta-data UMENG_CHANNEL; saved values live in Prefs.
 */
public class AdNetworkIds {

    public static final String KEY_TKIP = "sp_tkip";

    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // A key that is missing or holds a non-text value returns "".
                return info.metaData.getString("UMENG_CHANNEL", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Also reached when the manifest has no meta-data at all, so every channel check is then
        // false.
        return "";
    }

    public static boolean isTestOrProChannel(Context context) {
        String channel = getChannelName(context);
        // The comparison with the enum constant names is exact and case-sensitive, so
        // "channelTest" does not match.
        return MultiChannelEnum.channeltest.name().equals(channel) || MultiChannelEnum.channelpro.name().equals(channel);
    }

    public static boolean isVivoChannel(Context context) {
        return MultiChannelEnum.vivo.name().equals(getChannelName(context));
    }

    public static boolean isHuaweiChannel(Context context) {
        return MultiChannelEnum.huawei.name().equals(getChannelName(context));
    }

    // A fresh install: the package has not been updated since it was installed
    public static boolean isNewInstall(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Equal times mean the app has not been updated since it was installed; after any
            // update lastUpdateTime is later and this is false. A failed lookup also gives false.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setDeviceOaid(Context context, String oaid) {
        // A null oaid removes the key, so getOaid then falls back to "".
        Prefs.put(context, "sp_oaid", oaid);
    }

    public static String getOaid(Context context) {
        return Prefs.getString(context, "sp_oaid", "");
    }

    public static String getDeviceId(Context context) {
        // This is the same value AdSdkInitializer gives the reward video slot as its user id.
        return AdSdkInitializer.getAndroidId(context);
    }

    // Hardware address of the Wi-Fi interface, "" when there is none
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // getByName returns null when no interface has that name, and the hardware address can
            // be null as well; both cases give "".
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02X on a byte prints its unsigned value as two upper-case hex digits, e.g.
                // bytes 0x02 and 0xAB join as "02:AB".
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (SocketException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getOpenId(Context context) {
        return Prefs.getString(context, "sp_open_id", "");
    }

    public static void saveInstallCampaign(Context context, String campaign) {
        // As with the other save methods, a null argument deletes the stored value.
        Prefs.put(context, "sp_install_campaign", campaign);
    }

    public static String getInstallCampaign(Context context) {
        return Prefs.getString(context, "sp_install_campaign", "");
    }

    public static void saveClickId(Context context, String clickId) {
        Prefs.put(context, "sp_click_id", clickId);
    }

    public static String getClickId(Context context) {
        return Prefs.getString(context, "sp_click_id", "");
    }

    public static void saveUserId(Context context, String userId) {
        Prefs.put(context, "sp_user_id", userId);
    }

    public static String getUserId(Context context) {
        return Prefs.getString(context, "sp_user_id", "");
    }

    public static void saveAgent(Context context, String agent) {
        Prefs.put(context, "sp_agent", agent);
    }

    public static String getAgent(Context context) {
        return Prefs.getString(context, "sp_agent", "");
    }

    public static void saveMedia(Context context, String media) {
        Prefs.put(context, "sp_media", media);
    }

    public static String getMedia(Context context) {
        return Prefs.getString(context, "sp_media", "");
    }

    // The server "tkip", read back by app.data.store.helper.SpHelper
    public static void saveRawPref(Context context, String tkip) {
        Prefs.put(context, KEY_TKIP, tkip);
    }

    // Server master switch; off until the server turns it on
    public static void saveServiceSwitch(Context context, boolean on) {
        // Autoboxed to Boolean, so Prefs stores it with putBoolean.
        Prefs.put(context, "sp_service_switch", on);
    }

    public static boolean getAppServiceSwitch(Context context) {
        // The Boolean default makes Prefs read with getBoolean, so the returned Object is a
        // Boolean and the cast holds.
        return (Boolean) Prefs.get(context, "sp_service_switch", false);
    }

    public static String getOuterId(Context context) {
        return Prefs.getString(context, "sp_outer_id", "");
    }

    public static void saveOuterId(Context context, String id) {
        Prefs.put(context, "sp_outer_id", id);
    }

    // The ad platform id as text for the reports
    public static String decodeBase64(int platformId) {
        // Returns the number as decimal text, e.g. 7 gives "7".
        return String.valueOf(platformId);
    }
}
