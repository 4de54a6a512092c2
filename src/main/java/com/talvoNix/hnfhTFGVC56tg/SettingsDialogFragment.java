package com.talvoNix.hnfhTFGVC56tg;

/**
 * The song details sheet MainActivity.openSettings shows for a result: the same bottom sheet as
 * ContentBottomSheetFragment.
 */
public class SettingsDialogFragment extends ContentBottomSheetFragment {
}
