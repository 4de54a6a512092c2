package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.documentfile.provider.DocumentFile;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * One MP3 or MP4 download. It waits for a free slot, gets the link (MP3: from the converter
 * services in the converter order, falling over to the next on failure; MP4: the video site's
 * stream at the chosen quality), downloads into a temporary file, moves it into the download
 * folder, tags an MP3 with the song info, and records it. It reports every step to MainActivity's
 * local broadcast: 11/12 started, 13 converter status, 3/4 progress, 5/6 finished, 14 bitrate,
 * 7/8 failed, 9/10 cancelled.
 */
public class DownloadTask {

    /** Downloads running at once; the others wait queued. */
    private static final Semaphore slots = new Semaphore(2);
    private static int lastDownloadId = 0;

    public final Context context;
    public final Track t;
    public final boolean isMp3;
    public final int downloadId;
    /** MP4 quality: 1080, 720 or 1 (smallest). */
    public final int quality;

    public volatile boolean isTaskRunning = false;
    public volatile long lastProgressAt = System.currentTimeMillis();
    public volatile boolean wasStuck = false;
    public volatile boolean isCancelled = false;
    public Timer timer;

    private volatile IOException exception;
    private File tempFile;
    private File targetFile;
    private DocumentFile targetDocument;
    private String targetPath;
    private String link;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadTask(Context context, Track track, boolean isMp3, int forcedConverter, int quality) {
        this.context = context;
        this.t = track;
        this.isMp3 = isMp3;
        this.quality = quality;
        this.t.forcedConverter = forcedConverter;
        this.downloadId = ++lastDownloadId;
    }

    public final void start() {
        lastProgressAt = System.currentTimeMillis();
        timer = new Timer(true);
        timer.schedule(new DownloadTimerTask(this), 0);
    }

    /** Makes the running download stop with this error (used for a download that got stuck). */
    public final void setException(IOException e) {
        this.exception = e;
    }

    /** Stops the download; it reports itself cancelled (9/10). */
    public final void cancel() {
        isCancelled = true;
    }

    private void checkStopped() throws IOException {
        if (isCancelled) {
            throw new CancelledException();
        }
        if (exception != null) {
            throw exception;
        }
    }

    final void runDownload(DownloadTimerTask callback) {
        boolean hasSlot = false;
        try {
            while (!hasSlot) {
                checkStopped();
                hasSlot = slots.tryAcquire(200, TimeUnit.MILLISECONDS);
            }
            isTaskRunning = true;
            lastProgressAt = System.currentTimeMillis();
            if (isMp3) {
                link = convert();
                t.directLinkToMp3 = link;
            } else {
                link = context.getString(R.string.VersionBrandtAlternative) + "stream/video?q=" + quality + "&id=" + Uri.encode(t.id);
                t.directLinkToMp4 = link;
            }
            download();
            moveToDownloadFolder();
            if (isMp3) {
                // the tag takes the artwork as served (TagData), not as a Bitmap
                new MainActivityTaskRunnable(callback, targetDocument != null ? tempFile : targetFile,
                        lookUpTagData(), targetDocument != null ? null : tempFile, 1).run();
            } else {
                notifyFileMoved(true, null);
                deleteTempFile();
            }
        } catch (CancelledException e) {
            deleteTempFile();
            send(isMp3 ? 9 : 10);
        } catch (Throwable e) {
            e.printStackTrace();
            onFailed(e);
        } finally {
            isTaskRunning = false;
            if (hasSlot) {
                slots.release();
            }
            timer.cancel();
            mainHandler.post(() -> DownloadService.onTaskDone(this));
        }
    }

