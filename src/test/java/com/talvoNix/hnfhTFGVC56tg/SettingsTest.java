package com.talvoNix.hnfhTFGVC56tg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static AppPreferencesFragment shown(MainActivity a) {
        ShadowLooper.idleMainLooper();
        return (AppPreferencesFragment) a.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static AppPreferencesFragment open(MainActivity a) {
        assertTrue(shadowOf(a).clickMenuItem(R.id.taborpersonrigvedawell));
        return shown(a);
    }

    /** The preference titled {@code title} in one of the screen's categories. */
    private static Preference onScreen(AppPreferencesFragment f, int title) {
        PreferenceScreen s = f.getPreferenceScreen();
        for (int c = 0; c < s.getPreferenceCount(); c++) {
            PreferenceCategory cat = (PreferenceCategory) s.getPreference(c);
            for (int i = 0; i < cat.getPreferenceCount(); i++) {
                if (f.getString(title).equals(String.valueOf(cat.getPreference(i).getTitle()))) return cat.getPreference(i);
            }
        }
        throw new AssertionError("not on the settings screen: " + f.getString(title));
    }

    private static String dialogText(int id) {
        return String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText());
    }

    @Test
    public void settingsOpenFromTheMenuStoreCheckboxesAndCloseOnBack() {
        MainActivity a = AppStart.launch().get();
        AppPreferencesFragment f = open(a);
        assertTrue(f.isResumed());
        PreferenceScreen s = f.getPreferenceScreen();
        assertEquals(3, s.getPreferenceCount());
        int[] titles = {R.string.TermsWellCommunitybasedMore, R.string.EmotionalRelationshipsSimpleTheater, R.string.ConnectAllCombinationListenerAsme};
        for (int c = 0; c < 3; c++) {
            PreferenceCategory cat = (PreferenceCategory) s.getPreference(c);
            assertEquals(a.getString(titles[c]), String.valueOf(cat.getTitle()));
            assertTrue(cat.getPreferenceCount() > 0);
            for (int i = 0; i < cat.getPreferenceCount(); i++) {
                assertFalse(String.valueOf(cat.getPreference(i).getTitle()).isEmpty());
            }
        }
        assertEquals(a.getString(R.string.RogerConsumerBrazilEmanuel) + " " + a.getString(R.string.PeruWillibaldKingdomBelowaverageGamelan),
                onScreen(f, R.string.AimedRichlyArts).getSummary());
        // scoped storage: the app's own folder shows its label
        assertEquals(a.getString(R.string.ReferencesLudwigAlways), onScreen(f, R.string.WritesSerpentMentalVentriloquism).getSummary());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        onScreen(f, R.string.UsageBehaviorRandomisedComprises).performClick();
        assertFalse(prefs.getBoolean(a.getString(R.string.UnitsMaleBalabanLanguage), true));
        assertFalse(AppSettings.option_suggestions);

        // both boxes show and keep the app's default (on), so the first click turns them off
        CheckBoxPreference notify = (CheckBoxPreference) onScreen(f, R.string.IncreasingExploredAttendingIncomeFlute);
        CheckBoxPreference player = (CheckBoxPreference) onScreen(f, R.string.SriAimsDisorders);
        assertTrue(notify.isChecked() && player.isChecked());
        assertTrue(prefs.getBoolean(a.getString(R.string.CharlesModelsPalestineArabia), false));
        assertEquals(a.getString(R.string.DemocraticVariedMultiethnic), player.getSummary());
        notify.performClick();
        player.performClick();
        assertFalse(prefs.getBoolean(a.getString(R.string.BasedRensStewartEthnomusicology), true));
        assertFalse(AppSettings.option_clear_notifications);
        assertFalse(prefs.getBoolean(a.getString(R.string.CharlesModelsPalestineArabia), true));
        assertFalse(AppSettings.option_use_built_in_player);
        assertEquals(a.getString(R.string.ProtolanguageBeforeYoungIsabelle), player.getSummary());

        a.onBackPressed();
        assertNull(shown(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void pickedThemeIsSavedAndRestartsMainActivityInIt() {
        MainActivity a = AppStart.launch().get();
        AppPreferencesFragment f = open(a);
        // auto mode (default) forces theme 1 and disables the chooser
        assertEquals(1, AppSettings.gTheme);
        assertFalse(onScreen(f, R.string.AimedRichlyArts).isEnabled());
        onScreen(f, R.string.GlossaryRoundTwostaff).performClick();
        AppPreferencesFragment f2 = shown(a);
        assertNotSame(f, f2);
        assertEquals(0, AppSettings.gTheme);
        Preference chooser = onScreen(f2, R.string.AimedRichlyArts);
        assertTrue(chooser.isEnabled());

        chooser.performClick();
        ListView list = (ListView) ((android.view.ViewGroup) f2.dialogThemeChooser.findViewById(R.id.custom)).getChildAt(0);
        assertEquals(18, list.getAdapter().getCount());
        assertEquals(a.getString(R.string.AntiquityPsychophysicsVitussEditing), list.getAdapter().getItem(4));
        list.getAdapter().getView(4, null, list).performClick();
        AppPreferencesFragment f3 = shown(a);
        assertNotSame(f2, f3);
        assertEquals(4, AppSettings.gTheme);
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(a).getInt(a.getString(R.string.ChoirsOfferComponentsOrnamented), 0));

        a.onBackPressed();
        assertTrue(a.isFinishing());
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getLongExtra(a.getString(R.string.ScholarProfessorDistance), 0L) > 0L);
        MainActivity b = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        TypedValue primary = new TypedValue();
        b.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(0xFF388E3C, primary.data);
        assertEquals(4, MainActivity.myTheme);
    }

    @Test
    public void backupThenRestoreBringsThePreferencesBack() {
        MainActivity a = AppStart.launch().get();
        AppPreferencesFragment f = open(a);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        String key = a.getString(R.string.UnitsMaleBalabanLanguage);
        Preference suggestions = onScreen(f, R.string.UsageBehaviorRandomisedComprises);
        suggestions.performClick();
        assertFalse(prefs.getBoolean(key, true));

        Uri doc = Uri.parse("content://docs/backup.txt");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        shadowOf(a.getContentResolver()).registerOutputStream(doc, file);
        onScreen(f, R.string.MidiAbuseSheets).performClick();
        ShadowActivity.IntentForResult create = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        shadowOf(a).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(doc));
        assertTrue(file.toString(), file.toString().contains("\"" + key + "\":[\"Boolean\",false]"));

        suggestions.performClick();
        assertTrue(AppSettings.option_suggestions);
        shadowOf(a.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(file.toByteArray()));
        onScreen(f, R.string.SchubertNoblesFunctionsRoundJust).performClick();
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        shadowOf(a).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(doc));
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.getBoolean(key, true));
        assertFalse(AppSettings.option_suggestions);
    }

    @Test
    public void unwritableFolderShowsTheDialogAndAWritableOneIsStored() throws Exception {
        MainActivity a = AppStart.launch().get();
        AppPreferencesFragment f = open(a);
        Preference folder = onScreen(f, R.string.WritesSerpentMentalVentriloquism);
        File blocker = new File(a.getCacheDir(), "blocker");
        assertTrue(blocker.createNewFile());
        String pathKey = a.getString(R.string.RevelsMargaSecondaryRebeatmagcomFunk);

        folder.performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(blocker, "music"))));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(a.getString(R.string.PercussionEmanuelGrenadaAccessories), dialogText(android.R.id.message));
        assertNull(PreferenceManager.getDefaultSharedPreferences(a).getString(pathKey, null));

        File songs = new File(a.getCacheDir(), "songs");
        folder.performClick();
        pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(songs)));
        assertEquals(songs.getAbsolutePath(), PreferenceManager.getDefaultSharedPreferences(a).getString(pathKey, null));
        assertEquals(songs.getAbsolutePath(), folder.getSummary());
        assertEquals(songs.getAbsolutePath(), AppUtils.getPathForDownloads(a));
    }
}
