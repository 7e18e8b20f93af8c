/*
 * Handles taps on a feed ad's dislike icon by showing the ad's dislike dialog and registering a
 * callback on it. Picking a reason clears every view from the given container, which removes the
 * rendered ad. Showing, cancelling or refusing the dialog changes nothing.
 */
package ad.fullscreen.video;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.GMAdDislike;

// 点击 dislike 按钮时弹出对话框，选择理由后清空容器
public class DislikeClickListener implements View.OnClickListener {
    private final GMAdDislike dislikeDialog;
    private final FrameLayout container;

    public DislikeClickListener(FeedAdHelper feedAdHelper, GMAdDislike dislikeDialog, FrameLayout container) {
        this.dislikeDialog = dislikeDialog;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        dislikeDialog.showDislikeDialog();
        dislikeDialog.setDislikeCallback(new TTDislikeCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int index, String reason) {
                container.removeAllViews();  // 当选择了具体的不喜欢理由时，移除容器中的所有视图
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }
}
