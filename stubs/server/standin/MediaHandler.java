// Stand-in site server (not part of the app): the video site's media streams, made in code.
// GET /stream/audio?id=<id>[&br=<kbps>] : an MPEG-1 Layer III file of silent frames
//   (44.1 kHz mono, constant bitrate 128 kbps unless br names another of 32..320), 1-4 seconds
//   long depending on the video's length, no tag: tag libraries and players read it as a real MP3.
// GET /stream/video?id=<id>&q=<1080|720|1> : a minimal ISO base media (MP4) file, ftyp + moov
//   (mvhd with the video's length) + free padding + empty mdat; larger for a higher quality.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class MediaHandler implements HttpHandler {

    /** MPEG-1 Layer III bitrates (kbps) by header bitrate index. */
    static final int[] BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.query(ex);
        Catalogue.Entry entry = Catalogue.byId(q.get("id"));
        if (entry == null) {
            Http.sendError(ex, 404, "no video " + q.get("id"));
            return;
        }
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/stream/audio")) {
                Http.send(ex, 200, "audio/mpeg", mp3(entry, parseInt(q.get("br"), 128)));
            } else if (path.equals("/stream/video")) {
                Http.send(ex, 200, "video/mp4", mp4(entry, parseInt(q.get("q"), 720)));
            } else {
                Http.sendError(ex, 404, "no stream " + path);
            }
        } catch (IllegalArgumentException e) {
            Http.sendError(ex, 400, e.getMessage());
        }
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + value);
        }
    }

    /** Seconds of media served for an entry: 1 to 4, from the video's length. */
    static int seconds(Catalogue.Entry entry) {
        return (int) Math.max(1, Math.min(4, entry.duration / 60));
    }

    /** A silent constant-bitrate MP3 of the entry. */
    public static byte[] mp3(Catalogue.Entry entry, int kbps) {
        int index = -1;
        for (int i = 1; i < BITRATES.length; i++) {
            if (BITRATES[i] == kbps) index = i;
        }
        if (index < 0) throw new IllegalArgumentException("no MPEG-1 Layer III bitrate " + kbps);
        int frameLength = 144 * kbps * 1000 / 44100; // no padding bit
        int frames = seconds(entry) * 44100 / 1152 + 1;
        byte[] out = new byte[frames * frameLength];
        for (int f = 0; f < frames; f++) {
            int o = f * frameLength;
            out[o] = (byte) 0xFF;          // sync
            out[o + 1] = (byte) 0xFB;      // sync, MPEG-1, Layer III, no CRC
            out[o + 2] = (byte) (index << 4); // bitrate, 44100 Hz, no padding
            out[o + 3] = (byte) 0xC0;      // mono, no emphasis
            // side info and main data stay zero: every granule is silent
        }
        return out;
    }

    /** A minimal MP4 of the entry at a quality; the size grows with the quality. */
    public static byte[] mp4(Catalogue.Entry entry, int quality) throws IOException {
        if (quality != 1080 && quality != 720 && quality != 1) throw new IllegalArgumentException("no quality " + quality);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        // ftyp
        ByteArrayOutputStream ftyp = new ByteArrayOutputStream();
        DataOutputStream f = new DataOutputStream(ftyp);
        f.writeBytes("isom");
        f.writeInt(512);
        f.writeBytes("isomiso2mp41");
        box(d, "ftyp", ftyp.toByteArray());
        // moov with mvhd
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream m = new DataOutputStream(mvhd);
        m.writeInt(0);                        // version 0, flags
        m.writeInt(0);                        // creation time
        m.writeInt(0);                        // modification time
        m.writeInt(1000);                     // timescale
        m.writeInt(seconds(entry) * 1000);    // duration
        m.writeInt(0x00010000);               // rate 1.0
        m.writeShort(0x0100);                 // volume 1.0
        m.write(new byte[10]);                // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int v : matrix) m.writeInt(v);
        m.write(new byte[24]);                // pre-defined
        m.writeInt(1);                        // next track id
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        box(new DataOutputStream(moov), "mvhd", mvhd.toByteArray());
        box(d, "moov", moov.toByteArray());
        // padding in proportion to the quality, then the (empty) media data
        box(d, "free", new byte[quality == 1080 ? 48 * 1024 : quality == 720 ? 24 * 1024 : 8 * 1024]);
        box(d, "mdat", new byte[0]);
        return out.toByteArray();
    }

    private static void box(DataOutputStream d, String type, byte[] payload) throws IOException {
        d.writeInt(8 + payload.length);
        d.write(type.getBytes(StandardCharsets.US_ASCII));
        d.write(payload);
    }
}
