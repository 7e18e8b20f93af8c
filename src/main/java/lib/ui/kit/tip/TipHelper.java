/*
 * Builds a padded white-on-dark TextView in code, measures it to size a PopupWindow, and shows it
 * over the anchor. A dismiss is posted on the anchor.
 */
package lib.ui.kit.tip;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Short tip shown above an anchor view.
 */
public class TipHelper {

    public static void showTip(View anchor, String text) {
        TextView tipView = new TextView(anchor.getContext());
        tipView.setText(text);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(Color.parseColor("#CC000000"));
        int padding = (int) (8 * anchor.getResources().getDisplayMetrics().density);
        tipView.setPadding(padding, padding, padding, padding);
        // Measuring with UNSPECIFIED gives the text its natural size, which then becomes the
        // popup's explicit width and height.
        tipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        final PopupWindow popup = new PopupWindow(tipView, tipView.getMeasuredWidth(), tipView.getMeasuredHeight());
        // showAsDropDown places the popup below the anchor, so the upward offset of the anchor
        // height plus the tip height puts the tip's bottom at the anchor's top. For example, a 48
        // px anchor and a 60 px tip give an offset of -108.
        popup.showAsDropDown(anchor, 0, -anchor.getHeight() - tipView.getMeasuredHeight());
        // Hides itself after 2 s
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.dismiss();
            }
        }, 2000);
    }
}
