package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;

/**
 * The banned screen's app download: AppDownloadService's download. progressing turns 1 once a
 * download has started, so that MainActivity.onRestart reads the config again when the user
 * comes back (for example from the installer).
 */
public class ApkDownloader extends AppDownloadService {

    public static int progressing = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        progressing = 1;
    }

    /** Runs the same download on the calling thread, outside a started service (DownloadWorker). */
    static void downloadNow(Context context) {
        ApkDownloader downloader = new ApkDownloader();
        downloader.attachBaseContext(context);
        progressing = 1;
        downloader.onHandleIntent(null);
    }
}
