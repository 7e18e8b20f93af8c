/*
 * One in-memory static flag that starts true again whenever the process restarts.
 */
package app.settings;

public class NewUserLaunchFlags {

    // New-user auto-launches (first junk cleanup, first speed-up) allowed; cleared when the Wi-Fi
    // tab is destroyed, set again when a result screen is left
    public static boolean enabled = true;
}
