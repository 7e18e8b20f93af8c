/*
 * Runs three scanning screens that share one layout: up to six rows, each with a spinner and a
 * check icon, a status text that ends on a fixed string, and a back icon. run moves a screen from
 * create to visible and checks that back is ignored before the animation starts. It pumps the
 * looper until the status text is done, gives the rows six more seconds, then checks that back
 * finishes. assertResult reads the percentage gain shown by the two speed-up screens.
 */
package com.galmezo.scleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.byou.scleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpeedupScreensTest {

    /**
     * Parallel arrays: entry i of each holds row i's container, spinner and check icon.
     */
    static final int[] ROWS = {R.id.ll_itme1, R.id.ll_itme2, R.id.ll_itme3, R.id.ll_itme4, R.id.ll_itme5, R.id.ll_itme6};
    static final int[] SPINS = {R.id.spin_kit1, R.id.spin_kit2, R.id.spin_kit3, R.id.spin_kit4, R.id.spin_kit5, R.id.spin_kit6};
    static final int[] CHECKS = {R.id.iv_wifi_scan1, R.id.iv_wifi_scan2, R.id.iv_wifi_scan3, R.id.iv_wifi_scan4,
            R.id.iv_wifi_scan5, R.id.iv_wifi_scan6};

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Runs the screen until its main animation has ended and every row shows its check
    static Activity run(Class<? extends Activity> screen, int rows, int doneId, String done) throws InterruptedException {
        // Only create has run, so the rows are still hidden and the back click comes before any
        // animation.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).create();
        Activity a = c.get();
        assertEquals(View.GONE, a.findViewById(ROWS[0]).getVisibility());
        // back is held until the animation ends
        a.findViewById(R.id.iv_back).performClick();
        assertFalse(a.isFinishing());
        // The rest of the lifecycle starts the animation.
        c.start().postCreate(null).resume().visible();
        // Up to 300 rounds of 5 ms real sleep and 100 ms of looper time, about 30 s of looper time
        // in all.
        for (int i = 0; i < 300 && !done.equals(text(a, doneId)); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(done, text(a, doneId));
        // Six more seconds let each row's spinner give way to its check icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        for (int i = 0; i < rows; i++) {
            assertEquals(View.VISIBLE, a.findViewById(ROWS[i]).getVisibility());
            assertEquals(View.GONE, a.findViewById(SPINS[i]).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(CHECKS[i]).getVisibility());
        }
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
        return a;
    }

    static void assertResult(Activity a) {
        String result = text(a, R.id.tv_speedup_result);
        assertTrue(result, result.matches("网速提升\\d+%"));
        // Strips every non-digit, so a result ending in 63% gives 63; it must lie between 50 and
        // 79.
        int percent = Integer.parseInt(result.replaceAll("\\D", ""));
        assertTrue(result, percent >= 50 && percent <= 79);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_speedup_result).getVisibility());
    }

    @Test
    public void netSpeedupChecksFourRowsThenShowsResult() throws Exception {
        Activity a = run(NetSpeedupActivity.class, 4, R.id.tv_speeduping, "加 速 完 成");
        assertEquals("网络加速", text(a, R.id.tv_title));
        assertResult(a);
    }

    @Test
    public void wifiSpeedupChecksFourRowsThenShowsResult() throws Exception {
        Activity a = run(WifiSpeedupActivity.class, 4, R.id.tv_speeduping, "加 速 完 成");
        assertEquals("WIFI加速", text(a, R.id.tv_title));
        assertResult(a);
    }

    @Test
    public void securityMonitorChecksSixRowsThenSafe() throws Exception {
        // Six rows, and a final status instead of a percentage.
        Activity a = run(SecurityMonitorAct.class, 6, R.id.tv_check_finish, "安全WI-FI");
        assertEquals("安全监测", text(a, R.id.tv_title));
    }
}
