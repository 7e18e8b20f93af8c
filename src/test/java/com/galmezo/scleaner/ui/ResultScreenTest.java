/*
 * Checks the result screen for its seven types: the title, the result text, and the last-time
 * preference it stamps. It also checks how the main screen's home page reads those stamps
 * afterwards. TITLES, RESULTS and KEYS are indexed by the type extra. The static CleanupKit
 * helpers create files and wait by pumping the looper. resetSizes runs both before and after each
 * test so the static junk and WeChat sizes always start at zero.
 */
package com.galmezo.scleaner.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.galmezo.scleaner.ui.fragment.HomepageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.data.local.prefs.Prefs;
import app.device.info.CleanSizeHelper;
import app.settings.NewUserLaunchFlags;

import static com.galmezo.scleaner.ui.CleanupKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    static final String[] TITLES = {"CPU降温", "手机加速", "电量优化", "垃圾清理", "微信专清", "手机加速", "垃圾清理"};
    static final String[] RESULTS = {"手机降温成功", "手机加速成功", "电量优化成功", "3.00KB\n垃圾文件被清理",
            "2.00KB\n缓存垃圾被清理", "手机加速成功", "3.00KB\n垃圾文件被清理"};
    static final String[] KEYS = {"phone_jw_last_time", "phone_speedup_last_time", "battery_major_last_time",
            "junk_cleanup_last_time", "wechat_cleanup_last_time", "phone_cleanup_last_time", "junk_cleanup_last_time"};

    @Before
    @After
    public void resetSizes() {
        CleanSizeHelper.junkSize = 0;
        CleanSizeHelper.wechatSize = 0;
    }

    /**
     * isNeedCleanup is added only when false, so a true value relies on the screen's default.
     */
    static AirbnbAnimActivity open(int type, boolean needCleanup) {
        Intent i = new Intent(app(), AirbnbAnimActivity.class).putExtra("type", type);
        if (!needCleanup) i.putExtra("isNeedCleanup", false);
        return Robolectric.buildActivity(AirbnbAnimActivity.class, i).setup().get();
    }

    @Test
    public void eachTypeShowsItsResultStampsItsKeyAndHomeThenShowsClean() throws Exception {
        // The cache file, the Downloads apk and the recycle file are 1024 bytes each, so the junk
        // types report 3072 bytes as 3.00KB. The single 2048-byte WeChat temp file gives 2.00KB.
        file(app().getCacheDir(), "c.tmp", 1024);
        file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "old.apk", 1024);
        file(ext("recycle"), "gone.jpg", 1024);
        file(ext("tencent/MicroMsg/abc/temp"), "t.dat", 2048);
        for (int type = 0; type < 7; type++) {
            // Zeroing the key first lets the check below prove that this run wrote it within the
            // last minute.
            Prefs.put(app(), KEYS[type], 0L);
            AirbnbAnimActivity a = open(type, true);
            String result = RESULTS[type];
            // Waits until the animation has ended and the text matches; types 5 and 6 repeat the
            // titles of types 1 and 3.
            waitFor(() -> a.isEndAnim && result.equals(a.tv_finish_hint.getText().toString()));
            assertEquals(TITLES[type], a.tv_title.getText().toString());
            assertEquals(View.VISIBLE, a.tv_finish_hint.getVisibility());
            assertEquals(View.GONE, a.lt_anim.getVisibility());
            assertTrue(System.currentTimeMillis() - (long) Prefs.get(app(), KEYS[type], 0L) < 60000);
        }
        // The stamps reach the home pages; the WeChat stamp makes the tile leave the cache size out
        ActivityController<MainEntrance> c = startMain();
        MainEntrance m = c.get();
        HomepageFragment h = home(m);
        // Waits for the main screen's scans to report these byte counts before the home tiles are
        // read.
        waitFor(() -> m.cacheSize == 1024 && m.wechatTempCache == 2048);
        // Pausing and resuming makes the home fragments read the stamps again.
        c.pause().resume();
        assertEquals("手机很干净", h.junkCleanupFragment.tv_finish_hint.getText().toString());
        assertEquals("已清理", h.junkCleanupFragment.tv_major_size.getText().toString());
        assertEquals("手机状态很棒", h.phoneMemeryCleanupFragment.tv_finish_hint.getText().toString());
        assertEquals("2.00KB", h.tv_junk_cleanup_hint.getText().toString());
    }

    @Test
    public void backIsHeldUntilTheAnimationEndsAndNoCleanupShowsTheEndAtOnce() throws Exception {
        // Pausing the choreographer holds frame callbacks, so the animation cannot finish while
        // back is tried; the waitFor below idles the looper itself.
        ShadowChoreographer.setPaused(true);
        NewUserLaunchFlags.enabled = false;
        AirbnbAnimActivity a = open(0, true);
        // While the animation runs, both the back key and the back icon are ignored, and no result
        // is shown.
        back(a);
        a.iv_back.performClick();
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, a.tv_finish_hint.getVisibility());
        waitFor(() -> {
            idleFor(100);
            return a.isEndAnim;
        });
        back(a);
        assertTrue(a.isFinishing());
        // Leaving the finished screen turns new-user launches back on.
        assertTrue(NewUserLaunchFlags.enabled);

        // With isNeedCleanup false the end shows at once and the stamp is written on open, so the
        // back icon works immediately.
        AirbnbAnimActivity b = open(2, false);
        assertTrue(b.isEndAnim);
        assertEquals("电量优化成功", b.tv_finish_hint.getText().toString());
        assertTrue((long) Prefs.get(app(), "battery_major_last_time", 0L) > 0);
        b.iv_back.performClick();
        assertTrue(b.isFinishing());
    }

    // The guide asked for after an ad waits 500 ms; a screen closed in that time drops it
    @Test
    public void guideAskedForIsDroppedWhenTheScreenCloses() {
        Intent i = new Intent(app(), AirbnbAnimActivity.class).putExtra("type", 2).putExtra("isNeedCleanup", false);
        ActivityController<AirbnbAnimActivity> c = Robolectric.buildActivity(AirbnbAnimActivity.class, i).setup();
        // Asks for the guide, then destroys the screen before the 500 ms delay has run.
        c.get().funcGuideIsShow();
        c.pause().stop().destroy();
        idleFor(500);
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("func_guide_dialog"));
    }
}
