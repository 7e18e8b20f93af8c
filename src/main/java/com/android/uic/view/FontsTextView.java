/*
 * Gives an inflated text view one of four bundled asset fonts, chosen by an integer attribute read
 * once in the three-argument constructor.
 */
package com.android.uic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.uic.R;

public class FontsTextView extends AppCompatTextView {

    public final int ROBOTO_BOLD = 1;
    public final int ROBOTO_MEDIUM = 2;
    public final int BPREPLAY_BOLD = 3;
    public final int SC_BOLD = 4;

    /**
     * Built from code, so no attribute is read and the default typeface stays.
     */
    public FontsTextView(Context context) {
        super(context);
    }

    public FontsTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontsTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FontsTextView,
                defStyleAttr, 0);
        // Without fontsType the value is 1, so an inflated view gets roboto_bold.ttf.
        int fontsType = ta.getInt(R.styleable.FontsTextView_fontsType, 1);
        // The int is already copied into a local, so the array can be recycled here.
        ta.recycle();

        String fontPath = null;
        switch (fontsType) {
            case ROBOTO_BOLD:
                fontPath = "fonts/roboto_bold.ttf";
                break;
            case ROBOTO_MEDIUM:
                fontPath = "fonts/roboto_medium.ttf";
                break;
            case BPREPLAY_BOLD:
                fontPath = "fonts/bpreplay_bold.otf";
                break;
            case SC_BOLD:
                fontPath = "fonts/sc_bold.ttf";
                break;
        }

        // Any value outside 1 to 4 leaves fontPath null and keeps the default typeface; otherwise
        // each new view loads the asset again.
        if(!TextUtils.isEmpty(fontPath)){
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPath));
        }
    }
}
