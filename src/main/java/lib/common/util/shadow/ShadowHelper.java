/*
 * Gives a view a rounded background with a drop shadow, built in code from a shape drawable.
 */
package lib.common.util.shadow;

import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

/**
 * Shadow helper.
 */
public class ShadowHelper {

    /**
     * Rounded background of bgColor with a shadow layer; the shape is inset by shadowWidth so the
     * shadow stays inside the view.
     */
    public static void applyShadow(View view, int bgColor, int radius, int shadowColor, int shadowWidth, int dx, int dy) {
        // Eight values, an x and a y radius for each of the four corners, so every corner gets the
        // same rounding.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(bgColor);
        // The blur radius is shadowWidth and the shadow is offset by dx and dy pixels.
        drawable.getPaint().setShadowLayer(shadowWidth, dx, dy, shadowColor);
        // Shadow layers draw only in software
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Replaces any existing background; the inset leaves shadowWidth pixels on every side for
        // the blur to draw into.
        view.setBackground(new InsetDrawable(drawable, shadowWidth));
    }
}
