// Stand-in for the StartApp SDK (com.startapp, not served here): only the members the app calls; it
// never serves an ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public static void enableConsent(Context context, boolean consent) {
    }
}
