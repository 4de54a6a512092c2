// Stand-in site server (not part of the app): the video site's named playlists,
// GET /playlist?list=<name>[&page=<token>], paged like search.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class PlaylistHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.query(ex);
        String name = q.get("list");
        List<Catalogue.Entry> items = Catalogue.playlist(name);
        if (items == null) {
            Http.sendError(ex, 404, "no playlist " + name);
            return;
        }
        SearchHandler.sendPage(ex, "\"list\":" + Json.quote(name) + ",\"name\":"
                + Json.quote(Catalogue.playlistTitle(name)), items, q.get("page"));
    }
}
