/*
 * Lists the theme names for the chooser dialog, where position i stands for stored theme number i,
 * and shows the current AppSettings.gTheme in bold. A tap writes that number into
 * AppSettings.gTheme, dismisses the fragment's dialogThemeChooser and calls
 * saveThemeAndRestart(true). The fragment's dialog field must therefore be set before any row is
 * tapped.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The theme chooser's list: the 18 themes under the names AppPreferencesFragment maps to the
 * stored theme numbers 0 to 17. Picking one makes it the current theme and lets the fragment save
 * it and reopen the settings in it.
 */
public class ThemeListAdapter extends BaseAdapter {

    /**
     * Order matters: an entry's index is the theme number written to gTheme, so reordering entries
     * changes which theme each name selects.
     */
    static final int[] THEME_NAMES = {
            R.string.RogerConsumerBrazilEmanuel, R.string.ContinentViolaBlackwellConvey,
            R.string.DauphinsLinecreatedParlorsongscom, R.string.DiplomasRevealedAudiencesFantasiaNeural,
            R.string.AntiquityPsychophysicsVitussEditing, R.string.WhomCivilizationsSymphonyInstrumentaleWellstructured,
            R.string.LitchfieldGeorgiaLargerSubgenre, R.string.LankaRemedyQuicklyNewspapersDoubling,
            R.string.RisingProvenInstitutionsRegardingSing, R.string.TwentiethOwnedBhutanHeld,
            R.string.LedBrunoOthers, R.string.BalletsValueMiddle,
            R.string.AgeComprehensiveTremoloFrederick, R.string.AttributedMusicologyTwelve,
            R.string.SisterMonophonyClassicYearsVerses, R.string.RecordingIntentionalChallengedVivaldiOtto,
            R.string.BabylonianDeepLibyaAuthenticity, R.string.CriterionOriginallyPermanentPulseJeanjacques};

    private final Context context;
    private final AppPreferencesFragment fragment;

    public ThemeListAdapter(Context context, AppPreferencesFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return THEME_NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resolved name, which getView casts back to String.
        return LocalizedText.get(context, THEME_NAMES[position]);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the theme number.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView. Its padding, text, typeface and
        // click listener are all set again, so nothing from an earlier position carries over.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText((String) getItem(position));
        // Only the row equal to gTheme is bold; for example, gTheme 3 makes the fourth row bold.
        view.setTypeface(null, position == AppSettings.gTheme ? Typeface.BOLD : Typeface.NORMAL);
        view.setOnClickListener(v -> {
            // The new number is in place before the dialog closes and saveThemeAndRestart runs.
            AppSettings.gTheme = position;
            fragment.dialogThemeChooser.dismiss();
            fragment.saveThemeAndRestart(true);
        });
        return view;
    }
}
