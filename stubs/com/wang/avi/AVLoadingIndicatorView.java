// Stand-in for the AVLoadingIndicatorView library (stubs/; no registry here serves it): a plain
// View that draws its background and becomes visible on show().
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        // Only the visibility changes; the library also draws an animated indicator.
        setVisibility(VISIBLE);
    }
}
