// Stand-in for the AppRater library (org.codechimp.apprater), which no package registry serves:
// written from the app's calls (setTheme, app_launched), not from the library's sources.
package org.codechimp.apprater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ContextThemeWrapper;

/**
 * Counts the app's launches and the days since the first one in its own preferences and, when
 * both have reached their thresholds, shows a rate prompt: "Rate now" opens the store page,
 * "Later" starts counting again, "No, thanks" never asks again.
 */
public class AppRater {

    static final String PREFS_NAME = "apprater";
    static final String KEY_LAUNCH_COUNT = "launch_count";
    static final String KEY_FIRST_LAUNCH = "date_firstlaunch";
    static final String KEY_DONT_SHOW = "dontshowagain";

    static final int LAUNCHES_UNTIL_PROMPT = 7;
    static final long DAYS_UNTIL_PROMPT = 3;

    private static int theme = 0;

    /** The dialog style the prompt uses (0: the activity's own). */
    public static void setTheme(int themeResId) {
        theme = themeResId;
    }

    /** Call at each launch: counts it and shows the prompt when it is due. */
    public static void app_launched(Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_DONT_SHOW, false)) {
            return;
        }
        int launches = prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1;
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        prefs.edit().putInt(KEY_LAUNCH_COUNT, launches).putLong(KEY_FIRST_LAUNCH, firstLaunch).apply();
        if (launches >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() - firstLaunch >= DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000
                && !activity.isFinishing()) {
            showRateDialog(activity, prefs);
        }
    }

    static void showRateDialog(final Activity activity, final SharedPreferences prefs) {
        Context context = theme != 0 ? new ContextThemeWrapper(activity, theme) : activity;
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    prefs.edit().putBoolean(KEY_DONT_SHOW, true).apply();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNeutralButton("Later", (dialog, which) -> prefs.edit().putInt(KEY_LAUNCH_COUNT, 0)
                        .putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).apply())
                .setNegativeButton("No, thanks", (dialog, which) -> prefs.edit().putBoolean(KEY_DONT_SHOW, true).apply())
                .show();
    }
}
