package com.talvoNix.hnfhTFGVC56tg;

import java.util.TimerTask;

/** The timer task that runs one DownloadTask; the finish step gets it back to reach the task. */
public class DownloadTimerTask extends TimerTask {

    public final DownloadTask outer;

    public DownloadTimerTask(DownloadTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.runDownload(this);
    }
}
