/*
 * Fills FeedBackActivity's form one field at a time and submits after each step. It checks the
 * popup tip shown while content or question type is missing, then the thanks toast, the loading
 * view and the delayed finish.
 */
package com.galmezo.scleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Clicks submit and returns the text of the newest popup window, which must be showing.
     */
    private static String tipAfterSubmit(FeedBackActivity activity) {
        activity.ft_submit.performClick();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        return ((TextView) tip.getContentView()).getText().toString();
    }

    // Content first, then question type; contact optional; a full form thanks and closes after 1 s
    @Test
    public void submitChecksContentThenTypeThenThanksAndCloses() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals("请输入您的问题或建议", tipAfterSubmit(activity));
        activity.et_content.setText("闪退");
        assertEquals("请选择您的问题", tipAfterSubmit(activity));
        // No toast yet: the failed submits showed only popup tips.
        assertNull(ShadowToast.getLatestToast());

        activity.rl_q_spinner.performClick();
        assertTrue(activity.spinerPoPupWindow.isShowing());
        // Choosing the second row sets the label, stores tag "2" and closes the spinner popup.
        shadowOf(activity.spinerPoPupWindow.listView).performItemClick(1);
        assertEquals("其它", activity.tv_q_spinner.getText().toString());
        assertEquals("2", activity.tv_q_spinner.getTag());
        assertFalse(activity.spinerPoPupWindow.isShowing());

        activity.ft_submit.performClick();
        assertEquals("感谢您的反馈！我们会尽快改善！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.borderLoading.getVisibility());
        // 900 ms is not enough and 100 ms more reaches the close, which pins the delay to more
        // than 900 ms and at most 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }
}
