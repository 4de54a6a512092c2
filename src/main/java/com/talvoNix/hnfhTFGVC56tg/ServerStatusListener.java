/*
 * Holds the main activity for server status callbacks; it overrides no methods itself.
 */
package com.talvoNix.hnfhTFGVC56tg;

class ServerStatusListener implements ServerStatusChecker.ServerStatusCheckerListener {
    public final MainActivity activity;

    public ServerStatusListener(MainActivity activity) {
        this.activity = activity;
    }
}
