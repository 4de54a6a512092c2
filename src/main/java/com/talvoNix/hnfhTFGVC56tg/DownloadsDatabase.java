package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;

/** The downloads database under the name MainActivity uses; DatabaseHandler does the work. */
public class DownloadsDatabase extends DatabaseHandler {

    private DownloadsDatabase(Context context) {
        super(context);
    }
}
