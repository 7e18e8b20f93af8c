/*
 * Builds a network configuration from the SSID, password and security type, adds and enables it,
 * and reports progress to the given handler, all off the calling thread. getSecurityType reads the
 * type from the current scan results, so callers can pass it on to connect.
 */
package app.device.info.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.galmezo.scleaner.SCleanerApp;

import app.data.local.prefs.Prefs;

/**
 * Joins a Wi-Fi network on a worker thread. The handler gets what 1 (connecting, toast) and 2
 * (connecting, header) before, and what 0 (connected) after the network is enabled; obj is the
 * SSID. The password of a joined network is saved under ssid + "wifi_password".
 */
public class WifiAutoConnectManager {

    public enum SecurityType { NOPASS, WEP, WPA }

    public WifiManager wifiManager;
    public Handler handler;

    public WifiAutoConnectManager(WifiManager wifiManager, Handler handler) {
        this.wifiManager = wifiManager;
        this.handler = handler;
    }

    public void connect(final String ssid, final String password, final SecurityType type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // These are sent from the worker thread; the handler delivers them on its own
                // looper, in the order sent.
                handler.obtainMessage(1, ssid).sendToTarget();
                handler.obtainMessage(2, ssid).sendToTarget();
                // addNetwork returns -1 when the configuration is refused.
                int netId = wifiManager.addNetwork(createConfig(ssid, password, type));
                // Passing true to enableNetwork also disables the other configured networks. On
                // failure no further message is sent, so 1 and 2 are the last messages the handler
                // gets.
                if (netId != -1 && wifiManager.enableNetwork(netId, true)) {
                    // e.g. the SSID Home saves its password under "Homewifi_password".
                    Prefs.put(SCleanerApp.getInstance(), ssid + "wifi_password", password);
                    handler.obtainMessage(0, ssid).sendToTarget();
                }
            }
        }).start();
    }

    // From the scan result's capabilities; a network not in the scan is taken as WPA
    public static SecurityType getSecurityType(Context context, String ssid) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        for (ScanResult result : wm.getScanResults()) {
            // Scan results hold the SSID without quotes, so the plain name is compared, and the
            // first match decides.
            if (result.SSID.equals(ssid)) {
                // WEP is checked first; e.g. "[WPA2-PSK-CCMP][ESS]" gives WPA and "[ESS]" gives
                // NOPASS.
                if (result.capabilities.contains("WEP")) {
                    return SecurityType.WEP;
                } else if (result.capabilities.contains("PSK") || result.capabilities.contains("WPA")) {
                    return SecurityType.WPA;
                }
                return SecurityType.NOPASS;
            }
        }
        return SecurityType.WPA;
    }

    private static WifiConfiguration createConfig(String ssid, String password, SecurityType type) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects a text SSID in double quotes, e.g. Home becomes "Home".
        config.SSID = "\"" + ssid + "\"";
        if (type == SecurityType.NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == SecurityType.WEP) {
            // A quoted WEP key is taken as ASCII text; it goes in slot 0, which is also the
            // transmit key.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            // A quoted preSharedKey is a passphrase rather than a hex key.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }
}
