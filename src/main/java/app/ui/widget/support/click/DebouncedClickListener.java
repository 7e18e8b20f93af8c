/*
 * Click listener that forwards a click to onDebouncedClick only when more than one second has
 * passed since the last forwarded click.
 */
package app.ui.widget.support.click;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime = 0l;

    @Override
    public void onClick(View v) {
        final Calendar calendar = Calendar.getInstance();
        final long now = calendar.getTimeInMillis();
        // A click exactly 1000 ms later is dropped, and dropped clicks don't move lastClickTime.
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
