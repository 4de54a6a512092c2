package com.talvoNix.hnfhTFGVC56tg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SongSheetTest {

    private static final String TAG = SettingsDialogFragment.class.getName();

    @After
    public void leaveTesterMode() {
        AppSettings.getInstance(null).isTester = false;
    }

    /** Searches through the app and returns the first result's row. */
    private static SearchFragment.ViewHolderRecycler firstResult(MainActivity a, String query) throws Exception {
        a.search(query);
        RecyclerView list = ((SearchFragment) a.mViewPagerAdapter.mFragments.get(0)).getView()
                .findViewById(R.id.modelssexpianistalterations);
        AppStart.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return (SearchFragment.ViewHolderRecycler) list.findViewHolderForAdapterPosition(0);
    }

    /** The sheet's texts once the lookup has answered (the "searching" line is gone). */
    private static String sheetText(MainActivity a) throws Exception {
        DialogFragment sheet = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(TAG);
        assertTrue(sheet.getDialog().isShowing());
        Fragment content = sheet.getChildFragmentManager().findFragmentById(R.id.figuresnewmaliartists);
        assertTrue(content instanceof SheetContentFragment);
        String searching = a.getString(R.string.ui_details_searching);
        AppStart.waitFor(() -> !texts(content.getView()).contains(searching));
        return texts(content.getView());
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void tappingAResultThumbnailShowsTheSongDetailsSheet() throws Exception {
        MainActivity a = AppStart.launch().get();
        SearchFragment.ViewHolderRecycler row = firstResult(a, "nova sound neon rain");
        assertEquals("Nova Sound - Neon Rain (Official Video)", row.txtTitle.getText().toString());

        row.imgThumb.performClick();
        ShadowLooper.idleMainLooper();
        String text = sheetText(a);
        assertTrue(text, text.startsWith("Neon Rain\n"));
        assertTrue(text, text.contains(a.getString(R.string.ui_details_artist) + " Nova Sound\n"));
        assertTrue(text, text.contains(a.getString(R.string.ui_details_album) + " Neon Rain - Single\n"));
        DialogFragment sheet = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(TAG);
        // the start's auto theme is theme 1 (dark); its background attribute is #303030
        assertEquals(0xFF303030, ((ColorDrawable) sheet.getView().getBackground()).getColor());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, sheet.getDialog().getWindow().getAttributes().width);

        sheet.getDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(a.getSupportFragmentManager().findFragmentByTag(TAG));
    }

    @Test
    public void unmatchedQueryShowsNothingFoundAndTesterTapsOpenNothing() throws Exception {
        MainActivity a = AppStart.launch().get();
        a.openSettings("Zzyzx unknown hum");
        ShadowLooper.idleMainLooper();
        assertEquals(String.format(a.getString(R.string.ui_details_nothing_found), "Zzyzx unknown hum") + "\n", sheetText(a));

        DialogFragment sheet = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(TAG);
        ((BottomSheetDialog) sheet.getDialog()).getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
        AppStart.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(TAG) == null);

        SearchFragment.ViewHolderRecycler row = firstResult(a, "paper moon");
        AppSettings.getInstance(a).isTester = true;
        row.imgThumb.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(a.getSupportFragmentManager().findFragmentByTag(TAG));
    }
}
