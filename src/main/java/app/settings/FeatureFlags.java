/*
 * Process-wide flags read and written statically; they live only in memory and start from these
 * defaults in every new process.
 */
package app.settings;

public class FeatureFlags {

    // The app was left with the Home key; cleared when it comes back
    public static boolean leftWithHomeKey = false;

    // Cleared before a feature is opened from an outside route
    public static boolean cleanEnabled = true;
}
