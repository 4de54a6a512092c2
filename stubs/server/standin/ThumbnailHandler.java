// Stand-in site server (not part of the app): the video site's thumbnails,
// GET /thumbnail?v=<id>, a small PNG in a colour computed from the video id.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ThumbnailHandler implements HttpHandler {
    public static final int WIDTH = 120, HEIGHT = 90;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String id = Http.query(ex).get("v");
        if (Catalogue.byId(id) == null) {
            Http.sendError(ex, 404, "no video " + id);
            return;
        }
        Http.send(ex, 200, "image/png", png(id.hashCode()));
    }

    /** An RGB PNG: the top two thirds in the colour, the bottom third darker. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < HEIGHT; y++) {
                z.write(0); // no filter
                int shift = y < HEIGHT * 2 / 3 ? 0 : 1;
                for (int x = 0; x < WIDTH; x++) {
                    z.write(((rgb >> 16) & 0xff) >> shift);
                    z.write(((rgb >> 8) & 0xff) >> shift);
                    z.write((rgb & 0xff) >> shift);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(WIDTH);
        h.writeInt(HEIGHT);
        h.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter, no interlace
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
