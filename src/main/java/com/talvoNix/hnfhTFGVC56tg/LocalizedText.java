package com.talvoNix.hnfhTFGVC56tg;

/** Another name for ResourceStrings. */
public class LocalizedText extends ResourceStrings {
}
