/*
 * Gives the ad switch without a Context argument by reading it through the application instance.
 */
package app.device.info;

import com.galmezo.scleaner.SCleanerApp;

public class AdSwitchHelper {

    // Ads load only while the server master switch is on
    public static boolean isAdEnabled() {
        return AdNetworkIds.getAppServiceSwitch(SCleanerApp.getInstance());
    }
}
