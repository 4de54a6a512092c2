package com.talvoNix.hnfhTFGVC56tg;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
        Track track = intent == null ? null : (Track) intent.getSerializableExtra(getString(R.string.FeatureForcesLaidHowardDoes));
        if (track == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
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
            default:
                break;
        }
        stopIfIdle();
        return START_NOT_STICKY;
    }

    private void queue(DownloadTask task) {
        for (DownloadTask queued : DownloadQueue.tasks2.values()) {
            if (queued.isMp3 == task.isMp3 && queued.t.id.equals(task.t.id)) {
                return; // already queued
            }
        }
        if (task.isMp3) {
            task.t.isQueued = true;
        } else {
            task.t.isQueuedVideo = true;
        }
        TargetRegistry.targetArrayList.add(task.downloadId);
        DownloadQueue.tasks2.put(task.downloadId, task);
        task.send(task.isMp3 ? 1 : 2);
        task.start();
    }

    private void cancel(Track track, boolean isMp3) {
        boolean found = false;
        for (DownloadTask task : DownloadQueue.tasks2.values()) {
            if (task.isMp3 == isMp3 && task.t.id.equals(track.id)) {
                task.cancel();
                found = true;
            }
        }
        if (!found) {
            // nothing runs for it any more: just reset its card
            Intent intent = PlayerService.newStatusIntent(this, isMp3 ? 9 : 10);
            intent.putExtra(getString(R.string.FeatureForcesLaidHowardDoes), track);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /** Called on the main thread when a task has ended in any way. */
    static void onTaskDone(DownloadTask task) {
        DownloadQueue.tasks2.remove(task.downloadId);
        if (running != null) {
            running.stopIfIdle();
        }
    }

    private void stopIfIdle() {
        if (DownloadQueue.tasks2.isEmpty()) {
            stopForeground(AppSettings.option_clear_notifications);
            stopSelf();
        }
    }

    private void showNotification(Track track) {
        try {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(MusicApp.NOTIFICATION_CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(MusicApp.NOTIFICATION_CHANNEL_ID,
                        getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW));
            }
            startForeground(1, new NotificationCompat.Builder(this, MusicApp.NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(track.title)
                    .setOnlyAlertOnce(true)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
