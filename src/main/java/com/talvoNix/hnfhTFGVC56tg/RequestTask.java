package com.talvoNix.hnfhTFGVC56tg;

import android.os.AsyncTask;

/**
 * Checks, from the feedback menu entry, that the server is up (ServerStatusChecker for the
 * current MainActivity, which shows ServerStatusDialog when it is not), and reports the answer to
 * the callback: the result is TRUE when the server is up.
 */
public class RequestTask extends AsyncTask<String, Void, Boolean> {

    private final TaskCallback callback;

    public RequestTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.preExecute();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        MainActivity activity = (MainActivity) MainActivity.currentActivity;
        return new ServerStatusChecker(activity, new ServerStatusListener(activity)).check();
    }

    @Override
    protected void onPostExecute(Boolean up) {
        callback.postExecute(up, !up);
    }
}
