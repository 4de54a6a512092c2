package com.talvoNix.hnfhTFGVC56tg;

/** Another name for ResourceStrings. */
public class StringResolver extends ResourceStrings {
}
