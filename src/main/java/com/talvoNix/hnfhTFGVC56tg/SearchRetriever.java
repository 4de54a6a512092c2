package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistExtractor;
import org.schabi.newpipe.extractor.search.SearchExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

//this class is responsible for retrieving results
/*package-private*/
class SearchRetriever {
    //youtube url pattern
    public static String youTubeUrlRegEx;

    //all possible youtube video id patterns
    public static String[] videoIdRegex;

    //various duration string formats
    public static String formatDHMS, formatHMS, formatMS;

    //listener to back to results view
    public final ResultListener listener;

    //context
    public final Context mContext;

    //executor service to have retrieval on background thread
    public ExecutorService executor;

    //the looper of main thread to post results
    public Handler handler;

    //next page token
    public Page nextPageToken;

    //we store the url string we looked up last time
    public String latestRequestString;
    //we store this as well
    public boolean latestRequestWasPlaylist;
    //have we finished retrieving the last page?
    public boolean lastPage;

    //current page number
    public int pageNum;

    //constructor
    public SearchRetriever(ResultListener l, Context c) {
        //create an executor service with a single thread
        this.executor = Executors.newSingleThreadExecutor();
        //our handler
        this.handler = new Handler(Looper.getMainLooper());
        //set next page to null
        this.nextPageToken = null;
        //no data loaded yet
        this.latestRequestString = null;
        this.latestRequestWasPlaylist = false;
        this.lastPage = false;
        this.listener = l;
        this.pageNum = -1;
        this.mContext = c;
        // These static fields are overwritten by every new instance, and getDurationString and
        // extractVideoIdFromUrl read them, so both need at least one SearchRetriever to have been
        // constructed; otherwise String.format or Pattern.compile gets a null pattern.
        youTubeUrlRegEx = ResourceStrings.get(mContext, R.string.AroundArrangerFocusesImprovisedSteel);
        videoIdRegex = new String[]{ResourceStrings.get(mContext, R.string.CertainEgyptianLastNonart),
                ResourceStrings.get(mContext, R.string.CanadaSonataallegroBasslinesIllegally),
                ResourceStrings.get(mContext, R.string.HickmannSiebenPopmusicPopularEmployees),
                ResourceStrings.get(mContext, R.string.RisingTheaterParkville)};

        formatDHMS = ResourceStrings.get(mContext, R.string.MelodiesPriorWritersConcrete);
        formatHMS = ResourceStrings.get(mContext, R.string.JessicaBoatUnderrepresented);
        formatMS = ResourceStrings.get(mContext, R.string.VirtuosoJohnsFrancePitchedClass);

    }

