package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/** The app bar of the main layout. */
public class CustomAppBarLayout extends AppBarLayout {

    public CustomAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
