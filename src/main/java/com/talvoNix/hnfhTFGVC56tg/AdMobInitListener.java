/*
 * Sets MainActivity's AdMob flag when the Google Mobile Ads SDK reports that initialization is
 * done, then runs the Callable supplied by the caller, so that follow-up work starts only once the
 * SDK is ready.
 */
package com.talvoNix.hnfhTFGVC56tg;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.concurrent.Callable;

public final class AdMobInitListener
        implements OnInitializationCompleteListener {
    public final MainActivity mainActivity;
    public final Callable callable;

    public AdMobInitListener(MainActivity mainActivity,
            Callable callable) {
        this.mainActivity = mainActivity;
        this.callable = callable;
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The flag is set before the callable runs, so any code the callable triggers already sees
        // AdMob as initialized.
        mainActivity.isAdmobAdsInitialized = true;
        try {
            callable.call();
        } catch (Exception e) {
            // A failure inside the callable is only logged, and the flag stays true.
            e.printStackTrace();
        }
    }
}
