// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.InfoItem (the library is not
// served here): one result of a stand-in site list; the site lists only streams.
package org.schabi.newpipe.extractor;

public class InfoItem {
    public enum InfoType {
        STREAM
    }

    private final String url;
    private final String name;
    private final String thumbnailUrl;

    public InfoItem(String url, String name, String thumbnailUrl) {
        this.url = url;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
    }

    public InfoType getInfoType() {
        return InfoType.STREAM;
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
