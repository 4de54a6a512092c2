/*
 * Maps MainActivity dialog buttons to four outcomes. It can dismiss the dialog and finish the
 * activity, or dismiss it and start the AppRater flow in the current theme. It can also dismiss it
 * and open the share dialog, or finish without dismissing.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.app.Activity;
import android.content.DialogInterface;


import org.codechimp.apprater.AppRater;

/**
 * Dialog button listener for MainActivity. action picks one of four actions, and the clicked
 * button index is ignored.
 */
public final class ExitRateShareDialogListener
        implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public ExitRateShareDialogListener(MainActivity mainActivity,
            int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                // The dialog is dismissed before finish, so its window is not left attached to a
                // closing activity.
                dialogInterface.dismiss();
                activity.finish();
                return;
            case 1:
                MainActivity mainActivity = this.activity;
                dialogInterface.dismiss();
                AppRater.setTheme(AppUtils.GetDialogStyleIdForTheme(AppGlobals.gTheme));
                // AppRater is themed first so that its dialog matches AppGlobals.gTheme.
                AppRater.app_launched(mainActivity);
                return;
            case 2:
                MainActivity mainActivity2 = this.activity;
                dialogInterface.dismiss();
                mainActivity2.shareAppDialog();
                return;
            default:
                // Any code above 2 ends up here, and the activity finishes without dismissing the
                // dialog.
                Activity activity2 = this.activity;
                activity2.finish();
                return;
        }
    }
}
