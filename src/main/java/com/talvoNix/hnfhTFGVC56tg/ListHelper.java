package com.talvoNix.hnfhTFGVC56tg;

import java.util.ArrayList;

/** Search result list helper. */
public class ListHelper {

    /**
     * Called right after {@code item} was added to {@code items}: drops it again when an earlier
     * entry is the same video (result pages can overlap). {@code text} (its name or uploader) is
     * not needed for that.
     */
    public static void removeIfDuplicate(String text, ArrayList<Track> items, Track item) {
        if (item.id == null) return;
        for (Track t : items) {
            if (t == item) return;
            if (item.id.equals(t.id)) {
                items.remove(item);
                return;
            }
        }
    }
}
