/*
 * A runnable whose action code picks one of four jobs and fixes the type the owner is cast to. It
 * can apply a JSON config read from shared preferences, add a non-cancelable server status dialog,
 * or rebuild the downloads list. The rebuild reads finished downloads and the rows of the
 * broken-downloads table through DatabaseHandler, turns each broken row into a Track and puts
 * those first. It then hands the list to the main looper, where it becomes the adapter's data and
 * a second instance with action 3 refreshes the adapter.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainActivityDownloadRunnable implements Runnable {
    public final int action;
    public final Object owner;

    public MainActivityDownloadRunnable(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Action 0 applies the stored config, 1 shows the server status dialog, and 2 rebuilds the
        // download list off the main thread. Any other action refreshes the adapter passed as owner.
        switch (this.action) {
            case 0:
                ConfigContextHolder callback = (ConfigContextHolder) this.owner;
                // A parse error is printed and dropped, so applyConfig is not called for that run.
                try {
                    MainActivity.applyConfig(callback.context, new JSONObject(PreferenceManager.getDefaultSharedPreferences(callback.context).getString(StringResolver.get(callback.context, R.string.ComfortablySegmentationTraditionallyJapanese), null)));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                ServerStatusListener listener = (ServerStatusListener) this.owner;
                DialogFragment fragment = new ServerStatusDialog();
                // Not cancelable, so back presses and outside touches do not dismiss the status
                // dialog.
                fragment.setCancelable(false);
                FragmentTransaction transaction = listener.activity.getSupportFragmentManager().beginTransaction();
                transaction.add(fragment, null);
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, where a plain commit would throw IllegalStateException.
                transaction.commitAllowingStateLoss();
                return;
            case 2:
                final DownloadsFragment.DownloadListAdapterRecycler mRecyclerAdapter = ((DownloadsFragment) this.owner).mRecyclerAdapter;
                ArrayList<Track> nonRedundantObjects = null;
                ArrayList<Track> list;
                if (((DownloadsFragment) this.owner).mContext != null) {
                    list = DatabaseHandler.getInstance(((DownloadsFragment) this.owner).mContext).getAllDownloadsAsTrack();
                } else {
                    list = null;
                }
                if (((DownloadsFragment) this.owner).mContext != null) {
                    DatabaseHandler instance = DatabaseHandler.getInstance(((DownloadsFragment) this.owner).mContext);
                    nonRedundantObjects = new ArrayList<>();
                    // The column order fixes the cursor indexes below: 0 video id, 1 title, 2
                    // path, 3 KEY_IS_MP3, 4 size, 5 chunk, 6 URL, 7 thumbnail URL. Rows come back
                    // ordered by KEY_ID.
                    Cursor cursor = DatabaseHandler.mInstance.getReadableDatabase().query(instance.DATABASE_TABLE_DOWNLOADS_BROKEN, new String[]{instance.KEY_VIDEO_ID, instance.KEY_TITLE, instance.KEY_PATH, instance.KEY_IS_MP3, instance.KEY_SIZE, instance.KEY_CHUNK, instance.KEY_URL, instance.KEY_THUMB_URL}, null, null, null, null, instance.KEY_ID);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            // A flag of 1 builds an audio track with the path in the third
                            // constructor slot and the URL as directLinkToMp3. Any other value
                            // builds a video item with the path in the fourth slot and the URL as
                            // directLinkToMp4.
                            if (cursor.getInt(3) == 1) {
                                Track track = new Track(cursor.getString(0), cursor.getString(1), cursor.getString(2), null);
                                track.isBroken = true;
                                track.filesize = cursor.getInt(4);
                                track.chunk = cursor.getInt(5);
                                track.directLinkToMp3 = cursor.getString(6);
                                track.thumbnailLink = cursor.getString(7);
                                // Float division keeps the fraction: a chunk of 512 out of a
                                // filesize of 2048 gives 0.25 * 100 = 25, where int division would
                                // give 0.
                                track.progress = (int) ((float) track.chunk / track.filesize * 100.0F);
                                track.isVideoItem = false;
                                // videoLink is a resource string prefix followed by the row's id.
                                track.videoLink = StringResolver.get(instance.mContext, R.string.SeasonsClassicismMuseumImportance) + track.id;
                                nonRedundantObjects.add(track);
                            } else {
                                Track track = new Track(cursor.getString(0), cursor.getString(1), null, cursor.getString(2));
                                track.isBroken = true;
                                track.filesize = cursor.getInt(4);
                                track.chunk = cursor.getInt(5);
                                track.directLinkToMp4 = cursor.getString(6);
                                track.thumbnailLink = cursor.getString(7);
                                track.progress = (int) ((float) track.chunk / track.filesize * 100.0F);
                                track.isVideoItem = true;
                                track.videoLink = StringResolver.get(instance.mContext, R.string.SeasonsClassicismMuseumImportance) + track.id;
                                nonRedundantObjects.add(track);
                            }
                        } while (cursor.moveToNext());
                    }
                    if (cursor != null) {
                        // Closed after the loop, so the cursor is released whether or not any rows
                        // were read.
                        cursor.close();
                    }
                }
                // Broken downloads are listed ahead of the finished ones
                if (nonRedundantObjects != null) {
                    // Inserting at a rising index keeps the broken tracks in query order, ahead of
                    // the finished ones. Both lists are loaded together, so list is set here.
                    int i = 0;
                    // For example, broken [B1, B2] and finished [F1] end up as [B1, B2, F1].
                    for (Track track : nonRedundantObjects) {
                        list.add(i, track);
                        i++;
                    }
                }
                // The loaded list replaces mData on the main looper, where the adapter refresh
                // follows as action 3; the shown list is never changed on this thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // With no context, list stays null and the adapter keeps its old data, but it
                    // is still refreshed.
                    if (list != null) {
                        mRecyclerAdapter.mData = list;
                    }
                    new MainActivityDownloadRunnable(mRecyclerAdapter, 3).run();
                });
                return;
            default:
                ((DownloadsFragment.DownloadListAdapterRecycler) this.owner).notifyDataSetChanged();
                return;
        }
    }
}
