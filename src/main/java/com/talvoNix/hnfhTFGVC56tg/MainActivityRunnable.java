/*
 * Main-thread step chosen by action. Action 0 runs every queued Callable in applovinCallables,
 * then clears the list and leaves the field null. Any other action rebuilds the download
 * fragment's adapter with initAdapter(true).
 */
package com.talvoNix.hnfhTFGVC56tg;

import java.util.Iterator;
import java.util.concurrent.Callable;

public final class MainActivityRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.action;
        MainActivity activity;
        if (i == 0) {
            activity = this.activity;
            if (activity.applovinCallables != null) {
                Iterator it = activity.applovinCallables.iterator();
                while (it.hasNext()) {
                    // Each call is wrapped on its own, so an entry that throws is logged and the
                    // rest still run.
                    try {
                        ((Callable) it.next()).call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (activity.applovinCallables != null) {
                activity.applovinCallables.clear();
            }
            activity.applovinCallables = null;
        } else {
            activity = this.activity;
            activity.getDownloadFragment().initAdapter(true);
        }
    }
}
