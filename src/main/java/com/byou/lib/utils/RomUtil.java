/*
 * Detects a vivo device when either manufacturer or brand matches, ignoring case.
 */
package com.byou.lib.utils;

import android.os.Build;

public class RomUtil {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }
}
