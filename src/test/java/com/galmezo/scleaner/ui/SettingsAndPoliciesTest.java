/*
 * Checks the settings screen and the two policy pages. SettingsActivity hosts the fragment in
 * R.id.container, and each entry click is paired with the next intent popped from the shadow
 * activity. Each policy activity is checked for its title, the address it loads, and a spinner
 * that its WebChromeClient shows or hides as page progress is reported.
 */
package com.galmezo.scleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.uic.base.BaseActivity;
import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.fragment.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndPoliciesTest {

    // The version line from the manifest, and each entry opens its screen; back closes settings
    @Test
    public void settingsShowVersionAndOpenEntries() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Shows the version name followed by the version code in brackets.
        assertEquals("当前版本 1.0(1)", settings.tv_version.getText().toString());
        assertOpens(activity, settings.tv_private_policy, PrivatePolicyAct.class);
        assertOpens(activity, settings.tv_user_agreement, UserAgreementAct.class);
        assertOpens(activity, settings.tv_feedback, FeedBackActivity.class);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void assertOpens(SettingsActivity activity, View entry, Class<?> screen) {
        // getNextStartedActivity pops one intent, so reading it right after each click ties that
        // intent to that entry.
        entry.performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Each policy page loads its address in the WebView, with the spinner until progress reaches 100
    @Test
    public void policyPagesLoadTheirAddressWithSpinner() {
        assertPage(PrivatePolicyAct.class, "隐私政策", "https://policy.example/");
        assertPage(UserAgreementAct.class, "用户协议", "https://agreement.example/usr.php");
    }

    private static void assertPage(Class<? extends BaseActivity> screen, String title, String url) {
        // setup runs the lifecycle through resume, and the page load starts on the way.
        BaseActivity activity = Robolectric.buildActivity(screen).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        View spinner = activity.findViewById(R.id.spin_kit);
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // getLastLoadedUrl gives the address last passed to loadUrl.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Progress is fed by calling the activity's WebChromeClient directly: 100 hides the
        // spinner and any lower value shows it.
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, spinner.getVisibility());
        // A new page load shows it again
        chrome.onProgressChanged(webView, 10);
        assertEquals(View.VISIBLE, spinner.getVisibility());
    }
}
