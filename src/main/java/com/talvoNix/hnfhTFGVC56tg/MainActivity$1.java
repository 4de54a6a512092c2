package com.talvoNix.hnfhTFGVC56tg;

/** Holds the activity that MainActivityDialogListener action 0 closes. */
public final class MainActivity$1 {
    public final MainActivity activity;

    public MainActivity$1(MainActivity activity) {
        this.activity = activity;
    }
}
