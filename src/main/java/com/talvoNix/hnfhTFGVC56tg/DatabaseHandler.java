/*
 * Stores downloads in the SQLite file "downloads.db" (version 1) in two tables with the same core
 * columns: finished downloads, which add a bitrate, and broken ones, which add the bytes reached
 * and the source URL. The writers delete any row for the same video id and kind before they
 * insert, so each table holds at most one row per video id and kind. The readers turn rows back
 * into Track objects or into an {MP3, MP4} path pair. One instance is shared through getInstance,
 * and its data methods are synchronized on it.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The downloads database: finished downloads and broken (failed or stopped) downloads.
 * Also reached as DownloadsDatabase and (for the search results) as the download tracker.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Set by getInstance on its first call and kept for the rest of the process.
     */
    public static DatabaseHandler mInstance;

    public final String DATABASE_TABLE_DOWNLOADS = "downloads";
    public final String DATABASE_TABLE_DOWNLOADS_BROKEN = "downloads_broken";
    public final String KEY_ID = "id";
    public final String KEY_VIDEO_ID = "video_id";
    public final String KEY_TITLE = "title";
    public final String KEY_PATH = "path";
    public final String KEY_IS_MP3 = "is_mp3";
    public final String KEY_SIZE = "size";
    public final String KEY_CHUNK = "chunk";
    public final String KEY_URL = "url";
    public final String KEY_THUMB_URL = "thumb_url";
    public final String KEY_BITRATE = "bitrate";

    public final Context mContext;

    public DatabaseHandler(Context context) {
        super(context, "downloads.db", null, 1);
        this.mContext = context;
    }

    /**
     * Built on the application context, so the shared helper holds no activity; synchronized so
     * that two threads calling at once cannot create two helpers.
     */
    public static synchronized DatabaseHandler getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseHandler(context.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column autoincrements, so it follows insertion order; getAllDownloadsAsTrack and
        // getPath sort by it.
        db.execSQL("CREATE TABLE " + DATABASE_TABLE_DOWNLOADS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_VIDEO_ID + " TEXT, " + KEY_TITLE + " TEXT, " + KEY_PATH + " TEXT, " + KEY_IS_MP3 + " INTEGER, "
                + KEY_SIZE + " INTEGER, " + KEY_BITRATE + " INTEGER, " + KEY_THUMB_URL + " TEXT)");
        db.execSQL("CREATE TABLE " + DATABASE_TABLE_DOWNLOADS_BROKEN + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_VIDEO_ID + " TEXT, " + KEY_TITLE + " TEXT, " + KEY_PATH + " TEXT, " + KEY_IS_MP3 + " INTEGER, "
                + KEY_SIZE + " INTEGER, " + KEY_CHUNK + " INTEGER, " + KEY_URL + " TEXT, " + KEY_THUMB_URL + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and creates them again, so every stored download is
        // lost on an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_DOWNLOADS);
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_DOWNLOADS_BROKEN);
        onCreate(db);
    }

    /** Records a finished download (one row per video id and kind) and forgets it as broken. */
    public synchronized void addDownload(Track track, boolean isMp3, String path, int size) {
        // Clears the finished row and the broken row of this video id and kind first, so a
        // download that finishes after failing is no longer listed as broken.
        deleteDownload(track.id, isMp3);
        ContentValues values = values(track, isMp3, path, size);
        values.put(KEY_BITRATE, track.bitrate);
        getWritableDatabase().insert(DATABASE_TABLE_DOWNLOADS, null, values);
    }

    /** Keeps a failed or stopped download with how far it got. */
    public synchronized void addBrokenDownload(Track track, boolean isMp3, String path, int size, int chunk, String url) {
        SQLiteDatabase db = getWritableDatabase();
        // Only the broken table is cleared here, so a finished row of the same kind stays in
        // place.
        db.delete(DATABASE_TABLE_DOWNLOADS_BROKEN, KEY_VIDEO_ID + "=? AND " + KEY_IS_MP3 + "=?", new String[]{track.id, isMp3 ? "1" : "0"});
        ContentValues values = values(track, isMp3, path, size);
        values.put(KEY_CHUNK, chunk);
        values.put(KEY_URL, url);
        db.insert(DATABASE_TABLE_DOWNLOADS_BROKEN, null, values);
    }

    /**
     * Columns that both tables share; the kind is stored as 1 or 0, and the deletes and queries
     * match it as the strings "1" and "0".
     */
    private ContentValues values(Track track, boolean isMp3, String path, int size) {
        ContentValues values = new ContentValues();
        values.put(KEY_VIDEO_ID, track.id);
        values.put(KEY_TITLE, track.title);
        values.put(KEY_PATH, path);
        values.put(KEY_IS_MP3, isMp3 ? 1 : 0);
        values.put(KEY_SIZE, size);
        values.put(KEY_THUMB_URL, track.thumbnailLink);
        return values;
    }

    /** Removes a download (finished and broken rows) of one kind for a video id. */
    public synchronized void deleteDownload(String videoId, boolean isMp3) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {videoId, isMp3 ? "1" : "0"};
        db.delete(DATABASE_TABLE_DOWNLOADS, KEY_VIDEO_ID + "=? AND " + KEY_IS_MP3 + "=?", args);
        db.delete(DATABASE_TABLE_DOWNLOADS_BROKEN, KEY_VIDEO_ID + "=? AND " + KEY_IS_MP3 + "=?", args);
    }

    /** All finished downloads, newest first. */
    public synchronized ArrayList<Track> getAllDownloadsAsTrack() {
        ArrayList<Track> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(DATABASE_TABLE_DOWNLOADS,
                new String[]{KEY_VIDEO_ID, KEY_TITLE, KEY_PATH, KEY_IS_MP3, KEY_SIZE, KEY_BITRATE, KEY_THUMB_URL},
                null, null, null, null, KEY_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 video id, 1 title, 2 path, 3 is_mp3, 4
                // size, 5 bitrate, 6 thumbnail URL.
                boolean isMp3 = cursor.getInt(3) == 1;
                // The stored path goes into the track's MP3 path argument or its video path
                // argument, depending on the kind.
                Track track = isMp3
                        ? new Track(cursor.getString(0), cursor.getString(1), cursor.getString(2), null)
                        : new Track(cursor.getString(0), cursor.getString(1), null, cursor.getString(2));
                track.isVideoItem = !isMp3;
                track.isDownloaded = isMp3;
                track.isDownloadedVideo = !isMp3;
                track.progress = 100;
                track.filesize = cursor.getInt(4);
                track.bitrate = cursor.getInt(5);
                track.thumbnailLink = cursor.getString(6);
                list.add(track);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Points the stored download of this track (its kind) at a new path or content URI. */
    public synchronized void updateTrackPath(Track track, String path) {
        ContentValues values = new ContentValues();
        values.put(KEY_PATH, path);
        // The kind comes from isVideoItem, so a video item updates the row with is_mp3 "0" and any
        // other track the row with "1". If no row matches, the database stays the same, but the
        // track's path is still changed below.
        getWritableDatabase().update(DATABASE_TABLE_DOWNLOADS, values, KEY_VIDEO_ID + "=? AND " + KEY_IS_MP3 + "=?",
                new String[]{track.id, track.isVideoItem ? "0" : "1"});
        if (track.isVideoItem) {
            track.filePathVideo = path;
        } else {
            track.filePath = path;
        }
    }

    /** Whether the video id is downloaded as {MP3, MP4}. */
    public boolean[] isDownloaded(String videoId) {
        String[] paths = getPath(videoId);
        return new boolean[]{paths[0] != null, paths[1] != null};
    }

    /** The stored paths of the video id as {MP3, MP4}; null where not downloaded. */
    public synchronized String[] getPath(Object videoId) {
        String[] paths = new String[2];
        if (videoId == null) {
            // A null id gives {null, null} without a query.
            return paths;
        }
        Cursor cursor = getReadableDatabase().query(DATABASE_TABLE_DOWNLOADS, new String[]{KEY_PATH, KEY_IS_MP3},
                KEY_VIDEO_ID + "=?", new String[]{videoId.toString()}, null, null, KEY_ID);
        try {
            while (cursor.moveToNext()) {
                // Index 0 holds the MP3 path and index 1 the MP4 path.
                paths[cursor.getInt(1) == 1 ? 0 : 1] = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return paths;
    }
}
