/*
 * Builds the song details sheet in code. onCreateView reads the query from the arguments and shows
 * a searching line with a spinner. onViewCreated starts a worker thread that builds a
 * SongInfoLookup and posts it to the main looper. show then replaces the placeholder with the
 * artwork, name, artist and album, or with a nothing-found line. The content and query fields
 * carry state between these steps, so show relies on onCreateView having run first.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

/**
 * The content of the song details sheet: looks up the query (the result's title, given as the
 * argument MainActivity.openSettings sets) with SongInfoLookup and shows the song's name, artist,
 * album and artwork, or a "nothing found" line.
 */
public class SheetContentFragment extends Fragment {

    private LinearLayout content;
    /**
     * Set once in onCreateView; the worker thread and the nothing-found text both read it.
     */
    private String query;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        // The argument key is itself a string resource, so it must match the key the caller used
        // when putting the query.
        query = getArguments().getString(ResourceStrings.get(ctx, R.string.PhilippineEmbouchuresMediumComprisesOdissi));
        // Converts 16 dp to pixels; at density 2 this gives 32 px.
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(pad, pad, pad, pad);
        // These placeholder rows stay until show clears them.
        content.addView(text(ctx, ResourceStrings.get(ctx, R.string.ui_details_searching), false));
        content.addView(new ProgressBar(ctx));
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views may only be changed on the main thread, so the worker posts its result through
        // this handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        // The lookup reads from the network, so it runs on a worker thread.
        new Thread(() -> {
            SongInfoLookup info = new SongInfoLookup(query, null);
            handler.post(() -> show(info));
        }).start();
    }

    private void show(SongInfoLookup info) {
        Context ctx = getContext();
        if (ctx == null) {
            return; // the sheet was closed while looking up
        }
        content.removeAllViews();
        // A failed lookup and a lookup with no song name both end in the nothing-found line, which
        // formats the query into the text.
        if (!info.isSucceed || info.songName == null) {
            content.addView(text(ctx, String.format(ResourceStrings.get(ctx, R.string.ui_details_nothing_found), query), false));
            return;
        }
        // Asks for 300 px artwork; when no URL comes back, the image row is left out.
        String artwork = info.getArtworkUrlCustomSized(300);
        if (artwork != null) {
            // A square of 160 dp; at density 3 this is 480 px.
            int size = (int) (160 * ctx.getResources().getDisplayMetrics().density);
            ImageView image = new ImageView(ctx);
            content.addView(image, new LinearLayout.LayoutParams(size, size));
            // Picasso fetches the image in the background and fills the view when it arrives.
            Picasso.get().load(artwork).into(image);
        }
        content.addView(text(ctx, info.songName, true));
        content.addView(text(ctx, ResourceStrings.get(ctx, R.string.ui_details_artist) + " " + info.songArtist, false));
        content.addView(text(ctx, ResourceStrings.get(ctx, R.string.ui_details_album) + " " + info.songAlbum, false));
    }

    private static TextView text(Context ctx, String value, boolean bold) {
        TextView view = new TextView(ctx);
        view.setText(value);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        // Uses 8 raw pixels, not scaled by density like the other sizes in this file.
        view.setPadding(0, 8, 0, 8);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setTextSize(18);
        }
        return view;
    }
}
