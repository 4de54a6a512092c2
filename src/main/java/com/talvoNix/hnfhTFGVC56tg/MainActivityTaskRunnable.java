/*
 * A runnable with two jobs chosen by action, each reading four untyped slots cast to fixed types.
 * Action 0 relinks tracks to documents in a picked folder by file name, stores the new URIs, then
 * posts a MainActivityRunnable to the activity's handler. Any other action finishes a download. It
 * writes tag data to the target file, deletes the temporary file, reports the move and drops the
 * download id from the registry.
 */
package com.talvoNix.hnfhTFGVC56tg;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.List;

public final class MainActivityTaskRunnable implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MainActivityTaskRunnable(Object first, Object second, Object third, Object fourth, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        if (this.action != 0) {
            DownloadTimerTask callback = (DownloadTimerTask) this.first;
            File targetFile = (File) this.second;
            TagData tagData = (TagData) this.third;
            File tempFile = (File) this.fourth;
            try {
                DownloadTask downloadTask = callback.outer;
                // The last argument is true only when a temporary file was supplied. A tagging
                // failure is printed, and the finally block still runs.
                downloadTask.setTagInfo(downloadTask.context, targetFile, callback.outer.t, null, tagData, tempFile != null);
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                if (tempFile != null && tempFile.exists()) {
                    try {
                        tempFile.delete();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                DownloadTask downloadTask = callback.outer;
                // This runs even when tagging fails. The message is null when the track's bitrate
                // is above 0, otherwise it is a resource string.
                downloadTask.notifyFileMoved(true, downloadTask.t.bitrate > 0 ? null : StringResolver.get(callback.outer.context, R.string.SpreadBiblicalUsersThickerMedieval));
            }
            // Integer.valueOf makes this List.remove(Object), so it removes the id value rather
            // than the element at that index.
            TargetRegistry.targetArrayList.remove(Integer.valueOf(callback.outer.downloadId));
        } else {
            MainActivity activity = (MainActivity) this.first;
            int[] updated = (int[]) this.second;
            List<Track> tempLocalMusicList = (List) this.third;
            DocumentFile parentDocFile = (DocumentFile) this.fourth;
            String str = null;
            // Point each track at the document with the same file name in the picked folder
            while (updated[0] < tempLocalMusicList.size()) {
                Track trackToAdapt = tempLocalMusicList.get(updated[0]);
                if (trackToAdapt.isVideoItem) {
                    str = new File(trackToAdapt.filePathVideo).getName();
                } else {
                    str = new File(trackToAdapt.filePath).getName();
                }
                DocumentFile childDocFile = null;
                // The folder is listed again for every track and the first name match wins; a
                // track without a match keeps its stored path.
                for (DocumentFile it : parentDocFile.listFiles()) {
                    if (str.equals(it.getName())) {
                        childDocFile = it;
                        break;
                    }
                }
                if (childDocFile != null) {
                    DatabaseHandler.getInstance(activity).updateTrackPath(trackToAdapt, childDocFile.getUri().toString());
                }
                updated[0] = updated[0] + 1;
            }
            activity.mHandler.post(new MainActivityRunnable(activity, 1));
        }
    }
}
