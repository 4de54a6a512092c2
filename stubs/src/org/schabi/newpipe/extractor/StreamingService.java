// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.StreamingService (the library is
// not served here): the video site service, reading the stand-in site on the loopback.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistExtractor;
import org.schabi.newpipe.extractor.search.SearchExtractor;

public class StreamingService {
    private static final String SITE = "http://127.0.0.1:18181/";

    public ListLinkHandlerFactory getSearchQHFactory() {
        return new ListLinkHandlerFactory(SITE, "search", "q");
    }

    public ListLinkHandlerFactory getPlaylistLHFactory() {
        return new ListLinkHandlerFactory(SITE, "playlist", "list");
    }

    public SearchExtractor getSearchExtractor(SearchQueryHandler queryHandler) {
        return new SearchExtractor(this, queryHandler);
    }

    public PlaylistExtractor getPlaylistExtractor(ListLinkHandler linkHandler) {
        return new PlaylistExtractor(this, linkHandler);
    }
}
