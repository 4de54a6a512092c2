/*
 * Finishes a download on a background step: it asks the owning DownloadTask to write tag data and
 * the bitmap into the file, passing true when a temporary file was supplied. It then deletes that
 * temporary file, notifies the owner and drops the download id from DownloadTargets. The cleanup
 * and notification run even when tagging throws.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.graphics.Bitmap;

import java.io.File;

public final class FileMoveRunnable implements Runnable {

    public final DownloadTimerTask target;

    public FileMoveRunnable(DownloadTimerTask target, File file, Bitmap bitmap, TagData tagData, File fileToDelete) {
        this.target = target;
        this.file = file;
        this.bitmap = bitmap;
        this.tagData = tagData;
        this.fileToDelete = fileToDelete;
    }

    public final File file;

    public final Bitmap bitmap;

    public final TagData tagData;

    public final File fileToDelete;

    @Override
    public final void run() {
        try {
            DownloadTask owner = this.target.outer;
            owner.setTagInfo(owner.context, this.file, owner.t, this.bitmap, this.tagData, this.fileToDelete != null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Always remove the temporary file and report the result
            if (this.fileToDelete != null && this.fileToDelete.exists()) {
                try {
                    this.fileToDelete.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DownloadTask owner = this.target.outer;
            // Success is reported as true on every path; a message string is attached only when
            // the track's bitrate is zero or negative.
            owner.notifyFileMoved(true, owner.t.bitrate <= 0 ? StringResources.get(owner.context, R.string.SpreadBiblicalUsersThickerMedieval) : null);
        }
        // Boxed with Integer.valueOf so that remove(Object) removes the id itself rather than the
        // element at that index; this sits outside finally, so it is skipped if the finally block
        // throws.
        DownloadTargets.targetArrayList.remove(Integer.valueOf(this.target.outer.downloadId));
    }
}
