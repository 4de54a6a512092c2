package com.talvoNix.hnfhTFGVC56tg;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One video/song: a search result, a local file or a download. Serializable so it travels in
 * Intent extras.
 */
public class Track implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final AtomicInteger NEXT_IDX = new AtomicInteger();

    /** Unique per created track; download broadcasts name the track by it. */
    public int idx = NEXT_IDX.incrementAndGet();
    public int index;

    public String id;
    public String title;
    public String channelTitle;
    public String description;
    public String published;
    public String duration;
    public String viewCount;
    public String size;
    public float rating;

    public String videoLink;
    public String thumbnailLink;
    public String thumbnailLinkHigh;
    public String directLinkToMp3;
    public String directLinkToMp4;
    public String filePath;
    public String filePathVideo;

    public boolean isLocal;
    public boolean isVideoItem;
    public boolean isBroken;
    public boolean isDeleteDisabled;
    public boolean isDownloaded;
    public boolean isDownloadedVideo;
    public boolean isDownloading;
    public boolean isDownloadingVideo;
    public boolean isQueued;
    public boolean isQueuedVideo;
    public boolean isPreparingMp3;
    public boolean isPreviewingMp3;

    public int progress;
    public int progressVideo;
    public int previewTime;
    public int bufferedPercentage;
    public int filesize;
    public int chunk;
    public int bitrate;

    /** Converter in use (-1 = none), the one that made the file, the one the user chose (-1 = none). */
    public int convertingWith = -1;
    public int convertedWith = -1;
    public int forcedConverter = -1;
    public boolean convertingSucceeded;
    public long convertedAt;
    public ArrayList<Integer> succeedWithConverter = new ArrayList<>();
    public ArrayList<Integer> failedWithConverter = new ArrayList<>();

    public Track(String id) {
        this.id = id;
    }

    public Track(String id, String title, String filePath, String filePathVideo) {
        this.id = id;
        this.title = title;
        this.filePath = filePath;
        this.filePathVideo = filePathVideo;
    }

    public Track(String id, String published, String title, String videoLink, String thumbnailLink,
                 String viewCount, String duration, boolean isDownloaded, boolean isDownloadedVideo) {
        this.id = id;
        this.published = published;
        this.title = title;
        this.videoLink = videoLink;
        this.thumbnailLink = thumbnailLink;
        this.viewCount = viewCount;
        this.duration = duration;
        this.isDownloaded = isDownloaded;
        this.isDownloadedVideo = isDownloadedVideo;
    }

    /** A copy of every field (same idx); the converter lists are copied, not shared. */
    public Track(Track other) {
        for (Field f : Track.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                f.set(this, f.get(other));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        succeedWithConverter = new ArrayList<>(other.succeedWithConverter);
        failedWithConverter = new ArrayList<>(other.failedWithConverter);
    }
}
