package com.talvoNix.hnfhTFGVC56tg;

/**
 * The update check's parts: DialogActionTask asks the server for the newest version and hands the
 * answer to its DialogActionHelper.TaskCallback.
 */
public class AppUpdater {

    /** What receives an update check's answer (ReorderListDialog.UpdateDialogListener). */
    public interface UpdaterClassListener {
    }
}
