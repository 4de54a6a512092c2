/*
 * Passes the context and listener unchanged to ConfigLoadTask and adds nothing else.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;

/** Another name for ConfigLoadTask. */
class ValidationTask extends ConfigLoadTask {

    public ValidationTask(Context context, TaskListener listener) {
        super(context, listener);
    }
}
