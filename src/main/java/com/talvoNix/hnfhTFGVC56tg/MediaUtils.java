package com.talvoNix.hnfhTFGVC56tg;

/** Another name for the MusicApp helpers. */
public class MediaUtils extends MusicApp {
}