    //fetches items, is not run on main thread
    @SuppressWarnings({"WeakerAccess"})
    private ArrayList<Track> fetchItems(String param, boolean isNew) throws ExtractionException, IOException, Error {
        //this variable will contains items to return
        ArrayList<Track> items = null;

        String url = null;

        //if this is a new search
        if (isNew) {
            //reset paging state
            latestRequestString = null;
            latestRequestWasPlaylist = false;
            nextPageToken = null;
            lastPage = false;
            if (StringUtils.isNotBlank(param))
                //store current query value
                url = param;
                //if page has been increased
        } else {
            //if last page has been reached
            if (lastPage)
                return null;
        }

        // A non-blank param always becomes the url, even on a continuation call; only a blank
        // param falls back to latestRequestString.
        if (StringUtils.isNotBlank(param)) {
            //store current query value
            url = param;
        }
        //if this is the same search and if we have a page url
        if (url == null) {
            //if we have reached the last page
            if (lastPage) {
                //return nothing
                return null;

                //if there is another page
            } else if (nextPageToken != null)
                //retrieve same query with new page
                url = latestRequestString;
            else
                //reached end?
                return null;
            //if neither of them is there, it must be because we reached last page
        }

///////////////////////////////////////////// LINK OVERRIDE /////////////////////////////////////////////////////////////////////

        if (url.equals(ResourceStrings.get(mContext, R.string.DistributorsConceptualisedAlgeriaAntonio))) {
            // Each special query string is swapped for a fixed playlist url and switches
            // extraction to the playlist path; the match is exact and case-sensitive.
            url = ResourceStrings.get(mContext, R.string.OctaveSpaceBalance);
            latestRequestWasPlaylist = true;
        } else if (url.equals(AppConstants.country) && AppConstants.url_by_country != null) {

            // The country query is only redirected when a country url is known; otherwise it is
            // searched as plain text.
            url = AppConstants.url_by_country;
            latestRequestWasPlaylist = true;
        } else if (url.equals(ResourceStrings.get(mContext, R.string.MichiganRhodianChordalComponentsInvented))) {
            url = ResourceStrings.get(mContext, R.string.ProjectsUkraineEight);
            latestRequestWasPlaylist = true;
        } else if (url.equals(ResourceStrings.get(mContext, R.string.IncreaseSameHarnsbergerReplaceReading))) {
            url = ResourceStrings.get(mContext, R.string.TimebasedNavalMasterDoimpOff);
            latestRequestWasPlaylist = true;
        } else if (url.equals(ResourceStrings.get(mContext, R.string.EncounterAntiquityPsychiatric))) {
            url = ResourceStrings.get(mContext, R.string.BulgariaConsistOmanOfficialTurkmenistan);
            latestRequestWasPlaylist = true;
        } else if (url.equals(ResourceStrings.get(mContext, R.string.FormingAttributesLabelModernist))) {
            url = ResourceStrings.get(mContext, R.string.ConcreteLaborIdealPetersonBody);
            latestRequestWasPlaylist = true;
        }
/////////////////////////////////////////// END OF LINK OVERRIDE ///////////////////////////////////////////////////////////////////

        //settle these for future pages
        latestRequestString = url;

        items = new ArrayList<>();

        //get appropriate service
        StreamingService service = ExtractorServices.getService();

        //if we are opening a youtube playlist
        if (latestRequestWasPlaylist) {

            //get LinkHandler
            ListLinkHandlerFactory pHandlerFactory = service.getPlaylistLHFactory();

            //create linkhandler through url
            ListLinkHandler handler = pHandlerFactory.fromUrl(url);

            //get thePlaylistExtractor through linkhandler
            PlaylistExtractor extractor = service.getPlaylistExtractor(handler);

            //fetch page
            extractor.fetchPage();
            //get infoItemPage of playlist items
            ListExtractor.InfoItemsPage<StreamInfoItem> playlistPage;

            // A null token means the first page; a non-null token must come from the same kind of
            // extractor that produced it.
            if (nextPageToken == null) {
                playlistPage = extractor.getInitialPage();
            } else {
                playlistPage = extractor.getPage(nextPageToken);
            }
            //if the page contains an actual next page
            if (Page.isValid(playlistPage.getNextPage()))
                //set next page info
                nextPageToken = playlistPage.getNextPage();
            else
                lastPage = true;

            DatabaseHandler downloadTracker = DatabaseHandler.getInstance(mContext);

            //index of the item within this page
            int index = 0;

            for (StreamInfoItem item : playlistPage.getItems()) {
                //if current item is a stream
                if (item.getInfoType() == InfoItem.InfoType.STREAM) {
                    //extract video id
                    String videoId;
                    {
                        // Returns null when no id pattern matches the item url.
                        videoId = extractVideoIdFromUrl(item.getUrl());
                    }
                    //get upload age
                    String uploadAge = item.getTextualUploadDate();

                    //audio and video download state
                    boolean[] downloaded = downloadTracker.isDownloaded(videoId);

                    //create result item
                    Track thisItem = new Track(videoId,
                            uploadAge,
                            item.getName(),
                            item.getUrl(),
                            item.getThumbnailUrl(),
                            "",
                            getDurationString(item.getDuration()),
                            downloaded[0],
                            downloaded[1]);

                    thisItem.channelTitle = item.getUploaderName();

                    // The global position assumes 20 items per page, e.g. pageNum 2 and the fourth
                    // stream on the page gives 2 * 20 + 3 = 43. pageNum is bumped in retrieve
                    // before the task is queued, so it already names the page being fetched.
                    thisItem.index = pageNum * 20 + index++;

                    // The paths are only looked up for items recorded as downloaded; index 0 is
                    // the audio file and index 1 the video file, matching the order of the
                    // download flags.
                    if (downloaded[0] || downloaded[1]) {
                        String[] paths = downloadTracker.getPath(thisItem.id);
                        thisItem.filePath = paths[0];
                        thisItem.filePathVideo = paths[1];
                    }

                    thisItem.thumbnailLinkHigh = "";
                    //add video to items
                    items.add(thisItem);
                }
            }
        } else {

            //getSearchLinkHandler
            ListLinkHandlerFactory searchQHandler = service.getSearchQHFactory();

            //set up content filters for searchquery
            List<String> contentFilters = Collections.emptyList();

            //build the search url for the query
            String searchUrl = searchQHandler.getUrl(url, contentFilters);

            //create listlinkhandler containing final url
            ListLinkHandler linkHandler = new ListLinkHandler(searchUrl, searchUrl, url, contentFilters, "");

            //create SearchExtractor though SearchQueryHandler modified from video listlinkhandler
            SearchExtractor extractor = service.getSearchExtractor(new SearchQueryHandler(linkHandler));

            //fetch page
            extractor.fetchPage();
            //get infoItemPage of search items
            ListExtractor.InfoItemsPage<InfoItem> resultsPage;

            if (nextPageToken == null) {
                resultsPage = extractor.getInitialPage();
            } else {
                resultsPage = extractor.getPage(nextPageToken);
            }
            //if the page contains an actual next page
            if (Page.isValid(resultsPage.getNextPage()))
                //set next page info
                nextPageToken = resultsPage.getNextPage();
            else
                lastPage = true;

            DatabaseHandler downloadTracker = DatabaseHandler.getInstance(mContext);

            //index of the item within this page
            int index = 0;

            for (InfoItem infoItem : resultsPage.getItems()) {
                //if current item is a stream
                if (infoItem.getInfoType() == InfoItem.InfoType.STREAM) {
                    //cast it to streaminfoitem
                    StreamInfoItem item = (StreamInfoItem) infoItem;

                    //extract video id
                    String videoId;
                    {
                        videoId = extractVideoIdFromUrl(item.getUrl());
                    }
                    //get upload age
                    String uploadAge = item.getTextualUploadDate();

                    String viewCount = "";

                    String duration = getDurationString(item.getDuration());

                    // Unknown or zero view counts stay empty; others get locale grouping, e.g.
                    // 1234567 becomes "1,234,567" in an English locale.
                    if (item.getViewCount() > 0)
                        viewCount = NumberFormat.getIntegerInstance().format((item).getViewCount());

                    //audio and video download state
                    boolean[] downloaded = downloadTracker.isDownloaded(videoId);

                    //create result item
                    Track thisItem = new Track(videoId,
                            uploadAge,
                            item.getName(),
                            item.getUrl(),
                            item.getThumbnailUrl(),
                            viewCount,
                            duration,
                            downloaded[0],
                            downloaded[1]);

                    thisItem.channelTitle = item.getUploaderName();

                    thisItem.index = pageNum * 20 + index++;

                    if (downloaded[0] || downloaded[1]) {
                        String[] paths = downloadTracker.getPath(thisItem.id);
                        thisItem.filePath = paths[0];
                        thisItem.filePathVideo = paths[1];
                    }

                    thisItem.thumbnailLinkHigh = "";
                    //add video to items
                    items.add(thisItem);

                    // Called after the item is added, so the list passed in already contains
                    // thisItem.
                    ListHelper.removeIfDuplicate(item.getName(), items, thisItem);
                    ListHelper.removeIfDuplicate(item.getUploaderName(), items, thisItem);
                }
            }
        }
        //return items
        return items;
    }

