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
    public float currentCount;
    public float maxCount;
    public int viewWidth;
    public int viewHeight;

    public static final int[] GRADIENT_COLORS = new int[]{Color.TRANSPARENT, Color.WHITE, Color.WHITE};

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ProgressView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    // Converts dp to pixels, rounding half away from zero.
    public final int dpToPx(int i) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (i * density + (i >= 0 ? 1 : -1) * 0.5f);
    }

    public final void init(Context context) {
        this.arcPaint = new Paint();
        this.textPaint = new Paint();
    }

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
        RectF rectF = new RectF(14.0f, 14.0f, this.viewWidth - 14, this.viewHeight - 14);
        canvas.drawArc(rectF, 0.0f, 360.0f, false, this.arcPaint);
        this.arcPaint.setColor(Color.BLACK);
        this.textPaint.setTextSize(40.0f);
        float f = this.currentCount / this.maxCount;
        if (f > 0.33333334f) {
            float[] fArr;
            LinearGradient linearGradient;
            int[] iArr;
            if (f <= 0.6666667f) {
                iArr = new int[2];
                System.arraycopy(GRADIENT_COLORS, 0, iArr, 0, 2);
                fArr = new float[2];
                fArr[0] = 0.0f;
                fArr[1] = 1.0f - fArr[0];
            } else {
                iArr = new int[3];
                System.arraycopy(GRADIENT_COLORS, 0, iArr, 0, 3);
                fArr = new float[3];
                fArr[0] = 0.0f;
                fArr[1] = (this.maxCount / 3.0f) / this.currentCount;
                fArr[2] = 1.0f - (2.0f * fArr[0]);
            }
            fArr[fArr.length - 1] = 1.0f;
            linearGradient = new LinearGradient(3.0f, 3.0f, (this.viewWidth - 3) * f, this.viewHeight - 3, iArr, null, Shader.TileMode.MIRROR);
            this.arcPaint.setShader(linearGradient);
        } else if (f != 0.0f) {
            this.arcPaint.setColor(GRADIENT_COLORS[0]);
        } else {
            this.arcPaint.setColor(Color.TRANSPARENT);
        }
        canvas.drawArc(rectF, 0.0f, f * 360.0f, false, this.arcPaint);
    }

    @Override
    public void onMeasure(int i, int i2) {
        int mode = MeasureSpec.getMode(i);
        int size = MeasureSpec.getSize(i);
        int mode2 = MeasureSpec.getMode(i2);
        int size2 = MeasureSpec.getSize(i2);
        if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            this.viewWidth = size;
        } else {
            this.viewWidth = 0;
        }
        if (mode2 == MeasureSpec.AT_MOST || mode2 == MeasureSpec.UNSPECIFIED) {
            this.viewHeight = dpToPx(15);
        } else {
            this.viewHeight = size2;
        }
        setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    public void setCurrentCount(float f) {
        if (f > this.maxCount) {
            f = this.maxCount;
        }
        this.currentCount = f;
        invalidate();
    }

    public void setMaxCount(float f) {
        this.maxCount = f;
    }
}
