/*
 * Robolectric tests for MainEntrance's news tab (index 3) and video tab (index 2).
 * CpuAdView.deliverContent decides whether the content call fails or delivers a feed view; it is
 * static, so tearDown sets it back to false. setUp stores first_install_app as false before each
 * MainEntrance is built. The news test covers the channel titles, the retry panel and the pager,
 * and the video test covers when the loading spinner hides.
 */
package com.galmezo.scleaner.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.MainEntrance;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.data.local.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class NewsAndVideoTest {

    @Before
    public void setUp() {
        Prefs.put(RuntimeEnvironment.getApplication(), "sp_global_file", "first_install_app", false);
    }

    @After
    public void tearDown() {
        CpuAdView.deliverContent = false;
    }

    private MainEntrance openTab(int index) {
        MainEntrance main = Robolectric.buildActivity(MainEntrance.class).setup().get();
        // Selecting a tab and idling commits its fragment, which is then MainEntrance.curFragment.
        main.mTabLayout.getTabAt(index).select();
        ShadowLooper.idleMainLooper();
        return main;
    }

    // The fake clock also moves with layout frames, so waits are set against absolute times
    private static void idleUntil(long uptime) {
        // idleFor takes a span from the current fake time, so the target uptime is turned into the
        // remaining span; a wait from an earlier reading would overshoot once layout had moved the
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - SystemClock.uptimeMillis()));
    }

    private static void assertShown(View view, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, view.getVisibility());
    }

    // 19 channel titles; a page shows the retry panel on the stand-in's error, a tap retries and the feed
    // shows in place of the failed one; coming back to the tab keeps 19 pages
    @Test
    public void newsTabShowsChannelsAndPageLoadsOrRetries() {
        MainEntrance main = openTab(3);
        NewsFragment news = (NewsFragment) main.curFragment;
        CommonNavigator nav = (CommonNavigator) ((MagicIndicator) news.rootView.findViewById(R.id.magic_indicator5)).navigator;
        // The navigator holds one title view per channel, 19 in all, from "推荐" to "房产".
        assertEquals(19, nav.titles.size());
        assertEquals("推荐", ((TextView) nav.titles.get(0)).getText().toString());
        assertEquals("房产", ((TextView) nav.titles.get(18)).getText().toString());

        NewsContentFragment page = (NewsContentFragment) news.fragments.get(0);
        // With no content delivered, the first page's load has already failed, so only the retry
        // panel shows.
        assertShown(page.rl_retry, true);
        assertShown(page.spin_kit, false);
        assertShown(page.parentLayout, false);

        CpuAdView.deliverContent = true;
        page.tv_retry.performClick();
        // The tap shows the spinner at once, before the new load reports back.
        assertShown(page.spin_kit, true);
        ShadowLooper.idleMainLooper();
        assertShown(page.rl_retry, false);
        assertShown(page.spin_kit, false);
        assertShown(page.parentLayout, true);
        // The delivered feed view becomes the page's only child.
        assertEquals(1, page.parentLayout.getChildCount());

        // A title tap switches the pager and loads that channel's page
        ((View) nav.titles.get(5)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(5, news.viewPager.getCurrentItem());
        NewsContentFragment army = (NewsContentFragment) news.fragments.get(5);
        assertSame(army, news.curNewsContentFragment);
        // The page at index 5 carries channel id 1012 and has loaded its feed by the time the
        // looper is idle.
        assertEquals(1012, army.mChannelId);
        assertShown(army.parentLayout, true);

        main.mTabLayout.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        main.mTabLayout.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        // Returning to the news tab reuses the same pages instead of adding more.
        assertEquals(19, news.fragments.size());
    }

    // The video feed's spinner hides on the first callback; shown again, the fallback hides it 2.5 s after the fetch, not before
    @Test
    public void videoTabHidesSpinnerOnCallbackOrAfterTimeout() {
        MainEntrance main = Robolectric.buildActivity(MainEntrance.class).setup().get();
        // The clock is read before the tab is selected, because selecting it starts the video
        // fetch that the timeout counts from.
        long fetchTime = SystemClock.uptimeMillis();
        main.mTabLayout.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        SwipFragment video = (SwipFragment) main.curFragment;
        assertShown(video.spin_kit, false);
        // With no content the first callback reports failure, which hides the spinner and shows
        // this toast.
        assertEquals("网络不佳，视频数据加载失败", ShadowToast.getTextOfLatestToast());

        video.spin_kit.setVisibility(View.VISIBLE);
        // At 2.4 s the spinner, shown again by hand, is still visible; by 2.7 s the 2.5 s fallback
        // has hidden it.
        idleUntil(fetchTime + 2400);
        assertShown(video.spin_kit, true);
        idleUntil(fetchTime + 2700);
        assertShown(video.spin_kit, false);
    }
}
