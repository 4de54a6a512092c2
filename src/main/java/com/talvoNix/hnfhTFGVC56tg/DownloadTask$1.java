package com.talvoNix.hnfhTFGVC56tg;

import java.util.TimerTask;

/** The timer task that runs one DownloadTask; the finish step gets it back to reach the task. */
public class DownloadTask$1 extends TimerTask {

    public final DownloadTask outer;

    public DownloadTask$1(DownloadTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.runDownload(this);
    }
}
