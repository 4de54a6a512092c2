// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.ListExtractor (the library is
// not served here): reads one list of the stand-in site page by page over HTTP. A page answer is
// JSON {"items": [{"type": "stream", "name", "url", "thumbnail", "uploader", "duration",
// "views", "date"}, ...], "nextpage": token or null}; the next page is the list url plus
// &page=<token>.
package org.schabi.newpipe.extractor;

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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class ListExtractor<R extends InfoItem> {
    private final StreamingService service;
    private final ListLinkHandler linkHandler;
    private InfoItemsPage<R> initialPage;

    protected ListExtractor(StreamingService service, ListLinkHandler linkHandler) {
        this.service = service;
        this.linkHandler = linkHandler;
    }

    /** Downloads the first page. */
    public void fetchPage() throws IOException, ExtractionException {
        initialPage = readPage(linkHandler.getUrl());
    }

    public InfoItemsPage<R> getInitialPage() throws IOException, ExtractionException {
        if (initialPage == null) fetchPage();
        return initialPage;
    }

    public InfoItemsPage<R> getPage(Page page) throws IOException, ExtractionException {
        if (!Page.isValid(page)) throw new ExtractionException("no page to fetch");
        return readPage(page.getUrl() + (page.getUrl().contains("?") ? "&" : "?") + "page="
                + URLEncoder.encode(page.getId(), "UTF-8"));
    }

    /** The item for one entry of a page, or null to leave it out. */
    protected abstract R toItem(JSONObject o) throws JSONException;

    protected static StreamInfoItem streamItem(JSONObject o) throws JSONException {
        return new StreamInfoItem(o.getString("url"), o.getString("name"), o.optString("thumbnail", ""),
                o.optString("uploader", ""), o.optString("date", ""), o.optLong("duration", -1),
                o.optLong("views", -1));
    }

    private InfoItemsPage<R> readPage(String url) throws IOException, ExtractionException {
        try {
            JSONObject doc = new JSONObject(download(url));
            JSONArray array = doc.getJSONArray("items");
            List<R> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                R item = toItem(array.getJSONObject(i));
                if (item != null) items.add(item);
            }
            String token = doc.isNull("nextpage") ? null : doc.getString("nextpage");
            return new InfoItemsPage<>(items, token == null ? null : new Page(linkHandler.getUrl(), token));
        } catch (JSONException e) {
            throw new ExtractionException("unreadable answer from " + url, e);
        }
    }

    private static String download(String url) throws IOException, ExtractionException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(15000);
        try {
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                } finally {
                    in.close();
                }
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            if (code != HttpURLConnection.HTTP_OK)
                throw new ExtractionException("site answered " + code + " for " + url + ": " + text);
            return text;
        } finally {
            c.disconnect();
        }
    }

    /** One page of a list and the token of the page after it (null on the last page). */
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
