// Stand-in site server (not part of the app): the song-info search the app reads to tag MP3s.
// GET /songinfo?term=<words> answers {"resultCount":n,"results":[{"trackName","artistName",
// "collectionName","artworkUrl100"}]} computed from the catalogue: a catalogue title
// "Artist - Song (extra)" is a song when every word of its song name is in the term; songs whose
// artist is in the term too come first, each (artist, song) once, at most 5. The artwork link is
// the video's thumbnail with a "100x100" size part that the app replaces with the size it wants.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SongInfoHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String term = Http.query(ex).get("term");
        Set<String> termWords = new LinkedHashSet<>(Arrays.asList(words(term)));
        List<String> withArtist = new ArrayList<>();
        List<String> withoutArtist = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Catalogue.Entry e : Catalogue.entries()) {
            int dash = e.title.indexOf(" - ");
            if (dash < 0) continue;
            String artist = e.title.substring(0, dash).trim();
            String song = e.title.substring(dash + 3).replaceAll("\\([^)]*\\)|\\[[^]]*]", " ").trim();
            String[] songWords = words(song);
            if (songWords.length == 0 || !termWords.containsAll(Arrays.asList(songWords))) continue;
            if (!seen.add((artist + "|" + song).toLowerCase(Locale.ROOT))) continue;
            String json = "{\"trackName\":" + Json.quote(song) + ",\"artistName\":" + Json.quote(artist)
                    + ",\"collectionName\":" + Json.quote(song + " - Single")
                    + ",\"artworkUrl100\":" + Json.quote(e.thumbnailUrl() + "&size=100x100bb") + "}";
            if (termWords.containsAll(Arrays.asList(words(artist)))) withArtist.add(json);
            else withoutArtist.add(json);
        }
        withArtist.addAll(withoutArtist);
        List<String> results = withArtist.subList(0, Math.min(5, withArtist.size()));
        Http.sendJson(ex, 200, "{\"resultCount\":" + results.size() + ",\"results\":[" + String.join(",", results) + "]}");
    }

    /** Lower-case words of letters and digits. */
    static String[] words(String text) {
        if (text == null) return new String[0];
        String s = text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
        return s.isEmpty() ? new String[0] : s.split(" ");
    }
}
