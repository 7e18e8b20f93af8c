/*
 * Draws a grey 270-degree track starting at 135 degrees, then a blue arc from the same start whose
 * sweep is value over maxValue, capped at the full track. The value is printed with one decimal at
 * the centre. setValue stores the reading and invalidates, so onDraw runs again with it.
 */
package com.galmezo.scleaner.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speed dial: a 270 degree arc filled in proportion to the value (Mbps, full at maxValue), with
 * the value in the centre.
 */
public class DialProgress extends View {

    public float value;
    public float maxValue = 100f;
    public Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rectF = new RectF();

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * density);
        textPaint.setColor(Color.parseColor("#1C58B1"));
    }

    public void setValue(float mbps) {
        value = mbps;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke straddles the oval's edge, so insetting the oval by the full stroke width
        // keeps the thick arc and its round caps inside the view.
        float inset = arcPaint.getStrokeWidth();
        rectF.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Track, then the filled part of the dial
        arcPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(rectF, 135f, 270f, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#1C58B1"));
        // Example: value 50 with maxValue 100 sweeps 135 degrees; any value above maxValue stays
        // at the full 270.
        canvas.drawArc(rectF, 135f, 270f * Math.min(value / maxValue, 1f), false, arcPaint);
        // The y argument is the text baseline, so the digits sit just above the vertical centre.
        // The format uses the default locale, so the decimal separator can differ by device.
        canvas.drawText(String.format("%.1f", value), getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
