/*
 * Adapter that turns each string into a fixed-height text row and reuses the recycled row when the
 * list offers one.
 */
package lib.ui.kit.widget.spinner.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One 40 dp text row per string.
 */
public class SpinnerItemAdapter extends BaseAdapter {

    public Context context;
    public String[] items;

    public SpinnerItemAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the list asks for no rows and getItem and getView are
        // never reached for it.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast directly, so only rows made by this adapter may be recycled into it.
        // New rows are 40 dp tall rounded to the nearest pixel with 12 dp side padding, for
        // example 120 px tall at density 3.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density + 0.5f)));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        }
        // Text is set on every call because a reused row still holds the previous item's text.
        textView.setText(items[position]);
        return textView;
    }
}
