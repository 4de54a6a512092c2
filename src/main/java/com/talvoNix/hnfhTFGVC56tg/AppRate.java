package com.talvoNix.hnfhTFGVC56tg;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's own rate prompt (MainActivity.callRateApp): counts launches in the PrefsContract
 * preferences and, from the 5th launch and 2 days after the first one, asks the user to rate the
 * app. "Rate" opens the store page, "Later" starts counting again, "No thanks" stops the prompt.
 * After a crash of the app the prompt is not shown (unless PREF_DONT_SHOW_IF_CRASHED is false).
 */
public class AppRate {

    static final int LAUNCHES_UNTIL_PROMPT = 5;
    static final long DAYS_UNTIL_PROMPT = 2;

    private static boolean crashRecorderSet = false;

    private final MainActivity activity;

    public AppRate(MainActivity activity) {
        this.activity = activity;
    }

    public void init() {
        final SharedPreferences prefs = activity.getSharedPreferences(PrefsContract.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        recordCrashes(prefs);
        if (prefs.getBoolean(PrefsContract.PREF_DONT_SHOW_AGAIN, false)
                || (prefs.getBoolean(PrefsContract.PREF_APP_HAS_CRASHED, false)
                && prefs.getBoolean(PrefsContract.PREF_DONT_SHOW_IF_CRASHED, true))) {
            return;
        }
        int launches = prefs.getInt(PrefsContract.PREF_LAUNCH_COUNT, 0) + 1;
        long firstLaunch = prefs.getLong(PrefsContract.PREF_DATE_FIRST_LAUNCH, 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        prefs.edit().putInt(PrefsContract.PREF_LAUNCH_COUNT, launches)
                .putLong(PrefsContract.PREF_DATE_FIRST_LAUNCH, firstLaunch).apply();
        if (launches >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() - firstLaunch >= DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS) {
            // Shown once the activity is up (init runs from onCreate).
            activity.mHandler.post(() -> showPrompt(prefs));
        }
    }

    private void showPrompt(final SharedPreferences prefs) {
        if (activity.isFinishing()) {
            return;
        }
        String appName = ResourceStrings.get(activity, R.string.app_name);
        new AlertDialog.Builder(activity)
                .setTitle(String.format(ResourceStrings.get(activity, R.string.ui_rate_title), appName))
                .setMessage(String.format(ResourceStrings.get(activity, R.string.ui_rate_message), appName))
                .setPositiveButton(ResourceStrings.get(activity, R.string.ui_rate_yes), (dialog, which) -> {
                    prefs.edit().putBoolean(PrefsContract.PREF_DONT_SHOW_AGAIN, true).apply();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                ResourceStrings.get(activity, R.string.ui_store_details_url) + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNeutralButton(ResourceStrings.get(activity, R.string.ui_rate_later), (dialog, which) ->
                        prefs.edit().putInt(PrefsContract.PREF_LAUNCH_COUNT, 0)
                                .putLong(PrefsContract.PREF_DATE_FIRST_LAUNCH, System.currentTimeMillis()).apply())
                .setNegativeButton(ResourceStrings.get(activity, R.string.ui_rate_never), (dialog, which) ->
                        prefs.edit().putBoolean(PrefsContract.PREF_DONT_SHOW_AGAIN, true).apply())
                .show();
    }

    /** Once per process: an uncaught exception marks PREF_APP_HAS_CRASHED before the app dies. */
    private static void recordCrashes(final SharedPreferences prefs) {
        if (crashRecorderSet) {
            return;
        }
        crashRecorderSet = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                prefs.edit().putBoolean(PrefsContract.PREF_APP_HAS_CRASHED, true).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
