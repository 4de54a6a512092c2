package com.talvoNix.hnfhTFGVC56tg;

/** Return type of MainActivity.getFragmentsPlaceholder(), which has no fragments to hold. */
public class FragmentsPlaceholder {
}
