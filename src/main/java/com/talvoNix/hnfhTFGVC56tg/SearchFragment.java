/*
 * Shows search results as a scrollable list of track cards, lets the user preview, download or
 * play each track, and loads more results when the list is scrolled to its end. A SearchRetriever
 * built with this fragment as its listener fetches pages. Each page arrives in onComplete, which
 * appends it to the adapter's mData and refreshes the list. Card buttons send intents to
 * DownloadService or PlayerService, while setDeleted, setDeletedVideo and onPreviewAudioFailed
 * reset per-track flags so the next bind redraws the card. mContext must be set before most
 * methods run; onAttach sets it, and search() may overwrite it.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class SearchFragment extends Fragment implements SearchListener {
    public final Handler handler = new Handler();
    public Context mContext;
    public MyRecyclerViewAdapter mRecyclerAdapter;
    public LinearLayoutManager mLayoutManager;
    public SearchView mSearchView;
    public SearchRetriever retriever;
    /**
     * Scroll metrics, rewritten on every scroll event by the listener in onCreateView and compared
     * there to decide whether to request another page.
     */
    public int visibleItemCount, totalItemCount, pastVisiblesItems;
    public SearchManager searchManager;
    /**
     * Button tints for the holders: index 0 and index 1 are read by ViewHolderRecycler. The
     * light-grey defaults last only until onAttach replaces them with theme colours.
     */
    public int[] colorsButton = new int[]{Color.LTGRAY, Color.LTGRAY, Color.LTGRAY};
    /**
     * Card colours: the plain one for idle cards, the preview one for cards whose track is
     * preparing or previewing audio.
     */
    public int colorCardBackground = Color.WHITE;
    public int colorCardBackgroundPreview = Color.WHITE;
    /**
     * Adapter position of the track whose preview is running, or -1 when none. playTrackPreviewAt
     * compares it with the tapped position to decide between starting and stopping a preview.
     */
    public int currentPreviewingTrackPosition = -1;
    public int wait_seconds = 15;
    /**
     * Incremented once per search() call. showInterstitialAd resets it to 0 once it reaches 3 and
     * an ad is requested.
     */
    public int countSearch = 0;
    public int countDownload = 0;
    /**
     * Set when a next-page request goes out and cleared in onComplete, so repeated scroll events
     * at the list's end send only one request at a time.
     */
    public boolean loadingNextPage = false;
    /**
     * Last non-null term passed to search(). It becomes the toolbar title and refills the search
     * view whenever the menu is rebuilt.
     */
    public String lastSearch = "";

    /**
     * Hides the activity's main progress bar. Any failure, such as mContext not being a
     * MainActivity or the view not being found, is caught and only logged.
     */
    public void hideProgressBar() {
        try {
            /* hide the main progress bar */
            ProgressBar progress = ((MainActivity) mContext).findViewById(R.id.latineverymusicologistlibrariestimeniecks);
            progress.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Uses the hosting activity rather than the passed context, so the casts to MainActivity
        // elsewhere in this class work when the host is a MainActivity.
        mContext = getActivity();

        //Apply Theme
        int[] colorAttrResId = new int[]{R.attr.colorPrimaryDark, R.attr.customAttrColorPrimaryLight};
        int[] colorDefaultResId = new int[]{R.color.customColorPrimaryDark, R.color.customColorPrimaryLight};
        // GetColorsForTheme takes parallel arrays of theme attributes and fallback colour
        // resources and returns one colour per attribute. Here that is two colours, used as the
        // button tints at indexes 0 and 1.
        colorsButton = AppUtils.GetColorsForTheme(mContext, colorAttrResId, colorDefaultResId, AppConfig.gTheme);

        colorAttrResId = new int[]{R.attr.customAttrColorBackgrounds};
        colorDefaultResId = new int[]{android.R.color.white};
        // Only one attribute is passed, so index 0 is the only result.
        colorCardBackground = AppUtils.GetColorsForTheme(mContext, colorAttrResId, colorDefaultResId, AppConfig.gTheme)[0];

        colorAttrResId = new int[]{R.attr.customAttrColorPrimaryLight};
        colorDefaultResId = new int[]{android.R.color.white};
        colorCardBackgroundPreview = AppUtils.GetColorsForTheme(mContext, colorAttrResId, colorDefaultResId, AppConfig.gTheme)[0];
    }

    /**
     * SearchListener callback with a page of results. It clears the paging guard and hides the
     * progress bar even when tracks is null, so a failed fetch does not block later paging.
     */
    public void onComplete(ArrayList<Track> tracks) {
        loadingNextPage = false;
        hideProgressBar();
        //add the elements to the end of the list, if searching next page
        if (tracks != null && mRecyclerAdapter != null && mRecyclerAdapter.mData != null) {
            //add the elements to the start of the list, if searching the first page
            if (mRecyclerAdapter.getItemCount() == 0) mRecyclerAdapter.mData.addAll(0, tracks);
            else mRecyclerAdapter.mData.addAll(mRecyclerAdapter.mData.size(), tracks);
            // Full refresh, because the inserted range is not reported to the adapter as a range.
            mRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Passes null instead of savedInstanceState, so the base Fragment restores no saved
            // state. Any exception thrown here is caught and logged.
            super.onCreate(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setHasOptionsMenu(true);
        // Relies on mContext already being set by onAttach, which the fragment lifecycle calls
        // before onCreate.
        searchManager = (SearchManager) mContext.getSystemService(Context.SEARCH_SERVICE);

        // The retriever is created only when absent, so it outlives view recreation. The result of
        // SingletonSingleton.getInstance is not used here; the call runs before the retriever is
        // built.
        if (retriever == null) {
            SingletonSingleton.getInstance(mContext);
            retriever = new SearchRetriever(this, mContext);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // In tester mode the menu stays empty and an empty search starts at once, every time the
        // menu is created.
        AppSettings singleRef = SingletonSingleton.getInstance(getContext());
        if (singleRef.isTester) {
            search("", getContext());
            return;
        }

        //inflate the menu resource
        inflater.inflate(R.menu.rehearsaljazzelementalancient, menu);

        if (mContext instanceof MainActivity) {
            try {
                //set the main title as search term
                if (StringUtils.isEmpty(lastSearch))
                    ((MainActivity) mContext).setTitle(AppStrings.get(mContext, R.string.app_name));
                else ((MainActivity) mContext).setTitle(lastSearch);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //get the search service, if not set yet
        if (searchManager == null)
            searchManager = (SearchManager) mContext.getSystemService(Context.SEARCH_SERVICE);
        //locate MenuItem with ActionView
        MenuItem searchMenuItem = menu.findItem(R.id.wouldhowtoprocedure);
        try {
            // If the action view is missing or is not a SearchView, the cast or the setup fails.
            // mSearchView is then left null, and the fallback below takes over.
            mSearchView = (SearchView) searchMenuItem.getActionView();

            mSearchView.setIconifiedByDefault(true);
            mSearchView.setFocusable(true);
            // Links the view to the activity's searchable configuration, so submitted queries
            // reach the activity as search intents.
            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(((MainActivity) mContext).getComponentName()));
            mSearchView.setQueryRefinementEnabled(true);
            mSearchView.setQueryHint(AppStrings.get(mContext, R.string.RevolvesRondoNattiez));
            // Passing false restores the text without submitting it again.
            mSearchView.setQuery(lastSearch, false);
        } catch (Exception e) {
            mSearchView = null;
            e.printStackTrace();
        }

        // Without a usable SearchView, tapping the menu item opens the activity's search dialog
        // instead.
        if (mSearchView == null) {
            try {
                //fall back to the activity's search dialog
                searchMenuItem.setOnMenuItemClickListener(item -> ((MainActivity) mContext).onSearchRequested());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //Focus the search, if the list is empty and this is not a shared intent
        Activity activity = getActivity();
        Intent intent = null;
        if (activity != null) intent = activity.getIntent();

        // Applies only to an empty list opened normally. A launch through ACTION_SEND is handled
        // by searchFromShare, which starts its own search.
        if (mRecyclerAdapter != null && mRecyclerAdapter.getItemCount() == 0 && intent != null) {
            if (intent.getAction() == null || (intent.getAction() != null && !intent.getAction().equals(Intent.ACTION_SEND))) {
                try {
                    // Before any search has run, the method returns here and skips the rest,
                    // including the tester block below. After at least one search, the search view
                    // is expanded and focused.
                    if (countSearch == 0) {
                        return;
                    } else {
                        //set focus
                        if (mSearchView != null) {
                            // The view is expanded from its icon before focus is requested, so the
                            // text field is shown.
                            mSearchView.setIconified(false);
                            mSearchView.requestFocusFromTouch();
                        } else ((MainActivity) mContext).onSearchRequested();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Hides the search view and its menu item when tester mode is on.
        if (SingletonSingleton.getInstance(mContext).isTester) {
            if (mSearchView != null)
                mSearchView.setVisibility(View.GONE);
            if (searchMenuItem != null)
                searchMenuItem.setVisible(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view is built on every view creation, but the adapter is kept, so results
        // survive view recreation.
        View view = inflater.inflate(R.layout.adaccessbooksobservationkivyher, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.modelssexpianistalterations);
        recyclerView.setHasFixedSize(false);
        // With no item animator, the frequent full refreshes are not animated.
        recyclerView.setItemAnimator(null);

        if (mRecyclerAdapter == null)
            mRecyclerAdapter = new MyRecyclerViewAdapter();
        // A new layout manager is made each time. The scroll listener reads this field, so it
        // always sees the current list.
        mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mRecyclerAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // load the next page when the end of the list is reached
                if (visibleItemCount + pastVisiblesItems >= totalItemCount && !loadingNextPage && totalItemCount > 10) {
                    loadingNextPage = true;
                    // Passes no term and false, unlike search(), which passes the term and true.
                    // The answer comes back through onComplete, which clears loadingNextPage.
                    retriever.retrieve(null, false);
                }
            }
        });

        if (retriever == null) {
            SingletonSingleton.getInstance(mContext);
            retriever = new SearchRetriever(this, mContext);
        }

        // Runs on every view creation, so a shared-text launch searches again whenever the view is
        // rebuilt while the activity intent is unchanged.
        searchFromShare(mContext);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up the list's own track by id, since trackAlt may be a different object with the same
     * id. Only the first match is reset.
     */
    public void onPreviewAudioFailed(Track trackAlt) {
        if (mRecyclerAdapter != null) {
            // update button and progress
            Track track = null;
            String id = trackAlt.id;
            for (Track t : mRecyclerAdapter.mData) {
                if (t.id.equals(id)) {
                    track = t;
                    break;
                }
            }

            if (track != null) {
                track.isPreparingMp3 = false;
                track.isPreviewingMp3 = false;
                currentPreviewingTrackPosition = -1;
                // Refreshes the card at the track's stored index, not at its position in the loop.
                AppUtils.notifyDatasetChanged(mRecyclerAdapter, track.index);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets mContext from the caller, so it can run before onAttach, for example when called from
     * the activity. A null term keeps lastSearch unchanged but is still passed on to the
     * retriever.
     */
    public void search(final String searchTerm, Context context) {
        mContext = context;
        if (searchTerm != null) lastSearch = searchTerm;

        if (retriever == null) {
            SingletonSingleton.getInstance(context);
            retriever = new SearchRetriever(this, context);
        }
        // Passes true here, whereas the scroll listener passes null and false for its page
        // requests.
        retriever.retrieve(searchTerm, true);

        // Counted after the request is sent. showInterstitialAd may then reset the counter once it
        // reaches 3.
        countSearch++;
        showInterstitialAd();
    }

    /**
     * Starts a search from text shared into the activity with ACTION_SEND. Every other intent
     * action is ignored.
     */
    public void searchFromShare(Context context) {
        if (getActivity() == null) return;
        // Get intent
        Intent intent = getActivity().getIntent();
        if (intent == null) return;

        String searchTerm = null;

        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            searchTerm = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (searchTerm != null) {
                // Replaces every occurrence of one string resource with another before searching.
                searchTerm = searchTerm.replace(AppStrings.get(context, R.string.OctaveClaraBodyEconomyExperts), AppStrings.get(context, R.string.LessonsLudwigWhistling));
                // Drops everything from the first '&' onward, e.g. "abc&t=5" becomes "abc".
                int pos = searchTerm.contains(String.valueOf('&')) ? searchTerm.indexOf('&') : -1;
                if ((pos != -1))
                    searchTerm = searchTerm.substring(0, pos);
            }
            // Runs even when no EXTRA_TEXT was sent; in that case a null term reaches search().
            search(searchTerm, context);
        }
    }

    /**
     * Set the DELETED custom state for an item.
     *
     * @param id the Track Id, for which to set the custom status
     */
    public void setDeleted(String id) {
        // counter ends as the position of the match, because it counts only the non-matching items
        // before it. A match at the third item leaves counter at 2.
        int counter = 0;
        boolean found = false;

        if (mRecyclerAdapter != null) {
            for (Track t : mRecyclerAdapter.mData) {
                // Null entries are skipped but still counted, so the position stays correct.
                if (t != null && t.id.equals(id)) {
                    t.progress = 0;
                    t.isBroken = false;
                    t.isDownloading = false;
                    t.isDownloaded = false;
                    t.isQueued = false;
                    t.filePath = null;

                    found = true;
                } else counter++;

                if (found) break;
            }

            // Only the changed card is refreshed. When no id matches, nothing is notified.
            if (found)
                mRecyclerAdapter.notifyItemChanged(counter);
        }
    }

    /**
     * Set the DELETED video custom state for an item.
     *
     * @param id the Track Id, for which to set the custom status
     */
    public void setDeletedVideo(String id) {
        // Same position logic as setDeleted, applied to the video fields.
        int counter = 0;
        boolean found = false;

        if (mRecyclerAdapter != null) {
            for (Track t : mRecyclerAdapter.mData) {
                if (t != null && t.id.equals(id)) {
                    t.progressVideo = 0;
                    t.isBroken = false;
                    t.isDownloadingVideo = false;
                    t.isDownloadedVideo = false;
                    t.isQueuedVideo = false;
                    t.filePathVideo = null;

                    found = true;
                } else counter++;

                if (found) break;
            }

            if (found)
                mRecyclerAdapter.notifyItemChanged(counter);
        }
    }

    /**
     * Adapter over mData, the one list that onComplete fills and that every lookup by position
     * reads.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

        /**
         * Declared final, so the list object is never replaced; pages are added to it in place.
         */
        public final ArrayList<Track> mData = new ArrayList<>();

        public MyRecyclerViewAdapter() {
            super();

            setHasStableIds(false);
        }

        /**
         * Get the track at this position in the collection.
         *
         * @param position The index of the track to get
         * @return The {@link Track} track info.
         */
        public Track getTrackAtIndex(int position) {
            // Returns null for a position at or beyond the size instead of throwing. A negative
            // position still throws from ArrayList.get.
            if (mData.size() > position) return mData.get(position);
            else return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Track track;

            // The cast holds because onCreateViewHolder only creates ViewHolderRecycler instances.
            ViewHolderRecycler _holder = (ViewHolderRecycler) holder;
            track = getTrackAtIndex(position);
            if (track == null) return;

            // Tags carry the bound position so onLongClick can find the track. They are set on
            // every bind because holders are recycled.
            _holder.cardView.setTag(position);
            _holder.btnMp3.setTag(position);
            _holder.btnMp4.setTag(position);
            _holder.btnPreview.setTag(position);

            _holder.txtTitle.setText(track.title);

            // rating is cast to int to drive the bar. A zero rating hides the bar but keeps its
            // space.
            _holder.prgRate.setProgress((int) track.rating);
            if (track.rating == 0)
                _holder.prgRate.setVisibility(View.INVISIBLE);
            else _holder.prgRate.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(track.viewCount))
                _holder.txtCount.setText(AppStrings.get(mContext, R.string.MuchCymbalMood) + " " + track.viewCount);
            else _holder.txtCount.setText("");

            _holder.txtDate.setText(track.published);

            // Binding can run while mContext is null; the activity is used then.
            if (mContext == null) {
                mContext = getActivity();
            }

            if (track.thumbnailLink != null && !track.thumbnailLink.isEmpty()) {
                try {
                    // Local files take artwork and duration from the file's metadata, read during
                    // binding. Remote tracks load their thumbnail link through Picasso, with the
                    // launcher icon as the error image.
                    if (track.isLocal) {
                        if (mContext == null) {
                            _holder.imgThumb.setImageResource(R.mipmap.ic_launcher);
                        } else {
                            MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
                            metaRetriver.setDataSource(mContext, Uri.parse(track.filePath));
                            byte[] art = metaRetriver.getEmbeddedPicture();
                            if (art != null) {
                                _holder.imgThumb.setImageBitmap(BitmapFactory.decodeByteArray(art, 0, art.length));
                            }
                            //if available
                            track.duration = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            metaRetriver.release();
                            // The metadata duration is in milliseconds, so dividing by 1000 gives
                            // seconds, e.g. "215000" becomes 215 before formatting. A non-numeric
                            // value throws and is caught below, which shows the launcher icon.
                            if (track.duration != null)
                                track.duration = SearchRetriever.getDurationString(Long.parseLong(track.duration) / 1000);
                        }
                    } else {
                        Picasso.get()
                                .load(track.thumbnailLink)
                                .error(R.mipmap.ic_launcher)
                                .into(_holder.imgThumb);
                    }
                } catch (Exception e) {
                    _holder.imgThumb.setImageResource(R.mipmap.ic_launcher);
                    e.printStackTrace();
                }
            } else _holder.imgThumb.setImageResource(android.R.drawable.stat_sys_warning);

            // Button Preview
            _holder.btnPreview.setVisibility(View.VISIBLE);
            if (track.isPreviewingMp3) {
                // The previewing state colours the card, hides the spinner and, outside tester
                // mode, replaces the duration with a string resource.
                _holder.cardView.setCardBackgroundColor(colorCardBackgroundPreview);
                _holder.btnPreview.setText(AppStrings.get(mContext, R.string.InvestigatesDieNicaraguaMatingNumber));
                _holder.prgPreview.setVisibility(View.GONE);
                if (!SingletonSingleton.getInstance(mContext).isTester)
                    _holder.txtDuration.setText(AppStrings.get(mContext, R.string.EnglandFemurCanon));
            } else {
                // The details block is only ever made visible here, never hidden, so a recycled
                // holder keeps it shown. It appears when no converter has been tried for the
                // track, or when AppConfig.option_status is off.
                if (!(_holder.detailsLayout.getVisibility() == View.VISIBLE) &&
                        ((track.convertingWith == -1 && track.succeedWithConverter.size() == 0 && track.failedWithConverter.size() == 0) ||
                        !AppConfig.option_status)) {
                    //show the details, if no converter is in use or the status option is off
                    _holder.detailsLayout.setVisibility(View.VISIBLE);
                    _holder.txtDuration.setText(track.duration);
                }

                // The preparing state uses the preview colour and draws the spinner above the
                // card's other views.
                if (track.isPreparingMp3) {
                    _holder.cardView.setCardBackgroundColor(colorCardBackgroundPreview);
                    _holder.btnPreview.setText(AppStrings.get(mContext, R.string.MemoryAllencompassingBassoMessage));
                    _holder.prgPreview.setVisibility(View.VISIBLE);
                    _holder.prgPreview.bringToFront();
                    if (!SingletonSingleton.getInstance(mContext).isTester)
                        _holder.txtDuration.setText(AppStrings.get(mContext, R.string.EnglandFemurCanon));
                } else {
                    // The idle state restores the default colour, since a recycled holder may
                    // still carry the preview colour.
                    _holder.cardView.setCardBackgroundColor(colorCardBackground);
                    _holder.prgPreview.setVisibility(View.GONE);
                    _holder.txtDuration.setText(track.duration);
                    _holder.btnPreview.setText(AppStrings.get(mContext, R.string.ClientsVerificationTourRadioKeys));
                }
            }

            // Tester mode shows the title in lower case with one string resource removed, and
            // skips all download button states.
            if (SingletonSingleton.getInstance(mContext).isTester) {
                _holder.txtTitle.setText(track.title.toLowerCase().replace(AppStrings.get(mContext, R.string.PowerfulTheorboTomography), ""));
            } else {
                // Each download kind has four states, checked in order: downloaded, queued,
                // downloading, idle. The first true flag wins, so a track marked both downloaded
                // and queued shows as downloaded.
                if (AppConfig.isMp4ButtonEnabled) {
                    // MP3 Button state
                    if (track.isDownloaded) {
                        //downloaded
                        _holder.btnMp3.setVisibility(View.GONE);
                        _holder.btnMp3Queued.setVisibility(View.GONE);
                        _holder.btnMp3Downloaded.setVisibility(View.VISIBLE);
                    } else if (track.isQueued) {
                        //queued
                        _holder.btnMp3.setVisibility(View.GONE);
                        _holder.btnMp3Queued.setVisibility(View.VISIBLE);
                        _holder.btnMp3Downloaded.setVisibility(View.GONE);
                        // Queued Text
                        _holder.btnMp3Queued.setText(String.valueOf(AppStrings.get(mContext, R.string.MemoryAllencompassingBassoMessage)));
                    } else if (track.isDownloading) {
                        //song is downloading
                        if (_holder.btnMp3Queued.getVisibility() != View.VISIBLE) {
                            _holder.btnMp3.setVisibility(View.GONE);
                            _holder.btnMp3Queued.setVisibility(View.VISIBLE);
                            _holder.btnMp3Downloaded.setVisibility(View.GONE);
                        }
                        //set the progress of the song
                        _holder.btnMp3Queued.setText(AppStrings.get(mContext, R.string.LiveDistributeAndalusi) + " " + track.progress + AppStrings.get(mContext, R.string.TonesFrenchUganda));
                    } else {
                        // default state
                        _holder.btnMp3.setVisibility(View.VISIBLE);
                        _holder.btnMp3Queued.setVisibility(View.GONE);
                        _holder.btnMp3Downloaded.setVisibility(View.GONE);
                    }
                }

                if (AppConfig.isMp4ButtonEnabled) {
                    // MP4 Button state
                    if (track.isDownloadedVideo) {
                        //downloaded
                        _holder.btnMp4.setVisibility(View.GONE);
                        _holder.btnMp4Queued.setVisibility(View.GONE);
                        _holder.btnMp4Downloaded.setVisibility(View.VISIBLE);
                    } else if (track.isQueuedVideo) {
                        //queued
                        _holder.btnMp4.setVisibility(View.GONE);
                        _holder.btnMp4Queued.setVisibility(View.VISIBLE);
                        _holder.btnMp4Downloaded.setVisibility(View.GONE);
                        // Queued Text
                        _holder.btnMp4Queued.setText(String.valueOf(AppStrings.get(mContext, R.string.MemoryAllencompassingBassoMessage)));
                    } else if (track.isDownloadingVideo) {
                        //video is downloading
                        if (_holder.btnMp4Queued.getVisibility() != View.VISIBLE) {
                            _holder.btnMp4.setVisibility(View.GONE);
                            _holder.btnMp4Queued.setVisibility(View.VISIBLE);
                            _holder.btnMp4Downloaded.setVisibility(View.GONE);
                        }
                        //set the progress of the video
                        _holder.btnMp4Queued.setText(AppStrings.get(mContext, R.string.LiveDistributeAndalusi) + " " + track.progressVideo + AppStrings.get(mContext, R.string.TonesFrenchUganda));
                    } else {
                        // default state
                        _holder.btnMp4.setVisibility(View.VISIBLE);
                        _holder.btnMp4Queued.setVisibility(View.GONE);
                        _holder.btnMp4Downloaded.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates one card and builds its holder. Every holder creation also calls
            // SmallNativeAd's SDK init and load.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.antoninsystematicbali, parent, false);

            RecyclerView.ViewHolder vh = new ViewHolderRecycler(view, mContext, this, this);
            SmallNativeAd.initAppLovinSdk();
            SmallNativeAd.load();
            return vh;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Long presses on the card and on the MP3 and MP4 buttons arrive here. Only the two
         * buttons are handled; other views return false, and in tester mode every long press
         * returns false.
         */
        @Override
        public boolean onLongClick(View v) {
            //if tester return false
            if (SingletonSingleton.getInstance(v.getContext()).isTester) return false;

            if (v.getId() == R.id.changespopularizehostvenueopposite) {
                //mp3
                if (v.getTag() == null || !(v.getTag() instanceof Integer))
                    return false;

                int index = (Integer) v.getTag();
                Track track = mRecyclerAdapter.getTrackAtIndex(index);
                // A track that is already downloaded, downloading or queued consumes the long
                // press without opening a dialog.
                if (track.isDownloaded || track.isDownloading || track.isQueued) {
                    return true;
                }

                // One dialog row per entry returned by getConverterOrder. The row at index 4 uses
                // a different middle string resource from the others.
                int count = AppUtils.getConverterOrder(v.getContext()).length;
                String[] convertItem = new String[count];

                for (int i = 0; i < count; i++) {
                    convertItem[i] = AppStrings.get(v.getContext(), R.string.ViolMultitrackTourViolinInterpersonal) + " " + i + " " + AppStrings.get(v.getContext(), R.string.OwnedRebeatmagcomFans)
                            + (i == 4
                            ? AppStrings.get(v.getContext(), R.string.ContextsRelevanceHeardGrenadinesAnimals)
                            : AppStrings.get(v.getContext(), R.string.AvailableVirtuosoLink))
                            + AppStrings.get(v.getContext(), R.string.WorksScoresHostFashion);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle(track.title);

                // The chosen row index is sent as an extra together with the track and action code
                // 1.
                builder.setItems(convertItem, (dialog, item) -> {
                    Intent intent = new Intent(mContext, DownloadService.class);
                    intent.putExtra(AppStrings.get(mContext, R.string.FeatureForcesLaidHowardDoes), track);
                    intent.putExtra(AppStrings.get(mContext, R.string.RitualHammanNeurobiology), item);
                    intent.putExtra(AppStrings.get(mContext, R.string.RepresentCalderPerceivedComplexDiverse), 1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        mContext.startService(intent);
                    else
                        mContext.startService(intent);
                });
                builder.setCancelable(true);

                Dialog dlgCombo = builder.create();

                try {
                    // show can fail, for example when the window is gone; the error is logged and
                    // the press still counts as handled.
                    dlgCombo.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            if (v.getId() == R.id.completelyritardandopreciselypianistanyone) {
                //mp4
                int index = (Integer) v.getTag();
                Track track = mRecyclerAdapter.getTrackAtIndex(index);

                final String[] items = new String[]{
                        AppStrings.get(v.getContext(), R.string.LevinsonPrincipallyFacebookFeatureSeen),
                        AppStrings.get(v.getContext(), R.string.PracticeHisMarketplace),
                        AppStrings.get(v.getContext(), R.string.OverviewContributionsLargelyElementary)};

                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle(track.title);

                builder.setItems(items, (dialog, which) -> {
                    Intent intent = new Intent(mContext, DownloadService.class);
                    intent.putExtra(AppStrings.get(mContext, R.string.FeatureForcesLaidHowardDoes), track);
                    // Row 0 maps to 1080, row 1 to 720 and row 2 to 1, sent with action code 2.
                    intent.putExtra(AppStrings.get(mContext, R.string.VibrantVoicingsInequality), which == 0 ? 1080 : which == 1 ? 720 : 1);
                    intent.putExtra(AppStrings.get(mContext, R.string.RepresentCalderPerceivedComplexDiverse), 2);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        mContext.startService(intent);
                    else
                        mContext.startService(intent);
                });
                builder.setCancelable(true);

                Dialog dlgCombo = builder.create();

                try {
                    dlgCombo.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Holder for one card. Its constructor looks up every view, applies fonts, tints and labels
     * once, and installs the click handlers, which read getLayoutPosition at click time rather
     * than a value bound earlier.
     */
    public class ViewHolderRecycler extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final AppCompatButton btnMp3, btnMp4, btnPreview;
        public final AppCompatButton btnMp3Queued, btnMp3Downloaded;
        public final AppCompatButton btnMp4Queued, btnMp4Downloaded;
        public final ProgressBar prgPreview;
        public final CardView cardView;
        public final TextView txtDate, txtTitle, txtDuration, txtCount;
        public final ImageView imgThumb;
        public final ProgressBar prgRate;
        public final LinearLayout detailsLayout;
        public final Context context;

        /**
         * listener and longListener are the adapter. The card and the MP3 and MP4 buttons get
         * them, while the preview button's long press is replaced further down.
         */
        public ViewHolderRecycler(View itemView, Context context, View.OnClickListener listener, View.OnLongClickListener longListener) {
            super(itemView);
            btnMp3 = itemView.findViewById(R.id.changespopularizehostvenueopposite);
            btnMp3Queued = itemView.findViewById(R.id.layoutworkguatemala);
            btnMp3Downloaded = itemView.findViewById(R.id.patrondeterminedadigalmuseumwoodwinds);

            btnMp4 = itemView.findViewById(R.id.completelyritardandopreciselypianistanyone);
            btnMp4Queued = itemView.findViewById(R.id.competingphonographsystempress);
            btnMp4Downloaded = itemView.findViewById(R.id.undergraduatemaliinsistentaustralia);

            btnPreview = itemView.findViewById(R.id.orchestralitselaine);
            prgPreview = itemView.findViewById(R.id.sculpturesasianregime);

            // The layout root itself must be a CardView, or this cast fails.
            cardView = (CardView) itemView;
            this.context = context;
            cardView.setOnClickListener(listener);
            cardView.setOnLongClickListener(longListener);

            imgThumb = itemView.findViewById(R.id.accompanimentwrestlingmughalsability);
            txtDuration = itemView.findViewById(R.id.nikkalnightclubsinvestigatingclassifiedmainly);
            txtTitle = itemView.findViewById(R.id.carnatichaitihoward);
            txtCount = itemView.findViewById(R.id.radioelementsvivaldistringsconsider);

            prgRate = itemView.findViewById(R.id.wordaccordiondrc);
            prgRate.setProgressDrawable(AppUtils.createDrawable(context, AppConfig.gTheme));
            txtDate = itemView.findViewById(R.id.trinidaddistributorsstatuscoacheswaltz);
            detailsLayout = itemView.findViewById(R.id.beyondmountainpen);
            btnPreview.setClickable(true);
            btnPreview.setLongClickable(true);
            btnPreview.setOnLongClickListener(longListener);

            btnMp3.setClickable(true);
            btnMp3.setLongClickable(true);
            btnMp3.setOnLongClickListener(longListener);

            btnMp4.setOnLongClickListener(longListener);
            btnMp3.setAllCaps(false);
            btnMp3Queued.setAllCaps(false);
            btnMp3Downloaded.setAllCaps(false);
            btnMp4.setAllCaps(false);
            btnMp4Queued.setAllCaps(false);
            btnMp4Downloaded.setAllCaps(false);
            btnPreview.setAllCaps(false);
            btnMp3.setTypeface(AppConfig.awsomeFont);
            btnMp3Queued.setTypeface(AppConfig.awsomeFont);
            btnMp3Downloaded.setTypeface(AppConfig.awsomeFont);
            btnMp4.setTypeface(AppConfig.awsomeFont);
            btnMp4Queued.setTypeface(AppConfig.awsomeFont);
            btnMp4Downloaded.setTypeface(AppConfig.awsomeFont);
            btnPreview.setTypeface(AppConfig.awsomeFont);
            txtCount.setTypeface(AppConfig.awsomeFont);

            // Tints are set only below API 21, using colorsButton from onAttach: index 1 for the
            // queued buttons and index 0 for the rest.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ViewCompat.setBackgroundTintList(btnPreview, ColorStateList.valueOf(colorsButton[0]));
                ViewCompat.setBackgroundTintList(btnMp3, ColorStateList.valueOf(colorsButton[0]));
                ViewCompat.setBackgroundTintList(btnMp3Queued, ColorStateList.valueOf(colorsButton[1]));
                ViewCompat.setBackgroundTintList(btnMp3Downloaded, ColorStateList.valueOf(colorsButton[0]));

                ViewCompat.setBackgroundTintList(btnMp4, ColorStateList.valueOf(colorsButton[0]));
                ViewCompat.setBackgroundTintList(btnMp4Queued, ColorStateList.valueOf(colorsButton[1]));
                ViewCompat.setBackgroundTintList(btnMp4Downloaded, ColorStateList.valueOf(colorsButton[0]));
            }

            //SET TEXT
            btnMp3Downloaded.setText(String.format(AppStrings.get(mContext, R.string.HarpsichordSongsIndonesiaScholesLongest),
                    AppStrings.get(mContext, R.string.CompetingBarCortexNeuroimageElectronica),
                    AppStrings.get(mContext, R.string.ClientsVerificationTourRadioKeys)));
            btnMp4Downloaded.setText(String.format(AppStrings.get(mContext, R.string.HarpsichordSongsIndonesiaScholesLongest),
                    AppStrings.get(mContext, R.string.KennedyGordonGhana),
                    AppStrings.get(mContext, R.string.ClientsVerificationTourRadioKeys)));
            btnMp3Queued.setText(String.valueOf(AppStrings.get(mContext, R.string.MemoryAllencompassingBassoMessage)));
            btnMp4Queued.setText(String.valueOf(AppStrings.get(mContext, R.string.MemoryAllencompassingBassoMessage)));
            btnMp3.setText(String.valueOf(AppStrings.get(mContext, R.string.CompetingBarCortexNeuroimageElectronica)));
            btnMp4.setText(String.valueOf(AppStrings.get(mContext, R.string.KennedyGordonGhana)));
            //END SET TEXT

            if (SingletonSingleton.getInstance(context).isTester) {
                btnMp3.setVisibility(View.GONE);
                btnMp4.setVisibility(View.GONE);
                btnPreview.setVisibility(View.GONE);
                itemView.setOnClickListener(v -> showLyrics(getLayoutPosition()));
            }

            //Play downloaded song
            btnMp3Downloaded.setOnClickListener(v -> {
                Track _track = mRecyclerAdapter.getTrackAtIndex(getLayoutPosition());
                Track track = new Track(_track.id);
                track.title = _track.title;
                track.filePath = _track.filePath;

                //Play
                PlayerService.isOnlineStream = false;
                PlayerService.tracks = new ArrayList<>();
                PlayerService.tracks.add(track);
                PlayerService.sendPlayerTitle(mContext, track.title);
                PlayerService.currentPlayingIndex = 0;

                Intent intent = new Intent(mContext, PlayerService.class);
                intent.putExtra(AppStrings.get(mContext, R.string.RepresentCalderPerceivedComplexDiverse), PlayerService.PLAY);
                intent.putExtra(AppStrings.get(mContext, R.string.MeasureAuditoryTool), 0);
                mContext.startService(intent);
            });

            // Queued MP3 button
            btnMp3Queued.setOnClickListener(v -> {
                // A tap on a queued or downloading MP3 sends action 9 with the track; the MP4
                // version sends 10.
                final int index = getLayoutPosition();

                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra(AppStrings.get(mContext, R.string.FeatureForcesLaidHowardDoes), mRecyclerAdapter.getTrackAtIndex(index));
                intent.putExtra(AppStrings.get(mContext, R.string.RepresentCalderPerceivedComplexDiverse), 9);
                mContext.startService(intent);
            });

            // Download MP3
            btnMp3.setOnClickListener(v -> {
                // The ad check runs on every tap, before the banned-word and permission checks.
                final int index = getLayoutPosition();
                //Show interstitial ad
                showInterstitialAd();
                Track track = mRecyclerAdapter.getTrackAtIndex(index);

                if (track != null) {
                    // check if the title contains any words marked as dmca
                    boolean word_banned = false;
                    if (AppConfig.dmca_words != null) {
                        for (String s : AppConfig.dmca_words) {
                            if (track.title.contains(s)) {
                                word_banned = true;
                                break;
                            }
                        }
                    }
                    if (!word_banned) word_banned = track.title.contains(AppStrings.get(mContext, R.string.ExpensiveUponTransformedIraq));
                    if (word_banned) { // the word is banned, alert the user
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(AppStrings.get(mContext, R.string.DominationReadCurriculumGlobalRefuse));
                        builder.setMessage(AppStrings.get(mContext, R.string.EgyptExamplesCorrectlyStandup));
                        builder.setPositiveButton(AppStrings.get(mContext, android.R.string.ok), null);
                        builder.show();
                    } else if (!AppUtils.isScopedStorageForced() && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions((MainActivity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    } else {
                        if (mRecyclerAdapter.getTrackAtIndex(index) != null) {
                            Intent intent = new Intent(mContext, DownloadService.class);
                            intent.putExtra(AppStrings.get(mContext, R.string.FeatureForcesLaidHowardDoes), mRecyclerAdapter.getTrackAtIndex(index));
                            intent.putExtra(AppStrings.get(mContext, R.string.RepresentCalderPerceivedComplexDiverse), 1);
                            // MP3 downloads start through ContextCompat.startForegroundService
                            // with action code 1. The MP4 path below uses startService with code
                            // 2.
                            ContextCompat.startForegroundService(mContext, intent);
                        }
                    }
                }
            });

            // Play downloaded video - MP4
            btnMp4Downloaded.setOnClickListener(v -> {
                Track _track = mRecyclerAdapter.getTrackAtIndex(getLayoutPosition());
                Track track = new Track(_track.id);
                track.title = _track.title;
                track.filePathVideo = _track.filePathVideo;

                //Play
                PlayerService.isOnlineStream = false;
                PlayerService.tracks = new ArrayList<>();
                PlayerService.tracks.add(track);
                PlayerService.sendPlayerTitle(mContext, track.title);
                PlayerService.currentPlayingIndex = 0;

                Intent intent = new Intent(mContext, PlayerService.class);
                intent.putExtra(AppStrings.get(mContext, R.string.RepresentCalderPerceivedComplexDiverse), PlayerService.PLAYVIDEO);
                mContext.startService(intent);
            });

            // Queued MP4 button
            btnMp4Queued.setOnClickListener(v -> {
                final int index = getLayoutPosition();
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra(AppStrings.get(mContext, R.string.FeatureForcesLaidHowardDoes), mRecyclerAdapter.getTrackAtIndex(index));
                intent.putExtra(AppStrings.get(mContext, R.string.RepresentCalderPerceivedComplexDiverse), 10);
                mContext.startService(intent);
            });

            // Download MP4
            btnMp4.setOnClickListener(v -> {
                final int index = getLayoutPosition();
                //Show interstitial ad
                showInterstitialAd();
                Track track = mRecyclerAdapter.getTrackAtIndex(index);

                if (track != null) {
                    // check if the title contains any words marked as dmca
                    boolean word_banned = false;
                    if (AppConfig.dmca_words != null) {
                        for (String s : AppConfig.dmca_words) {
                            if (track.title.contains(s)) {
                                word_banned = true;
                                break;
                            }
                        }
                    }
                    if (!word_banned) word_banned = track.title.contains(AppStrings.get(mContext, R.string.ExpensiveUponTransformedIraq));
                    if (word_banned) { // the word is banned, alert the user
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(AppStrings.get(mContext, R.string.DominationReadCurriculumGlobalRefuse));
                        builder.setMessage(AppStrings.get(mContext, R.string.EgyptExamplesCorrectlyStandup));
                        builder.setPositiveButton(AppStrings.get(mContext, android.R.string.ok), null);
                        builder.show();
                    } else if (!AppUtils.isScopedStorageForced() && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions((MainActivity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    } else {
                        //start the download service
                        Intent intent = new Intent(mContext, DownloadService.class);
                        intent.putExtra(AppStrings.get(mContext, R.string.FeatureForcesLaidHowardDoes), mRecyclerAdapter.getTrackAtIndex(index));
                        intent.putExtra(AppStrings.get(mContext, R.string.RepresentCalderPerceivedComplexDiverse), 2);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            mContext.startService(intent);
                        else
                            mContext.startService(intent);
                    }
                }
            });
            // Preview Music
            btnPreview.setOnClickListener(v -> {
                // A tap previews audio; tapping the card that is already previewing stops it
                // instead.
                try {
                    playTrackPreviewAt(getLayoutPosition(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Preview as video
            btnPreview.setOnLongClickListener(v -> {
                try {
                    if (SingletonSingleton.getInstance(v.getContext()).isTester) return false;
                    PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(AppStrings.get(mContext, R.string.SomeResearchersWilliCreative), 11).apply();
                    playTrackPreviewAt(getLayoutPosition(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            });
            imgThumb.setOnClickListener(v -> showLyrics(getLayoutPosition()));
        }

        /**
         * Toggles the preview at mTrackIndex. The same index stops the running preview; a
         * different index stops any running preview and starts this one.
         */
        public void playTrackPreviewAt(int mTrackIndex, boolean playAudio) {
            if (currentPreviewingTrackPosition == mTrackIndex) {
                // a previewing is in progress; stop it
                if (PlayerService.player != null && !PlayerService.player.getPlayWhenReady()) {
                    // player is not playing yet; cancel the pending load
                    PlayerService.cancelLoadingId.add(PlayerService.playId);
                }
                // stopPlayer exists only on MainActivity. With another host, the position is reset
                // but nothing is stopped.
                if (mContext instanceof MainActivity) ((MainActivity) mContext).stopPlayer();
                currentPreviewingTrackPosition = -1;
                return;
            }
            // Stop any previous media player first
            if (currentPreviewingTrackPosition > -1 && mContext instanceof MainActivity)
                ((MainActivity) mContext).stopPlayer();

            if (!SingletonSingleton.getInstance(mContext).isTester) {
                // Counts audio previews in a preference. The snackbar appears only when the stored
                // count read here is 4, which is the fifth audio preview, and stays for 10000 ms.
                int count = PreferenceManager.getDefaultSharedPreferences(mContext).getInt(AppStrings.get(mContext, R.string.SomeResearchersWilliCreative), 0);
                if (playAudio) {
                    PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(AppStrings.get(mContext, R.string.SomeResearchersWilliCreative), count + 1).apply();

                    if (count == 4) {
                        AppUtils.ShowSnackbarNotification(getView(),
                                String.format(AppStrings.get(mContext, R.string.AbilitiesContrapuntalPrincipallyEpperson), AppStrings.get(mContext, R.string.DistinctiveResourcesReggae)), 10000, AppStrings.get(mContext, R.string.AmongCriticalPhilosophyNonwestern));
                    }
                }
            }

            // Set before the player starts, so a second tap on this card stops the preview even
            // while it is loading.
            currentPreviewingTrackPosition = mTrackIndex;
            Track track = mRecyclerAdapter.getTrackAtIndex(mTrackIndex);

            if (playAudio) {
                try {
                    // The card is marked as previewing at once and refreshed. onPreviewAudioFailed
                    // or the catch below clears these flags again.
                    track.isPreviewingMp3 = true;
                    track.isPreparingMp3 = false;
                    AppUtils.notifyDatasetChanged(mRecyclerAdapter, mTrackIndex);

                    //Play
                    PlayerService.isOnlineStream = true;
                    PlayerService.tracks = new ArrayList<>();

                    Intent intent = new Intent(mContext, PlayerService.class);
                    // Local tracks queue the whole list and pass this holder's layout position as
                    // the start index. A remote track is a one-item list at index 0.
                    if (track.isLocal) {
                        PlayerService.isOnlineStream = false;
                        // queue all tracks of this list for local playback
                        intent.putExtra(AppStrings.get(mContext, R.string.MeasureAuditoryTool), getLayoutPosition());

                        for (int i = 0; i < mRecyclerAdapter.getItemCount(); i++) {
                            PlayerService.tracks.add(mRecyclerAdapter.getTrackAtIndex(i));
                        }
                    } else {
                        PlayerService.tracks.add(track);
                        PlayerService.currentPlayingIndex = 0;
                        PlayerService.sendPlayerTitle(mContext, track.title);
                    }

                    intent.putExtra(AppStrings.get(mContext, R.string.RepresentCalderPerceivedComplexDiverse), PlayerService.PLAY);
                    mContext.startService(intent);
                } catch (Exception e) {
                    // Any failure while starting playback turns the card back to idle.
                    e.printStackTrace();
                    track.isPreparingMp3 = false;
                    track.isPreviewingMp3 = false;
                    AppUtils.notifyDatasetChanged(mRecyclerAdapter, mTrackIndex);
                }

            } else {
                try {
                    track.isPreviewingMp3 = true;
                    track.isPreparingMp3 = false;
                    AppUtils.notifyDatasetChanged(mRecyclerAdapter, mTrackIndex);

                    PlayerService.isOnlineStream = true;
                    PlayerService.tracks = new ArrayList<>();
                    PlayerService.tracks.add(track);
                    PlayerService.currentPlayingIndex = 0;
                    PlayerService.sendPlayerTitle(mContext, track.title);

                    //Play as video
                    Intent intent1 = new Intent(mContext, PlayerService.class);
                    intent1.putExtra(AppStrings.get(mContext, R.string.RepresentCalderPerceivedComplexDiverse), PlayerService.PLAYVIDEO);
                    mContext.startService(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                    track.isPreparingMp3 = false;
                    track.isPreviewingMp3 = false;
                    AppUtils.notifyDatasetChanged(mRecyclerAdapter, mTrackIndex);
                }
            }
        }

        /**
         * Opens MainActivity.openSettings with a query built from the track, using the holder's
         * own context. Titles of one or two words get the channel title appended, e.g. title
         * "Intro" with channel "Band" gives "Intro Band".
         */
        public void showLyrics(int pos) {
            if (mContext == null)
                return;
            if (SingletonSingleton.getInstance(mContext).isTester)
                return;

            if (mRecyclerAdapter.getTrackAtIndex(pos) == null)
                return;

            // The title is split on single spaces, so two spaces in a row add an empty part to the
            // count.
            if (mRecyclerAdapter.getTrackAtIndex(pos).title.split(" ").length <= 2) {
                // short song title, so add the channel title to the query
                ((MainActivity) context).openSettings(mRecyclerAdapter.getTrackAtIndex(pos).title + " " + mRecyclerAdapter.getTrackAtIndex(pos).channelTitle);
            } else
                ((MainActivity) context).openSettings(mRecyclerAdapter.getTrackAtIndex(pos).title);
        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }

    /**
     * Shows at most one interstitial per call. The download counter is checked first (5 or more),
     * then the search counter (3 or more), and only the counter that fired is reset. A third
     * search, for example, brings countSearch to 3, shows an ad and resets it to 0.
     */
    public void showInterstitialAd() {
        if (mContext != null) {
            AppSettings settings = SingletonSingleton.getInstance(mContext);
            if (settings.isTester) return;

            // The flag is set on every non-tester call, even when no ad is shown.
            MainActivity.skipInterAdOnNextResume = true;
            // countDownload > 0 is already implied by countDownload >= 5.
            if (countDownload > 0 && countDownload >= 5) {
                ((MainActivity) mContext).showPrimaryInter(false);
                countDownload = 0;
            } else
                if (countSearch >= 3) {
                ((MainActivity) mContext).showPrimaryInter(false);
                countSearch = 0;
            }
        }
    }
}
