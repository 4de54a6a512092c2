// Stand-in site server (not part of the app): the one loopback server that plays every outside
// service of the app (video site, converters, song info, feedback, status, app update) for the tests
// and the README start command. JDK com.sun.net.httpserver on http://127.0.0.1:18181/.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SiteServer {
    /** The site base, as the app's string resources name it. */
    public static final String BASE = "http://127.0.0.1:18181/";

    private static SiteServer running;

    public final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-site");
        t.setDaemon(true);
        return t;
    });

    private SiteServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18181), 0);
        server.createContext("/search", new SearchHandler());
        server.createContext("/playlist", new SearchHandler());
        server.createContext("/thumbnail", new ThumbnailHandler());
        server.createContext("/stream", new MediaHandler());
        server.createContext("/converter", new ConverterHandler());
        server.createContext("/songinfo", new SongInfoHandler());
        server.createContext("/feedback", new FeedbackHandler());
        server.createContext("/status", new StatusHandler());
        server.createContext("/update", new UpdateHandler());
        server.createContext("/app/", new UpdateHandler());
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server, or returns the one already running in this JVM. */
    public static synchronized SiteServer start() {
        if (running == null) {
            try {
                running = new SiteServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** Serves until the process is ended. */
    public static void main(String[] args) {
        start();
        System.out.println("stand-in site on " + BASE);
    }
}
