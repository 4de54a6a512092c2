package com.talvoNix.hnfhTFGVC56tg;

/** What a converter is asked to convert: the video id. */
public class ConverterOptions {

    public final String videoId;

    public ConverterOptions(String videoId) {
        this.videoId = videoId;
    }
}
