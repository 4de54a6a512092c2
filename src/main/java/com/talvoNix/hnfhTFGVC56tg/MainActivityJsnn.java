package com.talvoNix.hnfhTFGVC56tg;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The AppLovin ad units, read from the settings the config stored. */
public class MainActivityJsnn {

    private static String bannerUnit = "";
    private static String interstitialUnit = "";

    /** Reads the stored AppLovin banner and interstitial units (none stored: no AppLovin ads). */
    public static void jsonParse(Context ctx, Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        bannerUnit = prefs.getString(ctx.getString(R.string.CarvedFormatQueensLegato), "");
        interstitialUnit = prefs.getString(ctx.getString(R.string.OceanianFrancoisbernardCulturally), "");
    }

    public static boolean LovinLoadBanio() {
        return !bannerUnit.isEmpty() && !AdManager.instance.limitedToStartapp && !AdManager.instance.bannerFailed;
    }

    public static boolean LovinLoadInters() {
        return !interstitialUnit.isEmpty() && !AdManager.instance.limitedToStartapp && !AdManager.instance.interstitialFailed;
    }

    public static String Fabosabanio() {
        return bannerUnit;
    }

    public static String Fabosaintras() {
        return interstitialUnit;
    }

    /** The native ad unit; none is configured, so NatvSmall shows no native ad. */
    public static String LovinmNtvList() {
        return "";
    }

    /** The query of a search intent, as typed. */
    public static String SearchTXT(String query) {
        return query;
    }
}
