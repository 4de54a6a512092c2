// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.Page (the library is not served
// here): a next-page token of the stand-in site, the list url plus the site's page token.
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

    /** True if the page names a list and a token to fetch. */
    public static boolean isValid(Page page) {
        return page != null && page.url != null && !page.url.isEmpty() && page.id != null && !page.id.isEmpty();
    }
}
