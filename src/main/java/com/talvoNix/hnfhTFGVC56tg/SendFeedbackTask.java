package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;

/**
 * The rating dialog's feedback: the same request as SubmitRequestTask.
 */
public class SendFeedbackTask extends SubmitRequestTask {

    public SendFeedbackTask(Context context, TaskListener listener) {
        super(context, listener);
    }
}
