/*
 * Static helpers for custom views: fitting a desired size to a parent MeasureSpec, and converting
 * dp to pixels.
 */
package app.ui.widget.support.util.size;

import android.content.Context;
import android.view.View;

public class SizeUtils {

    public static int resolveSize(int measureSpec, int size) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        // A mode that matches no case below keeps the requested size.
        int result = size;
        switch (specMode) {
            case View.MeasureSpec.AT_MOST:
                // For example, size 300 with an AT_MOST spec of 200 gives 200.
                result = Math.min(size, specSize);
                break;
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case View.MeasureSpec.UNSPECIFIED:
                result = size;
                break;
        }
        return result;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds ±0.5 before truncating, so values round half away from zero: 3 dp at density 1.5 is
        // 4.5, which gives 5, and -3 dp gives -5.
        return (int)((dp >= 0 ? 1 : -1) * 0.5f + dp * scale);
    }
}
