/*
 * Robolectric tests for the junk and memory pages in the home pager, the time windows in which
 * they count as clean, and ProgressView drawing. Each test starts MainEntrance through the
 * CleanupKit helpers, waits for scan or count values to reach the page's text views, then taps the
 * cleanup button and checks the type and isNeedCleanup extras of the started intent. The clean
 * state comes from the last-run times stored in Prefs, and pausing and resuming MainEntrance makes
 * the pages read them again.
 */
package com.galmezo.scleaner.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galmezo.scleaner.ui.AirbnbAnimActivity;
import com.galmezo.scleaner.ui.JunkCleanupAct;
import com.galmezo.scleaner.ui.MainEntrance;
import com.galmezo.scleaner.ui.view.ProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.data.local.prefs.Prefs;

import static com.galmezo.scleaner.ui.CleanupKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CleanupPagesTest {

    static String text(android.widget.TextView v) {
        return v.getText().toString();
    }

    // The junk page: nothing scanned sends the tap to JunkCleanupAct; scanned files show as the
    // figure and send it to the result; the tap also moves the day's pager guide to the memory page
    @Test
    public void junkPageShowsScannedFilesAndRoutesTheTap() throws Exception {
        ActivityController<MainEntrance> ec = startMain();
        MainEntrance empty = ec.get();
        ChannelJunkCleanupFragment e = home(empty).junkCleanupFragment;
        // The pager opens on the junk page at index 0.
        assertEquals(0, home(empty).mViewPager.getCurrentItem());
        waitFor(() -> "0".equals(text(e.tv_major_size)));
        e.tv_go_cleanup.performClick();
        // With nothing scanned the tap goes to JunkCleanupAct, not to the result screen.
        started(empty, JunkCleanupAct.class);
        // The resume after the tap moves the pager guide to the memory page at index 1.
        ec.pause().resume();
        assertEquals(1, home(empty).mViewPager.getCurrentItem());

        // Four 1 KB files in app cache, another app's external cache, an external logs folder and
        // the app's own files all count as junk: 4 × 1024 = 4096 bytes, shown as "4.00" with unit
        // "KB".
        file(app().getCacheDir(), "c.tmp", 1024);
        file(ext("Android/data/com.other.app/cache"), "img", 1024);
        file(ext("logs"), "run.log", 1024);
        file(app().getFilesDir(), "own.dat", 1024);
        MainEntrance m = startMain().get();
        ChannelJunkCleanupFragment p = home(m).junkCleanupFragment;
        waitFor(() -> "4.00".equals(text(p.tv_major_size)));
        assertEquals("KB", text(p.tv_unit));
        assertEquals("垃圾可清理", text(p.tv_finish_hint));
        p.tv_go_cleanup.performClick();
        Intent i = started(m, AirbnbAnimActivity.class);
        // The junk result uses type 3 and asks for cleanup.
        assertEquals(3, i.getIntExtra("type", -1));
        assertTrue(i.getBooleanExtra("isNeedCleanup", true));
    }

    // The memory page counts up and feeds the home tile; a tap after the count opens the result; a
    // rebuilt view counts from 0 again
    @Test
    public void memoryPageCountsUpFeedsTheTileAndOpensTheResult() throws Exception {
        MainEntrance m = startMain().get();
        HomepageFragment h = home(m);
        ChannelPhoneMemeryCleanupFragment p = h.phoneMemeryCleanupFragment;
        // The memory figure counts up; the test waits until it reaches at least 50.
        waitFor(() -> m.memerySizeper >= 50);
        assertEquals(m.memerySizeper + "%", text(p.tv_major_time));
        // The home speedup tile shows the same percentage text as the page.
        assertEquals(text(p.tv_major_time), text(h.tv_phone_speedup_hint));
        assertEquals("内存占用", text(p.tv_finish_hint));
        p.tv_go_cleanup.performClick();
        // The memory result uses type 5.
        assertEquals(5, started(m, AirbnbAnimActivity.class).getIntExtra("type", -1));

        Thread.sleep(1000);
        // Detaching and attaching destroys and rebuilds the page's view, so the count restarts
        // from 0 and the figure drops below 50 again.
        h.getChildFragmentManager().beginTransaction().detach(p).commitNow();
        h.getChildFragmentManager().beginTransaction().attach(p).commitNow();
        waitFor(() -> m.memerySizeper < 50);
    }

    // Junk is clean for 5 min after its run, memory for 3 min; a clean page's tap shows the end state
    @Test
    public void cleanStateWindows() throws Exception {
        long now = System.currentTimeMillis();
        // Four minutes ago is inside the 5 min junk window and two minutes ago inside the 3 min
        // memory window, so both pages start clean.
        Prefs.put(app(), "junk_cleanup_last_time", now - 4 * 60000);
        Prefs.put(app(), "phone_cleanup_last_time", now - 2 * 60000);
        ActivityController<MainEntrance> c = startMain();
        MainEntrance m = c.get();
        HomepageFragment h = home(m);
        ChannelJunkCleanupFragment j = h.junkCleanupFragment;
        ChannelPhoneMemeryCleanupFragment p = h.phoneMemeryCleanupFragment;
        assertEquals("手机很干净", text(j.tv_finish_hint));
        assertEquals("已清理", text(j.tv_major_size));
        // The unit is hidden because the figure is text, not a size.
        assertEquals(View.GONE, j.tv_unit.getVisibility());
        assertEquals("手机状态很棒", text(p.tv_finish_hint));
        j.tv_go_cleanup.performClick();
        // A clean page still opens the result, but with isNeedCleanup false.
        assertFalse(started(m, AirbnbAnimActivity.class).getBooleanExtra("isNeedCleanup", true));
        p.tv_go_cleanup.performClick();
        Intent i = started(m, AirbnbAnimActivity.class);
        assertEquals(5, i.getIntExtra("type", -1));
        assertFalse(i.getBooleanExtra("isNeedCleanup", true));

        // Six and four minutes ago fall outside the 5 min and 3 min windows; the resume makes both
        // pages read the times again and show their scan states.
        Prefs.put(app(), "junk_cleanup_last_time", now - 6 * 60000);
        Prefs.put(app(), "phone_cleanup_last_time", now - 4 * 60000);
        c.pause().resume();
        assertEquals("垃圾可清理", text(j.tv_finish_hint));
        assertEquals("内存占用", text(p.tv_finish_hint));
    }

    // The gradient band above two thirds (progress 67-69 of 100) draws like the others
    @Test
    public void progressViewDrawsEveryBand() {
        ProgressView v = new ProgressView(app());
        // With a maximum of 100, progress values are percentages, so 67 to 69 lie just above two
        // thirds (66.67).
        v.setMaxCount(100);
        // An exact 300 × 40 measure and layout give the view a real size to draw into.
        v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 300, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888));
        for (int progress : new int[]{0, 20, 50, 67, 68, 69, 100}) {
            v.setCurrentCount(progress);
            // The test makes no assertion and passes as long as every band draws without throwing.
            v.draw(canvas);
        }
    }
}
