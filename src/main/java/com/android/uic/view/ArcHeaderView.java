/*
 * Draws a closed path made of a top edge, two straight sides and a quadratic curve along the
 * bottom, and fills it with a vertical gradient. Both colours are 0 until setColors is called. The
 * path and paint are reused on every draw.
 */
package com.android.uic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Header background with an arc-shaped bottom edge, filled with a vertical gradient.
 */
public class ArcHeaderView extends View {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path = new Path();
    public int startColor;
    public int endColor;

    /**
     * Only the XML constructor exists, so the view is meant to be inflated from layouts.
     */
    public ArcHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The sides stop at 80% of the height; the bottom curves down to the full height.
        float sideHeight = height * 0.8f;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, sideHeight);
        // The control point lies 20% of the height below the view. A quadratic curve's midpoint is
        // a quarter of each end plus half the control point, so with a height of 100 it is 20 + 60
        // + 20 = 100, touching the bottom exactly.
        path.quadTo(width / 2f, height + (height - sideHeight), width, sideHeight);
        path.lineTo(width, 0);
        path.close();
        // A new gradient is built on every draw so that it always spans the current height; CLAMP
        // holds the end colours beyond it.
        paint.setShader(new LinearGradient(0, 0, 0, height, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawPath(path, paint);
    }
}
