package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

/**
 * The new-version dialog's button when no update is announced: runs the update check through
 * SubmitDialogClickListener's update branch (DialogActionTask with DialogActionHelper.TaskCallback).
 */
public class UpdateCheckClickListener implements View.OnClickListener {

    private final SubmitDialogClickListener check;

    public UpdateCheckClickListener(ReorderListDialog owner, AppCompatButton button, Context context, AlertDialog dialog) {
        this.check = new SubmitDialogClickListener(owner, button, context, dialog, 1);
    }

    @Override
    public void onClick(View v) {
        check.onClick(v);
    }
}
