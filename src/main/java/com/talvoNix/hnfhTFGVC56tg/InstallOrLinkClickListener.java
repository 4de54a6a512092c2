/*
 * One view-click listener with two branches. Action 0 hands the File in argument to
 * MainActivity.installApkOrRequestPermission. Any other action opens the external link resource in
 * a viewer, then closes the AlertDialog passed as argument.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import java.io.File;

public final class InstallOrLinkClickListener
        implements View.OnClickListener {
    public final int action;
    public final Context context;
    public final Object argument;

    public InstallOrLinkClickListener(Context context,
            Object argument, int action) {
        this.action = action;
        this.context = context;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((MainActivity) this.context).installApkOrRequestPermission(
                        (File) this.argument);
                return;
            default:
                // In this branch argument is cast to AlertDialog, so callers pass the dialog that
                // holds the clicked view.
                AppCompatDialog appCompatDialog = (AlertDialog) this.argument;
                context.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(ResourceStrings.get(context,
                                R.string.external_link_url))));
                appCompatDialog.dismiss();
                return;
        }
    }
}
