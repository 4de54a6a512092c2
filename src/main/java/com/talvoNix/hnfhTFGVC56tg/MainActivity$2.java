package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;

/** Holds the context whose stored config MainActivityDownloadRunnable action 0 applies. */
public final class MainActivity$2 {
    public final Context activity;

    public MainActivity$2(Context activity) {
        this.activity = activity;
    }
}
