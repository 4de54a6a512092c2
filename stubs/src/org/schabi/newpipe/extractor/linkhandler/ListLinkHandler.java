// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.linkhandler.ListLinkHandler
// (the library is not served here): a list of the stand-in site by url and id.
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

public class ListLinkHandler {
    private final String url;
    private final String id;

    public ListLinkHandler(String originalUrl, String url, String id, List<String> contentFilters, String sortFilter) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
