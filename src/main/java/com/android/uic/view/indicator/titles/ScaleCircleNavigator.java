/*
 * Dot page indicator for MagicIndicator. The constructor converts the dp sizes to pixels.
 * onMeasure and circleX lay out circleCount circles in a row, each slot 2 × maxRadius wide with
 * circleSpacing between them. onPageSelected moves currentIndex and redraws, and onDraw enlarges
 * only that circle. When a listener is set, touch handling picks the circle nearest in x and
 * reports its index. setCircleCount neither measures nor draws, so callers follow it with
 * notifyDataSetChanged.
 */
package com.android.uic.view.indicator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Dot page indicator: one circle per page, the selected one larger; a tap on a circle reports its
 * index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    /**
     * Receives the index of the tapped circle; touches are only consumed once a listener is set.
     */
    public interface OnCircleClickListener {
        void onClick(int index);
    }

    /**
     * The radii and spacing are in pixels; the constructor fills them from dp.
     */
    public int minRadius;
    public int maxRadius;
    public int circleSpacing;
    public int circleCount;
    /**
     * Starts at 0 and changes only in onPageSelected.
     */
    public int currentIndex;
    public int normalCircleColor = Color.LTGRAY;
    public int selectedCircleColor = Color.GRAY;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Each value is rounded the same way: 3 dp at density 2.75 gives 8.25 + 0.5, which is cast
        // to 8.
        minRadius = (int) (3 * density + 0.5f);
        maxRadius = (int) (4 * density + 0.5f);
        circleSpacing = (int) (8 * density + 0.5f);
    }

    /**
     * Requests neither a layout nor a redraw, so the new count appears only after
     * notifyDataSetChanged or another layout pass.
     */
    public void setCircleCount(int count) {
        circleCount = count;
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 4 circles with maxRadius 8 and spacing 22 need 64 + 66 = 130 px plus
        // padding. A count of 0 adds no spacing because of the max.
        int width = circleCount * maxRadius * 2 + Math.max(circleCount - 1, 0) * circleSpacing
                + getPaddingLeft() + getPaddingRight();
        int height = maxRadius * 2 + getPaddingTop() + getPaddingBottom();
        // resolveSize uses an exact size when one is given and otherwise caps the wanted size at
        // the limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    // Centre x of circle i; the row is centred in the view
    public float circleX(int i) {
        // For example, a 200 px wide view with a 130 px row gives left 35, so circle 0 is centred
        // at 43 and circle 1 at 81.
        int rowWidth = circleCount * maxRadius * 2 + Math.max(circleCount - 1, 0) * circleSpacing;
        float left = (getWidth() - rowWidth) / 2f;
        return left + maxRadius + i * (maxRadius * 2 + circleSpacing);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All circles share the view's vertical centre.
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            boolean selected = i == currentIndex;
            paint.setColor(selected ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(circleX(i), y, selected ? maxRadius : minRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the view falls back to View's default handling and does not claim
        // taps.
        if (circleClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Returning true for ACTION_DOWN as well is what makes the view receive the later
        // ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The nearest circle to the tap
            int index = 0;
            float min = Float.MAX_VALUE;
            for (int i = 0; i < circleCount; i++) {
                // Only the horizontal distance counts, so a tap anywhere in the view's height
                // selects a circle. With no circles the index stays 0 and onClick(0) still fires.
                float d = Math.abs(event.getX() - circleX(i));
                if (d < min) {
                    min = d;
                    index = i;
                }
            }
            circleClickListener.onClick(index);
        }
        return true;
    }

    /**
     * Scroll offsets are ignored, so the larger dot jumps only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is not checked, so one outside the circle count leaves no circle drawn as
        // selected.
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // requestLayout re-measures the view for a changed count, and invalidate redraws it.
        requestLayout();
        invalidate();
    }
}
