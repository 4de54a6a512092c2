// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.search.SearchExtractor (the
// library is not served here): the results of a text search on the stand-in site.
package org.schabi.newpipe.extractor.search;

import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;

import java.util.Locale;

public class SearchExtractor extends ListExtractor<InfoItem> {
    public SearchExtractor(StreamingService service, SearchQueryHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    protected InfoItem toItem(JSONObject o) throws JSONException {
        String type = o.optString("type", "stream").toUpperCase(Locale.ROOT);
        if (type.equals(InfoItem.InfoType.STREAM.name())) return streamItem(o);
        for (InfoItem.InfoType t : InfoItem.InfoType.values())
            if (t.name().equals(type)) return new InfoItem(t, o.getString("url"), o.getString("name"), o.optString("thumbnail", ""));
        return null;
    }
}
