/*
 * Drives the Downloads tab of a launched MainActivity under Robolectric. Downloads are recorded
 * straight into the database, and their files written to the downloads folder, before the app
 * starts. Each test seeds tracks with seed, launches the app and waits with openTab until the list
 * holds and binds the expected rows. It then acts on rows through row, menu and snackbar, which
 * idle the main looper so posted UI work runs before the checks. Tree serves a plain directory as
 * a documents tree, so the folder-picking flow can find files by name.
 */
package com.talvoNix.hnfhTFGVC56tg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTabTest {
    // Catalogue ids of the stand-in site: two MP3s, one MP4, one broken MP3 (250 of 1000 bytes).
    static final String A = "9akcYyouVEl", B = "0YzsPRL6Qe2", V = "BK2TPMxkyZb", X = "WlAuihl_Ew7";

    /**
     * A fresh process: no database kept open by an earlier test, and the thumbnail loader's manifest
     * provider installed as Android does at start (Robolectric does not).
     */
    @Before
    public void freshStart() {
        // Clearing the singleton makes the next getInstance build a new handler, so no test reuses
        // a handler left by an earlier one.
        DatabaseHandler.mInstance = null;
    }

    /** Records a download as DownloadTask does; a broken one failed before its file was placed. */
    static File seed(String id, String title, boolean mp3, boolean broken) throws IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        Track t = new Track(id, "", title, "", "http://127.0.0.1:18181/thumbnail?v=" + id, "", "", false, false);
        // A broken download is stored with a total of 1000 bytes and 250 received, which the tab
        // shows as 25%. No file is written for it and null is returned.
        if (broken) {
            DatabaseHandler.getInstance(ctx).addBrokenDownload(t, mp3, null, 1000, 250, "http://127.0.0.1:18181/stream?v=" + id);
            return null;
        }
        // Each finished download gets a 1000-byte file named title plus .mp3 or .mp4 in the
        // downloads folder, the same name the folder-picking test later looks up in the tree.
        File file = new File(MusicApp.getPathForDownloads(ctx), title + (mp3 ? ".mp3" : ".mp4"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1000]);
        }
        // The row is written only after the file exists, with that file's path and the same size
        // of 1000.
        DatabaseHandler.getInstance(ctx).addDownload(t, mp3, file.getPath(), 1000);
        return file;
    }

    static String snackbar(Activity activity) {
        // Idling first lets a snackbar posted by the last action reach the layout; if none is
        // shown, findViewById returns null and the getText call throws.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    /** Opens the Downloads tab and waits for its list of n rows. */
    static DownloadsFragment openTab(MainActivity activity, int n) throws InterruptedException {
        // Switches the pager to page 1 without the scroll animation.
        activity.mViewPager.setCurrentItem(1, false);
        // The wait ends only when the view exists, the adapter holds exactly n tracks and the last
        // row is bound, so row(f, i) returns a holder for any i below n.
        AppStart.waitFor(() -> activity.getDownloadFragment().mRecyclerView != null
                && activity.getDownloadFragment().mRecyclerAdapter.mData.size() == n
                && activity.getDownloadFragment().mRecyclerView.findViewHolderForAdapterPosition(n - 1) != null);
        return activity.getDownloadFragment();
    }

    static DownloadsFragment.DownloadListAdapterRecycler.ViewHolderRecycler row(DownloadsFragment f, int i) {
        // Returns null for a position that is not laid out, which is why openTab waits for the
        // last row first.
        return (DownloadsFragment.DownloadListAdapterRecycler.ViewHolderRecycler) f.mRecyclerView.findViewHolderForAdapterPosition(i);
    }

    /** Long-taps a row and picks an entry of its menu. */
    static void menu(DownloadsFragment f, int i, int entry) {
        // The long tap opens an AlertDialog list, and idling lets it show before ShadowDialog
        // reads the latest dialog.
        row(f, i).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the child at index entry, so that entry must be laid out in the list; the second
        // idle runs whatever the choice posts. In these tests entry 0 shares, 1 deletes and 2
        // shows the folder.
        items.performItemClick(items.getChildAt(entry), entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabListsBrokenFirstThenFinishedAndSharesPlaysAndShowsTheFolder() throws Exception {
        seed(A, "Paper Boats", true, false);
        seed(X, "Tidewater", true, true);
        seed(B, "Salt and Stone", true, false);
        File video = seed(V, "Lantern Song", false, false);
        MainActivity activity = AppStart.launch().get();
        DownloadsFragment tab = openTab(activity, 4);

        // Expected order: the broken X first, then the finished downloads newest first (V, B, A),
        // the reverse of the order they were seeded in.
        String[] ids = {X, V, B, A};
        for (int i = 0; i < 4; i++) {
            assertEquals(ids[i], tab.mRecyclerAdapter.mData.get(i).id);
        }
        assertEquals("Tidewater", row(tab, 0).txtTitle.getText().toString());
        // 250 of 1000 bytes received gives 25%.
        assertEquals("Broken download 25%", row(tab, 0).txtState.getText().toString());
        assertEquals("MP4", row(tab, 1).txtState.getText().toString());
        assertEquals("MP3", row(tab, 2).txtState.getText().toString());

        // Sharing the MP4 row starts a chooser wrapping ACTION_SEND, which carries a content Uri
        // for the file rather than a file path.
        menu(tab, 1, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(AppUtils.GetUriForFile(activity, video), uri);
        assertEquals("content", uri.getScheme());

        // A plain tap on an MP3 row starts PlayerService with that row's track first in its list.
        row(tab, 2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerService.class.getName(), play.getComponent().getClassName());
        assertEquals(B, PlayerService.tracks.get(0).id);

        // The folder entry opens a list of three entries, matching the three files written; the
        // broken download adds none.
        menu(tab, 2, 2);
        AlertDialog folder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, folder.getListView().getAdapter().getCount());
        assertTrue(String.valueOf(folder.getListView().getAdapter().getItem(0)).startsWith("Lantern Song.mp4"));

        menu(tab, 0, 0); // the broken download has no file to share
        // Sharing a row that has no file shows a snackbar and starts no activity.
        assertEquals("The file no longer exists.", snackbar(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A refresh reads the database on a worker thread; the shown list changes on the main thread only.
        seed("NightFerry1", "Night Ferry", true, false);
        // Keeps the list being shown, so the checks below can prove the refresh swaps in a new
        // list rather than filling this one off the main thread.
        ArrayList<Track> shown = tab.mRecyclerAdapter.mData;
        tab.initAdapter(true);
        // Polls up to 250 times at 20 ms, about 5 s, until the worker has posted work to the main
        // looper. The extra 300 ms gives a worker that went on to write into the shown list time
        // to do so.
        for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        // While the posted work is still queued, the adapter must still hold the same 4-track
        // list.
        assertSame(shown, tab.mRecyclerAdapter.mData);
        assertEquals(4, shown.size());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the new list has 5 tracks, with Night Ferry, the newest finished download,
        // placed right after the broken one.
        assertEquals(5, tab.mRecyclerAdapter.mData.size());
        assertEquals("Night Ferry", tab.mRecyclerAdapter.mData.get(1).title);
    }

    @Test
    public void deleteRemovesFileAndRowAndResetsTheSearchCardOrShowsWhyNot() throws Exception {
        File mp3 = seed(A, "Paper Boats", true, false);
        seed(X, "Tidewater", true, true);
        MainActivity activity = AppStart.launch().get();
        activity.search("Harbor Lights");
        // The search card for A must have picked up its file path before the tab opens, so the
        // delete has a card to reset.
        AppStart.waitFor(() -> card(activity, A) != null && card(activity, A).filePath != null);
        DownloadsFragment tab = openTab(activity, 2);

        // Deleting the finished row removes the file and the stored path, and keeps the row marked
        // Deleted with no path. It also clears the card's path and downloaded flag.
        menu(tab, 1, 1);
        assertFalse(mp3.exists());
        assertNull(DatabaseHandler.getInstance(activity).getPath(A)[0]);
        Track item = tab.mRecyclerAdapter.mData.get(1);
        assertNull(item.filePath);
        assertEquals("Deleted", item.description);
        assertNull(card(activity, A).filePath);
        assertFalse(card(activity, A).isDownloaded);

        // Deleting the broken row fails: a snackbar gives the reason, and the row is flagged so
        // delete stays disabled.
        menu(tab, 0, 1);
        assertEquals("This download cannot be deleted.", snackbar(activity));
        assertTrue(tab.mRecyclerAdapter.mData.get(0).isDeleteDisabled);
        assertEquals("This download cannot be deleted.", tab.mRecyclerAdapter.mData.get(0).description);
    }

    static Track card(MainActivity activity, String id) {
        // Scans the search list for the track with that id, skipping null entries; returns null if
        // none match.
        for (Track t : activity.getSearchFragment().mRecyclerAdapter.mData) {
            if (t != null && id.equals(t.id)) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void pickedFolderPointsTracksAtItsSameNamedFilesThenTheListReloads() throws Exception {
        // Paper Boats and Lantern Song move into the picked folder while Salt and Stone stays in
        // the downloads folder, so only two of the three tracks can be found in the tree.
        File moved = seed(A, "Paper Boats", true, false);
        seed(B, "Salt and Stone", true, false);
        File video = seed(V, "Lantern Song", false, false);
        Tree.dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked");
        Tree.dir.mkdirs();
        assertTrue(moved.renameTo(new File(Tree.dir, moved.getName())));
        assertTrue(video.renameTo(new File(Tree.dir, video.getName())));
        // Registers Tree under the authority picked.tree, the same authority the tree Uri below is
        // built with.
        Robolectric.buildContentProvider(Tree.class).create("picked.tree");
        MainActivity activity = AppStart.launch().get();
        DownloadsFragment tab = openTab(activity, 3);
        // Row 2 is A (rows run V, B, A), whose file is no longer at its stored path.
        assertEquals("File missing", row(tab, 2).txtState.getText().toString());

        // Tapping the missing row opens a dialog whose positive button asks for a folder with
        // ACTION_OPEN_DOCUMENT_TREE.
        row(tab, 2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri("picked.tree", "picked");
        // Hands back the tree Uri as the picker's result; the app then looks for each track's file
        // name among the tree's children.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree));

        // The list reloads after the result, and waiting for row 2 to show MP3 again makes sure
        // the new paths are in place.
        AppStart.waitFor(() -> row(tab, 2) != null && "MP3".equals(row(tab, 2).txtState.getText().toString()));
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {
            Track t = tab.mRecyclerAdapter.mData.get(i);
            // Video tracks keep their location in filePathVideo and audio tracks in filePath.
            paths[i] = t.isVideoItem ? t.filePathVideo : t.filePath;
        }
        // The moved files now point at document Uris in the tree, built from their names, while
        // the unmoved file keeps its path. The database also holds the new Uri for A.
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, "Lantern Song.mp4").toString(), paths[0]);
        assertEquals(new File(MusicApp.getPathForDownloads(activity), "Salt and Stone.mp3").getPath(), paths[1]);
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, "Paper Boats.mp3").toString(), paths[2]);
        assertEquals(paths[2], DatabaseHandler.getInstance(activity).getPath(A)[0]);

        menu(tab, 2, 0); // a download kept as a document Uri is shared as that Uri
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // audio/mpeg matches the .mp3 name, and the stream extra is the stored document Uri
        // itself.
        assertEquals("audio/mpeg", send.getType());
        assertEquals(Uri.parse(paths[2]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The picked folder as a documents tree: its children are the files of dir, named by their ids. */
    public static class Tree extends ContentProvider {
        /**
         * Directory whose file names are served as the tree's children; the test sets it before
         * the provider is created.
         */
        static File dir;

        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(cols);
            // A children query lists every file in dir, and any other query returns just the
            // requested document, whose id is its name.
            String[] names = uri.getPath().endsWith("/children") ? dir.list() : new String[]{DocumentsContract.getDocumentId(uri)};
            for (String name : names) {
                // nCopies fills every requested column with the name. For example, a query for id
                // and display name of Paper Boats.mp3 gives the row (Paper Boats.mp3, Paper
                // Boats.mp3), so document id and display name both equal the file name.
                cursor.addRow(Collections.nCopies(cols.length, name).toArray());
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; the write operations below return null
            // or 0.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String sel, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String sel, String[] args) {
            return 0;
        }
    }
}
