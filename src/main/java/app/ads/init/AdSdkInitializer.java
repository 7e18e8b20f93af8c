/*
 * Initializes the mediation ad SDK, building its configuration from the app's package name, the
 * device's android_id setting and fixed flags. start only delegates to initSdk, which checks the
 * static initialized flag so that later calls skip initialization. buildConfig assembles the
 * TTAdConfig through its builder, and getAndroidId supplies the publisher device id.
 */
package app.ads.init;

import android.content.Context;
import android.provider.Settings;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;

public class AdSdkInitializer {
    public static boolean initialized;

    public static void start(Context context) {
        initSdk(context);
    }

    public static void initSdk(Context context) {
        if (!initialized) {
            TTMediationAdSdk.initialize(context, buildConfig(context));
            // The flag is set only after initialize returns, so if initialize throws, a later call
            // tries again.
            initialized = true;
        }
    }

    public static TTAdConfig buildConfig(Context context) {
        String appId = "YOUR_APP_ID";
        String appName = context.getPackageName();
        boolean isPaid = false;
        // This one flag turns on both the ad-network test mode and the SDK debug log.
        boolean isDebugMode = true;

        String androidId = getAndroidId(context);

        boolean usePangleTextureView = true;

        int pangleTitleBarTheme = 1;
        boolean allowPangleShowNotify = true;
        boolean allowShowPageWhenScreenLock = true;
        int pangleDirectDownloadNetworkType = 4;

        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .openAdnTest(isDebugMode)
                .isPanglePaid(isPaid)
                .setPublisherDid(androidId)
                .openDebugLog(isDebugMode)
                .usePangleTextureView(usePangleTextureView)
                .setPangleTitleBarTheme(pangleTitleBarTheme)
                .allowPangleShowNotify(allowPangleShowNotify)
                .allowPangleShowPageWhenScreenLock(allowShowPageWhenScreenLock)
                .setPangleDirectDownloadNetworkType(pangleDirectDownloadNetworkType, 3)
                .needPangleClearTaskReset()
                .build();
    }

    public static String getAndroidId(Context context) {
        String androidId;
        try {
            // The android_id value is read through Settings.System. Any exception is printed and
            // yields null, so setPublisherDid can receive null.
            androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            e.printStackTrace();
            androidId = null;
        }
        return androidId;
    }
}
