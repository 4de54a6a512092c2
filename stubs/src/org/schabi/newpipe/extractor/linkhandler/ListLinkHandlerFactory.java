// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory
// (the library is not served here): builds and reads the stand-in site's list urls,
// <base><path>?<param>=<id>, e.g. http://127.0.0.1:18181/playlist?list=top_hits.
package org.schabi.newpipe.extractor.linkhandler;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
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
    public String getUrl(String id, List<String> contentFilters) throws ExtractionException {
        try {
            return base + path + "?" + param + "=" + URLEncoder.encode(id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ExtractionException("cannot encode " + id, e);
        }
    }

    /** Reads the list id out of a list url of the site and gives its handler. */
    public ListLinkHandler fromUrl(String url) throws ExtractionException {
        String id = null;
        try {
            URI uri = new URI(url);
            if (uri.getPath() != null && uri.getPath().endsWith("/" + path) && uri.getRawQuery() != null) {
                for (String part : uri.getRawQuery().split("&")) {
                    if (part.startsWith(param + "=")) {
                        id = URLDecoder.decode(part.substring(param.length() + 1), "UTF-8");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            throw new ExtractionException("not a " + path + " url: " + url, e);
        }
        if (id == null || id.isEmpty()) throw new ExtractionException("not a " + path + " url: " + url);
        List<String> none = Collections.emptyList();
        return new ListLinkHandler(url, getUrl(id, none), id, none, "");
    }
}
