// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.InfoItem (the library is not
// served here): one result of a stand-in site list.
package org.schabi.newpipe.extractor;

public class InfoItem {
    public enum InfoType {
        STREAM, PLAYLIST, CHANNEL
    }

    private final InfoType infoType;
    private final String url;
    private final String name;
    private final String thumbnailUrl;

    public InfoItem(InfoType infoType, String url, String name, String thumbnailUrl) {
        this.infoType = infoType;
        this.url = url;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
    }

    public InfoType getInfoType() {
        return infoType;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
