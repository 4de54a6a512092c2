// Stand-in site server (not part of the app): the converter services (video id -> MP3 link
// and size). GET /converter/<n>?id=<id> answers {"status":"ok","converter":n,"link":...,
// "size":bytes,"bitrate":kbps}; converter n serves the MP3 at its own bitrate. A converter that
// is switched to failing (setFailing from a test in this JVM, or GET /converter/fail?n=<n>&on=
// <true|false>; GET /converter/fail?reset=1 clears all) answers 503 {"status":"error"}, as does
// a converter number that does not exist. An unknown video id gives 404.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConverterHandler implements HttpHandler {

    /** How many converters there are (the app's MusicApp.DEFAULT_CONVERTER_COUNT). */
    public static final int COUNT = 5;
    /** The bitrate each converter makes. */
    public static final int[] BITRATES = {128, 192, 160, 256, 320};

    private static final Set<Integer> failing = ConcurrentHashMap.newKeySet();

    /** Makes converter n fail (or work again). */
    public static void setFailing(int converter, boolean fail) {
        if (fail) failing.add(converter);
        else failing.remove(converter);
    }

    /** Every converter works again. */
    public static void resetFailing() {
        failing.clear();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.query(ex);
        String name = ex.getRequestURI().getPath().substring("/converter".length()).replace("/", "");
        if (name.equals("fail")) {
            if (q.containsKey("reset")) resetFailing();
            else setFailing(Integer.parseInt(q.get("n")), !"false".equals(q.get("on")));
            Http.sendJson(ex, 200, "{\"status\":\"ok\",\"failing\":" + Json.quote(failing.toString()) + "}");
            return;
        }
        int converter;
        try {
            converter = Integer.parseInt(name);
        } catch (NumberFormatException e) {
            converter = -1;
        }
        if (converter < 0 || converter >= COUNT || failing.contains(converter)) {
            Http.sendJson(ex, 503, "{\"status\":\"error\",\"converter\":" + converter + "}");
            return;
        }
        Catalogue.Entry entry = Catalogue.byId(q.get("id"));
        if (entry == null) {
            Http.sendJson(ex, 404, "{\"status\":\"error\",\"error\":" + Json.quote("no video " + q.get("id")) + "}");
            return;
        }
        int bitrate = BITRATES[converter];
        String link = SiteServer.BASE + "stream/audio?id=" + entry.id + "&br=" + bitrate;
        Http.sendJson(ex, 200, "{\"status\":\"ok\",\"converter\":" + converter + ",\"link\":" + Json.quote(link)
                + ",\"size\":" + MediaHandler.mp3(entry, bitrate).length + ",\"bitrate\":" + bitrate + "}");
    }
}
