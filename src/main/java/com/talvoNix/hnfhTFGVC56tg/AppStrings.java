package com.talvoNix.hnfhTFGVC56tg;

/** Another name for ResourceStrings. */
public class AppStrings extends ResourceStrings {
}
