package com.talvoNix.hnfhTFGVC56tg;

/**
 * Shown (not cancelable, MainActivityDownloadRunnable action 1) when ServerStatusChecker finds
 * the server unreachable: says so and that searching, downloads and feedback need it.
 */
public class ServerStatusDialog extends InfoDialogFragment {

    public ServerStatusDialog() {
        super(R.string.ui_server_status_title, R.string.ui_server_status_message);
    }
}
