// Stand-in site server (not part of the app): the app update, announced in stubs/data/update.json.
// GET /update/check?version=<installed> answers the newest version in the app's config keys
// (version, version name, the direct-link flag, link) and whether it is newer than the installed
// one; GET /update/file/<version>.apk is that version's file (see AppFileHandler.fileBytes);
// GET /update is the update page the app opens when the link is not direct.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class UpdateHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, Object> update = announced();
        long latest = ((Number) update.get("version")).longValue();
        String name = (String) update.get("version_name");
        String link = SiteServer.BASE + "update/file/" + latest + ".apk";
        if (path.equals("/update/check")) {
            String installed = Http.query(ex).get(ResValues.get("MerelyScreensHardcore"));
            if (installed == null || !installed.matches("\\d+")) {
                Http.sendError(ex, 400, "the installed version is missing");
                return;
            }
            Http.sendJson(ex, 200, "{" + Json.quote(ResValues.get("MerelyScreensHardcore")) + ":" + latest
                    + "," + Json.quote(ResValues.get("MaltaQatarIndicated")) + ":" + Json.quote(name)
                    + "," + Json.quote(ResValues.get("PopularizeNotationsBecause")) + ":true"
                    + "," + Json.quote(ResValues.get("BeethovenChurchSectionsSovereignTaiwan")) + ":" + Json.quote(link)
                    + ",\"newer\":" + (latest > Long.parseLong(installed)) + "}");
        } else if (path.matches("/update/file/\\d+\\.apk")) {
            if (!path.equals("/update/file/" + latest + ".apk")) {
                Http.sendError(ex, 404, "no such version");
                return;
            }
            Http.send(ex, 200, "application/vnd.android.package-archive", AppFileHandler.fileBytes(path));
        } else if (path.equals("/update") || path.equals("/update/")) {
            String page = "<html><body><h1>Version " + name + " (" + latest + ")</h1><p><a href=\"" + link
                    + "\">Download</a></p></body></html>";
            Http.send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            Http.sendError(ex, 404, "not found");
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> announced() throws IOException {
        return (Map<String, Object>) Json.parse(new String(Files.readAllBytes(
                Paths.get(System.getProperty("standin.data", "stubs/data"), "update.json")), StandardCharsets.UTF_8));
    }
}
