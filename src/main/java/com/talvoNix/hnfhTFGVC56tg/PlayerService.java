package com.talvoNix.hnfhTFGVC56tg;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import java.io.File;
import java.util.ArrayList;

/**
 * The app's player: one ExoPlayer for previews (streams of the video site) and downloaded files.
 * Started with the status extra PLAY or PLAYVIDEO and an optional start position; plays
 * {@link #tracks}. Reports to MainActivity through the local broadcast: 100 keep the screen on,
 * 101 player title, 102 playing or stopped (with or without video), 15/16 audio/video failed or ended.
 */
public class PlayerService extends Service {

    public static final String PLAY = "play";
    public static final String PLAYVIDEO = "play_video";

    public static ExoPlayer player;
    public static ArrayList<Track> tracks = new ArrayList<>();
    public static int currentPlayingIndex = 0;
    public static boolean isOnlineStream = false;
    public static boolean isLastPlayedVideo = false;
    /** Counts the plays; a play whose id is in cancelLoadingId was stopped while it loaded. */
    public static int playId = 0;
    public static final ArrayList<Integer> cancelLoadingId = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getStringExtra(getString(R.string.RepresentCalderPerceivedComplexDiverse));
        play(PLAYVIDEO.equals(action), intent.getIntExtra(getString(R.string.MeasureAuditoryTool), currentPlayingIndex));
        return START_NOT_STICKY;
    }

    public final void play(boolean video, int startIndex) {
        Track first = tracks.get(startIndex);

        if (!isOnlineStream && !AppSettings.option_use_built_in_player) {
            // the built-in player is switched off: hand the file to another app
            openInOtherApp(first, video);
            return;
        }

        ArrayList<MediaItem> items = new ArrayList<>();
        for (Track track : tracks) {
            Uri uri = isOnlineStream ? getStreamUri(this, track.id, video) : getLocalUri(video ? track.filePathVideo : track.filePath);
            items.add(new MediaItem.Builder().setUri(uri).setMediaId(String.valueOf(track.id)).build());
        }

        playId++;
        isLastPlayedVideo = video;
        currentPlayingIndex = startIndex;

        ExoPlayer exoPlayer = getPlayer();
        exoPlayer.setMediaItems(items, startIndex, 0);
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);

        sendPlayerTitle(this, first.title);
        sendPlayingState(this, true, video);
        Intent intent = newStatusIntent(this, 100);
        intent.putExtra(getString(R.string.LongingAcrossEdwina), video);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private ExoPlayer getPlayer() {
        if (player == null) {
            player = new ExoPlayer.Builder(getApplicationContext()).build();
            final Context context = getApplicationContext();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlayerError(PlaybackException error) {
                    if (!cancelLoadingId.contains(playId)) {
                        sendStopped(context);
                    }
                }

                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_READY && cancelLoadingId.contains(playId)) {
                        // stopped by the user while it was loading
                        player.stop();
                    } else if (state == Player.STATE_ENDED) {
                        // a play that ends resets its result card as a failed one does
                        sendStopped(context);
                    }
                }

                @Override
                public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                    currentPlayingIndex = player.getCurrentMediaItemIndex();
                    Track track = getCurrentTrack();
                    if (track != null) {
                        sendPlayerTitle(context, track.title);
                    }
                }
            });
        }
        return player;
    }

    /** Reports a play that stopped by itself: status 15/16 with its track, then the player hidden. */
    private static void sendStopped(Context context) {
        Intent intent = newStatusIntent(context, isLastPlayedVideo ? 16 : 15);
        Track track = getCurrentTrack();
        if (track != null) {
            intent.putExtra(context.getString(R.string.FeatureForcesLaidHowardDoes), track);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        sendPlayingState(context, false, isLastPlayedVideo);
    }

    private static Track getCurrentTrack() {
        return currentPlayingIndex < tracks.size() ? tracks.get(currentPlayingIndex) : null;
    }

    private void openInOtherApp(Track track, boolean video) {
        try {
            String path = video ? track.filePathVideo : track.filePath;
            Uri uri = path.contains("://") ? Uri.parse(path) : MusicApp.GetUriForFile(this, new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, video ? "video/*" : "audio/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The stand-in video site's stream of a video id: its audio, or its video at 720. */
    public static Uri getStreamUri(Context context, String id, boolean video) {
        return Uri.parse(context.getString(R.string.VersionBrandtAlternative)
                + (video ? "stream/video?q=720&id=" : "stream/audio?id=") + Uri.encode(id));
    }

    /** A stored download path: a content URI as is, a file path as a file URI. */
    public static Uri getLocalUri(String path) {
        if (path == null) {
            return Uri.EMPTY;
        }
        return path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }

    /** An intent of MainActivity's local broadcast with the given status. */
    public static Intent newStatusIntent(Context context, int status) {
        Intent intent = new Intent(context.getString(R.string.ChancebasedIdeasVirtualRondoContrapuntal));
        intent.putExtra(context.getString(R.string.RepresentCalderPerceivedComplexDiverse), status);
        return intent;
    }

    /** Shows the title in the player (status 101). */
    public static void sendPlayerTitle(Context context, String title) {
        Intent intent = newStatusIntent(context, 101);
        intent.putExtra(context.getString(R.string.LongingAcrossEdwina), title);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** Shows (with or without video) or hides the player (status 102). */
    public static void sendPlayingState(Context context, boolean isPlaying, boolean hasVideo) {
        Intent intent = newStatusIntent(context, 102);
        intent.putExtra(context.getString(R.string.LongingAcrossEdwina), isPlaying);
        intent.putExtra(context.getString(R.string.EpitaphFrettedPhilippinesConduciveChoral), hasVideo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
