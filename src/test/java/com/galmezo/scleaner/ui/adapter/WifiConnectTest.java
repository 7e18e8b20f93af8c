/*
 * Robolectric tests for tapping a Wi-Fi row, where a network with a stored password connects
 * directly and one without opens a password dialog that checks the input, connects and stores the
 * password. setUp grants location, seeds two secured scan results, stores Home's password in Prefs
 * and opens the tab through the WifiTabTest helpers. The connect work runs off the main thread and
 * reports through toasts, so awaitToast polls for them. configKey then reads back the
 * configuration the WifiManager shadow last enabled.
 */
package com.galmezo.scleaner.ui.adapter;

import static com.galmezo.scleaner.ui.fragment.WifiTabTest.ap;
import static com.galmezo.scleaner.ui.fragment.WifiTabTest.openWifiTab;
import static com.galmezo.scleaner.ui.fragment.WifiTabTest.row;
import static com.galmezo.scleaner.ui.fragment.WifiTabTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.EditText;

import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.dialog.WifiPasswprdDialog;
import com.galmezo.scleaner.ui.fragment.FreeWifiAdFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.data.local.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class WifiConnectTest {

    Application app = RuntimeEnvironment.getApplication();
    FreeWifiAdFragment f;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both networks are WPA2, so a tap needs a password either way; only Home has one stored.
        shadowOf(wifi()).setScanResults(Arrays.asList(ap("Home", "[WPA2-PSK]", -50), ap("Lab", "[WPA2-PSK]", -60)));
        // The key is the SSID followed by "wifi_password", e.g. "Homewifi_password", the same form
        // read back when Lab's password is checked later.
        Prefs.put(app, "Home" + "wifi_password", "homepass1");
        f = openWifiTab();
    }

    // waits (bounded) for a toast from the connect thread's messages
    void awaitToast(String text) throws InterruptedException {
        // The wait is capped at 500 rounds of 10 ms, about 5 s. Sleeping lets the connect thread
        // post its message, and idling the main looper runs it so the toast is shown.
        for (int i = 0; i < 500 && !ShadowToast.showedToast(text); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The expected text is the failure message, so a timeout names the toast that never came.
        assertTrue(text, ShadowToast.showedToast(text));
    }

    String configKey() {
        // The last enabled network is a pair whose first value is the network id.
        int id = shadowOf(wifi()).getLastEnabledNetwork().first;
        // SSID and key are joined as stored, each with its quotes, which gives
        // "\"Home\"\"homepass1\"" for Home.
        return shadowOf(wifi()).getWifiConfiguration(id).SSID + shadowOf(wifi()).getWifiConfiguration(id).preSharedKey;
    }

    WifiPasswprdDialog dialog() {
        // This returns null while the password dialog is not shown or after it has been dismissed.
        return (WifiPasswprdDialog) f.getParentFragmentManager().findFragmentByTag("wifi_password");
    }

    @Test
    public void savedPasswordConnectsWithoutAsking() throws Exception {
        row(f, "Home").findViewById(R.id.rl_root).performClick();
        awaitToast("Home连接中...");
        awaitToast("Home连接成功！");
        assertNull(dialog());
        // The name label still holds the in-progress text after the success toast.
        assertEquals("Home正在连接中...", f.tv_wifi_name.getText().toString());
        assertEquals("\"Home\"\"homepass1\"", configKey());
    }

    @Test
    public void enteredPasswordIsCheckedThenConnectsAndIsSaved() throws Exception {
        row(f, "Lab").findViewById(R.id.rl_root).performClick();
        // Idling commits the dialog's fragment transaction so dialog() can find it.
        ShadowLooper.idleMainLooper();
        EditText input = dialog().requireView().findViewById(R.id.et_content);
        input.setText("");
        dialog().requireView().findViewById(R.id.tv_wifi_password_conect).performClick();
        // Empty input is rejected at once with a prompt, so the latest toast can be read without
        // waiting.
        assertEquals("请输入WIFI密码", ShadowToast.getTextOfLatestToast());
        input.setText("1234567");
        dialog().requireView().findViewById(R.id.tv_wifi_password_conect).performClick();
        // Seven characters fails the minimum of 8.
        assertEquals("密码至少8位", ShadowToast.getTextOfLatestToast());
        input.setText("labpass12");
        dialog().requireView().findViewById(R.id.tv_wifi_password_conect).performClick();
        awaitToast("Lab连接成功！");
        assertNull(dialog());
        assertEquals("\"Lab\"\"labpass12\"", configKey());
        // the joined network's password is kept: the next tap connects without the dialog
        assertEquals("labpass12", Prefs.get(app, "Lab" + "wifi_password", ""));
        // This clears the earlier success toast, so the next awaitToast only matches the second
        // connect.
        ShadowToast.reset();
        row(f, "Lab").findViewById(R.id.rl_root).performClick();
        awaitToast("Lab连接成功！");
        assertNull(dialog());
    }
}
