/*
 * Handles view clicks with a selector chosen at construction. Case 0 asks the activity to install
 * a given APK file or request the permission to do so. Any other value opens an external link from
 * resources and then dismisses an alert dialog.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import java.io.File;

public final class MainActivity$$ExternalSyntheticLambda2
        implements View.OnClickListener {
    /**
     * 0 selects the install branch, and every other value selects the link branch. f$1 must be a
     * File or an AlertDialog to match.
     */
    public final int $r8$classId;
    public final Context f$0;
    public final Object f$1;

    public MainActivity$$ExternalSyntheticLambda2(Context context,
            Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = context;
        this.f$1 = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                ((MainActivity) this.f$0).installApkOrRequestPermission(
                        (File) this.f$1);
                return;
            default:
                // f$0 is used as a plain Context here, so any context that can start activities
                // works for this branch.
                Context context = this.f$0;
                AppCompatDialog appCompatDialog = (AlertDialog) this.f$1;
                context.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(ResourceStrings.get(context,
                                R.string.external_link_url))));
                // The dialog is dismissed only after startActivity returns. If no app handles the
                // VIEW intent, startActivity throws and the dialog stays open.
                appCompatDialog.dismiss();
                return;
        }
    }
}
