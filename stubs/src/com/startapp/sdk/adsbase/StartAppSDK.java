// Stand-in for the StartApp SDK (com.startapp, not served here): only the members the app calls; it
// never serves an ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
