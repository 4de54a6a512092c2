// Stand-in site server (not part of the app): the video catalogue the stand-in site serves,
// read once from stubs/data/catalogue.json (relative to the working directory, which is the
// repository root under Maven; -Dstandin.data=<dir> points elsewhere).
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Catalogue {

    /** One video of the site. */
    public static final class Entry {
        public final String id, title, channel, date;
        /** Length in seconds, view count. */
        public final long duration, views;
        /** The entry's whole JSON object, for handlers that read extra fields. */
        public final Map<String, Object> raw;

        Entry(Map<String, Object> o) {
            raw = Collections.unmodifiableMap(o);
            id = (String) o.get("id");
            title = (String) o.get("title");
            channel = (String) o.get("channel");
            date = (String) o.get("date");
            duration = ((Number) o.get("duration")).longValue();
            views = ((Number) o.get("views")).longValue();
        }

        /** The watch page url, e.g. http://127.0.0.1:18181/watch?v=ID. */
        public String url() {
            return SiteServer.BASE + "watch?v=" + id;
        }

        public String thumbnailUrl() {
            return SiteServer.BASE + "thumbnail?v=" + id;
        }

        /** The entry as a stream item of a search or playlist page. */
        public String toJson() {
            return "{\"type\":\"stream\",\"id\":" + Json.quote(id) + ",\"name\":" + Json.quote(title)
                    + ",\"url\":" + Json.quote(url()) + ",\"thumbnail\":" + Json.quote(thumbnailUrl())
                    + ",\"uploader\":" + Json.quote(channel) + ",\"duration\":" + duration
                    + ",\"views\":" + views + ",\"date\":" + Json.quote(date) + "}";
        }
    }

    private static Catalogue loaded;

    private final List<Entry> entries = new ArrayList<>();
    private final Map<String, Entry> byId = new LinkedHashMap<>();
    private final Map<String, String> playlistNames = new LinkedHashMap<>();
    private final Map<String, List<Entry>> playlists = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private Catalogue(String json) {
        Map<String, Object> doc = (Map<String, Object>) Json.parse(json);
        for (Object o : (List<Object>) doc.get("entries")) {
            Entry e = new Entry((Map<String, Object>) o);
            entries.add(e);
            byId.put(e.id, e);
        }
        Map<String, Object> lists = (Map<String, Object>) doc.get("playlists");
        for (Map.Entry<String, Object> l : lists.entrySet()) {
            Map<String, Object> p = (Map<String, Object>) l.getValue();
            List<Entry> items = new ArrayList<>();
            for (Object id : (List<Object>) p.get("ids")) {
                Entry e = byId.get((String) id);
                if (e == null) throw new IllegalStateException("playlist " + l.getKey() + " names unknown id " + id);
                items.add(e);
            }
            playlistNames.put(l.getKey(), (String) p.get("name"));
            playlists.put(l.getKey(), Collections.unmodifiableList(items));
        }
    }

    /** The catalogue, loaded on first use. */
    public static synchronized Catalogue get() {
        if (loaded == null) {
            String dir = System.getProperty("standin.data", "stubs/data");
            try {
                loaded = new Catalogue(new String(Files.readAllBytes(Paths.get(dir, "catalogue.json")),
                        StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + Paths.get(dir, "catalogue.json").toAbsolutePath(), e);
            }
        }
        return loaded;
    }

    /** The entry with this video id, or null. */
    public static Entry byId(String id) {
        return id == null ? null : get().byId.get(id);
    }

    /** Every entry, in catalogue order. */
    public static List<Entry> entries() {
        return Collections.unmodifiableList(get().entries);
    }

    /** The entries of the named playlist, or null if there is no such playlist. */
    public static List<Entry> playlist(String name) {
        return name == null ? null : get().playlists.get(name);
    }

    /** The display name of the named playlist, or null. */
    public static String playlistTitle(String name) {
        return name == null ? null : get().playlistNames.get(name);
    }

    /**
     * The entries whose title or channel contains every word of the query (case-insensitive),
     * in catalogue order; a blank query matches nothing.
     */
    public static List<Entry> search(String query) {
        List<Entry> found = new ArrayList<>();
        String[] words = query == null ? new String[0] : query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        if (words.length == 0 || words[0].isEmpty()) return found;
        for (Entry e : get().entries) {
            String text = (e.title + " " + e.channel).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) found.add(e);
        }
        return found;
    }
}
