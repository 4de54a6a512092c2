/*
 * Routes dialog button clicks for one MainActivity to one of four actions, chosen by the integer
 * given to the constructor: dismiss the dialog and close the activity, dismiss it and start the
 * app-rating flow, dismiss it and open the share dialog, or just close the activity. One class
 * serves several dialog buttons, because each instance pairs the activity with its own selector.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.codechimp.apprater.AppRater;

public final class MainActivity$$ExternalSyntheticLambda0
        implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction. Values 0, 1 and 2 pick the matching case, and any other value, such
     * as 3 or -1, falls to the default finish-only branch.
     */
    public final int $r8$classId;
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda0(MainActivity mainActivity,
            int i) {
        this.$r8$classId = i;
        this.f$0 = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.$r8$classId) {
            case 0:
                Activity activity = this.f$0;
                ConstraintLayout constraintLayout = MainActivity.mCustomPlayerControlsLayout;
                activity.getClass();
                dialogInterface.dismiss();
                activity.finish();
                return;
            case 1:
                MainActivity mainActivity = this.f$0;
                ConstraintLayout constraintLayout2 = MainActivity.mCustomPlayerControlsLayout;
                mainActivity.getClass();
                dialogInterface.dismiss();
                // The rater's dialog style comes from the current global theme, so the rating
                // prompt matches the app's look; it must be set before app_launched shows
                // anything.
                AppRater.setTheme(AppUtils.GetDialogStyleIdForTheme(AppGlobals.gTheme));
                AppRater.app_launched(mainActivity);
                return;
            case 2:
                MainActivity mainActivity2 = this.f$0;
                ConstraintLayout constraintLayout3 = MainActivity.mCustomPlayerControlsLayout;
                mainActivity2.getClass();
                dialogInterface.dismiss();
                mainActivity2.shareAppDialog();
                return;
            // Unlike case 0, this branch does not dismiss the dialog before finishing the
            // activity.
            default:
                Activity activity2 = this.f$0;
                ConstraintLayout constraintLayout4 = MainActivity.mCustomPlayerControlsLayout;
                activity2.finish();
                return;
        }
    }
}
