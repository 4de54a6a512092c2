package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The converter services (video id to an MP3 link and its size), in the user's converter order.
 * Converter n answers at the site base + "converter/" + n.
 */
public class ConverterDetector {

    public final ConverterOptions options;
    public final Context context;
    /** The converters to try, in order (disabled ones left out unless all were asked for). */
    public final ArrayList<Integer> converters = new ArrayList<>();

    public ConverterDetector(ConverterOptions options, Context context, boolean includeDisabled) {
        this.options = options;
        this.context = context;
        for (int converter : MusicApp.getConverterOrder(context)) {
            if (includeDisabled || !ConverterSettings.isConverterDisabled(context, converter)) {
                converters.add(converter);
            }
        }
    }

    /** How many converter services there are. */
    public int getConverterCount() {
        return MusicApp.DEFAULT_CONVERTER_COUNT;
    }

    /** Asks converter n for the MP3 of the video: returns {link, size in bytes}; throws when it fails. */
    public String[] convert(int converter) throws IOException {
        String address = context.getString(R.string.VersionBrandtAlternative) + "converter/" + converter
                + "?id=" + URLEncoder.encode(options.videoId, "UTF-8");
        String body = TextFetcher.get(address);
        if (body == null) {
            throw new IOException("converter " + converter + " failed");
        }
        try {
            JSONObject json = new JSONObject(body);
            String link = json.optString("link", "");
            if (!"ok".equals(json.optString("status")) || link.isEmpty()) {
                throw new IOException("converter " + converter + ": " + json.optString("status"));
            }
            return new String[]{link, String.valueOf(json.optLong("size", -1))};
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }
}
