package com.talvoNix.hnfhTFGVC56tg;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The AppLovin ad units, read from the settings the config stored. */
public class AppLovinUnits {

    private static String bannerUnit = "";
    private static String interstitialUnit = "";

    /** Reads the stored AppLovin banner and interstitial units (none stored: no AppLovin ads). */
    public static void load(Context ctx, Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        bannerUnit = prefs.getString(ctx.getString(R.string.CarvedFormatQueensLegato), "");
        interstitialUnit = prefs.getString(ctx.getString(R.string.OceanianFrancoisbernardCulturally), "");
    }

    public static boolean canLoadBanner() {
        return !bannerUnit.isEmpty() && !AdManager.instance.limitedToStartapp && !AdManager.instance.bannerFailed;
    }

    public static boolean canLoadInterstitial() {
        return !interstitialUnit.isEmpty() && !AdManager.instance.limitedToStartapp && !AdManager.instance.interstitialFailed;
    }

    public static String getBannerUnit() {
        return bannerUnit;
    }

    public static String getInterstitialUnit() {
        return interstitialUnit;
    }

    /** The native ad unit; none is configured, so SmallNativeAd shows no native ad. */
    public static String getNativeUnit() {
        return "";
    }

    /** The query of a search intent, as typed. */
    public static String searchText(String query) {
        return query;
    }
}
