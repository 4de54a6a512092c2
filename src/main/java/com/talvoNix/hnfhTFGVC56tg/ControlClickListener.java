/*
 * Each instance pairs an action code with an owner, and one onClick covers all actions. Action 0
 * queues a DownloadWorker through WorkManager. Action 1 opens the security settings screen. Action
 * 2 offers a search for the title currently shown by the player. Actions 3 to 5 stop playback or
 * move the video view into or out of a fullscreen dialog, and any other code dismisses the owning
 * fragment.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import org.apache.commons.lang3.StringUtils;

/**
 * Click listener for MainActivity controls and for one InfoDialogFragment. action selects the
 * action, and the captured object's type must match it.
 */
public final class ControlClickListener
        implements View.OnClickListener {
    /**
     * Codes 0 to 5 need a MainActivity owner, and every other value needs an InfoDialogFragment.
     */
    public final int action;
    public final Object owner;

    public ControlClickListener(Object obj, int i) {
        this.action = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                // The state code is passed through unchanged, and its meaning is defined by
                // setBannedState.
                mainActivity.setBannedState(7366);
                // This is a one-time request with no constraints or input data, and it runs later
                // on WorkManager's schedule. The button text set below therefore only reports that
                // the download is pending, not finished.
                OneTimeWorkRequest build = new OneTimeWorkRequest.Builder(DownloadWorker.class).build();
                WorkManagerImpl.getInstance(mainActivity).enqueue(build);
                mainActivity.btnDownload.setText(ResourceStrings.get(mainActivity, R.string.download_button_pending_text));
                return;
            case 1:
                MainActivity mainActivity2 = (MainActivity) this.owner;
                mainActivity2.startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
                return;
            case 2:
                MainActivity mainActivity3 = (MainActivity) this.owner;
                // Testers never get the search dialog, so the click does nothing for them.
                if (!UserProfile.getInstance(mainActivity3).isTester) {
                    try {
                        String obj = mainActivity3.txtPlayerTitle.getText().toString();
                        // An empty title skips the dialog entirely.
                        if (StringUtils.isNotEmpty(obj)) {
                            // The dialog is wrapped in the theme chosen by AppGlobals.gTheme.
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mainActivity3, AppUtils.GetThemeIdForTheme(AppGlobals.gTheme)));
                            // The message is the resource text, a blank line, then the title. For
                            // a title "Song A" it reads as the message text followed by "\n\nSong
                            // A".
                            String str = ResourceStrings.get(mainActivity3, R.string.search_dialog_message) + "\n\n" + obj;
                            builder.setMessage(str);
                            // The positive button hands the title to case 4 of
                            // DialogButtonListener, which searches and returns
                            // to the first page.
                            builder.setPositiveButton(ResourceStrings.get(mainActivity3, R.string.search_button_label), new DialogButtonListener(mainActivity3, obj, 4));
                            builder.setCancelable(true);
                            // The dismiss button needs no listener, because an AlertDialog button
                            // closes the dialog on its own.
                            builder.setNeutralButton(ResourceStrings.get(mainActivity3, R.string.dismiss_button_label), null);
                            Dialog create = builder.create();
                            // Showing a dialog on a finishing activity can fail with a bad window
                            // token, so the dialog is only shown while the activity is still
                            // running.
                            if (!mainActivity3.isFinishing()) {
                                create.show();
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                MainActivity mainActivity4 = (MainActivity) this.owner;
                mainActivity4.stopPlayer();
                return;
            case 4:
                MainActivity mainActivity5 = (MainActivity) this.owner;
                // While fullscreen, this control only leaves fullscreen; playback is stopped only
                // when the player is already inline.
                if (mainActivity5.mExoPlayerFullscreen) {
                    mainActivity5.closeFullscreenDialog();
                    return;
                } else {
                    mainActivity5.stopPlayer();
                    return;
                }
            case 5:
                MainActivity mainActivity6 = (MainActivity) this.owner;
                // mExoPlayerFullscreen decides the direction of the toggle, and it is set to true
                // only after the view has moved.
                if (!mainActivity6.mExoPlayerFullscreen) {
                    // Move the player view into the fullscreen dialog
                    ((ViewGroup) mainActivity6.mExoPlayerViewVideo.getParent()).removeView(mainActivity6.mExoPlayerViewVideo);
                    // A view that still has a parent cannot be added elsewhere, which is why it is
                    // detached first. addContentView then stretches it over the whole dialog.
                    mainActivity6.mFullScreenDialog.addContentView(mainActivity6.mExoPlayerViewVideo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // The icon switches to the exit-fullscreen image, so the next click on it
                    // takes the else branch.
                    mainActivity6.mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(mainActivity6, R.drawable.exo_controls_fullscreen_exit));
                    mainActivity6.mExoPlayerFullscreen = true;
                    mainActivity6.mFullScreenDialog.show();
                    return;
                } else {
                    // Leaving fullscreen goes through the same closeFullscreenDialog call that
                    // case 4 uses.
                    mainActivity6.closeFullscreenDialog();
                    return;
                }
            default:
                // Any unlisted code lands here, so a MainActivity passed with such a code throws
                // ClassCastException.
                InfoDialogFragment infoDialogFragment = (InfoDialogFragment) this.owner;
                infoDialogFragment.dismiss();
                return;
        }
    }
}
