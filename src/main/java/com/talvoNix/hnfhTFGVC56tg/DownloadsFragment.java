package com.talvoNix.hnfhTFGVC56tg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * The Downloads tab: finished and broken downloads (broken first). Loading, refreshing, sharing,
 * the folder chooser, the folder-tree picker and the path update are done by the existing
 * MainActivityDownloadRunnable, MainActivityRunnable, DialogButtonListener and
 * MainActivityTaskRunnable; this fragment creates them and hands them the list.
 */
public class DownloadsFragment extends Fragment {

    public Context mContext;
    public RecyclerView mRecyclerView;
    public DownloadListAdapterRecycler mRecyclerAdapter;

    // The picked folder tree: keep access to it, then point the stored paths at its files.
    public final ActivityResultLauncher<Intent> activityResultRequestSAF =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                MainActivity activity = (MainActivity) getActivity();
                Uri treeUri = result.getData().getData();
                activity.getContentResolver().takePersistableUriPermission(treeUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ArrayList<Track> tracks = new ArrayList<>();
                for (Track track : mRecyclerAdapter.mData) {
                    if (!track.isBroken && DownloadListAdapterRecycler.pathOf(track) != null) {
                        tracks.add(track);
                    }
                }
                new Thread(new MainActivityTaskRunnable(activity, new int[]{0}, tracks, DocumentFile.fromTreeUri(activity, treeUri), 0)).start();
            });

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.adaccessbooksobservationkivyher, container, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(null);
        initAdapter(true);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        return mRecyclerView;
    }

    /**
     * Creates the adapter once; with reload, the list is read again from the downloads database
     * on a worker thread (MainActivityDownloadRunnable action 2).
     */
    public void initAdapter(boolean reload) {
        if (mRecyclerAdapter == null) {
            mRecyclerAdapter = new DownloadListAdapterRecycler(this);
        }
        if (reload) {
            new Thread(new MainActivityDownloadRunnable(this, 2)).start();
        }
    }

    public static class DownloadListAdapterRecycler extends RecyclerView.Adapter<DownloadListAdapterRecycler.ViewHolderRecycler> {
        public ArrayList<Track> mData = new ArrayList<>();
        public final DownloadsFragment owner;

        public DownloadListAdapterRecycler(DownloadsFragment owner) {
            this.owner = owner;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolderRecycler(this, parent.getContext());
        }

        @Override
        public void onBindViewHolder(ViewHolderRecycler holder, int position) {
            Track track = mData.get(position);
            Context ctx = holder.itemView.getContext();
            holder.txtTitle.setText(track.title);
            String state;
            if (track.isBroken) {
                state = ResourceStrings.get(ctx, R.string.ui_download_state_broken) + " " + track.progress + "%";
            } else if (track.progress < 100 && !isFinished(track)) {
                state = ResourceStrings.get(ctx, R.string.ui_download_state_running) + " " + track.progress + "%";
            } else if (isMissing(ctx, track)) {
                state = ResourceStrings.get(ctx, R.string.ui_download_state_missing);
            } else {
                state = ResourceStrings.get(ctx, track.isVideoItem ? R.string.ui_download_state_video : R.string.ui_download_state_audio);
            }
            holder.txtState.setText(state);
            holder.txtDescription.setText(track.description);
            holder.txtDescription.setVisibility(track.description == null ? View.GONE : View.VISIBLE);
            holder.prgDownload.setProgress(track.progress);
            holder.prgDownload.setVisibility(isFinished(track) ? View.GONE : View.VISIBLE);
            if (track.thumbnailLink != null && !track.thumbnailLink.isEmpty()) {
                Picasso.get().load(track.thumbnailLink).placeholder(R.mipmap.ic_launcher).into(holder.imgThumb);
            } else {
                holder.imgThumb.setImageResource(R.mipmap.ic_launcher);
            }
        }

        static String pathOf(Track track) {
            return track.isVideoItem ? track.filePathVideo : track.filePath;
        }

        /** No stored path, or a plain file path whose file is gone. */
        static boolean isMissing(Context ctx, Track track) {
            String path = pathOf(track);
            return path == null || (!path.startsWith(ResourceStrings.get(ctx, R.string.uri_path_prefix)) && !new File(path).exists());
        }

        static boolean isFinished(Track track) {
            return !track.isBroken && (track.isDownloaded || track.progress >= 100 || track.description == null);
        }

        /**
         * One row: thumbnail, title, state, description and progress. A tap plays a finished
         * download, a long tap opens the item menu.
         */
        public static class ViewHolderRecycler extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnLongClickListener {
            public final DownloadListAdapterRecycler adapter;
            public final ImageView imgThumb;
            public final TextView txtTitle, txtState, txtDescription;
            public final ProgressBar prgDownload;

            public ViewHolderRecycler(DownloadListAdapterRecycler adapter, Context ctx) {
                super(new LinearLayout(ctx));
                this.adapter = adapter;
                int pad = (int) (8 * ctx.getResources().getDisplayMetrics().density);
                LinearLayout row = (LinearLayout) itemView;
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setPadding(pad, pad, pad, pad);
                imgThumb = new ImageView(ctx);
                imgThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(imgThumb, new LinearLayout.LayoutParams(pad * 12, pad * 9));
                LinearLayout texts = new LinearLayout(ctx);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(pad, 0, 0, 0);
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                txtTitle = new TextView(ctx);
                txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
                txtTitle.setMaxLines(2);
                texts.addView(txtTitle);
                txtState = new TextView(ctx);
                texts.addView(txtState);
                txtDescription = new TextView(ctx);
                texts.addView(txtDescription);
                prgDownload = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
                prgDownload.setMax(100);
                texts.addView(prgDownload);
                row.setOnClickListener(this);
                row.setOnLongClickListener(this);
            }

            Track track() {
                int pos = getAdapterPosition();
                return pos >= 0 && pos < adapter.mData.size() ? adapter.mData.get(pos) : null;
            }

            @Override
            public void onClick(View v) {
                Track track = track();
                if (track == null || !isFinished(track)) {
                    return;
                }
                Context ctx = v.getContext();
                if (isMissing(ctx, track)) {
                    // The stored file is not there: offer the folder-tree picker to find it again.
                    new AlertDialog.Builder(ctx)
                            .setMessage(ResourceStrings.get(ctx, R.string.ui_download_pick_folder_message))
                            .setPositiveButton(ResourceStrings.get(ctx, R.string.ui_download_pick_folder),
                                    new DialogButtonListener(this, Uri.parse(AppUtils.getPathForDownloads(ctx)), 2))
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                    return;
                }
                PlayerService.isOnlineStream = false;
                PlayerService.tracks = new ArrayList<>();
                PlayerService.tracks.add(track);
                PlayerService.sendPlayerTitle(ctx, track.title);
                PlayerService.currentPlayingIndex = 0;
                Intent intent = new Intent(ctx, PlayerService.class);
                intent.putExtra(ResourceStrings.get(ctx, R.string.RepresentCalderPerceivedComplexDiverse), track.isVideoItem ? PlayerService.PLAYVIDEO : PlayerService.PLAY);
                intent.putExtra(ResourceStrings.get(ctx, R.string.MeasureAuditoryTool), 0);
                ctx.startService(intent);
            }

            @Override
            public boolean onLongClick(View v) {
                final Track track = track();
                if (track == null) {
                    return false;
                }
                final Context ctx = v.getContext();
                String[] items = new String[]{
                        ResourceStrings.get(ctx, R.string.ui_download_menu_share),
                        ResourceStrings.get(ctx, R.string.ui_download_menu_delete),
                        ResourceStrings.get(ctx, R.string.ui_download_menu_folder),
                        ResourceStrings.get(ctx, R.string.ui_download_menu_refresh)};
                // Share, folder and refresh are DialogButtonListener case 1;
                // entry 1 deletes.
                final DialogButtonListener menu = new DialogButtonListener(this, track, 1);
                new AlertDialog.Builder(ctx).setTitle(track.title).setItems(items, (dialog, which) -> {
                    if (which == 1) {
                        delete(ctx, track);
                    } else {
                        menu.onClick(dialog, which);
                    }
                }).show();
                return true;
            }

            /**
             * Deletes the item's file and reports it to MainActivity's receiver as status 17
             * (audio) or 18 (video), which updates the row; the Search tab card is reset too.
             */
            void delete(Context ctx, Track track) {
                String path = pathOf(track);
                boolean deleted = false;
                String reason = null;
                if (track.isDeleteDisabled || track.isBroken || path == null) {
                    reason = ResourceStrings.get(ctx, R.string.ui_download_delete_impossible);
                } else {
                    try {
                        if (path.startsWith(ResourceStrings.get(ctx, R.string.uri_path_prefix))) {
                            DocumentFile doc = DocumentFile.fromSingleUri(ctx, Uri.parse(path));
                            deleted = !doc.exists() || doc.delete();
                        } else {
                            File file = new File(path);
                            deleted = !file.exists() || file.delete();
                        }
                        if (!deleted) {
                            reason = ResourceStrings.get(ctx, R.string.ui_download_delete_failed);
                        }
                    } catch (Exception e) {
                        reason = e.getLocalizedMessage();
                    }
                }
                Track report = new Track(track);
                if (deleted) {
                    DatabaseHandler.getInstance(ctx).deleteDownload(track.id, !track.isVideoItem);
                    if (track.isVideoItem) {
                        report.filePathVideo = null;
                    } else {
                        report.filePath = null;
                    }
                }
                Intent intent = new Intent(ResourceStrings.get(ctx, R.string.ChancebasedIdeasVirtualRondoContrapuntal));
                intent.putExtra(ResourceStrings.get(ctx, R.string.RepresentCalderPerceivedComplexDiverse), track.isVideoItem ? 18 : 17);
                intent.putExtra(ResourceStrings.get(ctx, R.string.FeatureForcesLaidHowardDoes), report);
                intent.putExtra(ResourceStrings.get(ctx, R.string.ButtonsClaraCourseConveyWeight), deleted);
                intent.putExtra(ResourceStrings.get(ctx, R.string.OneHickmannIndusImportanceStart),
                        deleted ? ResourceStrings.get(ctx, R.string.ui_download_deleted) : reason);
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
                if (deleted && ((MainActivity) ctx).getSearchFragment() != null) {
                    if (track.isVideoItem) {
                        ((MainActivity) ctx).getSearchFragment().setDeletedVideo(track.id);
                    } else {
                        ((MainActivity) ctx).getSearchFragment().setDeleted(track.id);
                    }
                }
                if (!deleted) {
                    AppUtils.ShowSnackbarNotification(adapter.owner.mRecyclerView, reason, Snackbar.LENGTH_LONG, null);
                }
            }
        }
    }
}
