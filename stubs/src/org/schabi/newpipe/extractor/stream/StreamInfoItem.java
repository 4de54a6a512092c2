// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.stream.StreamInfoItem (the
// library is not served here): a video of the stand-in site as a list item.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItem;

public class StreamInfoItem extends InfoItem {
    private final String uploaderName;
    private final String textualUploadDate;
    private final long duration;
    private final long viewCount;

    public StreamInfoItem(String url, String name, String thumbnailUrl, String uploaderName,
                          String textualUploadDate, long duration, long viewCount) {
        super(url, name, thumbnailUrl);
        this.uploaderName = uploaderName;
        this.textualUploadDate = textualUploadDate;
        this.duration = duration;
        this.viewCount = viewCount;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getTextualUploadDate() {
        return textualUploadDate;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public long getViewCount() {
        return viewCount;
    }
}
