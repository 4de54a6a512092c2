/*
 * Builds the settings screen from an XML layout plus preferences created in code, and places them
 * into three categories taken by position from the root screen. Clicks open dialogs, system
 * document pickers or a folder picker, and the results come back through three
 * ActivityResultLaunchers declared as field initializers; these write backups, restore them or
 * store a chosen download folder. Some checkbox values are copied into static AppSettings fields
 * in two ways: by per-preference change listeners, and by the shared-preferences listener, which
 * is registered only between onResume and onPause. A theme change goes through
 * saveThemeAndRestart, which asks MainActivity to close and reopen the preferences with the saved
 * scroll state, and onViewCreated restores that state from the fragment arguments.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.SearchRecentSuggestions;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;

/**
 * The fragment is its own shared-preferences listener. The pref field it registers on is assigned
 * in onCreatePreferences, which the base class runs while the fragment is being created, so pref
 * is set before onResume dereferences it.
 */
public class AppPreferencesFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * This holds the default shared preferences of the app context. It is assigned in
     * onCreatePreferences and used by onPause, onResume, the theme summary and the ad dialog.
     */
    public SharedPreferences pref;
    /**
     * The download-folder preference must be created before setReadablePath or
     * updateDownloadPathOption runs, because both write its summary, icon or click listener.
     */
    public Preference pDownloadFolder;
    /**
     * This field is read in onViewCreated, where its checked state decides whether themeButton is
     * enabled.
     */
    public CheckBoxPreference pAutoDarkMode;
    public Preference themeButton;
    /**
     * A new theme dialog replaces this reference on each click, and onDestroy dismisses whichever
     * dialog is stored last.
     */
    public AlertDialog dialogThemeChooser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing and clearing the reference stops the theme chooser from staying on screen
        // after the fragment is destroyed, and releases the fragment's hold on it.
        if (dialogThemeChooser != null) {
            dialogThemeChooser.dismiss();
            dialogThemeChooser = null;
        }
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
        // This sets a static flag on MainActivity each time the options menu closes; this fragment
        // never resets the flag itself.
        MainActivity.skipInterAdOnNextResume = true;
    }

    @Override
    public void onPause() {
        // Unregistering on pause pairs with the registration in onResume. Preference changes made
        // while this screen is not resumed therefore never reach onSharedPreferenceChanged here.
        pref.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // The listener is registered only while the fragment is resumed, so the AppSettings copies
        // below are refreshed only for changes made while this screen is active.
        pref.registerOnSharedPreferenceChangeListener(this);
        super.onResume();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The inflated XML must provide PreferenceCategory children at positions 0, 1 and 2,
        // because the casts below take the categories by index and would throw a
        // ClassCastException on any other preference type.
        addPreferencesFromResource(R.xml.preferences);
        final Context ctx = requireContext();
        // Every later read or write in this method and its listeners goes through this default
        // preferences instance.
        pref = PreferenceManager.getDefaultSharedPreferences(ctx);

        final PreferenceScreen root = getPreferenceScreen();

        // ##########################################################################
        // ### Search ###
        final PreferenceCategory searchCat = ((PreferenceCategory) root.getPreference(0));
        // The category titles come from code rather than the XML, and turning off icon space
        // removes the empty left indent that would otherwise be left for an icon.
        searchCat.setTitle(LocalizedText.get(ctx, R.string.TermsWellCommunitybasedMore));
        searchCat.setIconSpaceReserved(false);

        // ##########################################################################
        // ### Downloads ###
        final PreferenceCategory downloadsCat = ((PreferenceCategory) getPreferenceScreen().getPreference(1));
        downloadsCat.setTitle(LocalizedText.get(ctx, R.string.EmotionalRelationshipsSimpleTheater));
        downloadsCat.setIconSpaceReserved(false);

        // ##########################################################################
        // ### Data ###
        final PreferenceCategory dataCat = ((PreferenceCategory) getPreferenceScreen().getPreference(2));
        dataCat.setTitle(LocalizedText.get(ctx, R.string.ConnectAllCombinationListenerAsme));
        dataCat.setIconSpaceReserved(false);


        // ##########################################################################
        // Add search suggestions preference
        final Preference pSearchSuggestions =
                new CheckBoxPreference(ctx);
        // Its key is the same one onSharedPreferenceChanged compares against to update
        // AppSettings.option_suggestions, and its default of true matches the fallback used there.
        pSearchSuggestions.setTitle(LocalizedText.get(ctx, R.string.UsageBehaviorRandomisedComprises));
        pSearchSuggestions.setSummary(LocalizedText.get(ctx, R.string.StartingMicronesiaBalinese));
        pSearchSuggestions.setKey(LocalizedText.get(ctx, R.string.UnitsMaleBalabanLanguage));
        pSearchSuggestions.setDefaultValue(true);
        pSearchSuggestions.setIconSpaceReserved(false);

        final Preference pTrackingIDs =
                new CheckBoxPreference(ctx);
        // This checkbox has no change listener, so its value is only stored under its key for
        // other code to read.
        pTrackingIDs.setTitle(LocalizedText.get(ctx, R.string.AhdIntelligencesThoughJingle));
        pTrackingIDs.setSummary(LocalizedText.get(ctx, R.string.CommonsRepresentationalBachelorsHouseBlues));
        pTrackingIDs.setKey(LocalizedText.get(ctx, R.string.WritersGambiaOrlandeLaskeChanting));
        pTrackingIDs.setDefaultValue(true);
        pTrackingIDs.setIconSpaceReserved(false);

        final Preference pSaveLastSearch =
                new CheckBoxPreference(ctx);
        // Unlike the other search and download checkboxes, this one defaults to unchecked.
        pSaveLastSearch.setTitle(LocalizedText.get(ctx, R.string.MaterialInterpersonalArticleNetworkingIncomescitation));
        pSaveLastSearch.setSummary(LocalizedText.get(ctx, R.string.QuestionsForteBreves));
        pSaveLastSearch.setKey(LocalizedText.get(ctx, R.string.CannotImproveBeganHarappaOrchestral));
        pSaveLastSearch.setDefaultValue(false);
        pSaveLastSearch.setIconSpaceReserved(false);

        // create the download path setting
        pDownloadFolder = new Preference(ctx);
        pDownloadFolder.setTitle(LocalizedText.get(ctx, R.string.WritesSerpentMentalVentriloquism));
        // When scoped storage is forced and the download path lies inside the app's internal files
        // directory, a fixed localized text is shown instead of the raw path. Any other path,
        // including a SAF uri string, goes through setReadablePath.
        if (AppUtils.isScopedStorageForced() && AppUtils.getPathForDownloads(ctx).startsWith(ctx.getFilesDir().getAbsolutePath())) {
            setReadablePath(LocalizedText.get(ctx, R.string.ReferencesLudwigAlways));
        } else {
            setReadablePath(AppUtils.getPathForDownloads(ctx));
        }
        pDownloadFolder.setIconSpaceReserved(false);

        // This installs the warning icon and the click behaviour that match the current download
        // path.
        updateDownloadPathOption();

        final Preference pNotifyOnClear =
                new CheckBoxPreference(ctx);
        pNotifyOnClear.setTitle(LocalizedText.get(ctx, R.string.IncreasingExploredAttendingIncomeFlute));
        pNotifyOnClear.setSummary(LocalizedText.get(ctx, R.string.WhereasDefinitionsSeikilos));
        pNotifyOnClear.setKey(LocalizedText.get(ctx, R.string.BasedRensStewartEthnomusicology));
        pNotifyOnClear.setDefaultValue(true);
        // The listener copies the new value into AppSettings at once. Returning true lets the
        // checkbox store it, which also triggers onSharedPreferenceChanged for the same key while
        // the screen is resumed.
        pNotifyOnClear.setOnPreferenceChangeListener((preference, newValue) -> {
            if (newValue instanceof Boolean) {
                AppSettings.option_clear_notifications = (boolean) newValue;
            }
            return true;
        });
        pNotifyOnClear.setIconSpaceReserved(false);

        // clear history for search view
        final Preference pDeleteClicked =
                new Preference(ctx);
        pDeleteClicked.setTitle(LocalizedText.get(ctx, R.string.EnjoyBinaryReplacedMortimerGestalt));
        pDeleteClicked.setKey(LocalizedText.get(ctx, R.string.RebeatmagcomContentsSouthernClassesConcertos));
        // The lambda parameter named pref shadows the pref field inside this listener. The
        // authority string passed to SearchRecentSuggestions must match the one the suggestions
        // provider is declared with, or the history that gets cleared is not the one the search
        // view uses.
        pDeleteClicked.setOnPreferenceClickListener(pref -> {

            // clear all recent searches history
            new SearchRecentSuggestions(ctx, "com.talvoNix.hnfhTFGVC56tg.BahrainCitationsHeavyManage", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES).clearHistory();

            // Any exception thrown while showing the confirmation snackbar is only logged, so the
            // click still counts as handled after the history has been cleared.
            try {
                AppUtils.ShowSnackbarNotification(getListView(), LocalizedText.get(ctx, R.string.InterpretingLotRobert), Snackbar.LENGTH_SHORT, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        });
        pDeleteClicked.setIconSpaceReserved(false);

        final Preference pHelp =
                new Preference(ctx);
        pHelp.setTitle(LocalizedText.get(ctx, R.string.MentoringDensmoreLayersDefines));
        pHelp.setSummary(LocalizedText.get(ctx, R.string.RemixesOutlinesRythmeMelancholia));
        pHelp.setOnPreferenceClickListener(pref -> {
            // The positive button opens a second alert whose message comes from a format string
            // filled with the web base address plus a path, followed by two further path strings
            // in that order.
            final AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                    .setTitle(LocalizedText.get(ctx, R.string.MentoringDensmoreLayersDefines))
                    .setMessage(LocalizedText.get(ctx, R.string.RemixesOutlinesRythmeMelancholia))
                    .setPositiveButton(LocalizedText.get(ctx, R.string.ViewSirVanuatuBinary), (dialog, id) -> {
                        // URL
                        final String _msgStandard = MainActivity.gWebAddressBase + LocalizedText.get(ctx, R.string.SheetAttuneHouseStores);
                        // PATH
                        final String[] _msgPaths = {
                                LocalizedText.get(ctx, R.string.GalaxyDescribeRationaleFamiliarTypemorg),
                                LocalizedText.get(ctx, R.string.PastorPanamaPerformerMembraphoneWord)};

                        AppUtils.ShowAlertDialog(ctx, LocalizedText.get(ctx, R.string.NotesAcousticMoAugustus),
                                ctx.getString(R.string.ChiriquiKarlMariaDutch, _msgStandard, _msgPaths[0], _msgPaths[1]), null,
                                LocalizedText.get(ctx, android.R.string.ok), null);
                    })
                    .setNegativeButton(LocalizedText.get(ctx, R.string.HealthArgumentFriedrich), null);
            // The dialog is skipped while the activity is finishing, because it would have no live
            // window to attach to. The same guard appears before every dialog in this file.
            if (!requireActivity().isFinishing()) {
                builder.show();
            }
            return true;
        });
        pHelp.setIconSpaceReserved(false);

        final Preference pBackup =
                new Preference(ctx);
        pBackup.setTitle(LocalizedText.get(ctx, R.string.MidiAbuseSheets));
        pBackup.setSummary(LocalizedText.get(ctx, R.string.SouthGershwinsHansForm));
        pBackup.setOnPreferenceClickListener(preference -> {

            // On API 21 and later, the system create-document screen lets the user choose the
            // target, and the result arrives in activityResultCreateBackup. Older versions use the
            // fixed config path from AppUtils instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Only one local document can be chosen, and the grant flags ask for read, write
                // and persistable access to the returned uri.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The MIME type and the suggested file name come from resources; the restore
                // picker uses the same type, so restore only offers documents of that type.
                intent.setType(LocalizedText.get(ctx, R.string.PitchFiguresOclcRecovered));
                intent.putExtra(Intent.EXTRA_TITLE, LocalizedText.get(ctx, R.string.GroupingEngineerVirtualTempo));
                // The launcher was registered as a field initializer, which is required because
                // registerForActivityResult must be called before the fragment is created.
                activityResultCreateBackup.launch(intent);
            } else {
                // Look for an existing app config file
                File ytsettings = new File(AppUtils.getPathForYT3AppConfig(ctx));
                // On older versions, if the fixed config file already exists, the backup click
                // does not overwrite it. Instead it offers a restore from that file, which runs
                // only when the positive button is pressed.
                if (ytsettings.exists()) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                            .setTitle(LocalizedText.get(ctx, R.string.OttoVocaleEdmMusicpiphatAlterations))
                            .setMessage(LocalizedText.get(ctx, R.string.ReedsRoyalSignificantlySeparatedBand))
                            .setNegativeButton(LocalizedText.get(ctx, R.string.DictionarycomJapaneseBlackDies), null)
                            .setPositiveButton(LocalizedText.get(ctx, R.string.ViewSirVanuatuBinary), (dialog, which) -> {
                                AppUtils.restoreFromBackupFile(ctx, null);
                            });
                    if (!requireActivity().isFinishing()) {
                        builder.show();
                    }

                } else {

                    // A null uri is passed here, and the success snackbar appears only when
                    // createBackupFile returns true.
                    if (AppUtils.createBackupFile(ctx, null)) {
                        AppUtils.ShowSnackbarNotification(getListView(), LocalizedText.get(ctx, R.string.YoutubeSpringerJingleMaterialPrelude), Snackbar.LENGTH_SHORT, null);
                    }
                }
            }

            return true;
        });
        pBackup.setIconSpaceReserved(false);

        final Preference pRestore =
                new Preference(ctx);
        pRestore.setTitle(LocalizedText.get(ctx, R.string.SchubertNoblesFunctionsRoundJust));
        pRestore.setSummary(LocalizedText.get(ctx, R.string.TogetherSectionReadilyConcernedImproviser));
        pRestore.setOnPreferenceClickListener(preference -> {

            // Restore mirrors backup. API 21 and later opens an existing document through
            // activityResultRestore, and older versions read the fixed config file when it exists
            // or show a toast when it does not.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                i.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                i.setType(LocalizedText.get(ctx, R.string.PitchFiguresOclcRecovered));
                i.putExtra(Intent.EXTRA_TITLE, LocalizedText.get(ctx, R.string.GroupingEngineerVirtualTempo));
                activityResultRestore.launch(i);
            } else {
                // Look for an existing app config file
                File ytsettings = new File(AppUtils.getPathForYT3AppConfig(ctx));
                if (ytsettings.exists()) {
                    AppUtils.restoreFromBackupFile(ctx, null);
                } else {
                    Toast.makeText(ctx, LocalizedText.get(ctx, R.string.ThereBrainbasedPostsecondaryReplacedDescribes), Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        });
        pRestore.setIconSpaceReserved(false);

        final Preference pUseOldPlayer =
                new CheckBoxPreference(ctx);
        pUseOldPlayer.setTitle(LocalizedText.get(ctx, R.string.SriAimsDisorders));
        // The summary is set in two places: here in the change listener for each toggle, and below
        // for the initial state. Both choose between the same two texts.
        pUseOldPlayer.setKey(LocalizedText.get(ctx, R.string.CharlesModelsPalestineArabia));
        pUseOldPlayer.setDefaultValue(true);
        pUseOldPlayer.setOnPreferenceChangeListener((preference, newValue) -> {
            if (newValue instanceof Boolean) {
                final boolean _bNewValue = (boolean) newValue;
                if (_bNewValue) {
                    pUseOldPlayer.setSummary(LocalizedText.get(ctx, R.string.DemocraticVariedMultiethnic));
                } else {
                    pUseOldPlayer.setSummary(LocalizedText.get(ctx, R.string.ProtolanguageBeforeYoungIsabelle));
                }
                // This static setting is updated only when newValue is a Boolean; any other value
                // is still accepted as a change because the listener returns true.
                AppSettings.option_use_built_in_player = _bNewValue;
            }
            return true;
        });
        pUseOldPlayer.setIconSpaceReserved(false);

        // The initial summary follows the static AppSettings value, not the value stored under
        // this checkbox's key.
        if (AppSettings.option_use_built_in_player) {
            pUseOldPlayer.setSummary(LocalizedText.get(ctx, R.string.DemocraticVariedMultiethnic));
        } else {
            pUseOldPlayer.setSummary(LocalizedText.get(ctx, R.string.ProtolanguageBeforeYoungIsabelle));
        }

        // The order of the addPreference calls sets the display order inside each category, and
        // the later calls near the end of the method append more entries after these. Default
        // values take effect once each preference is attached here.
        searchCat.addPreference(pSearchSuggestions);
        downloadsCat.addPreference(pDownloadFolder);
        downloadsCat.addPreference(pTrackingIDs);
        downloadsCat.addPreference(pSaveLastSearch);
        dataCat.addPreference(pBackup);
        dataCat.addPreference(pRestore);
        dataCat.addPreference(pDeleteClicked);
        dataCat.addPreference(pHelp);


        // ##########################################################################
        // ### Theme preferences ###
        pAutoDarkMode = new CheckBoxPreference(ctx);
        // Auto dark mode defaults to checked. While it is checked, onViewCreated disables
        // themeButton.
        pAutoDarkMode.setTitle(LocalizedText.get(ctx, R.string.GlossaryRoundTwostaff));
        pAutoDarkMode.setKey(LocalizedText.get(ctx, R.string.FormalPmcPlan));
        pAutoDarkMode.setDefaultValue(true);
        pAutoDarkMode.setSummary(LocalizedText.get(ctx, R.string.WhereWhenMacranCultural));
        pAutoDarkMode.setOnPreferenceChangeListener((preference, newValue) -> {
            // The new value is cast to boolean without a type check.
            final boolean _bNewValue = (boolean) newValue;
            final Context context = getActivity();
            if (context != null) {
                // When checked, the active theme is forced to 1. When unchecked, it returns to the
                // stored user theme, which falls back to 0. For example, with stored theme 5,
                // unchecking sets gTheme to 5 and checking sets it to 1, while the stored 5 is
                // left in place.
                if (_bNewValue) {
                    // auto mode, use theme 1
                    AppSettings.gTheme = 1;
                } else {
                    // read from configured user theme
                    AppSettings.gTheme = PreferenceManager.getDefaultSharedPreferences(context)
                                              .getInt(LocalizedText.get(context, R.string.ChoirsOfferComponentsOrnamented), 0);
                }
                // Passing false applies the theme without saving it as the user theme, so auto
                // mode's theme 1 never overwrites the stored choice.
                saveThemeAndRestart(false);
            }
            return true;
        });
        pAutoDarkMode.setIconSpaceReserved(false);

        themeButton = new Preference(ctx);
        themeButton.setTitle(LocalizedText.get(ctx, R.string.AimedRichlyArts));
        // translate the theme number to text description
        final String themeName;
        // The stored theme number picks the summary text. Cases 0 to 17 each have their own
        // string, and any other value, including a missing entry that reads as 0, shows the text
        // for case 0.
        switch (pref.getInt(LocalizedText.get(ctx, R.string.ChoirsOfferComponentsOrnamented), 0)) {
            case 0:
                themeName = LocalizedText.get(ctx, R.string.RogerConsumerBrazilEmanuel);
                break;
            case 1:
                themeName = LocalizedText.get(ctx, R.string.ContinentViolaBlackwellConvey);
                break;
            case 2:
                themeName = LocalizedText.get(ctx, R.string.DauphinsLinecreatedParlorsongscom);
                break;
            case 3:
                themeName = LocalizedText.get(ctx, R.string.DiplomasRevealedAudiencesFantasiaNeural);
                break;
            case 4:
                themeName = LocalizedText.get(ctx, R.string.AntiquityPsychophysicsVitussEditing);
                break;
            case 5:
                themeName = LocalizedText.get(ctx, R.string.WhomCivilizationsSymphonyInstrumentaleWellstructured);
                break;
            case 6:
                themeName = LocalizedText.get(ctx, R.string.LitchfieldGeorgiaLargerSubgenre);
                break;
            case 7:
                themeName = LocalizedText.get(ctx, R.string.LankaRemedyQuicklyNewspapersDoubling);
                break;
            case 8:
                themeName = LocalizedText.get(ctx, R.string.RisingProvenInstitutionsRegardingSing);
                break;
            case 9:
                themeName = LocalizedText.get(ctx, R.string.TwentiethOwnedBhutanHeld);
                break;
            case 10:
                themeName = LocalizedText.get(ctx, R.string.LedBrunoOthers);
                break;
            case 11:
                themeName = LocalizedText.get(ctx, R.string.BalletsValueMiddle);
                break;
            case 12:
                themeName = LocalizedText.get(ctx, R.string.AgeComprehensiveTremoloFrederick);
                break;
            case 13:
                themeName = LocalizedText.get(ctx, R.string.AttributedMusicologyTwelve);
                break;
            case 14:
                themeName = LocalizedText.get(ctx, R.string.SisterMonophonyClassicYearsVerses);
                break;
            case 15:
                themeName = LocalizedText.get(ctx, R.string.RecordingIntentionalChallengedVivaldiOtto);
                break;
            case 16:
                themeName = LocalizedText.get(ctx, R.string.BabylonianDeepLibyaAuthenticity);
                break;
            case 17:
                themeName = LocalizedText.get(ctx, R.string.CriterionOriginallyPermanentPulseJeanjacques);
                break;
            default:
                themeName = LocalizedText.get(ctx, R.string.RogerConsumerBrazilEmanuel);
                break;
        }
        // When the auto-mode key is true, which is its default, a space and an extra text are
        // appended. For example, stored theme 3 with auto mode on shows the text for case 3
        // followed by " " and that extra text.
        themeButton.setSummary(new StringBuilder().append(themeName)
                .append(pref.getBoolean(LocalizedText.get(ctx, R.string.FormalPmcPlan), true) ?
                                " " + LocalizedText.get(ctx, R.string.PeruWillibaldKingdomBelowaverageGamelan) : "") // append to summary if in auto mode
                              .toString());

        // Each click builds a fresh ListView backed by ThemeListAdapter, which receives this
        // fragment as well as the context, and shows it in a new dialog.
        themeButton.setOnPreferenceClickListener(pref -> {
            // setup some theme choices
            final LinearLayout lFrame = new LinearLayout(ctx);
            lFrame.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            ;

            final ListView list = new ListView(ctx);
            list.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            ;

            list.setAdapter(new ThemeListAdapter(ctx, this));

            // The dialog is stored in the field so that onDestroy can dismiss it; a second click
            // replaces the reference with the newer dialog.
            dialogThemeChooser = new AlertDialog.Builder(ctx).create();
            dialogThemeChooser.setView(list);
            if (!requireActivity().isFinishing()) {
                dialogThemeChooser.show();
            }

            return false;
        });
        themeButton.setIconSpaceReserved(false);


        // ##########################################################################
        // ### AD PERSONALIZATION ###
        final Preference pAdUse =
                new Preference(ctx);
        pAdUse.setTitle(LocalizedText.get(ctx, R.string.LearnsPhenomenaApproaches));
        // The summary reflects the static AppSettings flag, not the stored preference value.
        pAdUse.setSummary(AppSettings.gUsePersonalizedAds ? LocalizedText.get(ctx, R.string.ArtLiveRichnessAuthentic) : LocalizedText.get(ctx, R.string.CoachesJamilaTestNew));
        pAdUse.setOnPreferenceClickListener(preference -> {

            final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(LocalizedText.get(ctx, R.string.LearnsPhenomenaApproaches));
            builder.setItems(new String[]{
                    LocalizedText.get(ctx, R.string.ArtLiveRichnessAuthentic),
                    LocalizedText.get(ctx, R.string.CoachesJamilaTestNew)
            }, (dialog, position) -> {
                // The 'position' argument contains the index position
                // of the selected item
                dialog.dismiss();
                // Positions 0 and 1 match the two items in the order they were listed. Each
                // selection sets the static flag and the stored boolean to the same value; the
                // default branch changes nothing.
                switch (position) {
                    case 0: {
                        // Personalized
                        AppSettings.gUsePersonalizedAds = true;
                        // apply() updates the in-memory preferences at once and writes them to
                        // disk in the background.
                        pref.edit().putBoolean(LocalizedText.get(ctx, R.string.EducationProvideLivelyChallengedAaba), true).apply();
                        break;
                    }
                    case 1: {
                        AppSettings.gUsePersonalizedAds = false;
                        pref.edit().putBoolean(LocalizedText.get(ctx, R.string.EducationProvideLivelyChallengedAaba), false).apply();
                        break;
                    }
                    default:
                        break;
                }
                // The summary is refreshed from the flag after every choice, so it matches
                // whichever item was picked.
                pAdUse.setSummary(AppSettings.gUsePersonalizedAds ? LocalizedText.get(ctx, R.string.ArtLiveRichnessAuthentic) : LocalizedText.get(ctx, R.string.CoachesJamilaTestNew));
            });
            if (!requireActivity().isFinishing()) {
                builder.show();
            }
            return false;
        });
        pAdUse.setIconSpaceReserved(false);

        // These are appended after the entries added earlier. The first category ends up in this
        // order: search suggestions, auto dark mode, theme button, built-in player.
        searchCat.addPreference(pAutoDarkMode);
        searchCat.addPreference(themeButton);
        searchCat.addPreference(pUseOldPlayer);
        downloadsCat.addPreference(pNotifyOnClear);
        dataCat.addPreference(pAdUse);
        setPreferenceScreen(root);
    }

    // Fires when an activity launches here with startActivityForResult()
    public ActivityResultLauncher<Intent> activityResultDirectory = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Only RESULT_OK with data is acted on, so a cancelled picker changes nothing. Uris whose
        // string starts with the SAF prefix resource are kept as uri strings, and anything else
        // falls back to Uri.getPath().
        if (result.getResultCode() == Activity.RESULT_OK) {
            Context ctx = requireContext();
            // Request (file) or (folder) from the user
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // Special handling of SAF storage structure where we need to grant persistent permissions
                if (result.getData() != null && result.getData().getData() != null) {
                    // The prefix is compared against the whole uri string, so only tree uris
                    // carrying that prefix get persistent permissions.
                    if (result.getData().getData().toString().startsWith(LocalizedText.get(ctx, R.string.BasisResonanceButtonsMessages))) {
                        Uri uri = result.getData().getData();
                        if (uri != null) {
                            // Persist access permissions.
                            ctx.grantUriPermission(ctx.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // takePersistableUriPermission keeps access to the folder after
                            // restarts. It only succeeds because showFolderPicker launched the
                            // intent with FLAG_GRANT_PERSISTABLE_URI_PERMISSION.
                            ctx.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // save selected folder uri to APP preference
                            handleDirectoryChoice(uri.toString());
                        }
                        // Returning here keeps a handled SAF uri from also being passed on as a
                        // plain path below.
                        return;
                    }
                }
            }

            // Normal absolute file system
            Uri folder = null;
            // For a uri that is not a SAF tree uri, getPath() gives the path part;
            // handleDirectoryChoice still checks it before storing.
            if (result.getData() != null) {
                folder = result.getData().getData();
            }
            if (folder != null) {
                handleDirectoryChoice(folder.getPath());
            }
        }
    });
    // Fires when an activity launches here with startActivityForResult()
    public ActivityResultLauncher<Intent> activityResultCreateBackup = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // The context is required as soon as the result arrives, so the fragment must still be
        // attached at that moment.
        Context ctx = requireContext();
        // A cancelled save, or a result without a uri, writes nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {

            Uri uri = null;
            if (result.getData() != null) {
                uri = result.getData().getData();
            }

            if (uri != null) {

                // Write the backup to the chosen document
                if (AppUtils.createBackupFile(ctx, uri)) {
                    // The snackbar appears only when createBackupFile reports success.
                    AppUtils.ShowSnackbarNotification(getListView(), LocalizedText.get(ctx, R.string.YoutubeSpringerJingleMaterialPrelude), Snackbar.LENGTH_SHORT, null);
                }
            }
        }
    });
    // Fires when an activity launches here with startActivityForResult()
    public ActivityResultLauncher<Intent> activityResultRestore = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Restore follows the same steps as backup: it needs the fragment attached, RESULT_OK and
        // a non-null uri before it reads anything.
        Context ctx = requireContext();
        if (result.getResultCode() == Activity.RESULT_OK) {
            Uri uri = null;
            if (result.getData() != null) {
                uri = result.getData().getData();
            }
            if (uri != null) {

                if (AppUtils.restoreFromBackupFile(ctx, uri)) {
                    // A successful restore shows the same confirmation text as a successful
                    // backup.
                    AppUtils.ShowSnackbarNotification(getListView(), LocalizedText.get(ctx, R.string.YoutubeSpringerJingleMaterialPrelude), Snackbar.LENGTH_SHORT, null);
                }
            }
        }
    });

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Theme 1 uses the dark primary color as background
        if (AppSettings.gTheme == 1) {
            // Theme 1 uses the colorPrimaryDark attribute, and every other theme uses the custom
            // background attribute. White is passed as the fallback, and the first element of the
            // returned array is the color used.
            getListView().setBackgroundColor(AppUtils.GetColorsForTheme(view.getContext(),
                            new int[]{R.attr.colorPrimaryDark},
                            new int[]{android.R.color.white},
                            AppSettings.gTheme)[0]
            );
        } else {// get custom background color from theme
            getListView().setBackgroundColor(AppUtils.GetColorsForTheme(view.getContext(),
                            new int[]{R.attr.customAttrColorBackgrounds},
                            new int[]{android.R.color.white},
                            AppSettings.gTheme)[0]
            );
        }

        // restore list scroll position on activity relaunch
        if (getArguments() != null) {
            // The arguments carry the list state that saveThemeAndRestart passed to
            // MainActivity.showPreferences. If the entry is missing, getParcelable returns null.
            RecyclerView.LayoutManager lm = getListView().getLayoutManager();
            if (lm != null) {
                lm.onRestoreInstanceState(getArguments().getParcelable(LocalizedText.get(view.getContext(), R.string.ButtonsClaraCourseConveyWeight)));
            }
        }

        // The enabled state is computed only here. After the auto-mode toggle, it is refreshed
        // because saveThemeAndRestart closes this screen and shows it again.
        if (pAutoDarkMode != null && themeButton != null) {
            final boolean _bIsAutoMode = pAutoDarkMode.isChecked();
            themeButton.setEnabled(!_bIsAutoMode);
        }
    }

    /**
     * Mirrors changed preference values into the app settings.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {

        // User never open this activity ?
        if (!isAdded()) {
            // This guard runs first because requireContext below throws when the fragment is not
            // attached.
            return;
        }

        final Context ctx = requireContext();

        // The resource keys are looked up again on every change, and each comparison uses the same
        // string as the key set on the matching preference.
        if (key.equals(LocalizedText.get(ctx, R.string.UnitsMaleBalabanLanguage))) {

            // switch the recent suggestions function
            AppSettings.option_suggestions = pref.getBoolean(key, true);

        } else if (key.equals(LocalizedText.get(ctx, R.string.ImagingHuronBarsFor))) {

        } else if (key.equals(LocalizedText.get(ctx, R.string.DisambiguationBroadcastLong))) {

            // Only this key, the suggestions key above and the notifications key below are copied
            // into AppSettings. All other keys fall through without effect.
            AppSettings.option_status = pref.getBoolean(key, false);

        } else if (key.equals(LocalizedText.get(ctx, R.string.BasedRensStewartEthnomusicology))) {

            // Falling back to false only matters if the key has no value, which a change
            // notification for this key does not produce.
            AppSettings.option_clear_notifications = pref.getBoolean(key, false);

        }
    }

    /**
     * The parameter is either a SAF uri string or a file-system path. It is stored only when
     * AppUtils.isPathWritable accepts it; otherwise an alert is shown and the stored path stays as
     * it was.
     */
    public void handleDirectoryChoice(final String outPath) {

        final Context ctx = requireContext();
        // make a check on submitted path
        boolean isAllowed = AppUtils.isPathWritable(ctx, outPath);
        if (isAllowed) {
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
            // The accepted value is stored under the download-path key before the summary and the
            // click option are refreshed.
            pref.edit().putString(LocalizedText.get(ctx, R.string.RevelsMargaSecondaryRebeatmagcomFunk), outPath).apply();

            // The summary is refreshed from the new value right away rather than waiting for the
            // screen to be rebuilt.
            setReadablePath(outPath);

            // Update the download directory option based on the new path
            updateDownloadPathOption();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(LocalizedText.get(ctx, R.string.PrinciplesSaoLyreDissonance));
            builder.setMessage(LocalizedText.get(ctx, R.string.PercussionEmanuelGrenadaAccessories));
            // Add the buttons
            builder.setPositiveButton(LocalizedText.get(ctx, android.R.string.ok), null);
            if (!requireActivity().isFinishing()) {
                builder.create().show();
            }
        }
    }

    /**
     * The picker opens only on API 21 and later; on older versions this method does nothing.
     */
    public void showFolderPicker() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            i.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // launch throws if no app can handle the document-tree intent. That error is logged
            // and shown as a short toast instead of crashing the settings screen.
            try {
                activityResultDirectory.launch(i);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(requireContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows a readable download path to the user (if possible), or a default string if not.
     *
     * @param path the stored download path or SAF folder uri
     */
    public void setReadablePath(final String path) {

        // Only pDownloadFolder's summary is changed. That field must already be assigned, which
        // onCreatePreferences does before calling this method.
        final Context ctx = requireContext();

        // For SAF uri strings, the path part is split on a separator resource and the second piece
        // is shown. A path split into three pieces shows only the middle one, and a path without
        // the separator shows a fixed text. A null path part leaves the summary unchanged.
        if (path.startsWith(LocalizedText.get(ctx, R.string.BasisResonanceButtonsMessages))) {
            // SAF folder
            try {
                String uriPath = Uri.parse(path).getPath();
                if (uriPath != null) {
                    String[] parts = uriPath.split(LocalizedText.get(ctx, R.string.ImproviseArchipelagoFranceAims));
                    if (parts.length < 2) {
                        pDownloadFolder.setSummary(LocalizedText.get(ctx, R.string.BeautyApproachingHealthrelatedGenderWere));
                    } else {
                        pDownloadFolder.setSummary(parts[1]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If parsing fails, the raw stored string is shown instead.
                pDownloadFolder.setSummary(path);
            }

        } else {
            // This is the absolute local download path
            pDownloadFolder.setSummary(path);
        }
    }

    /**
     * Allows us to update preference options for accesing download directory
     */
    public void updateDownloadPathOption() {

        // Each call replaces the download-folder click listener, so only the behaviour chosen by
        // the latest path is active.
        final Context ctx = requireContext();

        // Calls the path checking functions
        boolean isWritable = !AppUtils.isScopedStorageForced() && AppUtils.getPathForDownloads(ctx).contains("com.talvoNix.hnfhTFGVC56tg");
        if (isWritable) {
            // warn when downloads go to the app's own folder
            pDownloadFolder.setIcon(ResourcesCompat.getDrawable(getResources(), android.R.drawable.ic_dialog_alert, requireActivity().getTheme()));
            // explain the situation before opening the folder picker
            pDownloadFolder.setOnPreferenceClickListener(preference -> {

                // The neutral button only closes the dialog, and only the positive button goes on
                // to the folder picker.
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                        .setTitle(LocalizedText.get(ctx, R.string.DominationReadCurriculumGlobalRefuse))
                        .setMessage(LocalizedText.get(ctx, R.string.NeedsDominationBasicLyres))
                        .setNeutralButton(LocalizedText.get(ctx, R.string.MontrealSebastianSingerRecent), null)
                        .setPositiveButton(LocalizedText.get(ctx, R.string.LaunchedSocietiesScratchingTheatre), (dialog, id) -> {
                            showFolderPicker();
                        });
                Dialog dialog = builder.create();
                if (!requireActivity().isFinishing()) {
                    dialog.show();
                }
                return true;
            });

        } else {
            // set default icon for download
            pDownloadFolder.setIcon(null);
            // always use the latest selected directory
            pDownloadFolder.setOnPreferenceClickListener(preference -> {
                // Without the warning case, a click opens the folder picker directly and the
                // default icon is cleared.
                showFolderPicker();
                return true;
            });
        }
    }

    /**
     * apply the theme and restart preference activity
     *
     * @param bSaveTheme if TRUE, the current theme is also saved as the user theme
     */
    public void saveThemeAndRestart(boolean bSaveTheme) {
        // Nothing happens unless the host activity is a MainActivity. Otherwise neither the theme
        // nor the stored value changes.
        final Activity context = getActivity();
        if (context instanceof MainActivity) {
            final int _themeUsed = AppSettings.gTheme;

            // save selected theme in app preferences
            if (bSaveTheme) {
                // save permanently
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(LocalizedText.get(context, R.string.ChoirsOfferComponentsOrnamented), _themeUsed).apply();
            }
            // setTheme affects only views inflated afterwards. This is why the preferences are
            // closed and shown again below instead of being left as they are.
            context.setTheme(AppUtils.GetThemeIdForTheme(AppSettings.gTheme));

            // refresh prefs window
            final RecyclerView.LayoutManager lm = getListView().getLayoutManager();
            // The reopen happens only when the list has a layout manager. Its saved state is
            // handed to showPreferences, and onViewCreated reads it back from the arguments to
            // restore the scroll position.
            if (lm != null) {
                //keep the scroll position of the list across the restart
                final Parcelable bundlePrefs = lm.onSaveInstanceState();
                ((MainActivity) context).closePreferences(false);
                ((MainActivity) context).showPreferences(false, bundlePrefs);
            }
        }
    }
}
