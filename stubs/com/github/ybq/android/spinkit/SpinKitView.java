package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the spinner library (no registry serves it): a plain indeterminate progress view.
 */
public class SpinKitView extends ProgressBar {

    /**
     * The library's style and colour attributes are ignored, so the platform's default spinner is
     * drawn.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
