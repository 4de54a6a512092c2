package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * The banned screen's app download as a WorkManager job: the same download (with its retries and
 * progress broadcasts) as ApkDownloader / AppDownloadService.
 */
public class DownloadWorker extends Worker {

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        ApkDownloader.downloadNow(getApplicationContext());
        return Result.success();
    }
}
