// Stand-in for the StartApp SDK (com.startapp, not served here): only the members the app calls; it
// never serves an ad.
package com.startapp.sdk.adsbase.model;

public class AdPreferences {

    public AdPreferences setLatitude(double latitude) {
        return this;
    }

    public AdPreferences setLongitude(double longitude) {
        return this;
    }
}
