/*
 * Clears the container held by a DislikeClickListener once the user picks a dislike reason;
 * showing, cancelling or refusing the dialog does nothing.
 */
package app.ad.feed;

import com.bytedance.msdk.api.TTDislikeCallback;

public class DislikeCallback implements TTDislikeCallback {

    public final DislikeClickListener clickListener;

    public DislikeCallback(DislikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int i, String s) {
        clickListener.layout.removeAllViews(); // 点击dislike之后移除广告区域
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRefuse() {

    }
}
