package com.talvoNix.hnfhTFGVC56tg;

/** Holds the activity that MainActivityDialogListener action 0 closes. */
public final class ClosingActivityHolder {
    public final MainActivity activity;

    public ClosingActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
