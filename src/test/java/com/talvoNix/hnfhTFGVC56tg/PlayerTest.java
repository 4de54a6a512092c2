/*
 * Robolectric tests that tap the first search result's preview button, then check the static
 * PlayerService.player, the result's Track flags and the activity's player views. searchResults
 * launches the app, searches and waits until row 0 is bound; card looks that row's holder up again
 * on every call. Robolectric only records startService calls, so after a tap that starts playback
 * the test idles the main looper and runStartedService builds and runs the queued service itself,
 * and the player exists only after that. The @After hook releases and clears the player between
 * tests.
 */
package com.talvoNix.hnfhTFGVC56tg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import standin.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @After
    public void releasePlayer() {
        // the player is process-wide state; each test starts a fresh app
        if (PlayerService.player != null) PlayerService.player.release();
        // Setting the field to null as well as releasing it means a later test whose own service
        // never ran reads null rather than a released player.
        PlayerService.player = null;
    }

    /** Searches as the user would and returns the activity with the first result's card bound. */
    static MainActivity searchResults() throws Exception {
        final MainActivity activity = AppStart.launch().get();
        activity.search("music");
        // Both checks are needed: the adapter can hold items before RecyclerView has laid out row
        // 0, and until then card returns null and the clicks below would fail.
        AppStart.waitFor(() -> activity.getSearchFragment().mRecyclerAdapter.getItemCount() > 0
                && card(activity) != null);
        return activity;
    }

    static SearchFragment.ViewHolderRecycler card(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.modelssexpianistalterations);
        // findViewHolderForAdapterPosition returns null while position 0 is not laid out; the cast
        // assumes the adapter's holder type.
        return (SearchFragment.ViewHolderRecycler) list.findViewHolderForAdapterPosition(0);
    }

    /** Starts PlayerService as Android would with the intent the app asked for. */
    static void runStartedService() {
        // getNextStartedService pops the oldest recorded start, so each call uses up one; with
        // none recorded it returns null and the next line throws.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerService.class.getName(), intent.getComponent().getClassName());
        // create then startCommand with flags 0 and start id 1 runs onCreate and onStartCommand
        // with the captured intent; idling afterwards runs whatever the service posted.
        Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void previewPlaysTheResultsStreamAndStopResetsIt() throws Exception {
        MainActivity activity = searchResults();
        Track track = activity.getSearchFragment().mRecyclerAdapter.getTrackAtIndex(0);

        card(activity).btnPreview.performClick();
        // The click handler may post its work, so the looper is idled before the started service
        // is looked for.
        ShadowLooper.idleMainLooper();
        runStartedService();

        Player player = PlayerService.player;
        // The expected URI joins the server base, the audio stream path and the track id; for id
        // abc it ends in stream/audio?id=abc.
        assertEquals(SiteServer.BASE + "stream/audio?id=" + track.id,
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(PlayerService.isOnlineStream);
        assertTrue(player.getPlayWhenReady());
        assertTrue(track.isPreviewingMp3);
        // Button texts are compared with the app's own string resources, so the check holds in any
        // locale.
        assertEquals(activity.getString(R.string.InvestigatesDieNicaraguaMatingNumber), card(activity).btnPreview.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pinkersviicitationear).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.entersfigureprogressionseuil).getVisibility());
        assertSame(player, activity.mExoPlayerView.getPlayer());
        assertEquals(track.title, activity.txtPlayerTitle.getText().toString());
        // the stand-in site's stream is a real MP3: the player finds its audio track
        AppStart.waitFor(() -> player.getCurrentTracks().containsType(C.TRACK_TYPE_AUDIO));

        // played to its end, the card is back and the next tap plays again
        AppStart.waitFor(() -> !track.isPreviewingMp3);
        // -1 is the fragment's value for no card previewing; reaching it here needs the short MP3
        // to actually play to its end.
        assertEquals(-1, activity.getSearchFragment().currentPreviewingTrackPosition);
        card(activity).btnPreview.performClick();
        ShadowLooper.idleMainLooper();
        runStartedService();
        assertTrue(track.isPreviewingMp3);

        // A tap while previewing stops playback without starting the service, so only the looper
        // is idled before the checks.
        card(activity).btnPreview.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(player.getPlayWhenReady());
        assertFalse(track.isPreviewingMp3);
        assertEquals(-1, activity.getSearchFragment().currentPreviewingTrackPosition);
        assertEquals(activity.getString(R.string.ClientsVerificationTourRadioKeys), card(activity).btnPreview.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pinkersviicitationear).getVisibility());
    }

    @Test
    public void aStreamThatFailsReportsAndTheCardComesBack() throws Exception {
        MainActivity activity = searchResults();
        Track track = activity.getSearchFragment().mRecyclerAdapter.getTrackAtIndex(0);
        card(activity).btnPreview.performClick();
        ShadowLooper.idleMainLooper();
        // The server goes down after the tap but before the service runs, so the load that the
        // service starts finds no server.
        SiteServer.stop();
        try {
            runStartedService();
            AppStart.waitFor(() -> !track.isPreviewingMp3);
            assertNotNull(PlayerService.player.getPlayerError());
        } finally {
            // Restarted in finally so later tests still have the server even when an assertion
            // above fails.
            SiteServer.start();
        }
        assertFalse(track.isPreparingMp3);
        assertEquals(-1, activity.getSearchFragment().currentPreviewingTrackPosition);
        assertEquals(activity.getString(R.string.ClientsVerificationTourRadioKeys), card(activity).btnPreview.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pinkersviicitationear).getVisibility());
    }

    @Test
    public void longPressPlaysVideoAndTheFullscreenToggleMovesTheView() throws Exception {
        MainActivity activity = searchResults();
        Track track = activity.getSearchFragment().mRecyclerAdapter.getTrackAtIndex(0);
        // A long click asks for video instead of audio; the expected URI carries q=720 before the
        // id.
        card(activity).btnPreview.performLongClick();
        ShadowLooper.idleMainLooper();
        runStartedService();

        assertEquals(SiteServer.BASE + "stream/video?q=720&id=" + track.id,
                PlayerService.player.getCurrentMediaItem().localConfiguration.uri.toString());
        View video = activity.mExoPlayerViewVideo;
        assertEquals(View.VISIBLE, video.getVisibility());
        assertSame(PlayerService.player, activity.mExoPlayerViewVideo.getPlayer());
        View parent = (View) video.getParent();
        int height = video.getLayoutParams().height;

        // The first tap on this control moves the video view into the fullscreen dialog, whose
        // decor view then becomes the view's root.
        video.findViewById(R.id.tamilavailabilityswathmotionprimates).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.mFullScreenDialog.isShowing());
        assertSame(activity.mFullScreenDialog.getWindow().getDecorView(), video.getRootView());

        // A second tap closes the dialog and puts the view back under its old parent with its old
        // height.
        video.findViewById(R.id.tamilavailabilityswathmotionprimates).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.mFullScreenDialog.isShowing());
        assertSame(parent, video.getParent());
        assertEquals(height, video.getLayoutParams().height);
        assertNotSame(activity.mFullScreenDialog.getWindow().getDecorView(), video.getRootView());
    }
}
