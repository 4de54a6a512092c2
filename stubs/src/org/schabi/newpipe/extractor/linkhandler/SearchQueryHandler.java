// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler
// (the library is not served here): a search of the stand-in site; the id is the query.
package org.schabi.newpipe.extractor.linkhandler;

public class SearchQueryHandler extends ListLinkHandler {
    public SearchQueryHandler(ListLinkHandler handler) {
        super(handler.getUrl(), handler.getUrl(), handler.getId(), null, null);
    }
}
