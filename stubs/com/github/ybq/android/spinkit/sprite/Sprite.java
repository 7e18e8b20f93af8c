// Stand-in for Android-SpinKit (not served): a drawable that spins with its level (ProgressBar animates the level).
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class Sprite extends Drawable {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Sprite() {
        paint.setColor(Color.GRAY);
    }

    public abstract void drawShape(Canvas canvas, float cx, float cy, float radius);

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Turning follows the level that ProgressBar animates; the library's Sprite runs its own
        // animator instead.
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        canvas.save();
        // Three turns per level cycle (0..10000)
        canvas.rotate(getLevel() * 1080f / 10000, cx, cy);
        drawShape(canvas, cx, cy, Math.min(bounds.width(), bounds.height()) / 2f);
        canvas.restore();
    }

    @Override
    public boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
