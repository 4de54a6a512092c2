package com.talvoNix.hnfhTFGVC56tg;

/** TargetRegistry under the name FileMoveRunnable uses. */
public class DownloadTargets extends TargetRegistry {
}
