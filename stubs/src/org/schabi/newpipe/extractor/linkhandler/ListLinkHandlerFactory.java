// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory
// (the library is not served here): builds and reads the stand-in site's list urls,
// <base><path>?<param>=<id>, e.g. http://127.0.0.1:18181/playlist?list=top.
package org.schabi.newpipe.extractor.linkhandler;

import android.net.Uri;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.util.List;

public class ListLinkHandlerFactory {
    private final String base;
    private final String path;
    private final String param;

    public ListLinkHandlerFactory(String base, String path, String param) {
        this.base = base;
        this.path = path;
        this.param = param;
    }

    /** The site url of the list with this id (a query for search, a name for playlists). */
    public String getUrl(String id, List<String> contentFilters) {
        return base + path + "?" + param + "=" + Uri.encode(id);
    }

    public ListLinkHandler fromUrl(String url) throws ExtractionException {
        Uri uri = Uri.parse(url);
        String id = ("/" + path).equals(uri.getPath()) ? uri.getQueryParameter(param) : null;
        if (id == null || id.isEmpty()) throw new ExtractionException("not a " + path + " url: " + url);
        return new ListLinkHandler(url, getUrl(id, null), id, null, "");
    }
}
