/*
 * Tests for ads on the result screen (AirbnbAnimActivity) and in MainEntrance, driven by the ad
 * service switch and the static fill flags on TTUnifiedNativeAd and GMInterstitialFullAd. result()
 * saves the switch, starts the result screen with type 0 and a cleanup flag, and drains the main
 * looper so ad callbacks land before the checks. idle() advances the fake clock so the delayed
 * full-screen ad, the feed dialog and the guide dialog run in order. The flags are static and
 * outlive a test, so tearDown puts both back to no fill.
 */
package com.galmezo.scleaner.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.byou.scleaner.R;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.galmezo.scleaner.ui.AirbnbAnimActivity;
import com.galmezo.scleaner.ui.MainEntrance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import ad.fullscreen.video.InterstitialAdHelper;
import app.ad.feed.FeedAdManager;
import app.data.local.prefs.Prefs;
import app.device.info.AdNetworkIds;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void tearDown() {
        TTUnifiedNativeAd.fill = false;
        GMInterstitialFullAd.fill = false;
    }

    private static AirbnbAnimActivity result(boolean adSwitch, boolean needCleanup) {
        // The switch is saved before the activity is built because setup already decides whether
        // helpers exist: with the switch off both are null.
        AdNetworkIds.saveServiceSwitch(RuntimeEnvironment.getApplication(), adSwitch);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirbnbAnimActivity.class)
                .putExtra("type", 0).putExtra("isNeedCleanup", needCleanup);
        AirbnbAnimActivity activity = Robolectric.buildActivity(AirbnbAnimActivity.class, intent).setup().get();
        // This runs work posted during setup, such as the load callbacks.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void idle(long millis) {
        // idleFor moves the fake clock forward and runs every task due within that span, whereas
        // idleMainLooper runs only tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean shows(FragmentActivity activity, String tag) {
        // A dialog counts as shown while its fragment is in the manager under the tag, e.g.
        // "cpNativeDialog" or "func_guide_dialog".
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    // Switch off loads nothing; on with no fill hides the container; a delivered ad fills it; the result shows each time
    @Test
    public void resultScreenAdFollowsSwitchAndFill() {
        AirbnbAnimActivity off = result(false, false);
        assertNull(off.gNativeAdHellper);
        assertNull(off.gFullRewardVideoAdHelper);
        assertEquals(View.GONE, off.ad_container.getVisibility());
        // Type 0 keeps the same finish text whether or not an ad loads.
        assertEquals("手机降温成功", off.tv_finish_hint.getText().toString());

        AirbnbAnimActivity noFill = result(true, false);
        assertEquals(View.GONE, noFill.ad_container.getVisibility());
        // With the switch on but no fill, the full-screen helper exists yet reports not loaded.
        assertFalse(noFill.gFullRewardVideoAdHelper.isLoaded());
        assertEquals(View.VISIBLE, noFill.tv_finish_hint.getVisibility());
        assertEquals("手机降温成功", noFill.tv_finish_hint.getText().toString());

        TTUnifiedNativeAd.fill = true;
        AirbnbAnimActivity filled = result(true, false);
        assertEquals(View.VISIBLE, filled.ad_container.getVisibility());
        // The single child is the rendered native ad view.
        assertEquals(1, filled.ad_container.getChildCount());
        TextView title = filled.ad_container.findViewById(R.id.tv_listitem_ad_title);
        assertEquals("测试广告", title.getText().toString());
        assertEquals("手机降温成功", filled.tv_finish_hint.getText().toString());
        // An ad click closes the result screen
        title.performClick();
        assertTrue(filled.isFinishing());
    }

    // A fresh feed ad (not shown yet) is rendered: FeedAdManager fills its container, and after the
    // full-screen ad the feed dialog shows its preloaded ad and stays open
    @Test
    public void freshFeedAdIsRendered() {
        TTUnifiedNativeAd.fill = true;
        GMInterstitialFullAd.fill = true;
        AirbnbAnimActivity activity = result(true, false);
        // A bare container outside the activity's layout, so any child comes from FeedAdManager
        // alone.
        FrameLayout container = new FrameLayout(activity);
        new FeedAdManager().load(activity, "YOUR_AD_UNIT_ID", container, 0, null);
        ShadowLooper.idleMainLooper();
        // One child means the delivered feed ad was rendered into it.
        assertEquals(1, container.getChildCount());

        // After 1 s the feed dialog holds its preloaded ad and stays open, so the guide dialog is
        // not shown yet.
        idle(1000);
        assertTrue(shows(activity, "cpNativeDialog"));
        assertEquals(1, activity.cpNativeDialog.frameLayout.getChildCount());
        assertFalse(shows(activity, "func_guide_dialog"));
    }

    // FullVideoAdHelper: LoadAds shows at once; preLoadAds keeps the ad until asked, or shows it when cached if asked early;
    // after the full-screen ad the feed dialog closes itself and the guide follows
    @Test
    public void fullScreenAdShowsWhenAutoShowOrAsked() {
        GMInterstitialFullAd.fill = true;
        AirbnbAnimActivity direct = result(true, false);
        // Without cleanup the ad is shown as soon as it loads, so by the end of setup it is no
        // longer ready.
        assertFalse(direct.gFullRewardVideoAdHelper.getAd().isReady());
        idle(1000);
        assertFalse(shows(direct, "cpNativeDialog"));
        // Without native fill, 1 s later the feed dialog has closed and the guide has followed.
        assertTrue(shows(direct, "func_guide_dialog"));

        // The preloaded ad shows when the animation ends (1 s), then the feed dialog closes (0.5 s) and the guide shows
        AirbnbAnimActivity animated = result(true, true);
        // 2 s covers the 1 s animation, the full-screen ad, and the 0.5 s until the feed dialog
        // closes.
        idle(2000);
        assertTrue(animated.isEndAnim);
        assertFalse(animated.gFullRewardVideoAdHelper.getAd().isReady());
        assertFalse(shows(animated, "cpNativeDialog"));
        assertTrue(shows(animated, "func_guide_dialog"));

        // Preloaded and not asked: kept until showInterstitial
        animated.preLoadAds(animated, "INTERSTITIAL_AD_UNIT_ID", "24");
        ShadowLooper.idleMainLooper();
        assertTrue(animated.gFullRewardVideoAdHelper.isLoaded());
        assertTrue(animated.gFullRewardVideoAdHelper.getAd().isReady());
        animated.showInterstitial(animated, "INTERSTITIAL_AD_UNIT_ID", "24");
        // Showing consumes the ad, so it is no longer ready.
        assertFalse(animated.gFullRewardVideoAdHelper.getAd().isReady());
        // This lets the dialogs that follow the show settle before the next round.
        idle(1000);

        // Asked before the load ends: shown as soon as it is cached
        animated.preLoadAds(animated, "INTERSTITIAL_AD_UNIT_ID", "24");
        // Asking before the looper has run the load sets autoShow; the load then shows the ad as
        // soon as it is cached.
        animated.showInterstitial(animated, "INTERSTITIAL_AD_UNIT_ID", "24");
        assertTrue(animated.gFullRewardVideoAdHelper.autoShow);
        ShadowLooper.idleMainLooper();
        assertTrue(animated.gFullRewardVideoAdHelper.isLoaded());
        // Loaded but not ready means the cached ad was shown at once.
        assertFalse(animated.gFullRewardVideoAdHelper.getAd().isReady());
    }

    // InterstitialAdHelper: the back-to-main ad's close reaches MainEntrance, which preloads again and shows the guide
    @Test
    public void backToMainInterstitialCloseReachesMainEntrance() {
        // The first_install_app flag in sp_global_file is stored false before MainEntrance is
        // built, as the other MainEntrance tests do.
        Prefs.put(RuntimeEnvironment.getApplication(), "sp_global_file", "first_install_app", false);
        GMInterstitialFullAd.fill = true;
        MainEntrance main = Robolectric.buildActivity(MainEntrance.class).setup().get();
        ShadowLooper.idleMainLooper();
        InterstitialAdHelper preloaded = main.backMainInterstitialAdHelper;
        assertTrue(preloaded.isAdLoaded());
        // MainEntrance preloads the back-to-main ad during setup.
        assertTrue(preloaded.getInterstitialAd().isReady());

        Intent feature = new Intent(main, AirbnbAnimActivity.class);
        main.startActivityForResult(feature, main.reqCode);
        // This fakes the feature screen returning RESULT_OK for main.reqCode, which delivers the
        // result to MainEntrance.
        shadowOf(main).receiveResult(feature, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertFalse(preloaded.getInterstitialAd().isReady());
        // After showing the preloaded ad, MainEntrance replaces the helper with a new instance to
        // load again.
        assertNotSame(preloaded, main.backMainInterstitialAdHelper);
        assertTrue(shows(main, "func_guide_dialog"));
    }
}
