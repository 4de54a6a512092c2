package com.talvoNix.hnfhTFGVC56tg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

import standin.Catalogue;
import standin.ConverterHandler;
import standin.MediaHandler;
import standin.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private MainActivity activity;
    private SearchFragment search;
    private final ArrayList<Integer> statuses = new ArrayList<>();
    private final ArrayList<Integer> converters = new ArrayList<>();

    @Before
    public void setUp() {
        if (DatabaseHandler.mInstance != null) {
            DatabaseHandler.mInstance.close(); // the database of an earlier test's application
            DatabaseHandler.mInstance = null;
        }
        activity = AppStart.launch().get();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int status = intent.getIntExtra(context.getString(R.string.RepresentCalderPerceivedComplexDiverse), 0);
                statuses.add(status);
                Track t = (Track) intent.getSerializableExtra(context.getString(R.string.FeatureForcesLaidHowardDoes));
                if (status == 13 && !converters.contains(t.convertingWith)) converters.add(t.convertingWith);
            }
        }, new IntentFilter(activity.getString(R.string.ChancebasedIdeasVirtualRondoContrapuntal)));
        search = activity.getSearchFragment();
    }

    @After
    public void tearDown() {
        ConverterHandler.resetFailing();
        AppSettings.dmca_words = null;
    }

    @Test
    public void mp3IsSavedTaggedRecordedAndShownAsDownloaded() throws Exception {
        Track track = searchFor("harbor lights paper boats", "Harbor Lights - Paper Boats (Official Video)");
        card(track).btnMp3.performClick();
        runDownloadService();
        AppStart.waitFor(() -> track.isDownloaded);

        assertTrue(statuses.toString(), statuses.get(0) == 1 && 0 < statuses.indexOf(13) && statuses.indexOf(13) < statuses.indexOf(11)
                && statuses.indexOf(11) < statuses.indexOf(3) && statuses.indexOf(3) < statuses.indexOf(5)
                && statuses.indexOf(5) < statuses.indexOf(14));
        File file = new File(track.filePath);
        assertEquals(new File(MusicApp.getPathForDownloads(activity)), file.getParentFile());
        assertEquals(track.filePath, DatabaseHandler.getInstance(activity).getPath(track.id)[0]);
        assertEquals(View.VISIBLE, card(track).btnMp3Downloaded.getVisibility());
        Track listed = downloadsTabItem(track);
        assertTrue(listed.isDownloaded && !listed.isBroken);
        assertEquals(128, listed.bitrate); // converter 0 makes 128 kbps

        ID3v2 tag = new Mp3File(file).getId3v2Tag();
        assertEquals("Paper Boats", tag.getTitle());
        assertEquals("Harbor Lights", tag.getArtist());
        assertEquals("Paper Boats - Single", tag.getAlbum());
        assertNotNull(tag.getAlbumImage());

        Track again = searchFor("harbor lights paper boats", track.title);
        assertTrue(again != track && again.isDownloaded);
        assertEquals(View.VISIBLE, card(again).btnMp3Downloaded.getVisibility());
    }

    @Test
    public void mp4AtTheChosenQualityIsSavedAndRecorded() throws Exception {
        Track track = searchFor("nova sound neon rain", "Nova Sound - Neon Rain (Official Video)");
        card(track).btnMp4.performLongClick();
        chooseItem(0); // 1080
        runDownloadService();
        AppStart.waitFor(() -> track.isDownloadedVideo);

        assertTrue(statuses.toString(), statuses.get(0) == 2 && 0 < statuses.indexOf(12)
                && statuses.indexOf(12) < statuses.indexOf(4) && statuses.indexOf(4) < statuses.indexOf(6));
        File file = new File(track.filePathVideo);
        assertEquals(new File(MusicApp.getPathForDownloads(activity)), file.getParentFile());
        assertEquals(MediaHandler.mp4(Catalogue.byId(track.id), 1080).length, file.length());
        assertEquals(track.filePathVideo, DatabaseHandler.getInstance(activity).getPath(track.id)[1]);
        assertEquals(View.VISIBLE, card(track).btnMp4Downloaded.getVisibility());
        assertTrue(downloadsTabItem(track).isDownloadedVideo);
    }

    @Test
    public void chosenConverterIsTriedFirstAndFailingOnesAreSkipped() throws Exception {
        Track track = searchFor("harbor lights tidewater", "Harbor Lights - Tidewater (Lyrics)");
        ConverterHandler.setFailing(1, true);
        ConverterHandler.setFailing(0, true);
        card(track).btnMp3.performLongClick();
        assertEquals(ConverterSettings.DEFAULT_CONVERTER_COUNT, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        chooseItem(1);
        runDownloadService();
        AppStart.waitFor(() -> track.isDownloaded);

        assertEquals(asList(1, 0, 2), converters); // chosen one first, then the order
        assertEquals(2, track.convertingWith); // converter status (13) reached the card
        assertTrue(track.convertingSucceeded);
        assertEquals(160, new Mp3File(track.filePath).getBitrate()); // converter 2 made it
    }

    @Test
    public void whenEveryConverterFailsTheDownloadIsKeptAsBroken() throws Exception {
        Track track = searchFor("harbor lights northern pier", "Harbor Lights - Northern Pier");
        for (int i = 0; i < ConverterHandler.COUNT; i++) {
            ConverterHandler.setFailing(i, true);
        }
        card(track).btnMp3.performClick();
        runDownloadService();
        AppStart.waitFor(() -> track.isBroken);

        assertTrue(statuses.toString(), statuses.contains(7) && !statuses.contains(5));
        assertFalse(track.isDownloaded || track.isQueued);
        assertTrue(downloadsTabItem(track).isBroken);
        assertNull(DatabaseHandler.getInstance(activity).getPath(track.id)[0]);
        assertEquals(1, DatabaseUtils.longForQuery(DatabaseHandler.getInstance(activity).getReadableDatabase(),
                "SELECT COUNT(*) FROM downloads_broken WHERE video_id=? AND is_mp3=1 AND chunk=0", new String[]{track.id}));
    }

    @Test
    public void aDownloadWithoutProgressForAMinuteIsStoppedOnResume() throws Exception {
        Track track = searchFor("nova sound neon rain", "Nova Sound - Neon Rain (Acoustic)");
        CountDownLatch stalled = new CountDownLatch(1);
        HttpServer server = SiteServer.start().server;
        server.removeContext("/stream");
        server.createContext("/stream", ex -> { // headers, then silence until the test lets one byte through
            ex.sendResponseHeaders(200, 1000);
            try {
                stalled.await();
                ex.getResponseBody().write(0);
            } catch (InterruptedException ignored) {
            }
            ex.close();
        });
        try {
            card(track).btnMp3.performClick();
            runDownloadService();
            AppStart.waitFor(() -> statuses.contains(11));
            DownloadTask task = (DownloadTask) DownloadQueue.tasks.values().iterator().next();
            task.lastProgressAt -= 61000;
            activity.onResume();
            assertTrue(task.wasStuck);
            stalled.countDown();
            AppStart.waitFor(() -> track.isBroken);
        } finally {
            server.removeContext("/stream");
            server.createContext("/stream", new MediaHandler());
        }
        assertTrue(statuses.contains(7) && !statuses.contains(5));
    }

    @Test
    public void tappingAQueuedDownloadCancelsIt() throws Exception {
        Track track = searchFor("nova sound midnight circuit", "Nova Sound - Midnight Circuit");
        Semaphore slots = slots();
        slots.acquire(2); // two other downloads are running: this one waits queued
        try {
            card(track).btnMp3.performClick();
            card(track).btnMp4.performClick();
            runDownloadService();
            AppStart.waitFor(() -> track.isQueued && track.isQueuedVideo);
            assertEquals(View.VISIBLE, card(track).btnMp3Queued.getVisibility());

            card(track).btnMp3Queued.performClick();
            card(track).btnMp4Queued.performClick();
            runDownloadService();
            AppStart.waitFor(() -> statuses.contains(9) && statuses.contains(10));
        } finally {
            slots.release(2);
        }
        AppStart.waitFor(DownloadQueue.tasks::isEmpty);
        assertFalse(track.isQueued || track.isQueuedVideo || track.isDownloaded || track.isDownloadedVideo);
        assertEquals(View.VISIBLE, card(track).btnMp3.getVisibility());
        assertArrayEquals(new String[2], DatabaseHandler.getInstance(activity).getPath(track.id));
    }

    @Test
    public void titleWithADmcaWordIsRefused() throws Exception {
        Track track = searchFor("harbor lights lantern song", "Harbor Lights - Lantern Song (Acoustic)");
        AppSettings.dmca_words = new String[]{"Lantern"};
        card(track).btnMp3.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.EgyptExamplesCorrectlyStandup),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        card(track).btnMp4.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** Searches and returns the result with the title once its card is on screen. */
    private Track searchFor(String query, String title) throws InterruptedException {
        ArrayList<Track> old = new ArrayList<>(search.mRecyclerAdapter.mData);
        activity.search(query);
        Track[] found = new Track[1];
        AppStart.waitFor(() -> {
            for (Track t : search.mRecyclerAdapter.mData) {
                if (t != null && title.equals(t.title) && !old.contains(t)) found[0] = t;
            }
            return found[0] != null && card(found[0]) != null;
        });
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        return found[0];
    }

    private SearchFragment.ViewHolderRecycler card(Track track) {
        RecyclerView list = search.getView().findViewById(R.id.modelssexpianistalterations);
        return (SearchFragment.ViewHolderRecycler) list.findViewHolderForAdapterPosition(search.mRecyclerAdapter.mData.indexOf(track));
    }

    private Track downloadsTabItem(Track track) {
        for (Track t : activity.getDownloadFragment().mRecyclerAdapter.mData) {
            if (t.idx == track.idx) return t;
        }
        throw new AssertionError("not in the Downloads tab: " + track.title);
    }

    private void chooseItem(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the DownloadService starts the app asked for, as Android would. */
    private static void runDownloadService() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    private static Semaphore slots() throws Exception {
        Field field = DownloadTask.class.getDeclaredField("slots");
        field.setAccessible(true);
        return (Semaphore) field.get(null);
    }

}
