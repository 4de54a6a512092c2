// Stand-in site server (not part of the app): the status page ServerStatusChecker reads, GET /status:
// "ok" while the service is up, 503 "maintenance" after setDown(true).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class StatusHandler implements HttpHandler {

    private static volatile boolean down;

    public static void setDown(boolean isDown) {
        down = isDown;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Http.send(ex, down ? 503 : 200, "text/plain; charset=utf-8",
                (down ? "maintenance" : "ok").getBytes(StandardCharsets.UTF_8));
    }
}
