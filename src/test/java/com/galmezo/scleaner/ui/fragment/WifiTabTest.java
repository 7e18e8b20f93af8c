/*
 * Robolectric tests for the Wi-Fi tab, plus static helpers that WifiConnectTest also uses. wifi()
 * returns the WifiManager, whose Robolectric shadow the tests fill with scan results and
 * connection info through ap() and connectedTo(). openWifiTab() builds MainEntrance past its first
 * start and moves to tab 1. rows() lays the list out and reads each row's SSID, and row() picks
 * one row by name. The tests cover list order and header text, the scan receiver's registration
 * and the location permission flow.
 */
package com.galmezo.scleaner.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.MainEntrance;
import com.galmezo.scleaner.ui.NetSpeedupActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.data.local.prefs.Prefs;
import app.settings.NewUserLaunchFlags;

@RunWith(RobolectricTestRunner.class)
public class WifiTabTest {

    public static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    public static ScanResult ap(String ssid, String caps, int level) {
        // The BSSID ends with the SSID's length, e.g. "Lab" gives "00:00:00:00:00:03", so names of
        // equal length share a BSSID; the frequency is always 2412.
        return ShadowScanResult.newInstance(ssid, "00:00:00:00:00:0" + ssid.length(), caps, level, 2412);
    }

    public static void connectedTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // With null the info keeps no SSID, which the tab treats as not connected.
        if (ssid != null) {
            ShadowWifiInfo s = Shadow.extract(info);
            s.setSSID(ssid);
        }
        shadowOf(wifi()).setConnectionInfo(info);
    }

    // MainEntrance past its first start, on the Wi-Fi tab
    public static FreeWifiAdFragment openWifiTab() {
        Context ctx = RuntimeEnvironment.getApplication();
        Prefs.put(ctx, "sp_global_file", "first_install_app", false);
        MainEntrance main = Robolectric.buildActivity(MainEntrance.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        tabs.getTabAt(1).view.performClick();
        ShadowLooper.idleMainLooper();
        return (FreeWifiAdFragment) main.curFragment;
    }

    public static List<String> rows(FreeWifiAdFragment f) {
        // An exact 1080 width with an unspecified height lets the list size itself to its rows, so
        // rows exist as children to read.
        f.twoWayView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        f.twoWayView.layout(0, 0, 1080, f.twoWayView.getMeasuredHeight());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < f.twoWayView.getChildCount(); i++) {
            names.add(((TextView) f.twoWayView.getChildAt(i).findViewById(R.id.tv_wifi_ssid)).getText().toString());
        }
        return names;
    }

    public static View row(FreeWifiAdFragment f, String ssid) {
        // An SSID that is not listed gives index -1.
        return f.twoWayView.getChildAt(rows(f).indexOf(ssid));
    }

    @Test
    public void scanListsConnectedFirstThenBySignalWithHeader() {
        // This list has a duplicate "Cafe" at -40 and -45 and an empty SSID at -30; in the
        // expected rows Cafe appears once and the empty name not at all.
        shadowOf(wifi()).setScanResults(Arrays.asList(ap("Cafe", "", -40), ap("Office", "[WPA2-PSK]", -80),
                ap("Home", "[WPA2-PSK]", -60), ap("Cafe", "", -45), ap("", "", -30), ap("Lab", "[WPA2-PSK]", -50)));
        connectedTo("Home");
        FreeWifiAdFragment f = openWifiTab();
        // location not granted: the permission dialog; closing it still scans
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Closing the location dialog with the negative button still lets the scan run.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Home comes first because it is connected; the rest are ordered by signal: Cafe -40, Lab
        // -50, Office -80.
        assertEquals(Arrays.asList("Home", "Cafe", "Lab", "Office"), rows(f));
        assertEquals("Home连接成功", f.tv_wifi_name.getText().toString());
        // the connected row has no arrow: "已连接" keeps to the right edge, clear of the name
        View home = row(f, "Home");
        assertEquals(home.getWidth(), home.findViewById(R.id.tv_wifi_conect_success).getRight());
        assertEquals(View.GONE, f.ll_loading.getVisibility());

        connectedTo(null);
        f.iv_wifi_refresh.performClick();
        assertEquals(View.VISIBLE, f.ll_loading.getVisibility());
        ShadowLooper.idleMainLooper();
        // Once Home is no longer connected it drops to its signal place, -60, between Lab and
        // Office.
        assertEquals(Arrays.asList("Cafe", "Lab", "Home", "Office"), rows(f));
        assertEquals("未连接WIFI", f.tv_wifi_name.getText().toString());

        wifi().setWifiEnabled(false);
        // The scan broadcast makes the tab read Wi-Fi state again, and with Wi-Fi off it shows
        // "未打开WIFI".
        f.requireContext().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("未打开WIFI", f.tv_wifi_name.getText().toString());
        // refresh with Wi-Fi off switches it on instead of scanning
        f.iv_wifi_refresh.performClick();
        assertTrue(wifi().isWifiEnabled());
    }

    // Leaving the tab drops the scan receiver; coming back registers it once
    @Test
    public void scanReceiverFollowsTheTabsView() {
        FreeWifiAdFragment f = openWifiTab();
        MainEntrance main = (MainEntrance) f.requireActivity();
        main.mTabLayout.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        main.mTabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // After leaving the tab and coming back, the receiver must be registered exactly once, not
        // zero or two times.
        assertEquals(1, Collections.frequency(receivers, f.mReceiver));
    }

    @Test
    public void continueAsksAndroidForLocationThenScans() {
        shadowOf(wifi()).setScanResults(Arrays.asList(ap("Cafe", "", -40)));
        NewUserLaunchFlags.enabled = true; // its start value; another screen's teardown may have cleared it
        FreeWifiAdFragment f = openWifiTab();
        MainEntrance main = (MainEntrance) f.requireActivity();
        // the first visit opens the network speedup 1.5 s later; the user comes back from it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent speedup = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NetSpeedupActivity.class.getName(), speedup.getComponent().getClassName());
        shadowOf(main).receiveResult(speedup, Activity.RESULT_CANCELED, null);

        // The positive button asks Android for location, and loading shows while the request is
        // pending.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION), Arrays.asList(request.requestedPermissions));
        assertEquals(View.VISIBLE, f.ll_loading.getVisibility());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The grant is passed to the activity's callback by hand; the scan then runs and lists
        // Cafe.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Cafe"), rows(f));
        // No "permission_request" fragment remains once permission has been granted.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("permission_request"));
    }
}
