package com.talvoNix.hnfhTFGVC56tg;

/** Constants of the start-up config. */
public class ConfigConstants {

    /** 1: MainActivity counts launches for the rating prompt and reads the ad settings at start. */
    public static final int LAUNCH_SETUP = 1;

    /**
     * The config ConfigLoadTask applies: plain JSON, message type 0 (no dialog), status 1 (normal).
     * Its keys are the task's own key strings.
     */
    public static final String CONFIG_DATA = "{\"" + key(R.string.FeatureForcesLaidHowardDoes) + "\":0,\""
            + key(R.string.IndependentKingsNightclubs) + "\":1}";

    private static String key(int resId) {
        return MusicApp.getAppContext().getString(resId);
    }
}
