package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server's status page whether the service is up. When it is not (no answer, an error
 * or not the "ok" answer), the listener MainActivity$12 gets the ServerStatusDialog shown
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
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ResourceStrings.get(context, R.string.VersionBrandtAlternative)
                    + ResourceStrings.get(context, R.string.ui_server_status_path)).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String answer = reader.readLine();
                reader.close();
                up = answer != null && answer.trim().equalsIgnoreCase(ResourceStrings.get(context, R.string.ui_server_status_ok));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (!up && listener instanceof MainActivity$12) {
            new Handler(Looper.getMainLooper()).post(new MainActivityDownloadRunnable(listener, 1));
        }
        return up;
    }
}
