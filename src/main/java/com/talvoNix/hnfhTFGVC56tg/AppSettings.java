package com.player.app;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;

class AppSettings {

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
    public static String strBanned_service_constructor;
    public static boolean dodgeMonkey = true;
    public static boolean gUsePersonalizedAds;

}
