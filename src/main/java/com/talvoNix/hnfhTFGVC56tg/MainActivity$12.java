/*
 * Server status listener that only holds the activity, which MainActivityDownloadRunnable action 1
 * reads to show the server status dialog.
 */
package com.talvoNix.hnfhTFGVC56tg;

class MainActivity$12 implements ServerStatusChecker.ServerStatusCheckerListener {
    public final MainActivity activity;

    public MainActivity$12(MainActivity activity) {
        this.activity = activity;
    }
}
