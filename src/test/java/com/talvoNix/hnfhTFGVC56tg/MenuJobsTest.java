/*
 * Exercises the options-menu jobs of MainActivity under Robolectric against a local HTTP server
 * that records feedback posts and can report the service as down. Each test starts from a launched
 * activity with the activities started at launch drained, and clicks a menu item through click,
 * which idles the main looper. It then inspects the started intents, the latest dialog or the
 * added fragments. Network results are awaited with AppStart.waitFor on the feedback count or the
 * latest dialog's message. Tests that change the server's handlers or status restore them in a
 * finally block.
 */
package com.talvoNix.hnfhTFGVC56tg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import standin.FeedbackHandler;
import standin.Http;
import standin.SiteServer;
import standin.StatusHandler;

/** The options menu jobs: share, rate, more apps, feedback form, new-version popup, server status. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    private MainActivity activity;

    @Before
    public void start() {
        // Launching can start activities of its own; the empty loop below drains them, so each
        // test's getNextStartedActivity sees only what the test caused.
        activity = AppStart.launch().get();
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    @Test
    public void shareOpensChooserWithTextAndSubject() {
        // The share item puts ACTION_SEND, with text and subject from string resources, inside a
        // chooser.
        click(R.id.performerexternalpromotionalkendangissues);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(s(R.string.DatesUnitSaudiSlowingHoughton), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(s(R.string.TunedMozartPatrioticPublisher), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void moreAppsOpensStoreAppWhenInstalledElseWebPage() {
        // Without the store package installed, the item opens the web page without
        // FLAG_ACTIVITY_NEW_TASK.
        click(R.id.musicianmusicgagakubodinemortonkahn);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(s(R.string.ListenerAcceptableRichlyThebanTuning), web.getDataString());
        assertEquals(0, web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Installing a package with the store's name switches the same item to the store link, now
        // with FLAG_ACTIVITY_NEW_TASK set.
        PackageInfo store = new PackageInfo();
        store.packageName = s(R.string.EngineerThoughScholarGuides);
        shadowOf(activity.getPackageManager()).installPackage(store);
        click(R.id.musicianmusicgagakubodinemortonkahn);
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(s(R.string.GoesRhythmsLivingProminentWheeler), app.getDataString());
        assertTrue((app.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void rateCounterAsksAfterEnoughLaunchesAndDays() {
        // Seeds the values the next launch reads: counter 2 in MainActivity's own preferences, 4
        // launches, and a first launch 3 days back (3 * 24 * 3600 * 1000 = 259,200,000 ms).
        activity.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE).edit()
                .putInt("counter", 2).commit();
        activity.getSharedPreferences(PrefsContract.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(PrefsContract.PREF_LAUNCH_COUNT, 4)
                .putLong(PrefsContract.PREF_DATE_FIRST_LAUNCH, System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).commit();
        // The second launch reads these values and shows the rating prompt, titled with the app
        // name.
        activity = AppStart.launch().get();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(String.format(s(R.string.ui_rate_title), s(R.string.app_name)),
                ((TextView) prompt.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Accepting opens the store details page for this package and sets the don't-show-again
        // flag.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(s(R.string.ui_store_details_url) + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.getSharedPreferences(PrefsContract.SHARED_PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(PrefsContract.PREF_DONT_SHOW_AGAIN, false));
    }

    @Test
    public void rateHighOpensStoreLowPostsFormTextAndShowsResult() {
        // Five stars go straight to the market link for this package.
        rate(5);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        // Two stars open the written-feedback part; the count taken before submitting tells the
        // wait which post is the new one.
        Dialog dialog = rate(2);
        find(dialog.getWindow().getDecorView(), EditText.class, null).setText("Too many ads on the results");
        int before = FeedbackHandler.received().size();
        find(dialog.getWindow().getDecorView(), TextView.class, s(R.string.BeingCapePlanColor)).performClick();
        AppStart.waitFor(() -> FeedbackHandler.received().size() > before);
        Map<String, String> sent = FeedbackHandler.received().get(before);
        // The two-star rating arrives as 3 in that field and the typed text in the message field;
        // the success message then appears in the latest dialog.
        assertEquals("3", sent.get(s(R.string.DecemberAloneOwn)));
        assertEquals("Too many ads on the results", sent.get(s(R.string.JensenRoteInventedJouissanceLayers)));
        AppStart.waitFor(() -> messageOfLatest().equals(s(R.string.MusicpiphatValleyEnamouredBalabanThemes)));
    }

    @Test
    public void feedbackFormPostsFieldsRefusesShortTextAndShowsServerError() {
        int before = FeedbackHandler.received().size();
        SubmitDialogFragment form = openForm();
        View view = form.getView();
        ((EditText) view.findViewById(R.id.africanfasoformatrecordscontrasted)).setText(" ab ");
        // The text " ab " is refused: an error text appears in the form and nothing reaches the
        // server.
        view.findViewById(R.id.labelmartinbelow).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(find(form.getDialog().getWindow().getDecorView(), TextView.class, s(R.string.ThemeEarlyOnstageViaNavy)));
        assertEquals(before, FeedbackHandler.received().size());

        ((EditText) view.findViewById(R.id.nortonoceanicdrummerroger)).setText("me@example.org");
        ((EditText) view.findViewById(R.id.africanfasoformatrecordscontrasted)).setText("Please add lyrics");
        ((RadioButton) view.findViewById(R.id.couldconjunctionclassicalarticulationsufi)).setChecked(true);
        // With email, text and a radio choice filled in, one post carries the choice as 2, the
        // text, the email, the package name and 226.
        view.findViewById(R.id.labelmartinbelow).performClick();
        AppStart.waitFor(() -> FeedbackHandler.received().size() > before);
        Map<String, String> sent = FeedbackHandler.received().get(before);
        assertEquals("2", sent.get(s(R.string.DecemberAloneOwn)));
        assertEquals("Please add lyrics", sent.get(s(R.string.JensenRoteInventedJouissanceLayers)));
        assertEquals("me@example.org", sent.get(s(R.string.LabelGenerallyMarino)));
        assertEquals(activity.getPackageName(), sent.get(s(R.string.ProminentCompleteScare)));
        assertEquals("226", sent.get(s(R.string.MerelyScreensHardcore)));
        // The success dialog appears and the form is removed; with the server up, no status dialog
        // is added.
        AppStart.waitFor(() -> messageOfLatest().equals(s(R.string.MusicpiphatValleyEnamouredBalabanThemes)) && !form.isAdded());
        assertNull(fragment(ServerStatusDialog.class));

        // The server answers an error, or drops the request unanswered: the form shows the failure.
        HttpServer server = SiteServer.start().server;
        // Two failures are tried in turn: a 500 reply, and a connection closed with no reply. Each
        // replaces the /feedback handler, and finally puts FeedbackHandler back even if the wait
        // fails.
        for (HttpHandler failing : new HttpHandler[]{ex -> Http.sendError(ex, 500, "database down"), HttpExchange::close}) {
            server.removeContext("/feedback");
            server.createContext("/feedback", failing);
            try {
                SubmitDialogFragment again = openForm();
                ((EditText) again.getView().findViewById(R.id.africanfasoformatrecordscontrasted)).setText("Crash on start");
                again.getView().findViewById(R.id.labelmartinbelow).performClick();
                // Either failure ends with the failure message in the latest dialog and the form
                // removed.
                AppStart.waitFor(() -> messageOfLatest().equals(s(R.string.InstancesHttpwwweducationgovukschoolsteachingandlearningcurriculumprimarybmusicSee))
                        && !again.isAdded());
                ShadowDialog.getLatestDialog().dismiss();
            } finally {
                server.removeContext("/feedback");
                server.createContext("/feedback", new FeedbackHandler());
            }
        }
    }

    @Test
    public void serverDownShowsStatusDialogWhenFeedbackIsOpened() {
        // Marks the status endpoint as down; the finally block resets it so later tests see the
        // server up.
        StatusHandler.setDown(true);
        try {
            click(R.id.liveaboutcomvibrantinstrumentplayingtajikistan);
            // Opening feedback while the server is down adds a ServerStatusDialog that cannot be
            // cancelled and shows the status message.
            AppStart.waitFor(() -> fragment(ServerStatusDialog.class) != null);
            ServerStatusDialog status = fragment(ServerStatusDialog.class);
            assertFalse(status.isCancelable());
            assertNotNull(find(status.getView(), TextView.class, s(R.string.ui_server_status_message)));
        } finally {
            StatusHandler.setDown(false);
        }
    }

    @Test
    public void newVersionPopupListsConverterOrderAndSavesReorder() {
        RecyclerView list = find(newVersionPopup().getWindow().getDecorView(), RecyclerView.class, null);
        // Row 0 of the converter list starts as the label plus 0, the first converter in the
        // default order.
        assertEquals(s(R.string.ViolMultitrackTourViolinInterpersonal) + " 0", rowText(list, 0));
        // Moving item 0 to position 2 shifts items 1 and 2 up, so 0,1,2,3,4 becomes 1,2,0,3,4; the
        // new order is already saved when the assertion reads it.
        WrapperAdapterUtils.findWrappedAdapter(list.getAdapter(), ReorderListAdapter.class).onMoveItem(0, 2);
        assertArrayEquals(new int[]{1, 2, 0, 3, 4}, ConverterSettings.getConverterOrder(activity));

        // A newly opened popup reads the saved order back.
        list = find(newVersionPopup().getWindow().getDecorView(), RecyclerView.class, null);
        assertEquals(s(R.string.ViolMultitrackTourViolinInterpersonal) + " 1", rowText(list, 0));
        assertEquals(s(R.string.ViolMultitrackTourViolinInterpersonal) + " 0", rowText(list, 2));
    }

    @Test
    public void newVersionCheckFindsUpdateThenPopupOffersLinkAndDownload() {
        assertFalse(activity.isNewVersionAvailable());
        AlertDialog popup = newVersionPopup();
        TextView check = find(popup.getWindow().getDecorView(), TextView.class, s(R.string.reorder_list_button));
        // The popup's check button starts the version check; its text changing to the
        // direct-update label shows an update was found.
        check.performClick();
        AppStart.waitFor(() -> check.getText().toString().startsWith(s(R.string.update_button_direct)));
        assertTrue(activity.isNewVersionAvailable());
        // A found update also sets an icon on the menu item.
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.festivalsstructurerepetitiontransformation).getIcon());
        // A second tap opens the download link of build 227.
        check.performClick();
        assertEquals(SiteServer.BASE + "update/file/227.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        popup.dismiss();

        AlertDialog offer = newVersionPopup();
        // Reopened, the popup names version 2.27 (227). Its neutral button clears the flag and the
        // icon, and the app then asks to allow unknown sources.
        assertNotNull(find(offer.getWindow().getDecorView(), TextView.class, null, "2.27 (227)"));
        offer.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isNewVersionAvailable());
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.festivalsstructurerepetitiontransformation).getIcon());
        // A one-slot array lets the lambda hand the matched intent out; each poll takes the next
        // started activity, so intents started before it are consumed and skipped.
        Intent[] ask = new Intent[1];
        AppStart.waitFor(() -> {
            ask[0] = shadowOf(activity).getNextStartedActivity();
            return ask[0] != null && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(ask[0].getAction());
        });
        // once installs are allowed, the installer gets the downloaded update
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // With installs allowed, the result of that request leads to ACTION_INSTALL_PACKAGE, and
        // the file at the update's download path is an archive with version code 227.
        shadowOf(activity).receiveResult(ask[0], Activity.RESULT_OK, null);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(activity).getNextStartedActivity().getAction());
        PackageInfo update = activity.getPackageManager().getPackageArchiveInfo(MusicApp.getPathForDownloadYT3App(activity), 0);
        assertEquals(227, update.versionCode);
        assertEquals(activity.getPackageName(), activity.packageName);
    }

    private String s(int id) {
        return activity.getString(id);
    }

    private void click(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        // Idling after the click runs the dialogs and fragments the menu item posts.
        ShadowLooper.idleMainLooper();
    }

    private Dialog rate(float stars) {
        click(R.id.periodcommunityincludesrefers);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog);
        RatingBar bar = find(dialog.getWindow().getDecorView(), RatingBar.class, null);
        // The listener is called directly with fromUser true, as a user's tap would call it, then
        // the looper is idled so the dialog reacts.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private SubmitDialogFragment openForm() {
        click(R.id.liveaboutcomvibrantinstrumentplayingtajikistan);
        // The form must already be added once the click has idled; assertNotNull fails the test
        // otherwise.
        SubmitDialogFragment form = fragment(SubmitDialogFragment.class);
        assertNotNull(form);
        return form;
    }

    private AlertDialog newVersionPopup() {
        click(R.id.festivalsstructurerepetitiontransformation);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String messageOfLatest() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Returns an empty string when the latest dialog has no message view, so wait conditions
        // can compare without a null check.
        return message == null ? "" : String.valueOf(message.getText());
    }

    private static String rowText(RecyclerView list, int position) {
        // Rows read like "1. label". substring(3) drops the three-character prefix, which holds
        // for positions 0 to 8; for example "1. X 0" gives "X 0".
        String text = String.valueOf(((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText());
        assertTrue(text.startsWith((position + 1) + ". "));
        return text.substring(3);
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        // Looks only at fragments added directly to the activity's fragment manager and returns
        // the first one of the type, or null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The first view of the type (with exactly that text, or containing the part) under root. */
    private static <T extends View> T find(View root, Class<T> type, String text, String... part) {
        // A view matches when it is of the type, and its text equals text exactly when text is
        // given and the view is a TextView. If a part is given, its text must also contain the
        // first part.
        if (type.isInstance(root) && (text == null || !(root instanceof TextView)
                || text.equals(String.valueOf(((TextView) root).getText())))
                && (part.length == 0 || String.valueOf(((TextView) root).getText()).contains(part[0]))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            // Otherwise searches the children depth first, in order, and returns the first match.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text, part);
                if (found != null) return found;
            }
        }
        return null;
    }

}
