package com.talvoNix.hnfhTFGVC56tg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigLoadTask extends AsyncTask<Integer, String, String> {
    /**
     * A weak reference to the context received in the constructor.
     */
    public final WeakReference<Context> mContext;
    /**
     * A listener notified before and after the task runs.
     */
    public final TaskListener mAsyncTaskListener;
    public final int type;
    /**
     * The default shared preferences.
     */
    public final SharedPreferences pref;

    /**
     * False when a cached configuration is used instead of a new one.
     */
    public boolean isFreshResult = true;

    /**
     * Constructs a new configuration loading task.
     *
     * @param context           a Context object.
     * @param asyncTaskListener a listener notified before and after the task runs.
     */
    public ConfigLoadTask(Context context, TaskListener asyncTaskListener) {
        // Keep a weak reference to the context.
        this.mContext = new WeakReference<>(context);
        this.mAsyncTaskListener = asyncTaskListener;
        this.type = 1;
        this.pref = PreferenceManager.getDefaultSharedPreferences(this.mContext.get());
    }

    /**
     * Provides the configuration data to be consumed in onPostExecute.
     *
     * @param params unused.
     * @return the configuration data.
     */
    @Override
    protected String doInBackground(Integer... params) {
        return ConfigConstants.CONFIG_DATA;
    }

    /**
     * @param result the configuration data, or null to fall back to the cached one.
     */
    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            result = pref.getString(StringResources.get(mContext.get(), R.string.SpikeHarappaNikkalBar), null);
            boolean useCached = false;
            if (result != null) {
                SimpleCipher simpleCipher = new SimpleCipher();
                if ("1234567812345678".equals(pref.getString(StringResources.get(mContext.get(), R.string.CommercialExistSingableDutch), null))) {
                    isFreshResult = false;
                    useCached = true;
                }
            }
            if (!useCached) {
                if (mAsyncTaskListener != null) {
                    mAsyncTaskListener.postExecute(null, true);
                }
                return;
            }
        }

        try {
            SimpleCipher simpleCipher = new SimpleCipher();
            if (isFreshResult) {
                pref.edit()
                        .putString(StringResources.get(mContext.get(), R.string.SpikeHarappaNikkalBar),
                        result).apply();
                pref.edit().putString(StringResources.get(mContext.get(), R.string.CommercialExistSingableDutch),
                        "1234567812345678").apply();
                pref.edit().putLong(StringResources.get(mContext.get(), R.string.SectionBluesstyleMaches), System.currentTimeMillis()).apply();
            }
            try {
                result = new String(simpleCipher.decrypt(result));

            } catch (Exception e) {
                e.printStackTrace();
            }
            
            JSONObject json = new JSONObject(result);
            int result_type = json.getInt(StringResources.get(mContext.get(), R.string.FeatureForcesLaidHowardDoes));


            if (json.has(StringResources.get(mContext.get(), R.string.FrequencyGambiaHarps)) && json.getInt(StringResources.get(mContext.get(), R.string.FrequencyGambiaHarps)) > 0) {
                LicenseManager.getInstance(mContext.get()).isG = true;

                LicenseManager.getInstance(mContext.get()).isTester = true;
                AppFlags.isMp4ButtonEnabled = false;
                pref.edit().remove(StringResources.get(mContext.get(), R.string.SectionBluesstyleMaches)).apply();
            }
            if (isFreshResult) {
                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.WebsterTookIncorporationEnsemble))) {

                        String data = json.getString(StringResources.get(mContext.get(), R.string.WebsterTookIncorporationEnsemble));
                        data = new String(Base64.decode(data.getBytes(StringResources.get(mContext.get(), R.string.SnareAbbreviatedVolOrigins)), Base64.NO_WRAP));

                        pref.edit().putString(StringResources.get(mContext.get(), R.string.SymbolicArguesReadilyStaccato), data).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.InternationallyAssistClownExternal))) {

                        String data = json.getString(StringResources.get(mContext.get(), R.string.InternationallyAssistClownExternal));
                        pref.edit().putString(StringResources.get(mContext.get(), R.string.InternationallyAssistClownExternal), data).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.AppreciationRehearsalsDiplomasFrance))) {

                        String data = json.getString(StringResources.get(mContext.get(), R.string.AppreciationRehearsalsDiplomasFrance));
                        pref.edit().putString(StringResources.get(mContext.get(), R.string.AppreciationRehearsalsDiplomasFrance), data).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For the following keys an empty value removes the stored one.
                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.BsideCulturallyIndigenousLaos))) {
                        String data = json.getString(StringResources.get(mContext.get(), R.string.BsideCulturallyIndigenousLaos));
                        if (data.length() > 0) {
                            pref.edit().putString(StringResources.get(mContext.get(), R.string.BsideCulturallyIndigenousLaos), data).apply();
                        } else {
                            pref.edit().remove(StringResources.get(mContext.get(), R.string.BsideCulturallyIndigenousLaos)).apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.ImagesPfordresherPinkers))) {
                        String data = json.getString(StringResources.get(mContext.get(), R.string.ImagesPfordresherPinkers));
                        if (data.length() > 0) {
                            pref.edit().putString(StringResources.get(mContext.get(), R.string.ImagesPfordresherPinkers), data).apply();
                        } else {
                            pref.edit().remove(StringResources.get(mContext.get(), R.string.ImagesPfordresherPinkers)).apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.JulyKitQuotations))) {
                        String data = json.getString(StringResources.get(mContext.get(), R.string.JulyKitQuotations));
                        if (data.length() > 0) {
                            pref.edit().putString(StringResources.get(mContext.get(), R.string.JulyKitQuotations), data).apply();
                        } else {
                            pref.edit().remove(StringResources.get(mContext.get(), R.string.JulyKitQuotations)).apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.WritersDefinedSnare))) {
                        String data = json.getString(StringResources.get(mContext.get(), R.string.WritersDefinedSnare));
                        if (data.length() > 0) {
                            pref.edit().putString(StringResources.get(mContext.get(), R.string.WritersDefinedSnare), data).apply();
                        } else {
                            pref.edit().remove(StringResources.get(mContext.get(), R.string.WritersDefinedSnare)).apply();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.BeethovenHopCrash))) {
                        String data = json.getString(StringResources.get(mContext.get(), R.string.BeethovenHopCrash));
                        if (data.length() > 0) {
                            pref.edit().putString(StringResources.get(mContext.get(), R.string.BeethovenHopCrash), data).apply();
                        } else {
                            pref.edit().remove(StringResources.get(mContext.get(), R.string.BeethovenHopCrash)).apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.LivingLiveChosenWikibooksTapes))) {
                        String data = json.getString(StringResources.get(mContext.get(), R.string.LivingLiveChosenWikibooksTapes));
                        if (data.length() > 0) {
                            pref.edit().putString(StringResources.get(mContext.get(), R.string.LivingLiveChosenWikibooksTapes), data).apply();
                        } else {
                            pref.edit().remove(StringResources.get(mContext.get(), R.string.LivingLiveChosenWikibooksTapes)).apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.EssentialOriginSungIdealsChords))) {
                        String data = json.getString(StringResources.get(mContext.get(), R.string.EssentialOriginSungIdealsChords));
                        if (data.length() > 0) {
                            pref.edit().putString(StringResources.get(mContext.get(), R.string.EssentialOriginSungIdealsChords), data).apply();
                        } else {
                            pref.edit().remove(StringResources.get(mContext.get(), R.string.EssentialOriginSungIdealsChords)).apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.ZimbabweRevealDevice))) {
                        String data = json.getString(StringResources.get(mContext.get(), R.string.ZimbabweRevealDevice));
                        if (data.length() > 0) {
                            pref.edit().putString(StringResources.get(mContext.get(), R.string.ZimbabweRevealDevice), data).apply();
                        } else {
                            pref.edit().remove(StringResources.get(mContext.get(), R.string.ZimbabweRevealDevice)).apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.CarvedFormatQueensLegato))) {
                        String data = json.getString(StringResources.get(mContext.get(), R.string.CarvedFormatQueensLegato));
                        if (data.length() > 0) {
                            pref.edit().putString(StringResources.get(mContext.get(), R.string.CarvedFormatQueensLegato), data).apply();
                        } else {
                            pref.edit().remove(StringResources.get(mContext.get(), R.string.CarvedFormatQueensLegato)).apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.OceanianFrancoisbernardCulturally))) {
                        String data = json.getString(StringResources.get(mContext.get(), R.string.OceanianFrancoisbernardCulturally));
                        if (data.length() > 0) {
                            pref.edit().putString(StringResources.get(mContext.get(), R.string.OceanianFrancoisbernardCulturally), data).apply();
                        } else {
                            pref.edit().remove(StringResources.get(mContext.get(), R.string.OceanianFrancoisbernardCulturally)).apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only applied when the user has no stored choice yet.
                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.QualitiesTwelveCategorizedWays)) && !pref.contains(StringResources.get(mContext.get(), R.string.EducationProvideLivelyChallengedAaba))) {
                        boolean data = json.getBoolean(StringResources.get(mContext.get(), R.string.QualitiesTwelveCategorizedWays));
                        pref.edit().putBoolean(StringResources.get(mContext.get(), R.string.EducationProvideLivelyChallengedAaba), !data).apply();

                        AppFlags.gUsePersonalizedAds = !data;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Keep only the stored ids that are also present in the received list.
                if (json.has(StringResources.get(mContext.get(), R.string.FrequentlyGordonImmanuelAgglomerated))) {
                    String filtered_categories = json.getString(StringResources.get(mContext.get(), R.string.FrequentlyGordonImmanuelAgglomerated));

                    String[] ids = filtered_categories.split(StringResources.get(mContext.get(), R.string.ProblemsClownOrganHighness));
                    String default_ids = pref.getString(StringResources.get(mContext.get(), R.string.TheatresAdvancedXizaiMicronesiaConductor), null);
                    StringBuilder built_ids = new StringBuilder();
                    if (default_ids != null) {
                        String[] default_ids_list = default_ids.split(StringResources.get(mContext.get(), R.string.ProblemsClownOrganHighness));
                        for (String id : ids) {
                            for (int i = 0, length = default_ids_list.length; i < length; i++) {
                                if (default_ids_list[i].trim().equals(id.trim())) {
                                    built_ids.append(id).append(StringResources.get(mContext.get(), R.string.ProblemsClownOrganHighness));
                                    break;
                                }
                            }
                        }
                        // Drop the trailing separator.
                        if (built_ids.length() > 0) {
                            built_ids.setLength(built_ids.length() - 1);
                        }
                        pref.edit().putString(StringResources.get(mContext.get(), R.string.TheatresAdvancedXizaiMicronesiaConductor), built_ids.toString()).apply();
                    } else {
                        pref.edit().putString(StringResources.get(mContext.get(), R.string.TheatresAdvancedXizaiMicronesiaConductor), filtered_categories).apply();
                    }
                }
                try {
                    // Reset the converter order when the number of converters changed.
                    ConverterDetector converterDetector = new ConverterDetector(new ConverterOptions(""), mContext.get(), true);
                    if (ConverterSettings.getConverterOrder(mContext.get()).length != converterDetector.getConverterCount()) {
                        ConverterSettings.SetConverterOrderToDefaults(mContext.get());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                pref.edit().remove(StringResources.get(mContext.get(), R.string.ExampleReferBhosleDespairAleatoric)).apply();
                if (json.has(StringResources.get(mContext.get(), R.string.ArtificialRequiredIntellectualComprisesExternal))) {
                    try {
                        String[] disabledConverters = json.getString(StringResources.get(mContext.get(), R.string.ArtificialRequiredIntellectualComprisesExternal)).split(StringResources.get(mContext.get(), R.string.ProblemsClownOrganHighness));
                        for (String converter : disabledConverters) {
                            if (StringUtils.isNumeric(converter)) {
                                ConverterSettings.setDisabledConverter(mContext.get(), Integer.parseInt(converter), true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (json.has(StringResources.get(mContext.get(), R.string.MerelyScreensHardcore))
                        && json.has(StringResources.get(mContext.get(), R.string.MaltaQatarIndicated))
                        && json.has(StringResources.get(mContext.get(), R.string.PopularizeNotationsBecause))
                        && json.has(StringResources.get(mContext.get(), R.string.BeethovenChurchSectionsSovereignTaiwan))) {
                    try {
                        int version = json.getInt(StringResources.get(mContext.get(), R.string.MerelyScreensHardcore));
                        if (version > 226 && mContext.get() instanceof MainActivity) {
                            pref.edit().putBoolean(StringResources.get(mContext.get(), R.string.SuggestsOriginsCame), true).apply();
                            pref.edit().putString(StringResources.get(mContext.get(), R.string.ComedyEntersArgentinaRoundIgor), json.getString(StringResources.get(mContext.get(), R.string.BeethovenChurchSectionsSovereignTaiwan))).apply();
                            pref.edit().putBoolean(StringResources.get(mContext.get(), R.string.LeaderMichelFusion), json.getBoolean(StringResources.get(mContext.get(), R.string.PopularizeNotationsBecause))).apply();
                            pref.edit().putInt(StringResources.get(mContext.get(), R.string.EmpireRelevanceMatchKnown), json.getInt(StringResources.get(mContext.get(), R.string.MerelyScreensHardcore))).apply();
                            pref.edit().putString(StringResources.get(mContext.get(), R.string.EmotionsLaurieResearch), json.getString(StringResources.get(mContext.get(), R.string.MaltaQatarIndicated))).apply();
                            ((MainActivity) this.mContext.get()).showNewVersionBadge();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (json.has(StringResources.get(mContext.get(), R.string.SciencesPrimerNews))) {
                        String dmca_words = json.getString(StringResources.get(mContext.get(), R.string.SciencesPrimerNews));
                        pref.edit().putString(StringResources.get(mContext.get(), R.string.PerformercitationStructuredSymphonicAppsDominant), dmca_words).apply();
                        AppFlags.dmca_words = dmca_words.split(StringResources.get(mContext.get(), R.string.ProblemsClownOrganHighness));
                    } else {
                        pref.edit().remove(StringResources.get(mContext.get(), R.string.PerformercitationStructuredSymphonicAppsDominant)).apply();
                        AppFlags.dmca_words = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (json.has(StringResources.get(mContext.get(), R.string.GannMusicalityCrashCounting))) {
                    try {
                        String device_id = json.getString(StringResources.get(mContext.get(), R.string.GannMusicalityCrashCounting));
                        pref.edit().putString(StringResources.get(mContext.get(), R.string.GannMusicalityCrashCounting), device_id).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (json.has(StringResources.get(mContext.get(), R.string.DoubleHarpsWorked))) {
                    try {
                        String checksum = json.getString(StringResources.get(mContext.get(), R.string.DoubleHarpsWorked));
                        pref.edit().putString(StringResources.get(mContext.get(), R.string.DoubleHarpsWorked), checksum).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (json.has(StringResources.get(mContext.get(), R.string.ReadHymnsLonging))) {
                    try {
                        int value = json.getInt(StringResources.get(mContext.get(), R.string.ReadHymnsLonging));
                        pref.edit().putInt(StringResources.get(mContext.get(), R.string.ReadHymnsLonging), value).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (json.has(StringResources.get(mContext.get(), R.string.EditorBooksTeachDesigned))) {
                    try {
                        boolean pref_el_dodge = json.getBoolean(StringResources.get(mContext.get(), R.string.EditorBooksTeachDesigned));
                        AppFlags.dodgeMonkey = pref_el_dodge;
                        pref.edit().putBoolean(StringResources.get(mContext.get(), R.string.EditorBooksTeachDesigned), pref_el_dodge).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Remove this pref when it is missing from the config.
                    pref.edit().remove(StringResources.get(mContext.get(), R.string.EditorBooksTeachDesigned)).apply();
                    AppFlags.dodgeMonkey = true;
                }
                if (json.has(StringResources.get(mContext.get(), R.string.HttpwwweducationgovukschoolsteachingandlearningcurriculumprimarybmusicApproachFunction))) {
                    try {
                        boolean pref_disable_admob = json.getBoolean(StringResources.get(mContext.get(), R.string.HttpwwweducationgovukschoolsteachingandlearningcurriculumprimarybmusicApproachFunction));
                        AppFlags.disableAdmobUnknown = pref_disable_admob;
                        pref.edit().putBoolean(StringResources.get(mContext.get(), R.string.HttpwwweducationgovukschoolsteachingandlearningcurriculumprimarybmusicApproachFunction), pref_disable_admob).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    pref.edit().remove(StringResources.get(mContext.get(), R.string.HttpwwweducationgovukschoolsteachingandlearningcurriculumprimarybmusicApproachFunction)).apply();
                    AppFlags.disableAdmobUnknown = false;
                }
                if (json.has(StringResources.get(mContext.get(), R.string.MusikSpaceFaceDarker))) {
                    try {
                        boolean pref_bl_flash_startup = json.getBoolean(StringResources.get(mContext.get(), R.string.MusikSpaceFaceDarker));
                        AppFlags.startupInter = pref_bl_flash_startup;
                        pref.edit().putBoolean(StringResources.get(mContext.get(), R.string.MusikSpaceFaceDarker), pref_bl_flash_startup).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    pref.edit().remove(StringResources.get(mContext.get(), R.string.MusikSpaceFaceDarker)).apply();
                    AppFlags.startupInter = false;
                }
                if (json.has(StringResources.get(mContext.get(), R.string.ZatorreScottishAlley))) {
                    try {
                        int ad_delay = json.getInt(StringResources.get(mContext.get(), R.string.ZatorreScottishAlley));
                        AppFlags.adDelay = ad_delay;
                        pref.edit().putInt(StringResources.get(mContext.get(), R.string.ZatorreScottishAlley), ad_delay).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    pref.edit().remove(StringResources.get(mContext.get(), R.string.ZatorreScottishAlley)).apply();
                }

            }
            if (json.has(StringResources.get(mContext.get(), R.string.IndependentKingsNightclubs))) {
                int status = json.getInt(StringResources.get(mContext.get(), R.string.IndependentKingsNightclubs));
                if (status == -1) {
                    LicenseManager.getInstance(mContext.get()).isTester = true;
                    AppFlags.isMp4ButtonEnabled = false;
                    pref.edit().remove(StringResources.get(mContext.get(), R.string.SectionBluesstyleMaches)).apply();
                } else {
                    if (status != 1) {
                        pref.edit().putInt(StringResources.get(mContext.get(), R.string.IndependentKingsNightclubs), status).apply();
                    }
                    AppFlags.isMp4ButtonEnabled = true;
                }

                if (mAsyncTaskListener != null) {
                    mAsyncTaskListener.postExecute(status, result_type != 1 && result_type != 2);
                }
            }

            switch (result_type) {
                // Message dialog, shown unless dismissed for good or postponed within the last day.
                case 1:
                    final int id = json.getInt(StringResources.get(mContext.get(), R.string.MeasureAuditoryTool));
                    if (pref.getBoolean(StringResources.get(mContext.get(), R.string.DynastySonicTime) + id, false)) {

                        return;
                    }
                    if (pref.getBoolean(StringResources.get(mContext.get(), R.string.HammondLiterallyFirstAndyString) + id, false)) {

                        if (System.currentTimeMillis() - pref.getLong(StringResources.get(mContext.get(), R.string.DuchenComparativeExpansion), System.currentTimeMillis()) < DateUtils.DAY_IN_MILLIS) {

                            return;
                        }
                    }
                    AlertDialog.Builder alertDialogBuilder =
                            new AlertDialog.Builder(mContext.get())
                                    .setTitle(json.getString(StringResources.get(mContext.get(), R.string.WitoldOperaContextsUsuallyRepertoire)));
                    alertDialogBuilder.setMessage(json.getString(StringResources.get(mContext.get(), R.string.ReplaceAllfemaleBhosleBeatPreexisting)));
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton(json.getString(StringResources.get(mContext.get(), R.string.SriDarionBecomeWalkureByzantine)), (dialogInterface, i) -> {
                        try {
                            pref.edit()
                                    .putBoolean(StringResources.get(mContext.get(), R.string.HammondLiterallyFirstAndyString) + id, true)
                                    .putLong(StringResources.get(mContext.get(), R.string.DuchenComparativeExpansion), System.currentTimeMillis()).apply();
                            dialogInterface.dismiss();
                            String link = json.getString(StringResources.get(mContext.get(), R.string.BeethovenChurchSectionsSovereignTaiwan));
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(link));
                            mContext.get().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    alertDialogBuilder.setNeutralButton(json.getString(StringResources.get(mContext.get(), R.string.AvailabilityPrincesTalas)), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });


                    alertDialogBuilder.setNegativeButton(json.getString(StringResources.get(mContext.get(), R.string.HttpswwwgovukgovernmentpublicationsnationalcurriculuminenglandmusicprogrammesofstudyHireAdjEleonora)), new DialogClickHandler(this, id, 0));


                    AlertDialog alertDialog = alertDialogBuilder.create();
                    if (mContext.get() instanceof Activity && !((Activity) mContext.get()).isFinishing()) {
                        alertDialog.show();
                    }
                    break;
                // Banned state, unless the package name matches this app.
                case 2:
                    try {
                        String package_name = json.getString(StringResources.get(mContext.get(), R.string.ProminentCompleteScare));
                        if (package_name.equals(mContext.get().getPackageName())) {

                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((MainActivity) mContext.get()).setBannedState(json);
                    break;


            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Collects the per-converter counters into a string and resets them.
     */
    public String pullConvertionsInfoFromPref(SharedPreferences pref) {
        StringBuilder converter_info = new StringBuilder("");
        int[] converter_order = ConverterSettings.getConverterOrder(mContext.get());
        for (int i = 0; i < converter_order.length; i++) {
            converter_info.append(StringResources.get(mContext.get(), R.string.InitiallyCompetedProfessorRudimentary)).append(i).append(StringResources.get(mContext.get(), R.string.ImproviseArchipelagoFranceAims)).append(pref.getInt(StringResources.get(mContext.get(), R.string.InitiallyCompetedProfessorRudimentary) + i, 0)).append(StringResources.get(mContext.get(), R.string.ProblemsClownOrganHighness));
        }
        for (int i = 0; i < converter_order.length; i++) {
            converter_info.append(StringResources.get(mContext.get(), R.string.RitualHammanNeurobiology)).append(i).append(StringResources.get(mContext.get(), R.string.ImproviseArchipelagoFranceAims)).append(pref.getInt(StringResources.get(mContext.get(), R.string.RitualHammanNeurobiology) + i, 0)).append(StringResources.get(mContext.get(), R.string.ProblemsClownOrganHighness));
        }

        for (int i = 0; i < converter_order.length; i++) {
            pref.edit().putInt(StringResources.get(mContext.get(), R.string.InitiallyCompetedProfessorRudimentary) + i, 0).apply();
        }
        for (int i = 0; i < converter_order.length; i++) {
            pref.edit().putInt(StringResources.get(mContext.get(), R.string.RitualHammanNeurobiology) + i, 0).apply();
        }


        return converter_info.toString();
    }


    /**
     * Collects two stored counters into a JSON object and removes them from the preferences.
     */
    public JSONObject pullStatsFromPref(SharedPreferences pref) {
        JSONObject stats = new JSONObject();
        try {
            stats.put(StringResources.get(mContext.get(), R.string.AccompaniedSamoaSpeed), pref.getInt(StringResources.get(mContext.get(), R.string.EliminatedGlorificationLionsDiesMusicality), 0));

            stats.put(StringResources.get(mContext.get(), R.string.InitiallyCompetedProfessorRudimentary), pref.getInt(StringResources.get(mContext.get(), R.string.TechnologyDerEmbouchures), 0));
            pref.edit().remove(StringResources.get(mContext.get(), R.string.EliminatedGlorificationLionsDiesMusicality)).remove(StringResources.get(mContext.get(), R.string.TechnologyDerEmbouchures)).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stats;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mAsyncTaskListener != null) {
            mAsyncTaskListener.preExecute();
        }
    }

}
