// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.Page (the library is not served
// here): a next page of a stand-in site list, the list url and the site's page token.
package org.schabi.newpipe.extractor;

public class Page {
    private final String url;
    private final String id;

    public Page(String url, String id) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public static boolean isValid(Page page) {
        return page != null;
    }
}
