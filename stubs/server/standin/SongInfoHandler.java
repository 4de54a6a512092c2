// Stand-in site server (not part of the app): the song-info search the app reads to tag MP3s.
// GET /songinfo?term=<words> answers {"resultCount":n,"results":[{"trackName","artistName",
// "collectionName","artworkUrl100"}]} from the catalogue: a title "Artist - Song (extra)" is a song
// when every word of its song name is in the term; songs whose artist is in the term too come
// first, each (artist, song) once, at most 5. The artwork link is the video's thumbnail with a
// "100x100" size part that the app replaces with the size it wants.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SongInfoHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Set<String> term = new HashSet<>(Arrays.asList(Catalogue.words(Http.query(ex).get("term"))));
        List<String> withArtist = new ArrayList<>(), withoutArtist = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Catalogue.Entry e : Catalogue.ENTRIES) {
            int dash = e.title.indexOf(" - ");
            if (dash < 0) continue;
            String artist = e.title.substring(0, dash);
            String song = e.title.substring(dash + 3).replaceAll("\\([^)]*\\)|\\[[^]]*]", " ").trim();
            String[] songWords = Catalogue.words(song);
            if (songWords.length == 0 || !term.containsAll(Arrays.asList(songWords)) || !seen.add(artist + "|" + song)) continue;
            String json = Http.json("trackName", song, "artistName", artist, "collectionName", song + " - Single",
                    "artworkUrl100", e.thumbnailUrl() + "&size=100x100bb");
            (term.containsAll(Arrays.asList(Catalogue.words(artist))) ? withArtist : withoutArtist).add(json);
        }
        withArtist.addAll(withoutArtist);
        List<String> results = withArtist.subList(0, Math.min(5, withArtist.size()));
        Http.sendJson(ex, 200, Http.json("resultCount", results.size(), "results", results));
    }
}
