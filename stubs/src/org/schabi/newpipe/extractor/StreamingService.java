// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.StreamingService (the library is
// not served here): the video site service, reading the stand-in site at SITE the way the real
// library's service reads its site.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistExtractor;
import org.schabi.newpipe.extractor.search.SearchExtractor;

public class StreamingService {
    /** The stand-in site (loopback). */
    public static final String SITE = "http://127.0.0.1:18181/";

    /** Search urls: SITE + "search?q=<query>". */
    public ListLinkHandlerFactory getSearchQHFactory() {
        return new ListLinkHandlerFactory(SITE, "search", "q");
    }

    /** Playlist urls: SITE + "playlist?list=<name>". */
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
