package com.talvoNix.hnfhTFGVC56tg;

/** The song info found for a finished MP3, written into its ID3 tag. */
public class TagData {

    public final String title;
    public final String artist;
    public final String album;
    public final String artworkUrl;
    /** The artwork image bytes as served (JPEG or PNG), or null. */
    public final byte[] artwork;

    public TagData(String title, String artist, String album, String artworkUrl, byte[] artwork) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.artworkUrl = artworkUrl;
        this.artwork = artwork;
    }

    public String artworkMimeType() {
        return artwork != null && artwork.length > 3 && (artwork[0] & 0xff) == 0x89 && artwork[1] == 'P' ? "image/png" : "image/jpeg";
    }
}
