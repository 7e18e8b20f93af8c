/*
 * Shows a loading spinner inside a RelativeLayout. The constructor first inflates the spinner
 * layout into this view, then reads XML attributes. It builds a SpinKit sprite from the style
 * index and color, puts it on the spinner, and adds a shadow using fixed values.
 */
package com.android.uic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.uic.R;
import com.github.ybq.android.spinkit.SpinKitView;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import app.util.debug.DisplayUtil;
import lib.common.util.shadow.ShadowHelper;

/**
 * 进度条
 */
@SuppressLint("AppCompatCustomView")
public class BorderLoadingView extends RelativeLayout {

    /**
     * Set from XML attributes in initAttributes; the defaults are style index 7 and the black
     * color resource.
     */
    public int processStyle;
    public int processColor;
    public View loadingView;
    public SpinKitView spinKitView;

    public BorderLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Color.parseColor("#66ffffff");
        Color.parseColor("#66000000");
        // initView must run first, because initAttributes sets the drawable on spinKitView, which
        // would still be null otherwise.
        initView(context);
        initAttributes(context, attrs);
    }

    public final void initView(Context context) {
        // Because this view is passed as the root, the layout is attached as a child and inflate
        // returns this view, so loadingView refers to this view rather than the layout's own root.
        loadingView = LayoutInflater.from(context).inflate(R.layout.spinkit_loading, this);
        spinKitView = loadingView.findViewById(R.id.spinKitView);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // The array is recycled once all values are read, so every value needed later is copied
        // into a field first.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderLoadingView);
        // These attributes are read but their values are not used
        typedArray.getColor(R.styleable.BorderLoadingView_bgColor, Color.parseColor("#66ffffff"));
        typedArray.getDimension(R.styleable.BorderLoadingView_shapeRadius,
                DisplayUtil.dpToPx(context, 8.0));
        typedArray.getColor(R.styleable.BorderLoadingView_shadowColor, Color.parseColor("#66000000"));
        typedArray.getDimension(R.styleable.BorderLoadingView_shadowWidth,
                DisplayUtil.dpToPx(context, 10.0));
        typedArray.getInteger(R.styleable.BorderLoadingView_shadowOffsetX, 0);
        typedArray.getInteger(R.styleable.BorderLoadingView_shadowOffsetY, 0);
        processStyle = typedArray.getInteger(R.styleable.BorderLoadingView_processStyle, 7);
        processColor = typedArray.getColor(R.styleable.BorderLoadingView_processColor, context.getResources().getColor(R.color.black));
        typedArray.recycle();

        // processStyle indexes Style.values() by declaration order, so it must lie between
        // 0 and the enum's size minus one or this throws ArrayIndexOutOfBoundsException. The
        // default of 7 picks the eighth constant, and reordering the enum changes which style each
        // attribute value maps to.
        Sprite drawable = SpriteFactory.create(Style.values()[processStyle]);
        // The sprite gets its color before it is set as the indeterminate drawable, so the spinner
        // draws in processColor from the start.
        drawable.setColor(processColor);
        spinKitView.setIndeterminateDrawable(drawable);

        // Every shadow argument is a literal, so XML attributes cannot change the shadow.
        ShadowHelper.applyShadow(spinKitView, Color.parseColor("#FFFFFF"),
                DisplayUtil.dpToPx(context, 8.0), Color.parseColor("#66000000"),
                DisplayUtil.dpToPx(context, 8.0), 0, 0);
    }

}
