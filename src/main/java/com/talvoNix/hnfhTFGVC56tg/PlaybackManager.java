package com.talvoNix.hnfhTFGVC56tg;

/** PlayerService under the name MainActivity uses. */
public class PlaybackManager extends PlayerService {
}
