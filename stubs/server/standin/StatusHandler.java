// Stand-in site server (not part of the app): the status page ServerStatusChecker reads.
// GET /status answers the app's "ok" token while the service is up, or 503 "maintenance" after
// setDown(true) (tests use it to see the app's server status dialog).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class StatusHandler implements HttpHandler {

    private static volatile boolean down = false;

    public static void setDown(boolean isDown) {
        down = isDown;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        boolean up = !down && !Catalogue.entries().isEmpty();
        Http.send(ex, up ? 200 : 503, "text/plain; charset=utf-8",
                (up ? ResValues.get("ui_server_status_ok") : "maintenance").getBytes(StandardCharsets.UTF_8));
    }
}
