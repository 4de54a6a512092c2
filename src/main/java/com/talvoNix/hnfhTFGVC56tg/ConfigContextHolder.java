package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;

/** Holds the context whose stored config MainActivityDownloadRunnable action 0 applies. */
public final class ConfigContextHolder {
    public final Context context;

    public ConfigContextHolder(Context context) {
        this.context = context;
    }
}
