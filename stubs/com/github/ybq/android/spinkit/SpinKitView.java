// Stand-in for Android-SpinKit (not served): an indeterminate ProgressBar with a spinning Sprite by default.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        // Library reads style and color from the XML attributes; here both are ignored.
        setIndeterminateDrawable(SpriteFactory.create(Style.CIRCLE));
    }
}
