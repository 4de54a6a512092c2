package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The header container above the tabs in the main layout. */
public class AppHeaderLayout extends FrameLayout {

    public AppHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
