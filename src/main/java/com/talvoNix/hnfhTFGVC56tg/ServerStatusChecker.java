package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the server's status page whether the service is up. When it is not (no answer, an error
 * or not the "ok" answer), the listener ServerStatusListener gets the ServerStatusDialog shown
 * (MainActivityDownloadRunnable action 1).
 */
public class ServerStatusChecker {

    public interface ServerStatusCheckerListener {
    }

    private final Context context;
    private final ServerStatusCheckerListener listener;

    public ServerStatusChecker(Context context, ServerStatusCheckerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Blocking (run it off the main thread); true when the server is up. */
    public boolean check() {
        boolean up = false;
        try {
            String answer = TextFetcher.get(ResourceStrings.get(context, R.string.VersionBrandtAlternative)
                    + ResourceStrings.get(context, R.string.ui_server_status_path));
            up = answer != null && answer.trim().equalsIgnoreCase(ResourceStrings.get(context, R.string.ui_server_status_ok));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!up) {
            new Handler(Looper.getMainLooper()).post(new MainActivityDownloadRunnable(listener, 1));
        }
        return up;
    }
}
