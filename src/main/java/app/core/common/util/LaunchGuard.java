/*
 * Holds a single check that always returns false, so routing is never blocked.
 */
package app.core.common.util;

import android.content.Context;

public class LaunchGuard {

    // Nothing in the app blocks the routes from outside prompts
    public static boolean isBlocked(Context context) {
        return false;
    }
}
