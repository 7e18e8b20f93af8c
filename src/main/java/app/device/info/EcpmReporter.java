/*
 * Keeps a running eCPM total in Prefs and starts the Umeng analytics SDK with the app's channel.
 */
package app.device.info;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

import app.data.local.prefs.Prefs;

/**
 * eCPM bookkeeping of the shown ads, and two start-up hooks.
 */
public class EcpmReporter {

    // Adds the shown ad's eCPM to the stored total
    public static void reportEcpm(Context context, String preEcpm) {
        // Empty or null text adds nothing; text that is not a number is logged and ignored.
        if (TextUtils.isEmpty(preEcpm)) {
            return;
        }
        try {
            float ecpm = Float.parseFloat(preEcpm);
            float total = (Float) Prefs.get(context, "sp_ecpm_total", 0f);
            // The total is kept as a Float, e.g. a stored 1.5 plus "2.25" saves 3.75.
            Prefs.put(context, "sp_ecpm_total", total + ecpm);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // Starts the analytics SDK that the events are reported to
    public static void initAnalytics(Context context) {
        // Reports the manifest channel as the Umeng channel, or "" when none is set.
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", AdNetworkIds.getChannelName(context), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    // Nothing in the app marks the speed-up screen as due, so it is not opened here
    public static void launchNetSpeedupIfDue(Activity activity) {
    }
}
