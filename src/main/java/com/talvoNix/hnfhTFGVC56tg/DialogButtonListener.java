/*
 * Handles button and list-item clicks for several dialogs, one action per instance. The actions
 * are: requesting runtime permissions, acting on a downloaded track from a list item's menu, and
 * opening the system folder picker. They also include starting the rating prompt, running a title
 * search, opening a remote URL before closing the activity, and writing a backup. The int passed
 * to onClick is read only in case 1, where it is the index of the chosen item.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;

import org.codechimp.apprater.AppRater;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog button listener with two captured objects whose types depend on action. Each case
 * casts them, so the creator must pass the matching types or a ClassCastException is thrown.
 */
public final class DialogButtonListener
        implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 5 select explicit cases, and any other value runs the backup branch.
     */
    public final int action;
    /**
     * Owner and argument per action: 0 is MainActivity and ArrayList of permission names; 1 is
     * view holder and Track; 2 is view holder and starting Uri. 3 is MainActivity and
     * SharedPreferences; 4 is MainActivity and search String; 5 is MainActivity and JSONObject.
     * Any other value is AppPreferencesFragment and Context.
     */
    public final Object owner;
    public final Object argument;

    public DialogButtonListener(Object owner,
            Object argument, int action) {
        this.action = action;
        this.owner = owner;
        this.argument = argument;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                ArrayList arrayList = (ArrayList) this.argument;
                // The list is copied into a String[] for the permission API. Request code 1 lets
                // the activity's permission-result callback recognise this request.
                ActivityCompat.requestPermissions(mainActivity, (String[]) arrayList.toArray(new String[0]), 1);
                dialogInterface.dismiss();
                return;
            case 1:
                DownloadsFragment.DownloadListAdapterRecycler.ViewHolderRecycler viewHolderRecycler = (DownloadsFragment.DownloadListAdapterRecycler.ViewHolderRecycler) this.owner;
                Track downloadItem = (Track) this.argument;
                // Item 0 shares the file, item 2 opens the folder chooser, item 3 refreshes the list
                if (i != 0) {
                    // Index 1, and any index above 3, falls through with no action.
                    if (i != 2) {
                        if (i == 3) {
                            AppUtils.notifyDatasetChanged(viewHolderRecycler.adapter.owner.mRecyclerAdapter);
                        }
                    } else {
                        // The dialog object is not kept here, and it starts at the downloads
                        // folder path returned by AppUtils.
                        new FolderChooserDialog(viewHolderRecycler.adapter.owner.mContext, new File(AppUtils.getPathForDownloads(viewHolderRecycler.adapter.owner.getContext())));
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.SEND");
                    // The file path wins over the video path: filePathVideo is tried only when
                    // filePath is null.
                    String str = downloadItem.filePath;
                    Uri uri = null;
                    if (str != null) {
                        // GetUriForFile builds a URI from the file. A path that already begins
                        // with the URI prefix resource is instead parsed as a URI string,
                        // replacing that result.
                        uri = AppUtils.GetUriForFile(viewHolderRecycler.adapter.owner.mContext, new File(downloadItem.filePath));
                        if (downloadItem.filePath.startsWith(ResourceStrings.get(viewHolderRecycler.adapter.owner.mContext, R.string.uri_path_prefix))) {
                            uri = Uri.parse(downloadItem.filePath);
                        }
                        intent.setType(ResourceStrings.get(viewHolderRecycler.adapter.owner.mContext, R.string.mime_type_file));
                    } else {
                        String str2 = downloadItem.filePathVideo;
                        if (str2 != null) {
                            uri = AppUtils.GetUriForFile(viewHolderRecycler.adapter.owner.mContext, new File(downloadItem.filePathVideo));
                            if (downloadItem.filePathVideo.startsWith(ResourceStrings.get(viewHolderRecycler.adapter.owner.mContext, R.string.uri_path_prefix))) {
                                uri = Uri.parse(downloadItem.filePathVideo);
                            }
                            intent.setType(ResourceStrings.get(viewHolderRecycler.adapter.owner.mContext, R.string.mime_type_video));
                        } else {
                            // With both paths null the list is rebuilt, and a snackbar with an OK
                            // action reports that the file is missing.
                            DownloadsFragment downloadsFragment = viewHolderRecycler.adapter.owner;
                            downloadsFragment.initAdapter(true);
                            DownloadsFragment downloadsFragment2 = viewHolderRecycler.adapter.owner;
                            AppUtils.ShowSnackbarNotification(downloadsFragment2.mRecyclerView, ResourceStrings.get(downloadsFragment2.mContext, R.string.file_missing_message), Snackbar.LENGTH_LONG, ResourceStrings.get(viewHolderRecycler.adapter.owner.mContext, android.R.string.ok));
                        }
                    }
                    // uri stays null when both paths are missing, so no chooser opens. The read
                    // grant lets the receiving app read the shared URI.
                    if (uri != null) {
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Context context = viewHolderRecycler.adapter.owner.mContext;
                        context.startActivity(Intent.createChooser(intent, ResourceStrings.get(context, R.string.share_chooser_title)));
                        return;
                    }
                    return;
                }
                return;
            case 2:
                DownloadsFragment.DownloadListAdapterRecycler.ViewHolderRecycler viewHolderRecycler2 = (DownloadsFragment.DownloadListAdapterRecycler.ViewHolderRecycler) this.owner;
                // The Uri supplied by the creator becomes the picker's starting folder.
                Uri uri2 = (Uri) this.argument;
                // Opens the system folder picker for a single local folder, with persistable, read
                // and write URI grants for the chosen tree.
                Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                intent2.addCategory("android.intent.category.DEFAULT");
                intent2.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                intent2.putExtra("android.intent.extra.LOCAL_ONLY", true);
                intent2.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The initial-URI extra is supported only from API 26, so older devices open the
                // picker at its default location.
                if (Build.VERSION.SDK_INT >= 26) {
                    intent2.putExtra("android.provider.extra.INITIAL_URI", uri2);
                }
                try {
                    // The fragment's registered launcher delivers the chosen tree to its result
                    // callback. A launch failure, such as no app handling the intent, is shown as
                    // a toast instead of crashing.
                    viewHolderRecycler2.adapter.owner.activityResultRequestSAF.launch(intent2);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(viewHolderRecycler2.adapter.owner.mContext, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 3:
                MainActivity mainActivity2 = (MainActivity) this.owner;
                SharedPreferences sharedPreferences = (SharedPreferences) this.argument;
                dialogInterface.dismiss();
                // The flag is written with apply, which stores it asynchronously, before the
                // rating flow starts.
                sharedPreferences.edit().putBoolean(ResourceStrings.get(mainActivity2, R.string.pref_rate_prompt_shown), true).apply();
                // The theme is set before app_launched so that AppRater's dialog follows the
                // current app theme.
                AppRater.setTheme(AppUtils.GetDialogStyleIdForTheme(AppGlobals.gTheme));
                AppRater.app_launched(mainActivity2);
                return;
            case 4:
                MainActivity mainActivity3 = (MainActivity) this.owner;
                String str4 = (String) this.argument;
                // The search runs first. The pager then moves to page 0 only when it exists and is
                // on another page.
                mainActivity3.search(str4);
                ViewPager2 viewPager2 = mainActivity3.mViewPager;
                if (viewPager2 != null && viewPager2.getCurrentItem() != 0) {
                    mainActivity3.mViewPager.setCurrentItem(0);
                    return;
                }
                return;
            case 5:
                MainActivity mainActivity4 = (MainActivity) this.owner;
                JSONObject jSONObject2 = (JSONObject) this.argument;
                try {
                    // A missing url key throws JSONException, which is only logged.
                    String string = jSONObject2.getString(ResourceStrings.get(mainActivity4, R.string.json_key_url));
                    Intent intent3 = new Intent("android.intent.action.VIEW");
                    intent3.setData(Uri.parse(string));
                    mainActivity4.startActivity(intent3);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                // finish is reached even when the url key is missing, so in that case the activity
                // closes without opening anything.
                mainActivity4.finish();
                return;
            default:
                AppPreferencesFragment appPreferencesFragment = (AppPreferencesFragment) this.owner;
                Context context2 = (Context) this.argument;
                // The snackbar appears only when createBackupFile returns true, and a false result
                // shows nothing.
                if (AppUtils.createBackupFile(context2, null)) {
                    AppUtils.ShowSnackbarNotification(appPreferencesFragment.getListView(), ResourceStrings.get(context2, R.string.backup_created_message), Snackbar.LENGTH_SHORT, null);
                    return;
                }
                return;
        }
    }
}
