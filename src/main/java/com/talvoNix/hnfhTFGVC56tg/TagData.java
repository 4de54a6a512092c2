package com.talvoNix.hnfhTFGVC56tg;

/** The song info found for a finished MP3, written into its ID3 tag. */
public class TagData {

    public final String title;
    public final String artist;
    public final String album;
    /** The artwork image bytes as served, and their MIME type; null when there is none. */
    public final byte[] artwork;
    public final String artworkType;

    public TagData(String title, String artist, String album, byte[] artwork, String artworkType) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.artwork = artwork;
        this.artworkType = artworkType;
    }
}
