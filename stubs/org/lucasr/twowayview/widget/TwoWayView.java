// Stand-in for TwoWayView 1.0 (not served): a RecyclerView that uses a 2-lane StaggeredGridLayoutManager.
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class TwoWayView extends RecyclerView {

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always a 2-lane staggered grid here; the library loads the layout manager named in the
        // XML attributes.
        if (getLayoutManager() == null) setLayoutManager(new StaggeredGridLayoutManager(2));
    }
}
