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
                Http.send(ex, 200, "audio/mpeg", mp3(entry, Integer.parseInt(q.getOrDefault("br", "128"))));
            } else if (path.equals("/stream/video")) {
                Http.send(ex, 200, "video/mp4", mp4(entry, Integer.parseInt(q.getOrDefault("q", "720"))));
            } else {
                Http.sendError(ex, 404, "no stream " + path);
            }
        } catch (IllegalArgumentException e) { // a bitrate, quality or number it cannot serve
            Http.sendError(ex, 400, e.getMessage());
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
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream m = new DataOutputStream(mvhd);
        m.write(new byte[12]);                // version 0, flags, creation and modification time
        m.writeInt(1000);                     // timescale
        m.writeInt(seconds(entry) * 1000);    // duration
        m.writeInt(0x00010000);               // rate 1.0
        m.writeShort(0x0100);                 // volume 1.0
        m.write(new byte[10]);                // reserved
        for (int v : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) m.writeInt(v); // matrix
        m.write(new byte[24]);                // pre-defined
        m.writeInt(1);                        // next track id
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        box(out, "ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(StandardCharsets.US_ASCII));
        box(out, "moov", box(new ByteArrayOutputStream(), "mvhd", mvhd.toByteArray()).toByteArray());
        box(out, "free", new byte[quality == 1080 ? 48 * 1024 : quality == 720 ? 24 * 1024 : 8 * 1024]);
        box(out, "mdat", new byte[0]);
        return out.toByteArray();
    }

    private static ByteArrayOutputStream box(ByteArrayOutputStream out, String type, byte[] payload) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(8 + payload.length);
        d.writeBytes(type);
        d.write(payload);
        return out;
    }
}
