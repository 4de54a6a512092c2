// Stand-in site server (not part of the app): the app update announced in stubs/data/update.properties
// and the app files. GET /update/check answers the announced version in the app's config keys
// (version, version_name, service_banned: the link is direct, url: the file);
// GET /update/file/<version>.apk and /app/<name>.apk are files whose length (192 to 320 KB) and
// bytes follow from the path, sent with their Content-Length so downloads report progress.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;
import java.util.Random;

public class UpdateHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/update/check")) {
            Properties update = new Properties();
            try (Reader in = new FileReader("stubs/data/update.properties")) {
                update.load(in);
            }
            String version = update.getProperty("version");
            Http.sendJson(ex, 200, Http.json("version", Long.valueOf(version), "version_name", update.getProperty("version_name"),
                    "service_banned", true, "url", SiteServer.BASE + "update/file/" + version + ".apk"));
        } else if (path.endsWith(".apk")) {
            Random random = new Random(path.hashCode());
            byte[] bytes = new byte[192 * 1024 + random.nextInt(128 * 1024)];
            random.nextBytes(bytes);
            System.arraycopy(new byte[]{'P', 'K', 3, 4}, 0, bytes, 0, 4); // a zip file's magic
            Http.send(ex, 200, "application/vnd.android.package-archive", bytes);
        } else {
            Http.sendError(ex, 404, "no such file");
        }
    }
}
