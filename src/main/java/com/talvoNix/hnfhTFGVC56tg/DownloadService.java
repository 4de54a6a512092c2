package com.talvoNix.hnfhTFGVC56tg;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Queues and runs the downloads. Started with the track and an action: 1 MP3 (optionally with the
 * converter chosen by long-press), 2 MP4 (optionally with the quality 1080, 720 or 1), 9/10
 * cancel the queued or running MP3/MP4 of that track.
 */
public class DownloadService extends Service {

    private static DownloadService running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public void onDestroy() {
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Track track = (Track) intent.getSerializableExtra(getString(R.string.FeatureForcesLaidHowardDoes));
        showNotification(track);
        int action = intent.getIntExtra(getString(R.string.RepresentCalderPerceivedComplexDiverse), 0);
        switch (action) {
            case 1:
                queue(new DownloadTask(this, new Track(track), true,
                        intent.getIntExtra(getString(R.string.RitualHammanNeurobiology), -1), 0));
                break;
            case 2:
                queue(new DownloadTask(this, new Track(track), false, -1,
                        intent.getIntExtra(getString(R.string.VibrantVoicingsInequality), 720)));
                break;
            case 9:
            case 10:
                cancel(track, action == 9);
                break;
        }
        stopIfIdle();
        return START_NOT_STICKY;
    }

    private void queue(DownloadTask task) {
        if (task.isMp3) {
            task.t.isQueued = true;
        } else {
            task.t.isQueuedVideo = true;
        }
        DownloadQueue.tasks.put(task.downloadId, task);
        task.send(task.isMp3 ? 1 : 2);
        task.start();
    }

    private void cancel(Track track, boolean isMp3) {
        for (DownloadTask task : DownloadQueue.tasks.values()) {
            if (task.isMp3 == isMp3 && task.t.id.equals(track.id)) {
                task.cancel();
            }
        }
    }

    /** Called on the main thread when a task has ended in any way. */
    static void onTaskDone(DownloadTask task) {
        DownloadQueue.tasks.remove(task.downloadId);
        if (running != null) {
            running.stopIfIdle();
        }
    }

    private void stopIfIdle() {
        if (DownloadQueue.tasks.isEmpty()) {
            stopForeground(AppSettings.option_clear_notifications);
            stopSelf();
        }
    }

    /** Runs in the foreground in the channel MainActivity created at the start. */
    private void showNotification(Track track) {
        startForeground(1, new NotificationCompat.Builder(this, MusicApp.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(track.title)
                .setOnlyAlertOnce(true)
                .build());
    }
}
