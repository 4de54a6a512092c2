/*
 * A click handler shared by three dialogs, where the action code decides both the type the owner
 * is cast to and what the click does: close an activity, clear stored downloads, or open a folder
 * picker.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.content.DialogInterface;

import androidx.preference.PreferenceManager;

public final class MainActivityDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object owner;

    public MainActivityDialogListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.action == 0) {
            // The owner must be of the type this action expects, or the cast throws
            // ClassCastException.
            ClosingActivityHolder listener = (ClosingActivityHolder) this.owner;
            dialog.dismiss();
            listener.activity.finish();
        } else if (this.action == 1) {
            Context context = (Context) this.owner;
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
            try {
                // A null where clause deletes every row; a failure is only printed, and the
                // preference below is still set to true.
                DatabaseHandler.mInstance.getWritableDatabase().delete(databaseHandler.DATABASE_TABLE_DOWNLOADS, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(StringResolver.get(context, R.string.GroupingEngineerVirtualTempo), true).apply();
        } else {
            AppPreferencesFragment preferencesFragment = (AppPreferencesFragment) this.owner;
            preferencesFragment.showFolderPicker();
        }
    }
}
