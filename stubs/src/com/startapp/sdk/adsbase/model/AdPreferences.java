/*
 * Stand-in for the StartApp SDK (com.startapp), which no registry serves here: only the members the
 * app calls. It never serves an ad.
 */
package com.startapp.sdk.adsbase.model;

public class AdPreferences {

    public double latitude;
    public double longitude;

    public AdPreferences setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public AdPreferences setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }
}
