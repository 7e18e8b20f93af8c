/*
 * Wraps the system WifiManager to start scans, check whether the radio is on, turn it on, and read
 * scan results. Turning Wi-Fi on when it is already on shows a short toast instead. A static
 * helper reads the SSID of the connected network through the application context and does not use
 * the instance field.
 */
package app.ui.widget.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import java.util.List;

public class WifiHelper {

    public WifiManager wifiManager;

    public WifiHelper(Context context){
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public void startScan(Context context) {
        wifiManager.startScan();
    }

    public boolean isWifiOn(Context context) {
        // Only the fully enabled state counts, so ENABLING, DISABLING and UNKNOWN all return
        // false.
        return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    public void enableWifi(Context context) {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        } else {
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
                // The toasts tell the user that Wi-Fi is already turning on, or is already on.
                Toast.makeText(context, "亲，Wifi正在开启，不用再开了", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "亲，Wifi已经开启,不用再开了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public List<ScanResult> getScanResults() {
        // The connection info is queried but not used.
        wifiManager.getConnectionInfo();
        // Returns the results of the most recent completed scan, which may come from before the
        // latest startScan call.
        return wifiManager.getScanResults();
    }

    /**
     * SSID of the connected network without the quotes, so it compares with ScanResult.SSID.
     * "" when not connected or the SSID is hidden from the app.
     */
    public static String getConnectedSsid(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // "<unknown ssid>" is the platform's placeholder value, and it is handled like a null
        // SSID.
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        // The length check stops a single quote character from being stripped as both the opening
        // and closing quote. For example, "Home" with its quotes becomes Home.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

}
