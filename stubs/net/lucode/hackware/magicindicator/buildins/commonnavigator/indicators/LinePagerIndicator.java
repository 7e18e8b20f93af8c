// Stand-in for MagicIndicator (not served): a line under the selected title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public Interpolator startInterpolator = new LinearInterpolator();
    public Interpolator endInterpolator = new LinearInterpolator();
    public float lineHeight;
    public List<Integer> colors;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Set by CommonNavigator: the title views the line is drawn under
    public ViewGroup titleContainer;
    public int position;
    public float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator;
    }

    public void setLineHeight(float px) {
        lineHeight = px;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (titleContainer == null || position >= titleContainer.getChildCount()) return;
        View a = titleContainer.getChildAt(position);
        View b = position + 1 < titleContainer.getChildCount() ? titleContainer.getChildAt(position + 1) : a;
        // The left edge follows the start interpolator, the right edge the end interpolator
        float left = a.getLeft() + (b.getLeft() - a.getLeft()) * startInterpolator.getInterpolation(positionOffset);
        float right = a.getRight() + (b.getRight() - a.getRight()) * endInterpolator.getInterpolation(positionOffset);
        // Takes one color per page with no blending; the library fades from the current page's
        // color to the next one's as the offset grows.
        if (colors != null && !colors.isEmpty()) paint.setColor(colors.get(position % colors.size()));
        // A plain rectangle spanning the titles' full edges; the library's line modes, line width,
        // offsets and corner radius have no counterpart here.
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        positionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
