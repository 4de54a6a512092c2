/*
 * Hosts SheetContentFragment inside a bottom-sheet dialog whose window width comes from a
 * dimension resource. onCreateDialog supplies the CustomWidthBottomSheetDialog, and onCreateView
 * inflates a container layout painted with the theme's background colour. onViewCreated then adds
 * the content fragment into that container as a child, passing on this fragment's own arguments
 * unchanged. The child is added only on a fresh start, because after recreation the child fragment
 * manager restores it by itself.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ContentBottomSheetFragment extends AppCompatDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.leoninetymologicalparallels, container, false);
        // Resolves the one requested theme attribute, with android white passed alongside it; only
        // element 0 of the returned array is used.
        int backgroundColor = AppUtils.GetColorsForTheme(view.getContext(),
                new int[]{R.attr.customAttrColorBackgrounds}, new int[]{android.R.color.white}, ThemeSettings.gTheme)[0];
        view.setBackgroundColor(backgroundColor);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Skipped when restoring state, otherwise a second SheetContentFragment would be stacked
        // on top of the one the child manager restores.
        if (savedInstanceState == null) {
            Fragment fragment = null;
            try {
                // Uses FragmentFactory first; if that throws, the catch block falls back to
                // Fragment.instantiate with the same class name and arguments.
                fragment = new FragmentFactory().instantiate(SheetContentFragment.class.getClassLoader(), SheetContentFragment.class.getName());
                fragment.setArguments(getArguments());
            } catch (Exception e) {
                e.printStackTrace();
                // getActivity() is null once the fragment is detached, so the application context
                // from AppUtils is used instead.
                Context context = getActivity();
                if (context == null) {
                    context = AppUtils.appContext;
                }
                fragment = Fragment.instantiate(context, SheetContentFragment.class.getName(), getArguments());
            }

            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            // R.id.figuresnewmaliartists must exist in the layout inflated in onCreateView, or the
            // commit cannot find a container.
            beginTransaction.add(R.id.figuresnewmaliartists, fragment);
            beginTransaction.commit();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        return new CustomWidthBottomSheetDialog(requireContext(), getTheme());
    }

    public static class CustomWidthBottomSheetDialog extends BottomSheetDialog {

        public CustomWidthBottomSheetDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // Applied after super.onCreate so that the base dialog's own window setup does not
            // override this width.
            int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_sheet_width);
            Window window = getWindow();
            if (window != null) {
                // A zero or negative dimension means full width: 0 gives MATCH_PARENT, while 480
                // px gives a 480 px wide, full-height window.
                int width = dimensionPixelSize <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dimensionPixelSize;
                window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

    }
}
