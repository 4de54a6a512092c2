// Stand-in site server (not part of the app): the feedback endpoint SubmitRequestTask posts to.
// POST /feedback with the app's form fields (type 1 problem / 2 idea / 3 from the rating dialog,
// message, lang, contact, package, version): a well-formed one is kept and answered "OK", anything
// else gets 400.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackHandler implements HttpHandler {

    private static final List<Map<String, String>> RECEIVED = new ArrayList<>();

    /** Every well-formed feedback received, its fields by name. */
    public static synchronized List<Map<String, String>> received() {
        return new ArrayList<>(RECEIVED);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = Http.params(Http.body(ex));
        String type = form.get("type"), message = form.get("message");
        if (type == null || !type.matches("[123]") || message == null || message.trim().isEmpty()) {
            Http.sendError(ex, 400, "type must be 1, 2 or 3 and message not empty");
            return;
        }
        synchronized (FeedbackHandler.class) {
            RECEIVED.add(form);
        }
        Http.send(ex, 200, "text/plain; charset=utf-8", "OK".getBytes(StandardCharsets.UTF_8));
    }
}
