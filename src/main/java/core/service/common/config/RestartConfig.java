/*
 * Feature switch that always reports the restart splash as enabled.
 */
package core.service.common.config;

public class RestartConfig {

    // The re-launch splash after a long enough time away is on
    public static boolean isSplashOnRestartEnabled() {
        return true;
    }
}
