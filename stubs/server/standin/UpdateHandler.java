// Stand-in site server (not part of the app): the app update announced in stubs/data/update.properties
// and the app files. GET /update/check answers the announced version in the app's config keys
// (version, version_name, service_banned: the link is direct, url: the file);
// GET /update/file/<version>.apk is that version of the announced package, and /app/<package>.apk
// the named package (version 1): each a real, manifest-only APK made by Debian's aapt, the tool the
// build uses, sent with its Content-Length.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class UpdateHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Properties update = new Properties();
        try (Reader in = new FileReader("stubs/data/update.properties")) {
            update.load(in);
        }
        if (path.equals("/update/check")) {
            String version = update.getProperty("version");
            Http.sendJson(ex, 200, Http.json("version", Long.valueOf(version), "version_name", update.getProperty("version_name"),
                    "service_banned", true, "url", SiteServer.BASE + "update/file/" + version + ".apk"));
        } else if (path.endsWith(".apk")) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
            boolean isUpdate = path.startsWith("/update/file/");
            try {
                Http.send(ex, 200, "application/vnd.android.package-archive",
                        apk(isUpdate ? update.getProperty("package") : name, isUpdate ? name : "1"));
            } catch (IOException e) { // a name that is no package or version
                Http.sendError(ex, 404, e.getMessage());
            }
        } else {
            Http.sendError(ex, 404, "no such file");
        }
    }

    /** A manifest-only APK of the package at the version code, packaged by aapt against framework-res. */
    static byte[] apk(String pkg, String version) throws IOException {
        Path dir = Files.createTempDirectory("standin-apk");
        File manifest = dir.resolve("AndroidManifest.xml").toFile(), apk = dir.resolve("app.apk").toFile();
        try {
            Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                    + pkg + "\" android:versionCode=\"" + Integer.parseInt(version) + "\"><application/></manifest>").getBytes(StandardCharsets.UTF_8));
            Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                    "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).redirectErrorStream(true).start();
            String log = new String(aapt.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (aapt.waitFor() != 0) throw new IOException("no APK for " + pkg + ": " + log);
            return Files.readAllBytes(apk.toPath());
        } catch (NumberFormatException | InterruptedException e) {
            throw new IOException("no APK for " + pkg + " " + version, e);
        } finally {
            apk.delete();
            manifest.delete();
            dir.toFile().delete();
        }
    }
}
