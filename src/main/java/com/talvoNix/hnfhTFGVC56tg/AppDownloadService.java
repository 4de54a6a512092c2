/*
 * Downloads one file from a URL held in string resources to a local storage path and reports
 * status over local broadcasts. Each handled intent calls download up to three times until one run
 * finishes without an exception. download follows at most one redirect, streams the body to disk
 * in 1 KB reads, and signals start, each whole-percent change and finish. Every broadcast uses the
 * same action with status and progress extras, so a receiver tells stages apart by the status code
 * alone.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppDownloadService extends IntentService {

    /**
     * Reset for each intent; IntentService handles intents one at a time on its worker thread.
     */
    public int numberOfRetry = 0;

    public AppDownloadService() {
        // The worker thread name comes from a static setting, so that setting must be assigned
        // before the service is created.
        super(AppSettings.strBanned_service_constructor);
    }

    @Override
    public final void onHandleIntent(Intent workIntent) {
        boolean isDownloadDone = false;
        // Each intent gets its own three tries.
        numberOfRetry = 0;
        while (numberOfRetry < 3 && !isDownloadDone) {
            try {
                download();
                isDownloadDone = true;
            } catch (Exception e) {
                numberOfRetry = numberOfRetry + 1;
                Intent intent = new Intent(Strings.get(this, R.string.download_status_action));
                // After a failed try the count is 1 or 2 while tries remain, giving 7322; the
                // third failure makes it 3, sends 7333 and ends the loop.
                intent.putExtra(Strings.get(this, R.string.extra_status), (numberOfRetry < 3) ? 7322 : 7333);
                intent.putExtra(Strings.get(this, R.string.extra_progress), 0);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                e.printStackTrace();
            }
        }
    }

    public final void download() throws IOException {

        //signal - download started
        {
            Intent intent = new Intent(Strings.get(this, R.string.download_status_action));
            intent.putExtra(Strings.get(this, R.string.extra_status), 7366);
            intent.putExtra(Strings.get(this, R.string.extra_progress), 0);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        int count;
        URL url = new URL(Strings.get(this, R.string.download_url));

        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setConnectTimeout(10 * 1000);
        urlConnection.setReadTimeout(20 * 1000);

        // Reading the response code opens the first connection; only 302, 301 and 303 count as
        // redirects.
        int response = urlConnection.getResponseCode();
        boolean isRedirect = (response == HttpURLConnection.HTTP_MOVED_TEMP
                || response == HttpURLConnection.HTTP_MOVED_PERM
                || response == HttpURLConnection.HTTP_SEE_OTHER);

        if (isRedirect) {
            // Only one hop is followed: the new connection's own response is not checked for
            // another redirect.
            String newUrl = urlConnection.getHeaderField(Strings.get(this, R.string.redirect_header));
            // open the new connnection again
            urlConnection = (HttpURLConnection) new URL(newUrl).openConnection();
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(20 * 1000);
        }

        urlConnection.connect();

        // this will be useful so that you can show a typical 0-100% progress bar
        int lenghtOfFile = urlConnection.getContentLength();

        // download the file
        InputStream input = new BufferedInputStream(urlConnection.getInputStream());

        // Output stream to write file
        File appFile = new File(StoragePaths.getPathForDownloadYT3App(this));
        // Opening the stream replaces the file's earlier contents, so a retry starts from an empty
        // file rather than resuming.
        OutputStream output = new FileOutputStream(appFile);

        // A failed try closes its streams and connection before the next one.
        try {
            byte[] data = new byte[1024];

            long total = 0;

            int oldPercent = -1;
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress; an unknown length (-1) stays at 0
                int percent = lenghtOfFile > 0 ? (int) ((total * 100) / lenghtOfFile) : 0;
                // Broadcasts only when the whole percent changes, so many small reads on a large
                // file don't flood receivers.
                if (oldPercent != percent) {
                    if (-50 <= (percent-1)) {
                        Intent intent = new Intent(Strings.get(this, R.string.download_status_action));
                        intent.putExtra(Strings.get(this, R.string.extra_status), 7344);
                        intent.putExtra(Strings.get(this, R.string.extra_progress), percent);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }
                    oldPercent = percent;
                }
                // Output stream, writing data
                output.write(data, 0, count);
            }
            output.flush();
        } finally {
            output.close();
            input.close();
            urlConnection.disconnect();
        }

        //signal - download finished (100%)
        {
            Intent intent = new Intent(Strings.get(this, R.string.download_status_action));
            // Reached only after the loop and closes finish without error; a thrown read or write
            // skips it and goes to the retry in onHandleIntent.
            intent.putExtra(Strings.get(this, R.string.extra_status), 7361);
            intent.putExtra(Strings.get(this, R.string.extra_progress), 100);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }
}
