/*
 * Drives the launcher activity under Robolectric on a 1080x1920 window, with the main looper
 * paused so posted work runs only when a test idles it. Each test first writes the first-install
 * preference through start, then builds and resumes the activity. It then checks fragments,
 * preferences and the intents queued on the shadow activity. setUp points crash uploads at the
 * local machine and turns new-user launches off. reset puts back the default uncaught-exception
 * handler captured when the test instance was built, and resets two feature flags. The tests cover
 * the first-install agreement dialog, tab switching, the back key, and the delayed routing of
 * intents handed in from the outside WiFi prompt.
 */
package com.galmezo.scleaner.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.byou.scleaner.R;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.tencent.bugly.crashreport.CrashReport;
import com.galmezo.scleaner.ui.dialog.UserAgreementDialog;
import com.galmezo.scleaner.ui.fragment.FreeWifiAdFragment;
import com.galmezo.scleaner.ui.fragment.HomepageFragment;
import com.galmezo.scleaner.ui.fragment.NewsFragment;
import com.galmezo.scleaner.ui.fragment.SwipFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.ads.init.AdSdkInitializer;
import app.data.local.prefs.Prefs;
import app.device.info.DateKeyHelper;
import app.settings.NewUserLaunchFlags;
import app.settings.FeatureFlags;
import app.tabs.MainTabs;
import sdkutil.core.util.diagnostics.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainEntranceTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is built, before accepting the agreement can install another
     * handler, so reset can restore the JVM's own one.
     */
    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void setUp() {
        CrashReport.setServerUrl("http://127.0.0.1:9/"); // the crash reporter (started on accept) stays on this machine
        NewUserLaunchFlags.enabled = false; // no new-user launches (left on by other tests' result screens)
    }

    @After
    public void reset() {
        Thread.setDefaultUncaughtExceptionHandler(handler); // the crash reporter's handler would end the JVM
        FeatureFlags.leftWithHomeKey = false;
        FeatureFlags.cleanEnabled = true;
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due by then; idle(0)
     * runs only tasks that are already due, such as fragment commits.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The preference is written before the build so that onCreate reads it: true brings up the
     * agreement dialog and false goes straight to the tabs. setup runs create, start, resume and
     * visible, and idle(0) then runs what those steps posted.
     */
    ActivityController<MainEntrance> start(boolean firstInstall) {
        Prefs.put(app, "sp_global_file", "first_install_app", firstInstall);
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainEntrance.class);
        ActivityController<MainEntrance> c = Robolectric.buildActivity(MainEntrance.class, i).setup();
        idle(0);
        return c;
    }

    /**
     * The two queues are popped until empty so that later getNext calls return only intents
     * started after this point, not the ones started at launch.
     */
    static void drain(ShadowActivity s) {
        while (s.getNextStartedActivity() != null) ;
        while (s.getNextStartedActivityForResult() != null) ;
    }

    @Test
    public void launcherShowsMainScreen_savesPng() throws Exception {
        MainEntrance a = start(false).get();
        // This is not a first install, so there is no agreement dialog, and the first of the four
        // tabs fills the container.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("user_agreement_dialog"));
        assertEquals(4, a.mTabLayout.getTabCount());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof HomepageFragment);
        View decor = a.getWindow().getDecorView(); // 1080x1920 (the qualifiers above)
        // With the NATIVE graphics mode set on the class, draw renders real pixels into this ARGB
        // bitmap.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The path is relative to the working directory, and mkdirs creates target/screens if it
        // is missing.
        File out = new File("target/screens/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // A nonzero length shows that compress wrote the PNG.
        assertTrue(out.length() > 0);
    }

    @Test
    public void agreement_linksOpenPolicies_acceptStartsSdks_declineCloses() {
        MainEntrance a = start(true).get();
        UserAgreementDialog d = (UserAgreementDialog) a.getSupportFragmentManager().findFragmentByTag("user_agreement_dialog");
        Spanned text = (Spanned) d.tv_user_agreement.getText();
        // Exactly two clickable spans are expected, in text order. The first covers the
        // user-agreement wording and opens UserAgreementAct; the second covers the privacy wording
        // and opens PrivatePolicyAct.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        Class<?>[] opens = {UserAgreementAct.class, PrivatePolicyAct.class};
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(i == 0 ? "用户协议" : "隐私政策", text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(d.tv_user_agreement);
            assertEquals(opens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // Following a link does not dismiss the dialog.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("user_agreement_dialog"));
        // Both values are cleared so that the non-null config checked after the click proves that
        // accepting in this test started the SDK.
        AdSdkInitializer.initialized = false;
        TTMediationAdSdk.config = null;
        // Accepting writes first_install_app as false, starts the ad SDK, dismisses the dialog and
        // keeps the activity running.
        d.ft_ok.performClick();
        idle(0);
        assertEquals(false, Prefs.get(app, "sp_global_file", "first_install_app", true));
        assertNotNull(TTMediationAdSdk.config);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("user_agreement_dialog"));
        assertFalse(a.isFinishing());

        // start(true) sets the flag back to true. Declining then finishes this second activity and
        // leaves the flag true, so the dialog will show again on the next launch.
        MainEntrance b = start(true).get();
        ((UserAgreementDialog) b.getSupportFragmentManager().findFragmentByTag("user_agreement_dialog")).ft_cancel.performClick();
        idle(0);
        assertTrue(b.isFinishing());
        assertEquals(true, Prefs.get(app, "sp_global_file", "first_install_app", true));
    }

    @Test
    public void tabs_replaceContainer_andSwapIconAndColour() {
        MainEntrance a = start(false).get();
        // Indexed by tab position, so frags[sel] is the fragment expected in the container after
        // tab sel is selected.
        Class<?>[] frags = {HomepageFragment.class, FreeWifiAdFragment.class, SwipFragment.class, NewsFragment.class};
        // The order 1, 2, 3, 0 makes every step a real change of tab, including the return to tab
        // 0, which is already selected at launch.
        for (int sel : new int[]{1, 2, 3, 0}) {
            a.mTabLayout.getTabAt(sel).select();
            idle(0);
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.home_container);
            assertSame(frags[sel], f.getClass());
            assertSame(f, a.curFragment);
            // Only the selected tab shows its tabIcons entry and the 21213f colour; every other
            // tab shows its tabBackgrounds entry and the 282853 colour.
            for (int i = 0; i < 4; i++) {
                View v = a.mTabLayout.getTabAt(i).getCustomView();
                // getCreatedFromResId gives the drawable resource id that the image was loaded
                // from, so it can be compared with the MainTabs arrays.
                int icon = shadowOf(((ImageView) v.findViewById(R.id.tab_content_image)).getDrawable()).getCreatedFromResId();
                int colour = ((TextView) v.findViewById(R.id.tab_content_text)).getCurrentTextColor();
                assertEquals(i == sel ? MainTabs.tabIcons[i] : MainTabs.tabBackgrounds[i], icon);
                assertEquals(app.getColor(i == sel ? R.color.black_21213f : R.color.black_282853), colour);
            }
        }
    }

    @Test
    public void backKey_sendsHome_unlessVideoFeedTakesIt() {
        MainEntrance a = start(false).get();
        ShadowActivity s = shadowOf(a);
        // Clears the intents started at launch so that the next started activity is the one caused
        // by the back key.
        drain(s);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // On the home tab, back is reported as handled and starts the home screen (ACTION_MAIN
        // with CATEGORY_HOME) rather than finishing.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        Intent home = s.getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // Tab 2 holds SwipFragment; with its own feed view in place, back still goes home.
        a.mTabLayout.getTabAt(2).select();
        idle(0);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(s.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // The fragment's feed view is replaced with a subclass that counts calls to onKeyBackDown
        // and reports the key as taken.
        final int[] fed = {0};
        ((SwipFragment) a.curFragment).mCpuView = new CpuAdView(a, "", 1094, null, null) {
            @Override
            public boolean onKeyBackDown(int keyCode, KeyEvent event) {
                fed[0]++;
                return true;
            }
        };
        // Once the feed takes the key, the activity passes back to it exactly once and starts
        // nothing.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, fed[0]);
        assertNull(s.getNextStartedActivity());
    }

    /**
     * Builds an intent whose only extra is value, stored under the key that
     * DeviceInfo.decodeBase64 returns for the empty string; onNewIntent routes on that extra.
     */
    static Intent route(String value) {
        Bundle b = new Bundle();
        b.putString(DeviceInfo.decodeBase64(""), value);
        return new Intent().putExtras(b);
    }

    /**
     * Delivers i to the running activity through onNewIntent and returns what it starts for
     * result. The null check after 900 ms shows nothing starts early. The 200 ms that follow, 1100
     * ms in all, let the delayed route run.
     */
    ShadowActivity.IntentForResult routed(ActivityController<MainEntrance> c, Intent i) {
        ShadowActivity s = shadowOf(c.get());
        drain(s);
        c.newIntent(i);
        idle(900); // the route is posted 1 s later (the clock may move a frame past a step)
        assertNull(s.getNextStartedActivityForResult());
        idle(200);
        return s.getNextStartedActivityForResult();
    }

    @Test
    public void outsidePrompt_handsIntentToMain_andEachValueRoutes() {
        // This SSID is what the prompt shows in its connect text.
        ActivityController<MainEntrance> c = start(false);
        Prefs.put(app, "outside_guide_freewifi_connect_ssid", "CafeNet");
        FreenetConnectAct f = null;
        // The prompt is built twice so that today's connect count reaches 2; f keeps the second
        // instance.
        for (int n = 0; n < 2; n++) f = Robolectric.buildActivity(FreenetConnectAct.class).setup().get();
        assertEquals("连接CafeNet", f.ssidView.getText().toString());
        int pct = Integer.parseInt(((TextView) f.findViewById(R.id.tv_hint)).getText().toString().replace("%", ""));
        // The hint is a percentage that the prompt picks between 80 and 94.
        assertTrue(pct >= 80 && pct <= 94);
        // The count is stored under the day key plus a suffix, so two launches today read back as
        // 2.
        assertEquals(2, Prefs.getInt(app, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY) + "_freewifi_connect_num", 0));
        // Connect finishes the prompt and starts MainEntrance with the intent that is then
        // replayed below.
        f.findViewById(R.id.tv_connect).performClick();
        assertTrue(f.isFinishing());
        Intent handed = shadowOf(f).getNextStartedActivity();
        assertEquals(MainEntrance.class.getName(), handed.getComponent().getClassName());

        // The prompt's own intent routes to NetSpeedupActivity with request code 666.
        ShadowActivity.IntentForResult r = routed(c, handed);
        assertEquals(NetSpeedupActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(666, r.requestCode);
        // types[i] is the type extra expected for values[i], and -1 means the route goes to
        // NetSpeedupActivity with no type. So junk_cleanup opens AirbnbAnimActivity with type 3,
        // while wifi_speedup and other both open NetSpeedupActivity.
        String[] values = {"junk_cleanup", "phone_speedup", "battery_major", "wifi_speedup", "other"};
        int[] types = {3, 1, 2, -1, -1};
        for (int i = 0; i < values.length; i++) {
            r = routed(c, route(values[i]));
            assertEquals(666, r.requestCode);
            assertEquals(types[i] < 0 ? NetSpeedupActivity.class.getName() : AirbnbAnimActivity.class.getName(),
                    r.intent.getComponent().getClassName());
            if (types[i] >= 0) assertEquals(types[i], r.intent.getIntExtra("type", -1));
        }
        drain(shadowOf(c.get()));
        // The same value with fromAct set to outside starts nothing for result, even after a full
        // second.
        c.newIntent(route("junk_cleanup").putExtra("fromAct", "outside"));
        idle(1000);
        assertNull(shadowOf(c.get()).getNextStartedActivityForResult());
    }
}
