/*
 * Drives the three app-scan screens (speed-up, battery, cooling) in loops indexed into the
 * parallel arrays SCREENS, TYPES, KEYS and BUTTONS. Fake packages are installed through the shadow
 * package manager. Each screen is built and set up, and the main looper is advanced so its scan
 * lists the packages and then opens AirbnbAnimActivity with that screen's type. The tests cover
 * the automatic jump, Back held during a scan, the recent-run rule for stopped apps, a manual
 * button press, and a screen destroyed mid-scan.
 */
package com.galmezo.scleaner.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.base.IBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.data.local.prefs.Prefs;

import static com.galmezo.scleaner.ui.CleanupKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppScanScreensTest {

    static final Class<?>[] SCREENS = {PhoneSpeedupAct.class, BatteryMajorActivity.class, CoolingDownActivity.class};
    /**
     * Result type each screen puts in its intent, at the same index as SCREENS: speed-up 1,
     * battery 2, cooling 0.
     */
    static final int[] TYPES = {1, 2, 0};
    // The *_last_time key each screen reads, as AirbnbAnimActivity writes it
    static final String[] KEYS = {"phone_speedup_last_time", "battery_major_last_time", "phone_jw_last_time"};
    static final int[] BUTTONS = {R.id.tv_phone_speedup, R.id.tv_battery_major, R.id.tv_cpu_jw};

    /**
     * Installs a package with the given label and ApplicationInfo flags. The flags let a test mark
     * the package as stopped.
     */
    static void install(String pkg, String label, int flags) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        p.applicationInfo.flags = flags;
        shadowOf(app().getPackageManager()).installPackage(p);
    }

    @SuppressWarnings("unchecked")
    static IBaseActivity open(int i) {
        // The cast is unchecked because SCREENS holds Class<?>. An entry that is not an
        // IBaseActivity fails with ClassCastException at run time.
        return (IBaseActivity) Robolectric.buildActivity((Class<IBaseActivity>) SCREENS[i]).setup().get();
    }

    @Test
    public void installedAppsAreListedThenTheResultOfEachTypeOpens() throws Exception {
        install("com.demo.alpha", "Alpha", 0);
        install("com.demo.beta", "Beta", 0);
        for (int i = 0; i < 3; i++) {
            IBaseActivity a = open(i);
            // Advances the looper 3 s so the scan's delayed steps run before the list is read.
            idleFor(3000);
            RecyclerView list = a.findViewById(R.id.twowayView);
            // Two children means both fake apps were listed, and the asserts below require install
            // order.
            waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
            assertEquals("Alpha", ((TextView) list.getChildAt(0).findViewById(R.id.tv_appname)).getText().toString());
            assertEquals("Beta", ((TextView) list.getChildAt(1).findViewById(R.id.tv_appname)).getText().toString());
            // A further 500 ms reaches the automatic jump to the result screen, after which the
            // scan screen is finishing.
            idleFor(500);
            assertEquals(TYPES[i], started(a, AirbnbAnimActivity.class).getIntExtra("type", -1));
            assertTrue(a.isFinishing());
        }
    }

    // Back is held while scanning and let go after; within 5 min of the screen's own key a stopped
    // app is not listed again, so the screen stays on its empty list
    @Test
    public void backHeldWhileScanningAndARecentRunSkipsStoppedApps() throws Exception {
        install("com.demo.sleepy", "Sleepy", ApplicationInfo.FLAG_STOPPED);
        for (int i = 0; i < 3; i++) {
            // Written before the screen opens, so the timestamp is already in place when the
            // screen reads it.
            Prefs.put(app(), KEYS[i], System.currentTimeMillis());
            IBaseActivity a = open(i);
            // Back pressed right after setup falls inside the scan, so the screen must not finish.
            back(a);
            assertFalse(a.isFinishing());
            idleFor(3000);
            RecyclerView list = a.findViewById(R.id.twowayView);
            waitFor(() -> !isScanning(a));
            idleFor(500);
            // No adapter means nothing was listed, and no started activity means the empty result
            // did not jump on.
            assertNull(list.getAdapter());
            assertNull(shadowOf(a).getNextStartedActivity());
            back(a);
            assertTrue(a.isFinishing());
        }
    }

    // The button leaves at once and the pending automatic jump is then dropped; a screen destroyed
    // while its scan runs neither touches its unbound views nor opens the result
    @Test
    @SuppressWarnings("unchecked")
    public void buttonLeavesOnceAndADestroyedScanOpensNothing() throws Exception {
        install("com.demo.alpha", "Alpha", 0);
        for (int i = 0; i < 3; i++) {
            IBaseActivity a = open(i);
            idleFor(3000);
            RecyclerView list = a.findViewById(R.id.twowayView);
            waitFor(() -> list.getAdapter() != null);
            a.findViewById(BUTTONS[i]).performClick();
            // The click starts the result screen at once. The null check 500 ms later shows the
            // scheduled automatic jump did not fire as well.
            started(a, AirbnbAnimActivity.class);
            idleFor(500);
            assertNull(shadowOf(a).getNextStartedActivity());

            // A second instance is destroyed after 3 s of scanning. The sleep and idle give its
            // worker time to finish and post back.
            ActivityController<IBaseActivity> c = Robolectric.buildActivity((Class<IBaseActivity>) SCREENS[i]).setup();
            idleFor(3000);
            c.pause().stop().destroy();
            Thread.sleep(300);
            idleFor(500);
            assertNull(shadowOf(c.get()).getNextStartedActivity());
        }
    }

    /**
     * Reads the isScaning field of whichever screen a is. Anything not matched earlier is cast to
     * CoolingDownActivity and throws ClassCastException if it is some other class.
     */
    static boolean isScanning(IBaseActivity a) {
        if (a instanceof PhoneSpeedupAct) return ((PhoneSpeedupAct) a).isScaning;
        if (a instanceof BatteryMajorActivity) return ((BatteryMajorActivity) a).isScaning;
        return ((CoolingDownActivity) a).isScaning;
    }
}
