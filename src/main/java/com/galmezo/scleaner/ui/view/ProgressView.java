/*
 * Draws a progress indicator as an arc whose sweep is currentCount / maxCount of a full turn,
 * inside an oval that fills the view. onMeasure stores viewWidth and viewHeight, and onDraw reads
 * them for the oval bounds and the gradient end point. setMaxCount should come before
 * setCurrentCount, because setCurrentCount clamps against the current max and then triggers the
 * redraw. Each draw first resets both paints, paints a transparent full ring as the track, and
 * then draws the progress arc. The arc is plain up to one third and shaded with a gradient above
 * that.
 */
package com.galmezo.scleaner.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    public Paint arcPaint;
    public Paint textPaint;
    /**
     * Clamped from above by setCurrentCount; divided by maxCount in onDraw to get the sweep ratio.
     */
    public float currentCount;
    public float maxCount;
    /**
     * Written by onMeasure and read by onDraw, so drawing relies on a measure pass having run.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Used by prefix: the first two entries for ratios up to two thirds, all three above that, and
     * the first entry alone for small nonzero ratios.
     */
    public static final int[] GRADIENT_COLORS = new int[]{Color.TRANSPARENT, Color.WHITE, Color.WHITE};

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    // Converts dp to pixels, rounding half away from zero.
    public final int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Example: 15 dp at density 2.75 gives 41.25 + 0.5 = 41.75, which the cast truncates to 41
        // px.
        return (int) (dp * density + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    public final void init(Context context) {
        this.arcPaint = new Paint();
        this.textPaint = new Paint();
    }

    /**
     * Runs at the start of every onDraw because onDraw later changes the arc color and the text
     * size, and those changes must not carry over to the next frame.
     */
    public final void setupPaints() {
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setStrokeWidth(28.0f);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
        this.arcPaint.setColor(Color.TRANSPARENT);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStrokeWidth(3.0f);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(50.0f);
        this.textPaint.setColor(Color.BLACK);
    }

    public float getCurrentCount() {
        return this.currentCount;
    }

    public float getMaxCount() {
        return this.maxCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setupPaints();
        // The inset of 14 is half the 28 px stroke width, so the stroke stays inside the view's
        // edges.
        RectF rectF = new RectF(14.0f, 14.0f, this.viewWidth - 14, this.viewHeight - 14);
        canvas.drawArc(rectF, 0.0f, 360.0f, false, this.arcPaint);
        this.arcPaint.setColor(Color.BLACK);
        this.textPaint.setTextSize(40.0f);
        // This needs a nonzero maxCount; with a max of 0 the ratio is NaN or infinite.
        float ratio = this.currentCount / this.maxCount;
        // Above one third the arc gets a gradient shader, for example 50 / 100 = 0.5 takes the
        // two-color branch.
        if (ratio > 0.33333334f) {
            float[] positions;
            LinearGradient linearGradient;
            int[] colors;
            if (ratio <= 0.6666667f) {
                colors = new int[2];
                System.arraycopy(GRADIENT_COLORS, 0, colors, 0, 2);
                positions = new float[2];
                positions[0] = 0.0f;
                positions[1] = 1.0f - positions[0];
            } else {
                colors = new int[3];
                System.arraycopy(GRADIENT_COLORS, 0, colors, 0, 3);
                positions = new float[3];
                positions[0] = 0.0f;
                positions[1] = (this.maxCount / 3.0f) / this.currentCount;
                positions[2] = 1.0f - (2.0f * positions[0]);
            }
            positions[positions.length - 1] = 1.0f;
            // The gradient runs diagonally from (3,3) to a point scaled by the ratio, for example
            // a width of 300 at ratio 0.5 ends at x = 148.5, and MIRROR reflects it beyond that
            // point.
            linearGradient = new LinearGradient(3.0f, 3.0f, (this.viewWidth - 3) * ratio, this.viewHeight - 3, colors, null, Shader.TileMode.MIRROR);
            this.arcPaint.setShader(linearGradient);
        } else if (ratio != 0.0f) {
            this.arcPaint.setColor(GRADIENT_COLORS[0]);
        } else {
            this.arcPaint.setColor(Color.TRANSPARENT);
        }
        // The sweep starts at 0 degrees, the right-hand side, and goes clockwise, for example a
        // ratio of 0.25 gives 90 degrees.
        canvas.drawArc(rectF, 0.0f, ratio * 360.0f, false, this.arcPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY and AT_MOST both take the offered width, while UNSPECIFIED collapses the width
        // to zero.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            this.viewWidth = widthSize;
        } else {
            this.viewWidth = 0;
        }
        // Only an EXACTLY height is used as given; every other mode gets a fixed 15 dp height.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            this.viewHeight = dpToPx(15);
        } else {
            this.viewHeight = heightSize;
        }
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    public void setCurrentCount(float count) {
        // Only the upper bound is clamped, so negative counts pass through unchanged.
        if (count > this.maxCount) {
            count = this.maxCount;
        }
        this.currentCount = count;
        invalidate();
    }

    public void setMaxCount(float maxCount) {
        // This does not invalidate, so a new max shows only on the next redraw.
        this.maxCount = maxCount;
    }
}
