/*
 * Tests MainEntrance's return-from-background path and the SecondSplashActivity and guide dialog
 * it leads to, with time driven by the main looper clock. A home-key broadcast marks the app as
 * left and stores a timestamp. awayAndBack stops the activity, advances the clock, restarts it and
 * returns whatever it launched. The splash tests cover its finishing and early-destroy paths. The
 * guide tests return from a feature screen with request 666 and check which daily guide dialog
 * appears as day flags are set. reset clears the two FeatureFlags the tests change.
 */
package com.galmezo.scleaner.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;

import app.data.local.prefs.Prefs;
import app.device.info.DateKeyHelper;
import app.settings.FeatureFlags;

@RunWith(RobolectricTestRunner.class)
// the away-time code reads System.currentTimeMillis(): instrumented, it follows the looper clock
@Config(instrumentedPackages = {"com.galmezo.scleaner.ui.base.", "com.galmezo.scleaner.ui.MainEntrance"})
public class AwayAndGuideTest {
    Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        FeatureFlags.leftWithHomeKey = false;
        FeatureFlags.cleanEnabled = true;
    }

    // Advances the main looper's clock by ms, running every task that falls due in that span.
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Opens MainEntrance from a launcher intent with the agreement marked accepted. It then idles
    // and drains what the activity started on the way, so the tests see only later launches.
    ActivityController<MainEntrance> start() {
        Prefs.put(app, "sp_global_file", "first_install_app", false);
        ActivityController<MainEntrance> c = Robolectric.buildActivity(MainEntrance.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainEntrance.class)).setup();
        idle(0);
        MainEntranceTest.drain(shadowOf(c.get()));
        return c;
    }

    // away for ms, then back: the next activity started, if any
    static Intent awayAndBack(ActivityController<MainEntrance> c, long ms) {
        c.pause().stop();
        idle(ms);
        c.restart().start().resume();
        return shadowOf(c.get()).getNextStartedActivity();
    }

    @Test
    public void homePress_thenBackAfterMoreThan5s_opensSplash() {
        ActivityController<MainEntrance> c = start();
        // Robolectric's clock, which the instrumented away-time code reads, taken just before the
        // home key press.
        long before = ShadowSystem.currentTimeMillis();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        assertTrue(FeatureFlags.leftWithHomeKey);
        // The stored go-home timestamp must match the pre-press clock within 100 ms.
        assertEquals(before, (long) Prefs.get(app, "sp_gohome_cur_timestamp", 0L), 100);

        // 4 s away is under 5 s, so nothing opens.
        assertNull(awayAndBack(c, 4000));
        String maker = Build.MANUFACTURER;
        ShadowBuild.setManufacturer("vivo"); // 60 s on Vivo
        // The clock is now 4 + 2 = 6 s past the home press: over 5 s but under this maker's 60 s,
        // so there is still no splash.
        assertNull(awayAndBack(c, 2000));
        ShadowBuild.setManufacturer(maker);
        // Back on the original maker with 0 ms added, the same 6 s exceeds 5 s and the splash
        // opens.
        Intent splash = awayAndBack(c, 0);
        assertEquals(SecondSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("服务启动中", splash.getStringExtra("splash_hint"));
        // Opening the splash cleared the home-key flag, so the 10 s absence below, with no new
        // home press, opens nothing.
        assertFalse(FeatureFlags.leftWithHomeKey);
        assertNull(awayAndBack(c, 10000));

        // ad fails (stand-in: no fill) -> RESULT_OK 3.5 s later
        SecondSplashActivity s = Robolectric.buildActivity(SecondSplashActivity.class, splash).setup().get();
        assertTrue(s.tv_hint.getText().toString().startsWith("服务启动中"));
        assertFalse(s.isLoad || s.isFinishing());
        // 3.5 s of looper time runs the delayed close after the ad load failed.
        idle(3500);
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
    }

    @Test
    public void splashProgressEnd_returnsOk() throws Exception {
        ActivityController<SecondSplashActivity> c = Robolectric.buildActivity(SecondSplashActivity.class).create();
        SecondSplashActivity s = c.get();
        // Clearing the ad helper's pending messages keeps its reply from ending the page, so only
        // the progress path can finish it.
        s.gFullRewardVideoAdHelper.ad.handler.removeCallbacksAndMessages(null); // the ad has not answered yet
        // Starting at 95 leaves a few steps to the end. The loop polls up to 250 × 20 ms = 5 s,
        // running the looper each round.
        s.progress = 95;
        for (int n = 0; n < 250 && !s.isFinishing(); n++) {
            Thread.sleep(20);
            idle(0);
        }
        // The bar ends on 99 when the page returns RESULT_OK.
        assertEquals(99, s.progressBar.getProgress());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
    }

    // Closed early: the dots stop, and the progress neither runs on nor ends the page
    @Test
    public void splashDestroyedEarly_stopsDotsAndProgress() throws Exception {
        ActivityController<SecondSplashActivity> c = Robolectric.buildActivity(SecondSplashActivity.class).create();
        SecondSplashActivity s = c.get();
        s.gFullRewardVideoAdHelper.ad.handler.removeCallbacksAndMessages(null);
        s.progress = 95;
        // Destroyed straight after create, before start or resume ever run.
        c.destroy();
        assertFalse(s.valueAnimator.isRunning());
        // Polls for about 1 s; after that the page must still not be finishing.
        for (int n = 0; n < 50; n++) {
            Thread.sleep(20);
            idle(0);
        }
        assertFalse(s.isFinishing());
    }

    // the feature screen runs (it marks its day flag) and returns to MainEntrance with request 666
    static DialogGuideActivity backFrom(MainEntrance a, ShadowActivity.IntentForResult r) {
        assertEquals(666, r.requestCode);
        // Only create is run, which is enough for the feature screen's onCreate to take effect
        // before MainEntrance receives RESULT_OK.
        Robolectric.buildActivity(AirbnbAnimActivity.class, r.intent).create();
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        idle(0);
        // Null when no guide dialog was shown.
        return (DialogGuideActivity) a.getSupportFragmentManager().findFragmentByTag("func_guide_dialog");
    }

    @Test
    public void backFromFeature_showsDaysFirstGuide_whoseButtonOpensIt() {
        ActivityController<MainEntrance> c = start();
        MainEntrance a = c.get();
        // Routing to junk_cleanup starts its feature screen for a result. 1 s of looper time lets
        // that launch happen.
        c.newIntent(MainEntranceTest.route("junk_cleanup"));
        idle(1000);
        DialogGuideActivity g = backFrom(a, shadowOf(a).getNextStartedActivityForResult());
        assertEquals("温度过高！", g.tv_wifi_hint.getText().toString());
        // The guide's action button must open AirbnbAnimActivity with type 0, again for request
        // 666.
        g.tv_speedup.performClick();
        idle(0);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AirbnbAnimActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(0, r.intent.getIntExtra("type", -1));

        g = backFrom(a, r);
        assertEquals("内存不足！", g.tv_wifi_hint.getText().toString());
        g.iv_close.performClick();
        String[] expected = {"耗电过高！", null, "内存不足！"}; // after flags 1, 2, 4: indexes 2, 4 (no guide), 5
        int[] flag = {1, 2, 4};
        for (int i = 0; i < 3; i++) {
            // Marks a day-keyed guide flag as done, then replays the result so MainEntrance picks
            // the next guide.
            Prefs.put(app, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "func_guide_index" + flag[i], true);
            a.onActivityResult(666, Activity.RESULT_OK, null);
            idle(0);
            g = (DialogGuideActivity) a.getSupportFragmentManager().findFragmentByTag("func_guide_dialog");
            // A null entry in expected means no dialog may be found.
            assertEquals(expected[i], g == null ? null : g.tv_wifi_hint.getText().toString());
            if (g != null) g.iv_close.performClick();
            idle(0);
        }
    }
}
