// Stand-in for Android-SpinKit (not served): every style gets the same spinning arc.
package com.github.ybq.android.spinkit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpriteFactory {

    public static Sprite create(Style style) {
        return new Sprite() {
            @Override
            public void drawShape(Canvas canvas, float cx, float cy, float radius) {
                // Style is never read here, while the library's factory builds a different sprite
                // for each Style.
                float stroke = radius / 4;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke);
                float r = radius - stroke / 2;
                canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), 0, 270, false, paint);
            }
        };
    }
}
