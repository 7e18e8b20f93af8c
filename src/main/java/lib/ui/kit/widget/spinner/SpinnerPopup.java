/*
 * Focusable, outside-touchable popup whose content is a JazzyListView created in the constructor.
 * Callers fill the list through setListViewSetup, register setOnItemClickListener, then call show
 * with an anchor and an explicit size. The list's own click handler forwards to whatever listener
 * is current, so the listener can be set or replaced at any time, or left null to ignore clicks.
 */
package lib.ui.kit.widget.spinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.android.uic.view.jazzylistview.JazzyListView;

/**
 * Drop-down list under an anchor; the caller fills the list through ListViewSetup.
 */
public class SpinnerPopup extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface ListViewSetup {
        void setup(JazzyListView listView);
    }

    public JazzyListView listView;
    public OnItemClickListener onItemClickListener;

    public SpinnerPopup(Context context) {
        super(context);
        listView = new JazzyListView(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setListViewSetup(ListViewSetup setup) {
        // The setup runs at once on the existing list rather than being stored, so a later call
        // configures the same list again.
        setup.setup(listView);
    }

    public void show(View anchor, int xoff, int yoff, int width, int height) {
        // Width and height are set on every show, so each caller decides the size of the
        // drop-down.
        setWidth(width);
        setHeight(height);
        showAsDropDown(anchor, xoff, yoff);
    }
}
