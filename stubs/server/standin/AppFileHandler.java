// Stand-in site server (not part of the app): the app file the banned screen downloads
// (ApkDownloader / AppDownloadService / DownloadWorker). GET /app/<name> answers a file whose
// length and bytes follow from the name (192 to 320 KB), with its Content-Length, so the
// download reports its progress.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Random;

public class AppFileHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith("/app/") || path.length() <= "/app/".length()) {
            Http.sendError(ex, 404, "name the file: /app/<name>");
            return;
        }
        Http.send(ex, 200, "application/vnd.android.package-archive", fileBytes(path));
    }

    /** The file served under this path: zip magic, then bytes from a generator seeded by the path. */
    static byte[] fileBytes(String path) {
        Random random = new Random(path.hashCode());
        byte[] bytes = new byte[192 * 1024 + random.nextInt(128 * 1024)];
        random.nextBytes(bytes);
        bytes[0] = 'P';
        bytes[1] = 'K';
        bytes[2] = 3;
        bytes[3] = 4;
        return bytes;
    }
}
