/*
 * Subclasses supply a layout id and an init hook. onCreateView inflates the layout without
 * attaching it and calls init before returning the view, so init runs before the dialog shows.
 * Subclasses call initWindowSize themselves once the dialog has a window.
 */
package com.android.uic.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app dialogs: inflates getLayoutId() and hands the root to init(view).
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The fragment framework needs a public no-argument constructor to recreate the dialog.
     */
    public BaseDialogFragment() {
    }

    public abstract int getLayoutId();

    public abstract void init(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, and STYLE_NO_TITLE only removes the title area.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        init(view);
        return view;
    }

    /**
     * Called from onStart: 85% of the screen width, height wraps the content, transparent window
     * background.
     */
    public void initWindowSize() {
        // Returns quietly when no dialog or window exists yet, for example when called before
        // onStart.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // For example, a 1080 px wide screen gives a dialog 918 px wide.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
