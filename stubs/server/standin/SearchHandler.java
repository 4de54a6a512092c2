// Stand-in site server (not part of the app): the video site's lists, 20 stream items a page with
// the offset of the next page as its token: GET /search?q=<query>[&page=<token>] (a query holding
// a watch url, watch?v=<id>, finds that video) and GET /playlist?list=<name>[&page=<token>].
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SearchHandler implements HttpHandler {
    static final int PAGE_SIZE = 20;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.query(ex);
        String query = q.get("q");
        List<Catalogue.Entry> list;
        if (ex.getRequestURI().getPath().equals("/playlist")) {
            list = Catalogue.playlist(q.get("list"));
        } else if (query != null && query.contains("watch?v=")) {
            Catalogue.Entry e = Catalogue.byId(query.substring(query.indexOf("watch?v=") + 8).split("[&#\\s]")[0]);
            list = e == null ? Collections.<Catalogue.Entry>emptyList() : Collections.singletonList(e);
        } else {
            list = Catalogue.search(query);
        }
        int from;
        try {
            from = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 0;
        } catch (NumberFormatException e) {
            from = -1;
        }
        if (list == null || from < 0 || from > list.size()) {
            Http.sendError(ex, list == null ? 404 : 400, "no such list or page");
            return;
        }
        int to = Math.min(list.size(), from + PAGE_SIZE);
        List<String> items = new ArrayList<>();
        for (Catalogue.Entry e : list.subList(from, to)) items.add(e.toJson());
        Http.sendJson(ex, 200, Http.json("items", items, "nextpage", to < list.size() ? String.valueOf(to) : null));
    }
}
