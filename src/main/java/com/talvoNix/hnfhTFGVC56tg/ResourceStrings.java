package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;

/** Plain string resource lookup (also reached as StringResources, StringResolver, ResStrings, LocalizedText, AppStrings, Strings). */
public class ResourceStrings {

    public static String get(Context ctx, int resId) {
        return ctx.getString(resId);
    }
}
