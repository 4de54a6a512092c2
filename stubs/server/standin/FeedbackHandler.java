// Stand-in site server (not part of the app): the feedback endpoint SubmitRequestTask posts to.
// POST /feedback with the app's form fields (type 1 problem / 2 idea / 3 from the rating dialog,
// message, lang, contact, package, version): a well-formed one is stored and answered with the
// success token the app compares against; anything else gets a 400/405 JSON error.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FeedbackHandler implements HttpHandler {

    private static final List<Map<String, String>> RECEIVED = Collections.synchronizedList(new ArrayList<>());

    /** Every well-formed feedback received since the server started (fields by name). */
    public static List<Map<String, String>> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            Http.sendError(ex, 405, "feedback is posted");
            return;
        }
        Map<String, String> form = Http.params(Http.body(ex));
        String type = form.get(ResValues.get("DecemberAloneOwn"));
        String message = form.get(ResValues.get("JensenRoteInventedJouissanceLayers"));
        if (type == null || !type.matches("[123]")) {
            Http.sendError(ex, 400, "type must be 1, 2 or 3");
            return;
        }
        if (message == null || message.trim().isEmpty()) {
            Http.sendError(ex, 400, "message is empty");
            return;
        }
        RECEIVED.add(Collections.unmodifiableMap(form));
        Http.send(ex, 200, "text/plain; charset=utf-8",
                ResValues.get("ArtformStoneMozartSpawned").getBytes(StandardCharsets.UTF_8));
    }
}
