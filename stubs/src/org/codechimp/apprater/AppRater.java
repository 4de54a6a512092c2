// Stand-in for the AppRater library (org.codechimp.apprater), which no package registry serves:
// written from the app's calls (setTheme, app_launched), not from the library's sources. It counts
// launches and days since the first one and, from the 7th launch and 3rd day on, asks for a rating:
// "Rate now" opens the store page, "Later" starts counting again, "No, thanks" never asks again.
package org.codechimp.apprater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ContextThemeWrapper;

public class AppRater {

    private static int theme;

    /** The dialog style of the prompt (0: the activity's own). */
    public static void setTheme(int themeResId) {
        theme = themeResId;
    }

    public static void app_launched(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        int launches = prefs.getInt("launch_count", 0) + 1;
        long first = prefs.getLong("date_firstlaunch", System.currentTimeMillis());
        prefs.edit().putInt("launch_count", launches).putLong("date_firstlaunch", first).apply();
        if (launches < 7 || System.currentTimeMillis() - first < 3 * 24 * 60 * 60 * 1000L || activity.isFinishing()) {
            return;
        }
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        new AlertDialog.Builder(theme != 0 ? new ContextThemeWrapper(activity, theme) : activity)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    prefs.edit().putBoolean("dontshowagain", true).apply();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNeutralButton("Later", (dialog, which) -> prefs.edit().putInt("launch_count", 0)
                        .putLong("date_firstlaunch", System.currentTimeMillis()).apply())
                .setNegativeButton("No, thanks", (dialog, which) -> prefs.edit().putBoolean("dontshowagain", true).apply())
                .show();
    }
}
