/*
 * Walks the free-WiFi unlock flow on the WiFi tab, with the ad service switch on and no ad filled.
 * WifiTabTest helpers supply the scan results, the connected network and the opened tab. The
 * unlock button on a locked row opens an unlocking dialog. When no reward video comes, the dialog
 * closes, and after the first two attempts a try-again dialog offers another round while a
 * preference counts the attempts. The third failure shows a toast and clears the counter.
 */
package com.galmezo.scleaner.ui.adapter;

import static com.galmezo.scleaner.ui.fragment.WifiTabTest.ap;
import static com.galmezo.scleaner.ui.fragment.WifiTabTest.connectedTo;
import static com.galmezo.scleaner.ui.fragment.WifiTabTest.openWifiTab;
import static com.galmezo.scleaner.ui.fragment.WifiTabTest.row;
import static com.galmezo.scleaner.ui.fragment.WifiTabTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.fragment.FreeWifiAdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.data.local.prefs.Prefs;
import app.device.info.AdNetworkIds;

@RunWith(RobolectricTestRunner.class)
public class UnlockFlowTest {

    Application app = RuntimeEnvironment.getApplication();

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void unlockTriesThreeTimesWithoutFillThenFails() {
        // The service switch is saved as on before the tab opens.
        AdNetworkIds.saveServiceSwitch(app, true);
        // Coarse location is granted because Android returns scan results only with a location
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Home is secured and Cafe is open, at signal levels of -50 and -60.
        shadowOf(wifi()).setScanResults(Arrays.asList(ap("Home", "[WPA2-PSK]", -50), ap("Cafe", "", -60)));
        connectedTo("Home");
        FreeWifiAdFragment f = openWifiTab();
        FragmentManager fm = f.getParentFragmentManager();
        // The connected network has no unlock button; Cafe has one, and its SSID is saved for the
        // outside connect prompt.
        assertEquals(View.GONE, row(f, "Home").findViewById(R.id.tv_wifi_conect_unlock).getVisibility());
        View unlock = row(f, "Cafe").findViewById(R.id.tv_wifi_conect_unlock);
        assertEquals(View.VISIBLE, unlock.getVisibility());
        assertEquals("Cafe", Prefs.get(app, "outside_guide_freewifi_connect_ssid", ""));

        unlock.performClick();
        for (int attempt = 1; attempt <= 3; attempt++) {
            // Runs the posted show of the unlocking dialog.
            ShadowLooper.idleMainLooper();
            TextView title = fm.findFragmentByTag("unlock_wifi_dialog").requireView().findViewById(R.id.tv_ssid);
            assertEquals("正在解锁Cafe", title.getText().toString());
            // the reward video is asked for 1.5 s later; the stand-in has no fill
            idleFor(1500);
            // The extra 150 ms lets the failure step post either the try-again dialog or the
            // toast.
            assertNull(fm.findFragmentByTag("unlock_wifi_dialog"));
            idleFor(150);
            if (attempt < 3) {
                // The counter equals the number of failed attempts so far.
                assertEquals(attempt, Prefs.get(app, "freewifi_unlock_times", 0));
                fm.findFragmentByTag("tryagain_unlock_dialog").requireView().findViewById(R.id.rl_try_unlock).performClick();
            }
        }
        // On the third failure the toast names the network, the counter returns to 0, and no
        // try-again dialog is left.
        assertEquals("Cafe连接失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Prefs.get(app, "freewifi_unlock_times", 0));
        assertNull(fm.findFragmentByTag("tryagain_unlock_dialog"));
        // as written, no branch of the unlock connects
        assertNull(shadowOf(wifi()).getLastEnabledNetwork());
    }
}
