// Stand-in site server (not part of the app): the video site's thumbnails, GET /thumbnail?v=<id>,
// a 120x90 PNG in a colour computed from the video id.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class ThumbnailHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String id = Http.query(ex).get("v");
        if (Catalogue.byId(id) == null) {
            Http.sendError(ex, 404, "no video " + id);
            return;
        }
        int[] pixels = new int[120 * 90];
        Arrays.fill(pixels, id.hashCode());
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 120, 90, pixels, 0, 120);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Http.send(ex, 200, "image/png", png.toByteArray());
    }
}
