/*
 * When the Download button is pressed, first runs DialogClickHandler's type 1 handling for this
 * version. Then it downloads the file at the update link stored in default shared preferences to
 * the app file path from MusicApp. The transfer runs on a new thread, and the outcome is posted to
 * the main looper: on success the file goes to MainActivity.installApkOrRequestPermission, on
 * failure a toast is shown. The success path casts the context, so it must be the MainActivity.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * The new-version dialog's "Download" button: the announced version's badge is dismissed
 * (DialogClickHandler type 1), its file is downloaded from the stored update link to the app file
 * that MainActivity's installer flow opens, also once installs are allowed.
 */
public class UpdateDownloadClickListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final int version;

    public UpdateDownloadClickListener(Context context, int version) {
        this.context = context;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes on the same dialog and button index.
        new DialogClickHandler(context, version, 1).onClick(dialog, which);
        final String link = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(ResStrings.get(context, R.string.pref_key_update_link), "");
        final File file = new File(MusicApp.getPathForDownloadYT3App(context));
        final Handler handler = new Handler(Looper.getMainLooper());
        // Shown on the main thread before the download thread starts.
        Toast.makeText(context, ResourceStrings.get(context, R.string.ui_update_downloading), Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            boolean done = false;
            try {
                HttpURLConnection connection = TextFetcher.open(link);
                // Any other response code leaves done false and never opens the file, so an
                // existing file stays as it was.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    OutputStream out = new FileOutputStream(file);
                    // Reads the whole body into memory and writes it in one call.
                    out.write(TextFetcher.readAll(connection.getInputStream()));
                    out.close();
                    done = true;
                }
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An effectively final copy, so the posted lambda can read the result.
            final boolean downloaded = done;
            handler.post(() -> {
                if (downloaded) {
                    ((MainActivity) context).installApkOrRequestPermission(file);
                } else {
                    Toast.makeText(context, ResourceStrings.get(context, R.string.ui_update_download_failed), Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }
}
