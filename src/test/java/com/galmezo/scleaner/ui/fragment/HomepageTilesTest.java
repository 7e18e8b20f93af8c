/*
 * Robolectric tests for the home tiles. Once the background scans finish, MainEntrance's
 * temperature, battery, memory and cache figures appear on the tiles. A guide marker moves between
 * tiles as they are used, and each tile or the settings icon starts its own screen. The WeChat
 * cleanup tile stays locked until a reward ad reports a verified reward. GMRewardAd.fill is a
 * static flag, so it is reset after each test.
 */
package com.galmezo.scleaner.ui.fragment;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.galmezo.scleaner.ui.AirbnbAnimActivity;
import com.galmezo.scleaner.ui.BatteryMajorActivity;
import com.galmezo.scleaner.ui.CoolingDownActivity;
import com.galmezo.scleaner.ui.MainEntrance;
import com.galmezo.scleaner.ui.PhoneSpeedupAct;
import com.galmezo.scleaner.ui.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.data.local.prefs.Prefs;

import static com.galmezo.scleaner.ui.CleanupKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomepageTilesTest {

    @After
    public void noFill() {
        GMRewardAd.fill = false;
    }

    static String text(android.widget.TextView v) {
        return v.getText().toString();
    }

    @Test
    public void tilesShowCountersFiguresAndTheDaysGuideAndOpenTheirScreens() throws Exception {
        // 2048 bytes of WeChat cache plus 1024 bytes of app cache make the junk tile's 3072 bytes,
        // shown as "3.00KB".
        file(ext("tencent/MicroMsg/abc/cache"), "t.dat", 2048);
        file(app().getCacheDir(), "c.tmp", 1024);
        ActivityController<MainEntrance> c = startMain();
        MainEntrance m = c.get();
        HomepageFragment h = home(m);
        // The patterns need a single digit from 5 to 9 before the unit, and the wait lasts until
        // every scan value has reached MainEntrance.
        waitFor(() -> text(h.tv_cpu_jw_hint).matches("[5-9]℃") && text(h.tv_battery_major_hint).matches("[5-9]%")
                && m.memerySizeper >= 50 && m.cacheSize == 1024 && m.wechatTempCache == 2048);
        // The resume copies the values held on MainEntrance into the tiles.
        c.pause().resume();
        assertEquals(m.memerySizeper + "%", text(h.tv_phone_speedup_hint));
        assertEquals("3.00KB", text(h.tv_junk_cleanup_hint));

        assertEquals(View.VISIBLE, h.lt_phone_speedup.getVisibility());
        // The guide marker starts on the speedup tile; the CPU tile's marker stays invisible but
        // keeps its space.
        assertEquals(View.INVISIBLE, h.lt_cpu_jw.getVisibility());
        h.rl_phone_speedup.performClick();
        ShadowActivity.IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(PhoneSpeedupAct.class.getName(), r.intent.getComponent().getClassName());
        // The speedup screen is started for a result with request code 666.
        assertEquals(666, r.requestCode);
        // After the speedup tile has been used, the next resume moves the guide marker to the CPU
        // tile.
        c.pause().resume();
        assertEquals(View.INVISIBLE, h.lt_phone_speedup.getVisibility());
        assertEquals(View.VISIBLE, h.lt_cpu_jw.getVisibility());
        h.rl_cpu_jw.performClick();
        started(m, CoolingDownActivity.class);
        h.rl_battery_major.performClick();
        started(m, BatteryMajorActivity.class);
        h.iv_settings.performClick();
        started(m, SettingsActivity.class);
    }

    // Locked while the ad stand-in has no fill; a verified reward unlocks it for good
    @Test
    public void wechatTileUnlocksOnlyAfterAVerifiedReward() throws Exception {
        // A file under the WeChat temp folder also counts toward wechatTempCache.
        file(ext("tencent/MicroMsg/abc/temp"), "t.dat", 2048);
        MainEntrance m = startMain().get();
        HomepageFragment h = home(m);
        waitFor(() -> m.wechatTempCache == 2048);
        h.rl_junk_cleanup.performClick();
        // idleFor(0) runs only the tasks due now, enough to add the loading dialog.
        idleFor(0);
        assertNotNull(m.getSupportFragmentManager().findFragmentByTag("unlock_wechat_cleanup_loading"));
        // After 2.5 s the loading dialog is gone; with no fill the tile stays locked and nothing
        // is started.
        idleFor(2500);
        assertNull(m.getSupportFragmentManager().findFragmentByTag("unlock_wechat_cleanup_loading"));
        assertFalse((boolean) Prefs.get(m, "sp_wechat_cleanup_unlock", false));
        assertNull(shadowOf(m).getNextStartedActivity());

        GMRewardAd.fill = true;
        h.rl_junk_cleanup.performClick();
        idleFor(2500);
        // A verified reward stores the unlock flag in Prefs, so later taps skip the ad.
        assertTrue((boolean) Prefs.get(m, "sp_wechat_cleanup_unlock", false));
        h.rl_junk_cleanup.performClick();
        // The unlocked tile opens the result screen with type 4.
        assertEquals(4, started(m, AirbnbAnimActivity.class).getIntExtra("type", -1));
    }
}
