package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;

/**
 * The new-version menu item's dialog: ReorderListDialog (converter order and update info).
 */
public class NewVersionPopup extends ReorderListDialog {

    public NewVersionPopup(Context context) {
        super(context);
    }
}
