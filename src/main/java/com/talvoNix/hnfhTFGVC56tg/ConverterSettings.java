/*
 * Keeps the converter settings in the default SharedPreferences as comma-separated lists of
 * converter numbers: the try order under PREF_CONVERTER_ORDER, and the disabled converters under a
 * key read from a string resource. isConverterDisabled and setDisabledConverter both go through
 * getDisabledConverters, which parses the stored list again on each call, so a change is seen by
 * the next read.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The stored converter settings: the order the converters are tried in (read by
 * MusicApp.getConverterOrder) and the converters the remote config disabled.
 */
public class ConverterSettings extends MusicApp {

    /** Without a stored order getConverterOrder gives the default one. */
    public static void SetConverterOrderToDefaults(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PREF_CONVERTER_ORDER).apply();
    }

    /**
     * Joins the numbers with commas and no spaces; for example {3, 1, 2} is stored as "3,1,2", and
     * an empty array stores "".
     */
    public static void setConverterOrder(Context context, int[] order) {
        StringBuilder value = new StringBuilder();
        for (int converter : order) {
            if (value.length() > 0) {
                value.append(',');
            }
            value.append(converter);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_CONVERTER_ORDER, value.toString()).apply();
    }

    public static void setDisabledConverter(Context context, int converter, boolean disabled) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<String> list = getDisabledConverters(prefs, context);
        String value = String.valueOf(converter);
        // Removing before the optional add keeps each number listed at most once: disabling twice
        // leaves one entry, and enabling a number that is not listed changes nothing.
        list.remove(value);
        if (disabled) {
            list.add(value);
        }
        prefs.edit().putString(context.getString(R.string.ExampleReferBhosleDespairAleatoric), android.text.TextUtils.join(",", list)).apply();
    }

    public static boolean isConverterDisabled(Context context, int converter) {
        return getDisabledConverters(PreferenceManager.getDefaultSharedPreferences(context), context).contains(String.valueOf(converter));
    }

    private static ArrayList<String> getDisabledConverters(SharedPreferences prefs, Context context) {
        ArrayList<String> list = new ArrayList<>();
        String value = prefs.getString(context.getString(R.string.ExampleReferBhosleDespairAleatoric), "");
        // An absent or empty value gives an empty list; splitting "" would otherwise give one
        // empty entry.
        if (!value.isEmpty()) {
            list.addAll(Arrays.asList(value.split(",")));
        }
        return list;
    }
}
