/*
 * Two network hooks: one decides whether a request should fail at once for lack of a connected
 * network, and the other only logs a connection error.
 */
package app.common.util.check;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sdkutil.core.util.diagnostics.TraceLog;

/**
 * Request gate of ApiClient.ContextCallback.
 */
public class ConnectivityChecker {

    // With no connected network a request is failed at once instead of being sent
    public static boolean shouldBlockRequest(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null; a network that exists but is not yet connected
        // also blocks.
        return info == null || !info.isConnected();
    }

    // After a socket timeout or connect error
    public static void onConnectionError(Context context) {
        TraceLog.debug("ApiClient", "connection error");
    }
}
