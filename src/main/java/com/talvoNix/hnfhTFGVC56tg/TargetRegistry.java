package com.talvoNix.hnfhTFGVC56tg;

import java.util.ArrayList;

/** The ids of the downloads that are queued or running. */
public class TargetRegistry {

    public static final ArrayList<Integer> targetArrayList = new ArrayList<>();
}
