// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.ListExtractor (the library is
// not served here): reads one list of the stand-in site page by page over HTTP. A page is JSON
// {"items": [{"name", "url", "thumbnail", "uploader", "duration", "views", "date"}, ...],
// "nextpage": token or null}; the next page is the list url plus &page=<token>.
package org.schabi.newpipe.extractor;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class ListExtractor<R extends InfoItem> {
    private final String url;
    private InfoItemsPage<R> initialPage;

    /**
     * The service argument is ignored and only the handler's url is kept, while the library's
     * extractor keeps both the service and the link handler.
     */
    protected ListExtractor(StreamingService service, ListLinkHandler linkHandler) {
        url = linkHandler.getUrl();
    }

    /**
     * Each call reads the first page again here, while the library's fetchPage fetches only once
     * and returns at once on later calls.
     */
    public void fetchPage() throws IOException, ExtractionException {
        initialPage = readPage(url);
    }

    public InfoItemsPage<R> getInitialPage() {
        return initialPage;
    }

    public InfoItemsPage<R> getPage(Page page) throws IOException, ExtractionException {
        return readPage(page.getUrl() + "&page=" + Uri.encode(page.getId()));
    }

    @SuppressWarnings("unchecked")
    private InfoItemsPage<R> readPage(String pageUrl) throws IOException, ExtractionException {
        HttpURLConnection c = (HttpURLConnection) new URL(pageUrl).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(15000);
        try {
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new ExtractionException("site answered " + c.getResponseCode() + " for " + pageUrl);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
            }
            JSONObject doc = new JSONObject(body.toString("UTF-8"));
            JSONArray array = doc.getJSONArray("items");
            List<R> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                items.add((R) new StreamInfoItem(o.getString("url"), o.getString("name"), o.getString("thumbnail"),
                        o.getString("uploader"), o.getString("date"), o.getLong("duration"), o.getLong("views")));
            }
            return new InfoItemsPage<>(items, doc.isNull("nextpage") ? null : new Page(url, doc.getString("nextpage")));
        } catch (JSONException e) {
            throw new ExtractionException("unreadable answer from " + pageUrl + ": " + e.getMessage());
        } finally {
            c.disconnect();
        }
    }

    /** One page of a list and the page after it (null on the last page). */
    public static class InfoItemsPage<T extends InfoItem> {
        private final List<T> items;
        private final Page nextPage;

        public InfoItemsPage(List<T> items, Page nextPage) {
            this.items = items;
            this.nextPage = nextPage;
        }

        public List<T> getItems() {
            return items;
        }

        public Page getNextPage() {
            return nextPage;
        }
    }
}
