// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.linkhandler.ListLinkHandler
// (the library is not served here): a list of the stand-in site by url and id.
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

public class ListLinkHandler {
    protected final String originalUrl;
    protected final String url;
    protected final String id;
    protected final List<String> contentFilters;
    protected final String sortFilter;

    public ListLinkHandler(String originalUrl, String url, String id, List<String> contentFilters, String sortFilter) {
        this.originalUrl = originalUrl;
        this.url = url;
        this.id = id;
        this.contentFilters = contentFilters;
        this.sortFilter = sortFilter;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
