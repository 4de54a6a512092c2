package com.talvoNix.hnfhTFGVC56tg;

import java.util.ArrayList;

/** Download ids; the finish steps drop theirs from it, nothing else reads or fills it. */
public class TargetRegistry {

    public static final ArrayList<Integer> targetArrayList = new ArrayList<>();
}
