package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

/**
 * Shows an update check's progress and answer on the new-version dialog's button.
 */
public class DialogActionHelper {

    public static class TaskCallback {
        private final AppCompatButton button;
        private final Context context;
        private final AlertDialog dialog;

        public TaskCallback(AppCompatButton button, Context context, AlertDialog dialog) {
            this.button = button;
            this.context = context;
            this.dialog = dialog;
        }

        public void onCheckStarted() {
            button.setEnabled(false);
            button.setText(ResourceStrings.get(context, R.string.ui_update_checking));
        }

        /**
         * newVersion: null when the check failed, TRUE when a newer version was announced (its
         * info is then stored like the config's), FALSE when this is the newest.
         */
        public void onCheckFinished(Boolean newVersion) {
            if (newVersion == null) {
                button.setEnabled(true);
                button.setText(ResourceStrings.get(context, R.string.ui_update_check_failed));
                return;
            }
            if (!newVersion) {
                button.setText(ResourceStrings.get(context, R.string.ui_update_latest));
                return;
            }
            // The button now opens the announced version, as ReorderListDialog does it.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            boolean direct = prefs.getBoolean(ResStrings.get(context, R.string.pref_key_update_format), false);
            button.setEnabled(true);
            button.setText(ResStrings.get(context, direct ? R.string.update_button_direct : R.string.update_button_fallback)
                    + " " + prefs.getString(ResStrings.get(context, R.string.pref_key_update_type), ""));
            button.setOnClickListener(new OpenLinkClickListener(direct,
                    prefs.getString(ResStrings.get(context, R.string.pref_key_update_link), ""), context));
            // The menu item shows the new-version badge.
            ((MainActivity) context).invalidateOptionsMenu();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
