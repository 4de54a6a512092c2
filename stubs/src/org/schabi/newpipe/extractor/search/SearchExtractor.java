// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.search.SearchExtractor (the
// library is not served here): the results of a text search on the stand-in site.
package org.schabi.newpipe.extractor.search;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;

public class SearchExtractor extends ListExtractor<InfoItem> {
    public SearchExtractor(StreamingService service, SearchQueryHandler linkHandler) {
        super(service, linkHandler);
    }
}