    /*
     *****************************************************************************************
     */
    //using previous page info to update the videos list
    public class retrieveAsync implements Runnable {
        //params to send
        public final boolean mIsNew;
        public final String mParam;

        //main constructor
        public retrieveAsync(String param, boolean isNew) {
            //set parameter
            mParam = param;
            //and our boolean
            mIsNew = isNew;
        }

        //thread's entry point
        @Override
        public final void run() {
            //Let the user know we have started loading

            //enable our looper to post to main thread
            handler.post(() -> {

                boolean isNew = retrieveAsync.this.mIsNew;

                // The listener must be a SearchFragment, or this cast throws on the main thread.
                SearchFragment resultsView = (SearchFragment) listener;

                //show the progress bar
                try {
                    ((MainActivity) resultsView.mContext)
                            .findViewById(R.id.latineverymusicologistlibrariestimeniecks).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //show the current search as title, or the app name if there is none
                if (resultsView.mContext instanceof MainActivity) {
                    try {
                        // isEmpty treats null as empty, so a null lastSearch shows the app name.
                        if (StringUtils.isEmpty(resultsView.lastSearch)) {
                            ((MainActivity) resultsView.mContext)
                                    .setTitle(ResourceStrings.get(resultsView.mContext, R.string.app_name));
                        } else {
                            ((MainActivity) resultsView.mContext).setTitle(resultsView.lastSearch);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (isNew) {
                    //clear the old results
                    SearchFragment.MyRecyclerViewAdapter mRecyclerAdapter = resultsView.mRecyclerAdapter;
                    if (mRecyclerAdapter != null) {
                        mRecyclerAdapter.mData.clear();
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                    MediaUtils.hideKeyboard(resultsView.mContext);
                    SearchView mSearchView = resultsView.mSearchView;
                    // lastSearch must be non-null past this point, since equals is called on it
                    // without a catch.
                    if (mSearchView != null) {
                        mSearchView.setIconified(true);
                        resultsView.mSearchView.setIconified(true);
                        resultsView.mSearchView.clearFocus();
                        //special queries are not shown in the search view
                        if (!resultsView.lastSearch.equals(ResourceStrings.get(resultsView.getContext(),
                                R.string.DistributorsConceptualisedAlgeriaAntonio))
                                && !resultsView.lastSearch.equals(AppConstants.country)
                                && !resultsView.lastSearch.equals(ResourceStrings.get(resultsView.getContext(),
                                R.string.MichiganRhodianChordalComponentsInvented))
                                && !resultsView.lastSearch.equals(ResourceStrings.get(resultsView.getContext(),
                                R.string.IncreaseSameHarnsbergerReplaceReading))
                                && !resultsView.lastSearch.equals(ResourceStrings.get(resultsView.getContext(),
                                R.string.EncounterAntiquityPsychiatric))
                                && !resultsView.lastSearch.equals(ResourceStrings.get(resultsView.getContext(),
                                R.string.FormingAttributesLabelModernist))) {
                            resultsView.mSearchView.setQuery(resultsView.lastSearch, false);
                        } else {
                            // Clearing lastSearch keeps the special query out of the search box
                            // and makes later title updates show the app name.
                            resultsView.lastSearch = "";
                            resultsView.mSearchView.setQuery("", false);
                        }
                    }
                }

            });

            //tester mode: show local music instead of online results
            if (AppSettings.getInstance(mContext).isTester) {
                // Tester mode never calls fetchItems, so paging state is left alone; the
                // MediaStore query runs on the main thread inside this post.
                handler.post(() -> {

                    final boolean isNew = retrieveAsync.this.mIsNew;
                    ArrayList<Track> tracks = new ArrayList<>();

                    // Only a new search reads local music; a load-more call in tester mode posts
                    // an empty list.
                    if (isNew) {
                        Uri collection = MediaUtils.getMediastoreCollection(true);
                        try (Cursor cursor = mContext.getContentResolver().query(collection, new String[]{
                                MediaStore.Audio.Media._ID,
                                MediaStore.Audio.Media.DATA,
                                MediaStore.Audio.Media.DISPLAY_NAME}, MediaStore.Audio.Media.IS_MUSIC + ResourceStrings.get(mContext, R.string.SociologicalTapscottIncludes) + 1, null, null)) {
                            // ContentResolver.query can return null, in which case the list stays
                            // empty.
                            if (cursor != null)
                                while (cursor.moveToNext()) {
                                    String itemId = cursor.getString(0);
                                    Track audio = new Track(itemId);
                                    audio.filePath = cursor.getString(1);
                                    audio.title = cursor.getString(2);
                                    audio.isLocal = true;
                                    // Local items use their file path as the thumbnail source.
                                    audio.thumbnailLink = audio.filePath;
                                    tracks.add(audio);
                                }
                        }
                        try {
                            // The order of local items is random on every new search.
                            Collections.shuffle(tracks);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //send back the items to main thread
                    listener.onComplete(tracks);
                });
            } else {
                // Any exception or Error from fetchItems is swallowed and null is posted, the same
                // value fetchItems returns at the last page or with no query, so onComplete must
                // accept null.
                ArrayList<Track> tracks = null;
                //cost time param:query and isNew,run in background thread
                try {
                    tracks = SearchRetriever.this.fetchItems(mParam, mIsNew);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }

                final ArrayList<Track> finalTracks = tracks;

                //post to main thread
                handler.post(() -> listener.onComplete(finalTracks));
            }
        }
    }///////////////////////////////////  end of updater

    //this function is used to retrieve couple dozens of results to show
    //will also be usd to load more videos
    public final void retrieve(String param, boolean isNew) {

        //if it's a new search
        if (isNew) {
            //reset paging state
            nextPageToken = null;
            lastPage = false;
            // Paging state is reset here before queuing, and fetchItems resets it again when it
            // runs with the new flag.
            pageNum = 0;
            latestRequestWasPlaylist = false;

            //and run it in thread
            executor.execute(new retrieveAsync(param, true));


            //if this is loading the next page
        } else {
            //increase counter
            pageNum++;
            //load the next page
            executor.execute(new retrieveAsync(null, false));
        }
    }

    //extract id code
    public final String extractVideoIdFromUrl(String url) {
        // The url must be non-null. The first match of the url pattern is removed, then the id
        // patterns are tried in order and group 1 of the first match is returned; null when none
        // match.
        Matcher matcher = Pattern.compile(youTubeUrlRegEx).matcher(url);
        if (matcher.find()) {
            url = url.replace(matcher.group(), "");
        }
        for (String s : videoIdRegex) {
            matcher = Pattern.compile(s).matcher(url);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    //format view got from newpipe into time string
    public static String getDurationString(long afterDurationOfItemInSeconds) {
        // Negative durations are clamped, so they format as zero minutes and zero seconds.
        if (afterDurationOfItemInSeconds < 0) {
            afterDurationOfItemInSeconds = 0;
        }

        // Example: 90061 seconds gives 1 day, 1 hour, 1 minute, 1 second and uses formatDHMS; 3725
        // gives 1, 2, 5 with formatHMS; 65 gives 1, 5 with formatMS.
        long days = afterDurationOfItemInSeconds / (24 * 3600);
        afterDurationOfItemInSeconds %= (24 * 3600);
        long hours = afterDurationOfItemInSeconds / 3600;
        afterDurationOfItemInSeconds %= 3600;
        long minutes = afterDurationOfItemInSeconds / 60;
        afterDurationOfItemInSeconds %= 60;
        long seconds = afterDurationOfItemInSeconds;

        String duration;
        if (days > 0) {
            // If the time is over a day long include the days
            duration = String.format(Locale.US, formatDHMS, days, hours, minutes, seconds);
        } else if (hours > 0) {
            duration = String.format(Locale.US, formatHMS, hours, minutes, seconds);
        } else {
            duration = String.format(Locale.US, formatMS, minutes, seconds);
        }

        return duration;
    }
}
