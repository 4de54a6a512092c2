/*
 * Stand-in for the StartApp SDK (com.startapp), which no registry serves here: only the members the
 * app calls. It never serves an ad.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public static boolean splashEnabled = true;
    public static boolean autoInterstitialEnabled = true;
    public static boolean consent;

    public static void disableSplash() {
        splashEnabled = false;
    }

    public static void disableAutoInterstitial() {
        autoInterstitialEnabled = false;
    }

    public static void enableConsent(Context context, boolean consent) {
        StartAppAd.consent = consent;
    }
}
