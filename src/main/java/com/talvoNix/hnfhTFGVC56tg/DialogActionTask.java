/*
 * Runs the update check as an AsyncTask: onPreExecute tells the callback the check has started,
 * doInBackground fetches JSON from the server off the main thread, and onPostExecute hands the
 * result to the callback. The result has three states: null when the check failed, false when 226
 * is still the newest, and true when a newer version was stored in the default preferences.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import org.json.JSONObject;

/**
 * The update check: asks the server for the newest version (the same keys as the config's
 * new-version info) and, when it is newer than this one (226, as ConfigLoadTask compares),
 * stores it where ConfigLoadTask stores it, so isNewVersionAvailable and the new-version dialog
 * see it.
 */
public class DialogActionTask extends AsyncTask<Void, Void, Boolean> {

    private final Context ctx;
    private final DialogActionHelper.TaskCallback callback;

    public DialogActionTask(Context context, DialogActionHelper.TaskCallback callback) {
        this.ctx = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onCheckStarted();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // The address is the site base, the update path and a query key, all from string
            // resources, followed by "=226".
            String body = TextFetcher.get(ResourceStrings.get(ctx, R.string.VersionBrandtAlternative)
                    + ResourceStrings.get(ctx, R.string.ui_update_check_path)
                    + ResourceStrings.get(ctx, R.string.MerelyScreensHardcore) + "=226");
            // A failed fetch gives null, which the callback shows as a failed check.
            if (body == null) {
                return null;
            }
            JSONObject json = new JSONObject(body);
            int version = json.getInt(ResourceStrings.get(ctx, R.string.MerelyScreensHardcore));
            // An equal or lower version, for example 226 or 225, returns false and leaves the
            // preferences unchanged.
            if (version <= 226) {
                return false;
            }
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
            // If any of the keys read here is missing from the JSON, getString or getBoolean
            // throws before apply is reached, so nothing is stored and the catch returns null.
            pref.edit()
                    .putBoolean(ResourceStrings.get(ctx, R.string.SuggestsOriginsCame), true)
                    .putString(ResourceStrings.get(ctx, R.string.ComedyEntersArgentinaRoundIgor), json.getString(ResourceStrings.get(ctx, R.string.BeethovenChurchSectionsSovereignTaiwan)))
                    .putBoolean(ResourceStrings.get(ctx, R.string.LeaderMichelFusion), json.getBoolean(ResourceStrings.get(ctx, R.string.PopularizeNotationsBecause)))
                    .putInt(ResourceStrings.get(ctx, R.string.EmpireRelevanceMatchKnown), version)
                    .putString(ResourceStrings.get(ctx, R.string.EmotionsLaurieResearch), json.getString(ResourceStrings.get(ctx, R.string.MaltaQatarIndicated)))
                    .apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Boolean newVersion) {
        // Runs on the main thread, so the callback may change the dialog's button.
        callback.onCheckFinished(newVersion);
    }
}
