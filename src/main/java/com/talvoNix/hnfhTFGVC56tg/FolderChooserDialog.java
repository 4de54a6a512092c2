package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the content of a folder (the download folder, from the Downloads tab's item menu):
 * sub-folders first, then the files with their sizes. A sub-folder opens the same dialog on it,
 * and the neutral button goes up to the parent folder.
 */
public class FolderChooserDialog {

    public FolderChooserDialog(final Context context, final File folder) {
        File[] content = folder.listFiles();
        final ArrayList<File> entries = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        if (content != null) {
            Arrays.sort(content, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : content) {
                entries.add(file);
                names.add(file.isDirectory() ? file.getName() + File.separator
                        : file.getName() + "  (" + (file.length() + 1023) / 1024 + " KB)");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(folder.getPath());
        if (names.isEmpty()) {
            builder.setMessage(ResourceStrings.get(context, content == null
                    ? R.string.ui_folder_unreadable : R.string.ui_folder_empty));
        } else {
            builder.setItems(names.toArray(new String[0]), (dialog, which) -> {
                if (entries.get(which).isDirectory()) {
                    dialog.dismiss();
                    new FolderChooserDialog(context, entries.get(which));
                }
            });
        }
        final File parent = folder.getParentFile();
        if (parent != null && parent.canRead()) {
            builder.setNeutralButton(ResourceStrings.get(context, R.string.ui_folder_up),
                    (dialog, which) -> new FolderChooserDialog(context, parent));
        }
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }
}
