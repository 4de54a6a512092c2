package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;

import java.util.ArrayList;

//the results view (SearchFragment) as SearchRetriever and the activity call it
public interface ResultListener {
    void hideProgressBar();

    //tracks is null at the last page or after a failed retrieval
    void onComplete(ArrayList<Track> tracks);

    void onPreviewAudioFailed(Track trackAlt);

    void search(String searchTerm, Context context);

    void searchFromShare(Context context);

    void setDeleted(String id);

    void setDeletedVideo(String id);

    void showInterstitialAd();
}
