/*
 * Loads one AppLovin MAX native ad into a frame inside MainActivity.currentActivity. The unit ID,
 * loader and current ad are kept in static fields, so every call shares them. When a new ad
 * arrives, the previous one is destroyed before the new view replaces the frame's contents.
 * initAppLovinSdk sets the "max" mediation provider and starts SDK initialization against the same
 * current activity. The MaxAdViewAdListener callbacks on the class have empty bodies.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class SmallNativeAd extends Activity implements MaxAdViewAdListener {

    /**
     * These are static and shared across every load call. The nativeAdContainer field is not
     * assigned here because the callback uses a local of the same name.
     */
    public static String nativeAdUnit;
    public static MaxNativeAdLoader nativeAdLoader;
    public static MaxAd nativeAd;
    public static FrameLayout nativeAdContainer;

    public static void load() {

        nativeAdUnit = AppLovinUnits.getNativeUnit();

        // With an empty unit ID, no loader is created and the static fields keep their previous
        // values.
        if (nativeAdUnit.equals("")) {

            return;

        }

        // Each load replaces the static loader with a new one bound to the application context.
        nativeAdLoader = new MaxNativeAdLoader(nativeAdUnit, AppUtils.getAppContext());

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {

                // The container is looked up when the ad arrives, in whatever
                // MainActivity.currentActivity is at that moment.
                FrameLayout nativeAdContainer = MainActivity.currentActivity.findViewById(R.id.zz0_natve_ad_smll_listview);

                nativeAdContainer.setVisibility(View.VISIBLE);

                // Only one ad is held at a time: the previous ad is destroyed before the new one
                // is stored.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                nativeAd = ad;

                if(nativeAdContainer.getVisibility() == View.VISIBLE) {
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(nativeAdView);
                }

            }

            // A failed load leaves the container and the stored ad unchanged.
            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // Native ad load failed
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Native ad clicked
            }
        });

        // Loading is asynchronous, and the result arrives through the listener set above.
        nativeAdLoader.loadAd();

    }

    @Override
    public void onAdExpanded(MaxAd ad) {}

    @Override
    public void onAdCollapsed(final MaxAd ad) {}

    @Override
    public void onAdLoaded(final MaxAd ad) {}

    @Override
    public void onAdDisplayed(final MaxAd ad) {}

    @Override
    public void onAdHidden(final MaxAd ad) {}

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {}

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}

    /**
     * Initialization runs with MainActivity.currentActivity. The completion callback does nothing.
     */
    public static void initAppLovinSdk() {

        // Initialize the AppLovin MAX SDK
        AppLovinSdk.getInstance( MainActivity.currentActivity ).setMediationProvider( "max" );



        AppLovinSdk.initializeSdk( MainActivity.currentActivity, new AppLovinSdk.SdkInitializationListener() {

            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }

        } );


    }



}
