package com.talvoNix.hnfhTFGVC56tg;

/** Another name for the MusicApp helpers. */
public class AppUtils extends MusicApp {
}