    /** Asks the converters in order (the chosen one first) for the MP3 link; counts uses and successes. */
    private String convert() throws IOException {
        ConverterDetector detector = new ConverterDetector(new ConverterOptions(t.id), context, false);
        ArrayList<Integer> converters = new ArrayList<>(detector.converters);
        if (t.forcedConverter >= 0) {
            converters.remove(Integer.valueOf(t.forcedConverter));
            converters.add(0, t.forcedConverter);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String usedKey = context.getString(R.string.RitualHammanNeurobiology);
        String succeededKey = context.getString(R.string.InitiallyCompetedProfessorRudimentary);
        IOException lastError = new IOException("no converter available");
        for (int converter : converters) {
            checkStopped();
            t.convertingWith = converter;
            t.convertingSucceeded = false;
            send(13);
            prefs.edit().putInt(usedKey + converter, prefs.getInt(usedKey + converter, 0) + 1).apply();
            try {
                String[] answer = detector.convert(converter);
                t.filesize = (int) Long.parseLong(answer[1]);
                t.convertingSucceeded = true;
                t.convertedWith = converter;
                t.convertedAt = System.currentTimeMillis();
                t.succeedWithConverter.add(converter);
                prefs.edit().putInt(succeededKey + converter, prefs.getInt(succeededKey + converter, 0) + 1).apply();
                send(13);
                return answer[0];
            } catch (IOException e) {
                lastError = e;
                t.failedWithConverter.add(converter);
                send(13);
            }
        }
        t.convertingWith = -1;
        throw lastError;
    }

    private void download() throws IOException {
        HttpURLConnection connection = TextFetcher.open(link);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(connection.getResponseCode() + " " + connection.getResponseMessage());
            }
            if (connection.getContentLength() > 0) {
                t.filesize = connection.getContentLength();
            }
            t.size = String.format(Locale.US, "%.2f", t.filesize / 1048576f);
            planTarget();
            send(isMp3 ? 11 : 12);

            tempFile = File.createTempFile("download", isMp3 ? ".mp3" : ".mp4", context.getCacheDir());
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(tempFile);
            try {
                byte[] buffer = new byte[8192];
                int count;
                int lastPercent = -1;
                t.chunk = 0;
                while ((count = input.read(buffer)) != -1) {
                    checkStopped();
                    output.write(buffer, 0, count);
                    t.chunk += count;
                    lastProgressAt = System.currentTimeMillis();
                    int percent = t.filesize > 0 ? (int) (t.chunk * 100L / t.filesize) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        sendProgress(percent);
                    }
                }
            } finally {
                output.close();
                input.close();
            }
            checkStopped();
        } finally {
            connection.disconnect();
        }
    }

    /** Picks a free file name in the download folder (a folder path or a picked document tree). */
    private void planTarget() throws IOException {
        String folder = MusicApp.getPathForDownloads(context);
        String extension = isMp3 ? ".mp3" : ".mp4";
        String name = t.title.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        if (folder.contains("://")) {
            DocumentFile tree = DocumentFile.fromTreeUri(context, Uri.parse(folder));
            String fileName = name + extension;
            for (int i = 1; tree.findFile(fileName) != null; i++) {
                fileName = name + " (" + i + ")" + extension;
            }
            targetDocument = tree.createFile(isMp3 ? "audio/mpeg" : "video/mp4", fileName);
            if (targetDocument == null) {
                throw new IOException(fileName);
            }
            targetPath = targetDocument.getUri().toString();
        } else {
            File dir = new File(folder);
            dir.mkdirs();
            targetFile = new File(dir, name + extension);
            for (int i = 1; targetFile.exists(); i++) {
                targetFile = new File(dir, name + " (" + i + ")" + extension);
            }
            targetPath = targetFile.getAbsolutePath();
        }
        if (isMp3) {
            t.filePath = targetPath;
        } else {
            t.filePathVideo = targetPath;
        }
    }

    /** Copies the temporary file to a target file; a document target is written after tagging. */
    private void moveToDownloadFolder() throws IOException {
        if (targetDocument == null) {
            copy(new FileInputStream(tempFile), new FileOutputStream(targetFile));
        } else if (!isMp3) {
            copyToDocument();
        }
    }

    private void copyToDocument() throws IOException {
        copy(new FileInputStream(tempFile), context.getContentResolver().openOutputStream(targetDocument.getUri()));
        deleteTempFile();
    }

    private static void copy(InputStream input, OutputStream output) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        } finally {
            input.close();
            output.close();
        }
    }

    /** Song title, artist, album and artwork from the song-info search; the video's own title otherwise. */
    private TagData lookUpTagData() {
        SongInfoLookup lookup = new SongInfoLookup(t.title, t.channelTitle);
        if (!lookup.isSucceed || lookup.songName == null) {
            return new TagData(t.title, t.channelTitle, null, null, null);
        }
        byte[] artwork = null;
        String artworkType = null;
        String artworkUrl = lookup.getArtworkUrlCustomSized(500);
        if (artworkUrl != null) {
            try {
                HttpURLConnection connection = TextFetcher.open(artworkUrl);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    artworkType = connection.getContentType();
                    artwork = TextFetcher.readAll(connection.getInputStream());
                }
                connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new TagData(lookup.songName, lookup.songArtist, lookup.songAlbum, artwork, artworkType);
    }

    /** Writes the ID3v2 tag (title, artist, album, artwork) into the MP3 and reads its bitrate. */
    public final void setTagInfo(Context context, File file, Track track, Bitmap artwork, TagData data, boolean fromTempFile) throws Exception {
        Mp3File mp3 = new Mp3File(file);
        track.bitrate = mp3.getBitrate();
        ID3v2 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : new ID3v24Tag();
        tag.setTitle(data.title);
        if (data.artist != null) {
            tag.setArtist(data.artist);
        }
        if (data.album != null) {
            tag.setAlbum(data.album);
        }
        if (data.artwork != null) {
            tag.setAlbumImage(data.artwork, data.artworkType);
        }
        mp3.setId3v2Tag(tag);
        File tagged = new File(file.getPath() + ".tagged");
        mp3.save(tagged.getPath());
        copy(new FileInputStream(tagged), new FileOutputStream(file));
        tagged.delete();
    }

    /** The file is in place: record it and report it finished (5/6) and, for an MP3, its bitrate (14). */
    public final void notifyFileMoved(boolean success, String message) {
        try {
            if (targetDocument != null && isMp3) {
                copyToDocument();
            }
            if (isMp3) {
                t.isDownloaded = true;
                t.isDownloading = false;
                t.isQueued = false;
                t.progress = 100;
            } else {
                t.isDownloadedVideo = true;
                t.isDownloadingVideo = false;
                t.isQueuedVideo = false;
                t.progressVideo = 100;
            }
            t.isBroken = false;
            if (message != null) {
                t.description = message;
            }
            DatabaseHandler.getInstance(context).addDownload(t, isMp3, targetPath, t.filesize);
            send(isMp3 ? 5 : 6);
            if (isMp3) {
                send(14);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailed(e);
        }
    }

    private void onFailed(Throwable e) {
        deleteTempFile();
        t.description = e.getMessage() != null ? e.getMessage() : e.toString();
        t.progress = t.filesize > 0 ? (int) (t.chunk * 100L / t.filesize) : 0;
        t.isBroken = true;
        try {
            DatabaseHandler.getInstance(context).addBrokenDownload(t, isMp3, targetPath, t.filesize, t.chunk, link);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        send(isMp3 ? 7 : 8);
    }

    private void deleteTempFile() {
        if (tempFile != null) {
            tempFile.delete();
        }
    }

    /** Reports a status with a copy of the track. */
    final void send(int status) {
        Intent intent = PlayerService.newStatusIntent(context, status);
        intent.putExtra(context.getString(R.string.FeatureForcesLaidHowardDoes), new Track(t));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendProgress(int percent) {
        if (isMp3) {
            t.progress = percent;
        } else {
            t.progressVideo = percent;
        }
        Intent intent = PlayerService.newStatusIntent(context, isMp3 ? 3 : 4);
        intent.putExtra(context.getString(R.string.ResourcesEducatingParticularlyAcrossBroad), percent);
        intent.putExtra(context.getString(R.string.DepartmentAssistingMediaHarre), t.idx);
        intent.putExtra(context.getString(R.string.AzerbaijanAmbientLabeledChinese), String.format(Locale.US, "%.2f/%.2f %s",
                t.chunk / 1048576f, t.filesize / 1048576f, context.getString(R.string.EthnicityMegChapterCongoLatin)));
        intent.putExtra(context.getString(R.string.PhilippineEmbouchuresMediumComprisesOdissi), t.title);
        intent.putExtra(context.getString(R.string.TabletsSimplyDoimpVoyagerAttributes), t.id);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** Thrown inside the task when the user cancelled it. */
    private static final class CancelledException extends IOException {
    }
}
