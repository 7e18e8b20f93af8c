/*
 * Plain SeekBar subclass that adds no behaviour; it has only the XML constructor, so it is meant
 * to be inflated from layouts.
 */
package com.android.uic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Progress bar of the unlock dialogs.
 */
public class SaundSeekBar extends SeekBar {

    public SaundSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
