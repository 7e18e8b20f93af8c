/*
 * ListView subclass with only the context constructor, so it is built in code rather than inflated
 * from a layout.
 */
package com.android.uic.view.jazzylistview;

import android.content.Context;
import android.widget.ListView;

/**
 * List inside SpinnerPopup.
 */
public class JazzyListView extends ListView {

    public JazzyListView(Context context) {
        super(context);
    }
}
