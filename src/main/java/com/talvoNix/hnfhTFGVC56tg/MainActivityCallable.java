/*
 * A callable that triggers one AppLovin ad placement on the main activity, chosen by an action
 * code; it always returns null.
 */
package com.talvoNix.hnfhTFGVC56tg;

import java.util.concurrent.Callable;

public final class MainActivityCallable implements Callable {
    public final int action;
    public final MainActivity activity;

    public MainActivityCallable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        int i = this.action;
        MainActivity activity;
        if (i == 2) {
            activity = this.activity;
            if (AppLovinUnits.canLoadInterstitial()) {
                activity.showAppLovinInterstitial();
            }
        } else if (i != 0 && i != 1) {
            activity = this.activity;
            if (AppLovinUnits.canLoadBanner()) {
                activity.showAppLovinBanner();
            }
        }
        return null;
    }
}
