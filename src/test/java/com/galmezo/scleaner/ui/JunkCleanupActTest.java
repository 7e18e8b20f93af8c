/*
 * Seeds cache, log, app-data, download and trash files of known sizes, then opens JunkCleanupAct.
 * It checks the total each scan group reports, the sizes once the finish panel appears, and how
 * the selected size follows the checkboxes until cleanup starts the result screen.
 */
package com.galmezo.scleaner.ui;

import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.galmezo.scleaner.ui.CleanupKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanupActTest {

    static String text(android.widget.TextView v) {
        return v.getText().toString();
    }

    @Test
    public void scansThreeGroupsKeepsTheSelectedSizeInStepAndCleans() throws Exception {
        // Sizes: cache 1 KB, log 2 KB, app file 4 KB, apk 512 B, trash 8 KB.
        file(app().getCacheDir(), "c.tmp", 1024);
        file(ext("logs"), "run.log", 2048);
        file(app().getFilesDir(), "own.dat", 4096);
        file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "old.apk", 512);
        file(ext(".Trash"), "gone.jpg", 8192);
        JunkCleanupAct a = Robolectric.buildActivity(JunkCleanupAct.class).setup().get();
        waitFor(() -> a.iv_download_scan_finish.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.spin_kit1.getVisibility());
        assertEquals(View.GONE, a.spin_kit2.getVisibility());
        assertEquals(View.GONE, a.spin_kit3.getVisibility());
        // System cache group 1 + 2 + 4 = 7 KB, the apk alone 512 B, and trash counted in the
        // download group at 8 KB. Total 7 + 0.5 + 8 = 15.5 KB.
        assertEquals("7.00KB", text(a.tv_scaning_sys_cache_size));
        assertEquals("512B", text(a.tv_scaning_nouseapp_size));
        assertEquals("8.00KB", text(a.tv_scaning_download_size));
        assertEquals("15.50", text(a.tv_major_size));
        assertEquals("KB", text(a.tv_unit));

        idleFor(500);
        assertEquals(View.VISIBLE, a.ll_scan_finish.getVisibility());
        assertEquals("7.00KB", text(a.tv_sys_cache_size));
        assertEquals("1.00KB", text(a.tv_sys_cache_size_item));
        assertEquals("2.00KB", text(a.tv_log_file_size_item));
        assertEquals("4.00KB", text(a.tv_curapp_size_item));
        assertEquals("8.00KB", text(a.tv_download_size));
        // 15 KB = 7 + 8: the 512 B apk group starts unselected.
        assertEquals("已选择15.00KB", text(a.tv_selected_file_size));

        a.cb_log_file_item.performClick();
        // Unchecking the log item removes 2 KB: 15 − 2 = 13.
        assertEquals("已选择13.00KB", text(a.tv_selected_file_size));
        assertFalse(a.cb_sys_cache.isChecked());
        // The group box shows unchecked once any child is. Clicking it checks every child again,
        // back to 15 KB.
        a.cb_sys_cache.performClick();
        assertEquals("已选择15.00KB", text(a.tv_selected_file_size));
        a.cb_sys_cache.performClick();
        a.cb_download.performClick();
        // Unchecking both whole groups leaves 0 B selected.
        assertEquals("已选择0B", text(a.tv_selected_file_size));

        // With nothing selected, cleanup only shows a toast and the screen stays.
        a.tv_onekey_cleanup.performClick();
        assertEquals("至少选择一个项目！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.cb_curapp_item.performClick();
        // Only the 4 KB app-data item is now selected.
        assertEquals("已选择4.00KB", text(a.tv_selected_file_size));
        a.tv_onekey_cleanup.performClick();
        // The result screen gets type 3 and this screen finishes.
        assertEquals(3, started(a, AirbnbAnimActivity.class).getIntExtra("type", -1));
        assertTrue(a.isFinishing());
    }
}
