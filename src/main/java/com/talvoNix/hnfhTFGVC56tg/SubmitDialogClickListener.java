/*
 * One click listener serves two screens, chosen by classId. With 0 it validates the feedback form
 * of SubmitDialogFragment and starts a SubmitRequestTask. Any other value starts a
 * DialogActionTask for an AlertDialog button. The fields are stored as loose types and cast in
 * onClick, so each caller must pass the types that its classId expects, or the click throws
 * ClassCastException.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

public final class SubmitDialogClickListener implements View.OnClickListener {

    public final Object owner;

    /**
     * For classId 0 pass the fragment, contact EditText, message EditText and RadioButton; for any
     * other id pass a null-or-ignored owner, AppCompatButton, Context and AlertDialog.
     */
    public SubmitDialogClickListener(Object owner, TextView first, Object second, Object third, int classId) {
        this.classId = classId;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final int classId;

    public final TextView first;

    public final Object second;

    public final Object third;

    @Override
    public void onClick(View v) {

        switch (this.classId) {
            case 0:
                SubmitDialogFragment submitDialogFragment = (SubmitDialogFragment) this.owner;
                EditText contactField = (EditText) this.first;
                EditText messageField = (EditText) this.second;
                RadioButton typeButton = (RadioButton) this.third;

                String contact = contactField.getText().toString().trim();
                String message = messageField.getText().toString().trim();

                // Messages of two characters or fewer after trimming are rejected: "ok" shows the
                // snackbar, while "yes" is submitted.
                if (message.length() <= 2) {
                    AppUtils.ShowSnackbarNotification(submitDialogFragment.getView()
                            , StringResources.get(submitDialogFragment.mContext, R.string.ThemeEarlyOnstageViaNavy
                            ), 0, null);
                } else {
                    SubmitRequestTask doWork = new SubmitRequestTask(submitDialogFragment.mContext, submitDialogFragment);
                    // Task parameters, in order: type "2" when the radio button is checked and "1"
                    // otherwise, then the message, then the contact, which may be empty.
                    doWork.execute(new String[]{typeButton.isChecked() ? String.valueOf(2) : String.valueOf(1),
                            message, contact});
                }
                break;
            default:
                AppCompatButton button = (AppCompatButton) this.first;
                Context context = (Context) this.second;
                AlertDialog dialog = (AlertDialog) this.third;

                DialogActionHelper.TaskCallback callback = new DialogActionHelper.TaskCallback(button, context, dialog);
                // A new task is started on every click; nothing here blocks repeated taps.
                new DialogActionTask(context, callback).execute();
        }
    }
}
