/*
 * Title cell for a paging indicator that blends its colour and scale as pages scroll. onSelected
 * and onDeselected snap to the two end states. onLeave and onEnter interpolate by the scroll
 * fraction, so the current title sits at full size in selectedColor and the others at minScale in
 * normalColor. Both colours should be set before the first callback, because int fields start at
 * 0, which is a fully transparent colour.
 */
package com.android.uic.view.indicator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * News tab title: while paging, the colour blends between normal and selected and the text
 * scales between 0.75 and 1.
 */
public class ScaleTransitionPagerTitleView extends AppCompatTextView implements IPagerTitleView {

    public float minScale = 0.75f;
    public int normalColor;
    public int selectedColor;
    public ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 10 dp to pixels and rounds to the nearest pixel by adding 0.5 before
        // truncating; at density 3 this gives 30 px on each side.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int color) {
        normalColor = color;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setScale(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setScale(minScale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) argbEvaluator.evaluate(leavePercent, selectedColor, normalColor));
        // Scale goes linearly from 1 at leavePercent 0 down to minScale at 1; with minScale 0.75,
        // halfway gives 1 + (-0.25 × 0.5) = 0.875.
        setScale(1.0f + (minScale - 1.0f) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) argbEvaluator.evaluate(enterPercent, normalColor, selectedColor));
        // Mirror of onLeave: scale runs from minScale at enterPercent 0 up to 1 at full entry, so
        // 0.5 again gives 0.875.
        setScale(minScale + (1.0f - minScale) * enterPercent);
    }
}
