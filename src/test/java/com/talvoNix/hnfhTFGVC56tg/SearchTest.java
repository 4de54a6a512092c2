/*
 * Tests the search screen end to end against the local SiteServer, comparing the ids in
 * SearchFragment's adapter with what Catalogue returns for the same query or playlist. Searches
 * start from a search intent, from MainActivity.search, from shared text or from a launch in
 * tester mode; the list fills through work on the retriever's executor and through main-looper
 * posts. settle is the sync point after each step, and scrollToEnd moves to the last row so the
 * fragment asks for the next page. The @After hook restores the statics these cases set and
 * restarts the server for cases that stop it.
 */
package com.talvoNix.hnfhTFGVC56tg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Catalogue;
import standin.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void restore() {
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).isTester = false;
        AppSettings.country = null;
        AppSettings.url_by_country = null;
        SiteServer.start();
    }

    /** Waits for the retriever's queued work, then runs its posts and a layout frame. */
    private static SearchFragment settle(MainActivity a) throws Exception {
        SearchFragment f = a.getSearchFragment();
        // The 10-second limit makes a fetch that never finishes fail with TimeoutException instead
        // of hanging the test.
        f.retriever.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        // Idling for 100 ms also runs main-looper posts delayed by up to that long, not only the
        // ones already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return f;
    }

    private static RecyclerView list(SearchFragment f) {
        return f.getView().findViewById(R.id.modelssexpianistalterations);
    }

    /** Scrolls the results list to its last row, as the user reaching the end does. */
    private static SearchFragment scrollToEnd(MainActivity a) throws Exception {
        RecyclerView rv = list(a.getSearchFragment());
        // Going to the top first makes the jump to the last row a position change on every call,
        // even when the list already sits at its end.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return settle(a);
    }

    private static List<String> ids(SearchFragment f) {
        List<String> ids = new ArrayList<>();
        for (Track t : f.mRecyclerAdapter.mData) ids.add(t.id);
        return ids;
    }

    private static List<String> catalogueIds(List<Catalogue.Entry> entries) {
        List<String> ids = new ArrayList<>();
        for (Catalogue.Entry e : entries) ids.add(e.id);
        return ids;
    }

    private static int progress(MainActivity a) {
        return a.findViewById(R.id.latineverymusicologistlibrariestimeniecks).getVisibility();
    }

    /**
     * Polls the suggestions provider up to 200 times, 50 ms apart, about 10 s in all, so a
     * suggestion saved off the main thread is still found; try-with-resources closes each cursor
     * and skips a null one.
     */
    private static boolean suggested(String query) throws InterruptedException {
        Uri uri = Uri.parse("content://com.talvoNix.hnfhTFGVC56tg.BahrainCitationsHeavyManage/suggestions");
        for (int i = 0; i < 200; i++) {
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(uri, null, "query=?", new String[]{query}, null)) {
                if (c != null && c.getCount() > 0) return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void searchIntentFillsTheListAndScrollingLoadsTheNextPage() throws Exception {
        ActivityController<MainActivity> controller = AppStart.launch();
        MainActivity a = controller.get();
        // newIntent delivers ACTION_SEARCH to the running activity in the same way the system
        // search does.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "music"));
        SearchFragment f = settle(a);

        List<String> music = catalogueIds(Catalogue.search("music"));
        // Music matches 28 catalogue entries, and the first page shows 20 of them.
        assertEquals(music.subList(0, 20), ids(f));
        assertEquals("music", String.valueOf(a.getTitle()));
        assertEquals("music", f.mSearchView.getQuery().toString());
        assertEquals(View.GONE, progress(a));
        assertTrue(suggested("music"));
        Catalogue.Entry first = Catalogue.byId(music.get(0));
        SearchFragment.ViewHolderRecycler row = (SearchFragment.ViewHolderRecycler) list(f).findViewHolderForAdapterPosition(0);
        assertEquals(first.title, row.txtTitle.getText().toString());
        assertEquals("Views: 1,843,221", row.txtCount.getText().toString());
        assertEquals(first.date, row.txtDate.getText().toString());
        assertEquals("3:34", row.txtDuration.getText().toString());
        assertEquals(first.thumbnailUrl(), f.mRecyclerAdapter.mData.get(0).thumbnailLink);
        // More results remain after the first page, so lastPage is still false.
        assertFalse(f.retriever.lastPage);

        scrollToEnd(a);
        assertEquals(music, ids(f));
        // After the second page all 28 ids are shown, pageNum is 1 and row 20 has index 20, so
        // indices continue across pages.
        assertEquals(1, f.retriever.pageNum);
        assertEquals(20, f.mRecyclerAdapter.mData.get(20).index);
        assertTrue(f.retriever.lastPage);
        assertFalse(f.loadingNextPage);

        // Scrolling once more after the last page adds nothing and leaves loadingNextPage false.
        scrollToEnd(a);
        assertEquals(music, ids(f));
        assertFalse(f.loadingNextPage);
    }

    @Test
    public void noMatchAndUnreachableSiteEndWithAnEmptyListAndPagingUnblocked() throws Exception {
        MainActivity a = AppStart.launch().get();
        a.search("music");
        SearchFragment f = settle(a);

        // A query with no match empties the list and hides the progress view.
        a.search("zzzz nothing");
        settle(a);
        assertEquals(0, f.mRecyclerAdapter.getItemCount());
        assertEquals(View.GONE, progress(a));

        a.search("music");
        settle(a);
        // With the server down the next page fails; the 20 rows stay and loadingNextPage is
        // cleared, so the scroll after the restart retries and reaches all 28.
        SiteServer.stop();
        scrollToEnd(a);
        assertEquals(1, f.retriever.pageNum);
        assertEquals(20, f.mRecyclerAdapter.getItemCount());
        assertFalse(f.loadingNextPage);
        assertEquals(View.GONE, progress(a));
        SiteServer.start();
        scrollToEnd(a);
        assertEquals(28, f.mRecyclerAdapter.getItemCount());

        // A new search with the server down ends with an empty list, no progress view and paging
        // not blocked.
        SiteServer.stop();
        a.search("music");
        settle(a);
        assertEquals(0, f.mRecyclerAdapter.getItemCount());
        assertEquals(View.GONE, progress(a));
        assertFalse(f.loadingNextPage);
    }

    @Test
    public void specialQueriesOpenTheirPlaylistsOutsideTheSearchBox() throws Exception {
        MainActivity a = AppStart.launch().get();
        // With the country set to #de, that query opens the playlist at url_by_country, which
        // names top_de.
        AppSettings.country = "#de";
        AppSettings.url_by_country = SiteServer.BASE + "playlist?list=top_de";
        String[][] cases = {{"#top", "top"}, {"#new", "new"}, {"#trending", "trending"},
                {"#popular", "popular"}, {"#charts", "charts"}, {"#de", "top_de"}};
        for (String[] c : cases) {
            a.search(c[0]);
            SearchFragment f = settle(a);
            List<String> expected = catalogueIds(Catalogue.playlist(c[1]));
            // Each case expects at most the first 20 ids of its playlist and passes its query as
            // the failure message.
            assertEquals(c[0], expected.subList(0, Math.min(20, expected.size())), ids(f));
            // Special queries leave both the search box and lastSearch empty.
            assertEquals("", f.mSearchView.getQuery().toString());
            assertEquals("", f.lastSearch);
        }
        a.search("#top");
        SearchFragment f = settle(a);
        List<String> durations = new ArrayList<>();
        for (Track t : f.mRecyclerAdapter.mData) durations.add(t.duration);
        // The #top rows are expected to include durations with four, three and two fields.
        assertTrue(durations.containsAll(Arrays.asList("1:01:01:01", "2:03:04", "3:34")));
    }

    @Test
    public void sharedTextIsSearchedUpToItsFirstAmpersand() throws Exception {
        String text = "Listen http://127.0.0.1:18181/v/9akcYyouVEl&t=42";
        MainActivity a = AppStart.launch(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text)).get();
        SearchFragment f = settle(a);

        // The text is cut at its first ampersand, which drops &t=42, and the /v/<id> path is
        // rewritten to the watch?v=<id> form; the search then finds only that id.
        assertEquals("Listen http://127.0.0.1:18181/watch?v=9akcYyouVEl", f.lastSearch);
        assertEquals(Arrays.asList("9akcYyouVEl"), ids(f));
    }

    /** Counts the retrievers that read a local file and those released. */
    @Implements(MediaMetadataRetriever.class)
    public static class CountingRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Static, so every shadow instance adds to the same counts; the test zeroes them first
         * because statics outlive a single test.
         */
        static int opened, released;

        @Implementation
        protected void setDataSource(Context context, Uri uri) {
            opened++;
            super.setDataSource(context, uri);
        }

        @Implementation
        protected void release() {
            // Only counts and does not call the super method.
            released++;
        }
    }

    @Test
    @Config(shadows = CountingRetriever.class)
    public void testerModeListsTheLocalMusic() throws Exception {
        CountingRetriever.opened = CountingRetriever.released = 0;
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).isTester = true;
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Two audio rows are inserted, one marked as music and one not; only the music row is
        // expected in the list.
        for (String[] row : new String[][]{{"Paper Boats.mp3", "1"}, {"Doorbell.mp3", "0"}}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, row[0]);
            values.put(MediaStore.Audio.Media.IS_MUSIC, row[1]);
            resolver.insert(MusicApp.getMediastoreCollection(true), values);
        }

        MainActivity a = AppStart.launch().get();
        SearchFragment f = settle(a);
        assertEquals(1, f.mRecyclerAdapter.getItemCount());
        assertTrue(f.mRecyclerAdapter.mData.get(0).isLocal);
        SearchFragment.ViewHolderRecycler row = (SearchFragment.ViewHolderRecycler) list(f).findViewHolderForAdapterPosition(0);
        // The display name Paper Boats.mp3 is expected to show as paper boats, in lower case and
        // without the extension.
        assertEquals("paper boats", row.txtTitle.getText().toString());
        // Each row bound reads the file's art and duration, then releases its retriever.
        assertTrue(CountingRetriever.opened > 0);
        assertEquals(CountingRetriever.opened, CountingRetriever.released);
    }
}
