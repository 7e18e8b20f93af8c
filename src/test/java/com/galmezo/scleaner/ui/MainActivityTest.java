/*
 * Tests MainActivity's two-tab home: which fragment each tab shows, the tab icons and text colors,
 * the Wi-Fi tab's receiver leaving with its view, the bottom panel text built from memory and junk
 * sizes, and the memory page recount. reset clears the static sizes CleanSizeHelper keeps between
 * tests.
 */
package com.galmezo.scleaner.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.fragment.FreeWifiFrament;
import com.galmezo.scleaner.ui.fragment.MainFragment;
import com.galmezo.scleaner.ui.fragment.PhoneMemeryCleanupFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.local.prefs.Prefs;
import app.device.info.CleanSizeHelper;
import app.tabs.HomeTabs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        CleanSizeHelper.lastSelectedSize = 0;
        CleanSizeHelper.lastCacheSize = 0;
    }

    /**
     * Idles the looper so the tab switch commits. It then checks the container's fragment class,
     * and that only tab sel shows its selected icon and selected text color.
     */
    void assertTab(MainActivity a, int sel, Class<?> fragment) {
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(fragment, a.getSupportFragmentManager().findFragmentById(R.id.home_container).getClass());
        for (int i = 0; i < a.mTabLayout.getTabCount(); i++) {
            View v = a.mTabLayout.getTabAt(i).getCustomView();
            assertEquals(i == sel ? HomeTabs.tabIcons[i] : HomeTabs.tabBackgrounds[i],
                    shadowOf(((ImageView) v.findViewById(R.id.tab_content_image)).getDrawable()).getCreatedFromResId());
            assertEquals(app.getColor(i == sel ? R.color.black_21213f : R.color.black_282853),
                    ((TextView) v.findViewById(R.id.tab_content_text)).getCurrentTextColor());
        }
    }

    @Test
    public void opensOnMainFragment_switchesTabs_refreshesBottomPanel() throws Exception {
        // A 2 KB file in the cache dir, written before the activity opens, so its junk scan finds
        // it.
        java.nio.file.Files.write(new java.io.File(app.getCacheDir(), "junk.tmp").toPath(), new byte[2048]);
        // -1 marks the scan as not finished; the wait loop below runs until the scan overwrites
        // it.
        CleanSizeHelper.lastSelectedSize = -1;
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        assertEquals(2, a.mTabLayout.getTabCount());
        assertTab(a, 0, MainFragment.class);
        a.mTabLayout.getTabAt(1).select();
        assertTab(a, 1, FreeWifiFrament.class);
        FreeWifiFrament wifi = (FreeWifiFrament) a.curFragment;
        a.mTabLayout.getTabAt(0).select();
        assertTab(a, 0, MainFragment.class);
        // the Wi-Fi tab's receiver goes with its view
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).contains(wifi.mReceiver));

        // Waits up to 250 × 20 ms = 5 s.
        for (int n = 0; n < 250 && CleanSizeHelper.lastSelectedSize == -1; n++) Thread.sleep(20); // the junk scan is done
        MainFragment f = (MainFragment) a.curFragment;
        a.memerySizeper = 42;
        a.wechatTempCache = 1000;
        // With a timestamp just over 300 s old, the 1000 B temp cache is added to the scanned 2048
        // B in the hint.
        Prefs.put(app, "wechat_cleanup_last_time", System.currentTimeMillis() - 301_000L);
        a.refreshHomepageBottomPanel();
        assertEquals("42%", f.tv_phone_speedup_hint.getText().toString());
        assertEquals(CleanSizeHelper.formatSize(1000 + 2048), f.tv_junk_cleanup_hint.getText().toString());
        Prefs.put(app, "wechat_cleanup_last_time", System.currentTimeMillis()); // as the WeChat result screen writes it
        a.refreshHomepageBottomPanel();
        // With a fresh timestamp the hint reads only 1000 B, so the 2048 B scan result is no
        // longer added.
        assertEquals("1000B", f.tv_junk_cleanup_hint.getText().toString());
    }

    // The memory page's count starts again from 0 when its view is rebuilt
    @Test
    public void memoryPageRecountsOnARebuiltView() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        MainFragment f = (MainFragment) a.curFragment;
        PhoneMemeryCleanupFragment p = f.phoneMemeryCleanupFragment;
        // Waits until the count reaches 50, then a further second. After that, only a rebuilt view
        // restarting its count can bring the value back under 50.
        CleanupKit.waitFor(() -> a.memerySizeper >= 50);
        Thread.sleep(1000);
        // Detach then attach with commitNow destroys and recreates the child's view at once.
        f.getChildFragmentManager().beginTransaction().detach(p).commitNow();
        f.getChildFragmentManager().beginTransaction().attach(p).commitNow();
        CleanupKit.waitFor(() -> a.memerySizeper < 50);
    }
}
