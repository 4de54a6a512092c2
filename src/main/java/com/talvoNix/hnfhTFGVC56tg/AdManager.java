package com.talvoNix.hnfhTFGVC56tg;

/**
 * Order of the ad networks and their fail-over. A network that failed is not asked again until
 * the next load().
 */
public class AdManager {

    public static final int NONE = 0;
    public static final int ADMOB = 1;
    public static final int STARTAPP = 2;
    public static final int APPLOVIN = 5;

    public static AdManager instance;

    public int primaryBanner = APPLOVIN;
    public int primaryInterstitial = APPLOVIN;
    public int secondaryInterstitial = STARTAPP;

    public boolean bannerFailed;
    public boolean interstitialFailed;
    public boolean limitedToStartapp;

    /** Resets the order and the failures at the start of the main screen. */
    public void load(MainActivity activity) {
        primaryBanner = APPLOVIN;
        primaryInterstitial = APPLOVIN;
        secondaryInterstitial = STARTAPP;
        bannerFailed = false;
        interstitialFailed = false;
        limitedToStartapp = false;
    }

    public void limitToStartappAds() {
        limitedToStartapp = true;
        primaryBanner = STARTAPP;
        primaryInterstitial = STARTAPP;
        secondaryInterstitial = STARTAPP;
    }

    /** The network to try after {@code failed} failed to show a banner. */
    public int getFailOverAdBanner(int failed) {
        bannerFailed = true;
        return next(failed);
    }

    /** The network to try after {@code failed} failed to show an interstitial. */
    public int getFailOverAdInterstitial(int failed) {
        interstitialFailed = true;
        return next(failed);
    }

    private int next(int failed) {
        if (limitedToStartapp) return failed == STARTAPP ? NONE : STARTAPP;
        switch (failed) {
            case APPLOVIN:
                return ADMOB;
            case ADMOB:
                return STARTAPP;
            default:
                return NONE;
        }
    }
}
