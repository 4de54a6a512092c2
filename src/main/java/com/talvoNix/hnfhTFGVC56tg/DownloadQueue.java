package com.talvoNix.hnfhTFGVC56tg;

import java.util.HashMap;

/** The download tasks that are queued or running, by download id (changed on the main thread only). */
public class DownloadQueue {

    public static final HashMap<Integer, DownloadTask> tasks = new HashMap<>();
}
