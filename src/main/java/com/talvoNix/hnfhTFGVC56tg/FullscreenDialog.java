/*
 * A fullscreen, title-less dialog. On a back press it first asks the activity to leave fullscreen
 * playback when that flag is set, then lets the dialog handle back as usual.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.app.Dialog;
import android.content.Context;

class FullscreenDialog extends Dialog {
    public final MainActivity activity;

    public FullscreenDialog(MainActivity activity, Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity = activity;
    }

    @Override
    public final void onBackPressed() {
        if (this.activity.mExoPlayerFullscreen) {
            this.activity.closeFullscreenDialog();
        }
        super.onBackPressed();
    }
}
