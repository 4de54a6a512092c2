// Stand-in site server (not part of the app): the converter services (video id -> MP3 link and
// size). GET /converter/<n>?id=<id> answers {"status":"ok","link","size"}; converter n makes the MP3
// at BITRATES[n]. A converter a test set failing with setFailing, or one that does not exist,
// answers 503 {"status":"error"}; an unknown video id gives 404.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConverterHandler implements HttpHandler {

    /** How many converters there are (the app's DEFAULT_CONVERTER_COUNT). */
    public static final int COUNT = 5;
    static final int[] BITRATES = {128, 192, 160, 256, 320};

    private static final Set<Integer> failing = ConcurrentHashMap.newKeySet();

    public static void setFailing(int converter, boolean fail) {
        if (fail) failing.add(converter);
        else failing.remove(converter);
    }

    public static void resetFailing() {
        failing.clear();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        int converter = name.matches("\\d") ? Integer.parseInt(name) : -1;
        if (converter < 0 || converter >= COUNT || failing.contains(converter)) {
            Http.sendJson(ex, 503, Http.json("status", "error"));
            return;
        }
        String id = Http.query(ex).get("id");
        Catalogue.Entry entry = Catalogue.byId(id);
        if (entry == null) {
            Http.sendError(ex, 404, "no video " + id);
            return;
        }
        int bitrate = BITRATES[converter];
        Http.sendJson(ex, 200, Http.json("status", "ok", "link", SiteServer.BASE + "stream/audio?id=" + id + "&br=" + bitrate,
                "size", MediaHandler.mp3(entry, bitrate).length));
    }
}
