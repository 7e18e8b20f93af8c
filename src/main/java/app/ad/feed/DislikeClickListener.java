/*
 * Click handler for a self-rendered ad's dislike icon. Each click opens the ad's dislike dialog
 * and attaches a new DislikeCallback that empties the stored container when a reason is chosen.
 */
package app.ad.feed;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMAdDislike;

public class DislikeClickListener implements View.OnClickListener {
    public final GMAdDislike dislikeDialog;
    public final FrameLayout layout;

    public DislikeClickListener(FeedAdManager adManager, GMAdDislike dislikeDialog, FrameLayout container) {
        this.dislikeDialog = dislikeDialog;
        this.layout = container;
    }

    @Override
    public void onClick(View v) {
        dislikeDialog.showDislikeDialog();
        dislikeDialog.setDislikeCallback(new DislikeCallback(this));
    }

}
