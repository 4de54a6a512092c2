package com.talvoNix.hnfhTFGVC56tg;

import android.content.Intent;

/** Start-up step of MainActivity. */
public class StartupHelper {

    /**
     * Gives a start without the launch-time extra (a launcher, search or share start) that extra,
     * so MainActivity starts in full mode; a theme restart already carries it.
     */
    public static void init(MainActivity activity) {
        Intent intent = activity.getIntent();
        String key = activity.getString(R.string.ScholarProfessorDistance);
        if (intent.getLongExtra(key, 0L) == 0L) {
            intent.putExtra(key, System.currentTimeMillis());
        }
    }
}
