package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    private final int type;
    private final Object target;
    private final int id;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        
        switch (this.type) {
            case 0: {
                // Do not show the message with this id again.
                ConfigLoadTask task = (ConfigLoadTask) target;
                task.pref.edit().putBoolean(StringResources.get(task.mContext.get(), R.string.DynastySonicTime) + id, true).apply();
                dialogInterface.dismiss();
                return;
            }
            default: {
                Context context = (Context) target;
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(StringResources.get(context, R.string.BagatelleVanFusionCompanies) + id, true).apply();
                ((MainActivity) context).invalidateOptionsMenu();
                return;
            }
        }
    }
    public DialogClickHandler(Object target, int id, int type) {
        this.type = type;
        
        this.target = target;
        this.id = id;
    }

}
