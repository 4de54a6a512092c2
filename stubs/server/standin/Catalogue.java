// Stand-in site server (not part of the app): the videos and named playlists of the stand-in site,
// read from stubs/data/catalogue.tsv (relative to the repository root, the working directory).
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Catalogue {

    public static final class Entry {
        public final String id, title, channel, date;
        /** Length in seconds, view count. */
        public final long duration, views;

        Entry(String[] f) {
            id = f[0];
            duration = Long.parseLong(f[1]);
            views = Long.parseLong(f[2]);
            date = f[3];
            title = f[4];
            channel = f[5];
        }

        public String thumbnailUrl() {
            return SiteServer.BASE + "thumbnail?v=" + id;
        }

        /** The entry as a stream item of a search or playlist page. */
        String toJson() {
            return Http.json("url", SiteServer.BASE + "watch?v=" + id, "name", title, "thumbnail", thumbnailUrl(),
                    "uploader", channel, "duration", duration, "views", views, "date", date);
        }
    }

    static final List<Entry> ENTRIES = new ArrayList<>();
    private static final Map<String, Entry> BY_ID = new HashMap<>();
    private static final Map<String, List<Entry>> PLAYLISTS = new HashMap<>();

    static {
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/data/catalogue.tsv"))) {
                if (line.startsWith("#") || line.isEmpty()) continue;
                String[] f = line.split("\t");
                if (f[0].equals("playlist")) {
                    List<Entry> items = new ArrayList<>();
                    for (String id : Arrays.copyOfRange(f, 2, f.length)) items.add(BY_ID.get(id));
                    PLAYLISTS.put(f[1], items);
                } else {
                    Entry e = new Entry(f);
                    ENTRIES.add(e);
                    BY_ID.put(e.id, e);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The entry with this video id, or null. */
    public static Entry byId(String id) {
        return BY_ID.get(id);
    }

    /** The entries of the named playlist, or null. */
    public static List<Entry> playlist(String name) {
        return PLAYLISTS.get(name);
    }

    /** The entries whose title or channel contains every word of the query, in catalogue order. */
    public static List<Entry> search(String query) {
        List<Entry> found = new ArrayList<>();
        String[] words = words(query);
        for (Entry e : ENTRIES) {
            String text = (e.title + " " + e.channel).toLowerCase(Locale.ROOT);
            boolean all = words.length > 0;
            for (String w : words) all &= text.contains(w);
            if (all) found.add(e);
        }
        return found;
    }

    /** Lower-case words of letters and digits. */
    static String[] words(String text) {
        String s = text == null ? "" : text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
        return s.isEmpty() ? new String[0] : s.split(" ");
    }
}
