// Stand-in site server (not part of the app): the video site's search, GET /search?q=<query>
// [&page=<token>], answering 20 stream items a page from the catalogue with a next-page token;
// a query holding a watch url (watch?v=<id>) finds that video.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SearchHandler implements HttpHandler {
    /** Items per page, as the app counts them. */
    public static final int PAGE_SIZE = 20;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.query(ex);
        String query = q.get("q");
        if (query == null || query.trim().isEmpty()) {
            Http.sendError(ex, 400, "missing q");
            return;
        }
        // a watch url as the query finds that video, as the site's search does
        List<Catalogue.Entry> found = Catalogue.search(query);
        int v = query.indexOf("watch?v=");
        if (v >= 0) {
            Catalogue.Entry e = Catalogue.byId(query.substring(v + 8).split("[&#\\s]")[0]);
            found = e == null ? Collections.<Catalogue.Entry>emptyList() : Collections.singletonList(e);
        }
        sendPage(ex, "\"query\":" + Json.quote(query), found, q.get("page"));
    }

    /**
     * Answers one page of the list: {head..., "total": n, "items": [...], "nextpage": token or
     * null}. The token is the offset of the next page; a page past the end or a bad token is 400.
     */
    static void sendPage(HttpExchange ex, String head, List<Catalogue.Entry> list, String token) throws IOException {
        int from = 0;
        if (token != null) {
            try {
                from = Integer.parseInt(token);
            } catch (NumberFormatException e) {
                from = -1;
            }
            if (from < 0 || from >= list.size() || from % PAGE_SIZE != 0) {
                Http.sendError(ex, 400, "bad page token " + token);
                return;
            }
        }
        int to = Math.min(list.size(), from + PAGE_SIZE);
        StringBuilder b = new StringBuilder("{").append(head).append(",\"total\":").append(list.size())
                .append(",\"items\":[");
        for (int i = from; i < to; i++) b.append(i > from ? "," : "").append(list.get(i).toJson());
        b.append("],\"nextpage\":").append(to < list.size() ? Json.quote(String.valueOf(to)) : "null").append("}");
        Http.sendJson(ex, 200, b.toString());
    }
}
