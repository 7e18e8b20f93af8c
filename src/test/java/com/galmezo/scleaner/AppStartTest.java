/*
 * Runs SCleanerApp.onCreate as the main process and checks what it sets up: the activity tracker,
 * the package and system broadcast receivers, a keep-alive broadcast, and the ad SDK start that
 * waits for stored consent. setUp clears the SDK config, the initializer flag and the tracker
 * count so an earlier start is not seen. The crash reporter's server is pointed at the local
 * machine.
 */
package com.galmezo.scleaner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.galmezo.scleaner.receiver.PkgReceiver;
import com.galmezo.scleaner.ui.FreenetConnectAct;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.ads.init.AdSdkInitializer;
import app.data.local.prefs.Prefs;
import app.device.common.lifecycle.ActivityTracker;
import sdkutil.core.util.diagnostics.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    SCleanerApp app = (SCleanerApp) RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before onCreate can install another handler, so
     * tearDown can put it back.
     */
    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void setUp() {
        CrashReport.setServerUrl("http://127.0.0.1:9/"); // the crash reporter stays on this machine
        AdSdkInitializer.initialized = false;
        TTMediationAdSdk.config = null;
        ActivityTracker.startedCount = 0;
    }

    @After
    public void tearDown() {
        DeviceInfo.processName = null;
        ActivityTracker.startedCount = 0;
        Thread.setDefaultUncaughtExceptionHandler(handler); // the crash reporter's handler would end the JVM
    }

    /**
     * Returns the first registered receiver whose filter lists the action, or null when none does.
     */
    ShadowApplication.Wrapper receiver(String action) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(action)) return w;
        }
        return null;
    }

    @Test
    public void mainProcessStart_registersTrackerAndReceivers_sendsKeepAlive_startsSdksAfterConsent() {
        PackageInfo pkg = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        pkg.lastUpdateTime = pkg.firstInstallTime + 1000; // an updated install: only the stored consent starts the SDKs
        Prefs.put(app, "isHongMeng", true);
        // Setting the process name to the package name makes onCreate take its main-process path.
        DeviceInfo.processName = app.getPackageName();
        app.onCreate();

        assertNull(TTMediationAdSdk.config);
        // onCreate overwrote the stored true with false. The default of true would have shown up
        // if the key had been removed instead.
        assertEquals(false, Prefs.get(app, "isHongMeng", true));
        Intent keepAlive = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.byou.scleaner.keepalive", keepAlive.getAction());
        assertEquals("com.byou.notify.KeepAliveReceiver", keepAlive.getComponent().getClassName());
        ShadowApplication.Wrapper pkgReceiver = receiver(Intent.ACTION_PACKAGE_ADDED);
        assertTrue(pkgReceiver.getBroadcastReceiver() instanceof PkgReceiver);
        assertTrue(pkgReceiver.getIntentFilter().hasDataScheme("package"));
        for (String action : new String[]{Intent.ACTION_CLOSE_SYSTEM_DIALOGS, Intent.ACTION_SCREEN_OFF, "android.net.wifi.STATE_CHANGE"}) {
            assertNotNull(action, receiver(action));
        }
        // Building any activity must raise the tracker's started count from 0 to 1, which shows
        // its lifecycle callbacks were registered.
        Robolectric.buildActivity(FreenetConnectAct.class).setup();
        assertEquals(1, ActivityTracker.startedCount);

        // first_install_app false records the agreement as accepted, so the second onCreate
        // configures the mediation SDK.
        Prefs.put(app, "sp_global_file", "first_install_app", false);
        app.onCreate();
        assertNotNull(TTMediationAdSdk.config);
    }
}
