package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * The update check: asks the server for the newest version (the same keys as the config's
 * new-version info) and, when it is newer than this one (226, as ConfigLoadTask compares),
 * stores it where ConfigLoadTask stores it, so isNewVersionAvailable and the new-version dialog
 * see it.
 */
public class DialogActionTask extends AsyncTask<Void, Void, Boolean> {

    private final WeakReference<Context> mContext;
    private final DialogActionHelper.TaskCallback callback;

    public DialogActionTask(Context context, DialogActionHelper.TaskCallback callback) {
        this.mContext = new WeakReference<>(context);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onCheckStarted();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Context ctx = mContext.get();
        if (ctx == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ResourceStrings.get(ctx, R.string.VersionBrandtAlternative)
                    + ResourceStrings.get(ctx, R.string.ui_update_check_path)
                    + ResourceStrings.get(ctx, R.string.MerelyScreensHardcore) + "=226").openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) body.write(buffer, 0, n);
            in.close();
            connection.disconnect();

            JSONObject json = new JSONObject(body.toString("UTF-8"));
            int version = json.getInt(ResourceStrings.get(ctx, R.string.MerelyScreensHardcore));
            if (version <= 226) {
                return false;
            }
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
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
        callback.onCheckFinished(newVersion);
    }
}
