/*
 * Holds app-wide configuration: a lazily created singleton with per-install fields, plus static
 * fields that other classes read and write directly, with no locking on the statics.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;

public class AppSettings {

    // Per-install state (also reached as UserProfile, LicenseManager, SingletonSingleton, LanguageSettings).
    private static AppSettings instance;
    public boolean isTester;
    public boolean isG;
    public String language;

    /**
     * Synchronized so concurrent first calls build a single instance; ctx isn't read, and language
     * is taken from the default locale only on that first call, so later locale changes leave it
     * unchanged.
     */
    public static synchronized AppSettings getInstance(Context ctx) {
        if (instance == null) {
            instance = new AppSettings();
            instance.language = java.util.Locale.getDefault().getLanguage();
        }
        return instance;
    }

    public static Typeface  awsomeFont;
    public static AnimationDrawable drwStatusWorking;
    public static String symLT,symGT,symBracOpen,symExcl;

    public static boolean isMp4ButtonEnabled;
    public static int adDelay=1*1000;
    public static int gTheme;
    public static String country;
    public static boolean option_status;

    public static String countryCode;
    public static boolean option_use_built_in_player;
    public static boolean option_clear_notifications;
    public static boolean option_suggestions;
    public static boolean disableAdmobUnknown;
    public static boolean startupInter;
    public static String[] dmca_words;
    public static String url_by_country;
    public static String[] keys;
    /**
     * Read in AppDownloadService's constructor as the service name, so it is null there unless
     * assigned first.
     */
    public static String strBanned_service_constructor;
    public static boolean dodgeMonkey = true;
    public static boolean gUsePersonalizedAds;

}
