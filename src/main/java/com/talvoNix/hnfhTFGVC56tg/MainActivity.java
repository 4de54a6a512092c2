package com.talvoNix.hnfhTFGVC56tg;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SearchRecentSuggestionsProvider;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.SearchRecentSuggestions;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionInflater;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.model.AdPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringEscapeUtils;
import org.codechimp.apprater.AppRater;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    public static Activity currentActivity;
    /** Base web address of the app's pages (the local stand-in site). */
    public static String gWebAddressBase = "http://127.0.0.1:18181/";
    public static ConstraintLayout mCustomPlayerControlsLayout;
    public static boolean skipInterAdOnNextResume;
    public static AdManager adManager;
    public static int myTheme;

    static {
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager();
        }
        adManager = AdManager.instance;
        myTheme = -1;
    }

    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public AppPreferencesFragment mPreferences;
    public FragmentManager mFragmentManager;

    public LinearLayout mPlayerLayout;
    public StyledPlayerView mExoPlayerViewVideo;
    public PlayerControlView mExoPlayerView;
    public AlertDialog mDialog;
    public Dialog mFullScreenDialog;

    public TextView txtPlayerTitle;

    public boolean mExoPlayerFullscreen;
    public ImageView mFullScreenIcon;

    public MusicApp app;
    public DownloadBroadcastReceiver mDownloadBroadcastReceiver = null;

    public Button btnDownload;
    public Button btnReady;
    public Button btnSettings;
    public Button btnInstall;
    public ProgressBar progressbar;

    public BroadcastReceiver receiverPackageAdded;

    public bannedBroadcast mBannedBroadcastReceiver;

    public IntentFilter filter;

    public int currentBannedState = 0;

    public ViewPager2 mViewPager;
    public MyViewPagerAdapter mViewPagerAdapter;

    public String packageName;

    public LinearLayout adLayout;
    public AdView adViewAdmob;

    public InterstitialAd interstitialAdmob;

    public MaxAdView maxAdView;

    public AdPreferences adPreferences;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public int totalCount;

    public ActivityResultLauncher<Intent> activityResultInstallAPK =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onInstallPermissionResult(result));

    public boolean mIsStateAlreadySaved = false;

    public boolean isAdsInitialized = false;
    public boolean isAdmobAdsInitialized = false;
    public boolean isStartappAdsInitialized = false;
    public boolean isAppLovinAdsInitialized = false;

    public boolean mViewsInitialized = false;
    public boolean isForeground = true;

    public ArrayList<Callable<Void>> applovinCallables = null;

    @Override
    public void onRestart() {
        super.onRestart();

        if (ApkDownloader.progressing == 0)
            return;

        if (ConfigConstants.LAUNCH_SETUP == 1) {
            try {
                AppLovinUnits.load(this, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MusicApp.loadStoredTheme(this);
        setTheme(MusicApp.GetThemeIdForTheme(AppGlobals.gTheme));
        myTheme = AppGlobals.gTheme;
        setContentView(R.layout.artarrangementstringednewsletterchronicles);
        currentActivity = this;
        StartupHelper.init(this);
        initRateAndAdUnits();
        SmallNativeAd.initAppLovinSdk();

        try {
            super.onCreate(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle extras = getIntent().getExtras();
        if ((extras == null ? new Bundle() : extras)
                .getLong(ResourceStrings.get(this, R.string.ScholarProfessorDistance), 0L) == 0L) {
            AppSettings.getInstance(this).isTester = true;
        }

        app = (MusicApp) getApplicationContext();

        if (checkPermissions()) {
            launchRealApp();

            Intent intent = getIntent();
            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                String query = intent.getStringExtra(SearchManager.QUERY);
                if (query != null
                        && !query.equals(ResourceStrings.get(this, R.string.DistributorsConceptualisedAlgeriaAntonio))
                        && !query.equals(ResourceStrings.get(this, R.string.MichiganRhodianChordalComponentsInvented))
                        && !query.equals(ResourceStrings.get(this, R.string.IncreaseSameHarnsbergerReplaceReading))
                        && !query.equals(ResourceStrings.get(this, R.string.EncounterAntiquityPsychiatric))
                        && !query.equals(ResourceStrings.get(this, R.string.FormingAttributesLabelModernist))) {
                    new SearchRecentSuggestions(this,
                            "com.talvoNix.hnfhTFGVC56tg.BahrainCitationsHeavyManage", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)
                            .saveRecentQuery(query, null);
                }
            }
        }
    }

    public final void initAdMob(Callable<AppGlobals> onAfterInitialization) {
        if (isAdmobAdsInitialized) return;

        MobileAds.initialize(this, initializationStatus -> {
            isAdmobAdsInitialized = true;

            try {
                onAfterInitialization.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Create an ad view.
        adViewAdmob = new AdView(this);

        // Get screen width, this is done to make banner fit the screen width
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Set adaptive banner ad size
        adViewAdmob.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density)));

        // Set the adView's ad unit ID.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        String bannerId = prefs.getString(ResourceStrings.get(this, R.string.BsideCulturallyIndigenousLaos),
                ResourceStrings.get(this, R.string.UsageEnjoyOrchestreMartinsPrefer));
        adViewAdmob.setAdUnitId(bannerId);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                skipInterAdOnNextResume = true;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);

                if (adViewAdmob != null) {
                    adViewAdmob.pause();
                    adViewAdmob.destroy();
                    adViewAdmob = null;
                }

                int fallbackAds = MainActivity.adManager.getFailOverAdBanner(1);
                showAppropriateBannerAd(fallbackAds);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (MusicApp.isMonkey()) {
                    showAppropriateBannerAd(2);
                } else {
                    setBannerView(adViewAdmob, false);
                }
            }
        };

        adViewAdmob.setAdListener(adListener);
    }

    public final void initStartApp() {
        if (isStartappAdsInitialized) return;

        try {
            AdPreferences preferences = new AdPreferences();

            double latitude = 0.0;
            double longitude = 0.0;

            this.adPreferences = preferences
                    .setLatitude(latitude)
                    .setLongitude(longitude);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            String appId = prefs.getString(ResourceStrings.get(this, R.string.WritersDefinedSnare),
                    ResourceStrings.get(this, R.string.OrlandeReactionAlternate));

            StartAppSDK.init(this, appId, false);
            StartAppAd.disableSplash();
            StartAppAd.disableAutoInterstitial();
            StartAppAd.enableConsent(this, false);
            isStartappAdsInitialized = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void initAppLovin(Callable<Void> onAfterInitialization) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
            return;

        if (applovinCallables == null)
            applovinCallables = new ArrayList<>();

        applovinCallables.add(onAfterInitialization);

        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(this);
        appLovinSdk.setMediationProvider(ResourceStrings.get(this, R.string.RelationOrlandeSpecialized));

        AppLovinSdk.initializeSdk(this, configuration -> {
            isAppLovinAdsInitialized = true;

            try {
                for (Callable<Void> callable : applovinCallables) {
                    callable.call();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            applovinCallables.clear();
        });
    }

    public final void showAppropriateBannerAd(int adsType) {
        if (AppLovinUnits.canLoadBanner()) {
            showAppLovinBanner();
        }
    }

    public final void showAppLovinBanner() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            int fallbackAds = adManager.getFailOverAdBanner(5);

            showAppropriateBannerAd(fallbackAds);
            return;
        }

        if (!isAppLovinAdsInitialized) {
            initAppLovin(() -> {
                showAppLovinBanner();
                return null;
            });

            return;
        }

        try {
            String adUnitId = AppLovinUnits.getBannerUnit();

            // Create the adView
            maxAdView = new MaxAdView(adUnitId, MainActivity.this);

            setBannerView(null, true);

            int height = getResources().getDimensionPixelSize(R.dimen.max_banner_height);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            maxAdView.setLayoutParams(layoutParams);
            // Set background or background color for banners to be fully functional
            maxAdView.setBackgroundColor(Color.WHITE);

            maxAdView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    skipInterAdOnNextResume = true;
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    setBannerView(maxAdView, false);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    if (maxAdView != null) {
                        maxAdView.stopAutoRefresh();
                        maxAdView.destroy();
                        maxAdView = null;
                    }

                    int fallbackAds = adManager.getFailOverAdBanner(5);
                    showAppropriateBannerAd(fallbackAds);

                    setBannerView(null, false);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    if (maxAdView != null) {
                        maxAdView.stopAutoRefresh();
                        maxAdView.destroy();
                        maxAdView = null;
                    }

                    int fallbackAds = adManager.getFailOverAdBanner(5);
                    showAppropriateBannerAd(fallbackAds);

                    setBannerView(null, false);
                }
            });

            if (maxAdView != null)
                this.maxAdView.loadAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showAdMob() {
        if (!isAdmobAdsInitialized) {
            boolean useAdmob;

            if (AppGlobals.disableAdmobUnknown) {
                useAdmob = false;
                try {
                    useAdmob = MusicApp.verifyInstallerIdGooglePlay(MainActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                useAdmob = true;
            }

            if (!useAdmob) {
                int fallbackAds = MainActivity.adManager.getFailOverAdBanner(1);
                showAppropriateBannerAd(fallbackAds);
            } else {
                initAdMob(() -> {
                    showAdMob();
                    return null;
                });
            }

            return;
        }

        //
        // Add AdMob Banner
        //
        Bundle extras = new Bundle();

        try {
            if (!AppGlobals.gUsePersonalizedAds) {
                extras.putString(ResourceStrings.get(MainActivity.this, R.string.SimilarLeonardHarmonicaBlackwell), "1");
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        AdRequest adRequest = new AdRequest
                .Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        setBannerView(null, true);
        if (adViewAdmob != null) {
        }
    }

    public final boolean getShouldHideBannerDueToClick() {
        long now = System.currentTimeMillis();
        if (now > 0L) return false;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        long date = prefs.getLong(ResourceStrings.get(this, R.string.PreexistingClientPlatelIainVocals), 0);

        int secs = MusicApp.secondsSince(date);
        return (secs >= 5 && secs <= 2 * 60 * 60);  // from 5 seconds till 2 hours
    }

    public final void showAdMobInterstitial() {
        if (!isAdmobAdsInitialized) {
            boolean useAdmob;

            if (AppGlobals.disableAdmobUnknown) {
                try {
                    useAdmob = MusicApp.verifyInstallerIdGooglePlay(MainActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    useAdmob = false;
                }
            } else {
                useAdmob = true;
            }

            if (!useAdmob) {
                int fallbackAds = MainActivity.adManager.getFailOverAdInterstitial(1);
                showAppropriateInterAd(fallbackAds);
            } else {
                // the callback is created but AdMob is not initialized here
                Callable<AppGlobals> onInitialized = () -> {
                    showAdMobInterstitial();
                    return null;
                };
            }

            return;
        }

        long date = getTimeLastInterClick();
        int secs = MusicApp.secondsSince(date);
        if (secs > 0 && secs <= 2 * 60 * 60) { // 2 hours
            return;
        }

        Bundle extras = new Bundle();

        try {
            if (!AppGlobals.gUsePersonalizedAds) {
                extras.putString(ResourceStrings.get(MainActivity.this, R.string.SimilarLeonardHarmonicaBlackwell), "1");
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        String adUnitId = prefs.getString(ResourceStrings.get(this, R.string.ImagesPfordresherPinkers),
                ResourceStrings.get(this, R.string.ElementContainFamiliar));

        InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAdmob = interstitialAd;

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        skipInterAdOnNextResume = true;
                        setLastInterstitialTime();
                    }

                    @Override
                    public void onAdImpression() {
                        interstitialAdmob = null;
                        setLastInterstitialTime();
                    }
                });

                if (isForeground && interstitialAdmob != null) {
                    if (MusicApp.isMonkey()) {
                        showAppropriateInterAd(2);
                    } else {
                        interstitialAdmob.show(MainActivity.this);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAdmob = null;

                int fallbackAds = MainActivity.adManager.getFailOverAdInterstitial(1);
                showAppropriateInterAd(fallbackAds);
            }
        };
    }

    public final void showAppLovinInterstitial() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            int fallbackAds = adManager.getFailOverAdInterstitial(5);

            showAppropriateInterAd(fallbackAds);

            return;
        }

        if (!isAppLovinAdsInitialized) {
            initAppLovin(() -> {
                showAppLovinInterstitial();
                return null;
            });

            return;
        }

        try {
            String adUnitId = AppLovinUnits.getInterstitialUnit();

            MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adUnitId, this);

            MaxAdListener adListener = new MaxAdListener() {

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    int fallbackAds = adManager.getFailOverAdInterstitial(5);
                    showAppropriateInterAd(fallbackAds);
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    int fallbackAds = adManager.getFailOverAdInterstitial(5);
                    showAppropriateInterAd(fallbackAds);
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    setLastInterstitialTime();
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    skipInterAdOnNextResume = true;
                }

                @Override
                public void onAdLoaded(final MaxAd ad) {
                    if (isForeground)
                        interstitialAd.showAd();
                }
            };

            interstitialAd.setListener(adListener);

            // Load the first ad
            interstitialAd.loadAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showAppropriateInterAd(int adsType) {
        if (AppLovinUnits.canLoadInterstitial()) {
            showAppLovinInterstitial();
        }
    }

    public final FragmentsPlaceholder getFragmentsPlaceholder() {
        return null;
    }

    public final SearchFragment getSearchFragment() {
        SearchFragment fragSearch = null;
        if (this.mViewPagerAdapter != null) {
            try {
                if (this.mViewPagerAdapter.mFragments.get(0) instanceof SearchFragment) {
                    fragSearch = (SearchFragment) this.mViewPagerAdapter.mFragments.get(0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return fragSearch;
    }

    public final DownloadsFragment getDownloadFragment() {
        if (AppSettings.getInstance(this).isTester) {
            return null;
        }

        if (this.mViewPagerAdapter != null) {
            try {
                if (this.mViewPagerAdapter.mFragments.get(0) instanceof SearchFragment) {
                    return (DownloadsFragment) this.mViewPagerAdapter.mFragments.get(1);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (mCustomPlayerControlsLayout != null && mCustomPlayerControlsLayout.getTag() != null)
                mCustomPlayerControlsLayout.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (mCustomPlayerControlsLayout != null)
                mCustomPlayerControlsLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void closeFullscreenDialog() {

        ((ViewGroup) mExoPlayerViewVideo.getParent()).removeView(mExoPlayerViewVideo);
        mPlayerLayout.addView(mExoPlayerViewVideo, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.video_height));
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_controls_fullscreen_enter));
    }

    public final void showPlayer(boolean hasVideo) {

        try {
            if (mPlayerLayout != null) {
                mPlayerLayout.setVisibility(View.VISIBLE);

                if (hasVideo) {
                    mExoPlayerView.setVisibility(View.GONE);
                    mExoPlayerView.setPlayer(null);

                    mExoPlayerViewVideo.setVisibility(View.VISIBLE);
                    mExoPlayerViewVideo.setPlayer(PlaybackManager.player);
                    mExoPlayerViewVideo.setKeepScreenOn(true);

                    mCustomPlayerControlsLayout.setTag(1);
                } else {
                    mExoPlayerViewVideo.setVisibility(View.GONE);
                    mExoPlayerViewVideo.setPlayer(null);

                    mExoPlayerView.setVisibility(View.VISIBLE);
                    mExoPlayerView.setPlayer(PlaybackManager.player);

                    mCustomPlayerControlsLayout.setTag(null);
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public final void stopPlayer() {

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (PlaybackManager.player != null && PlaybackManager.player.getPlayWhenReady())
            PlaybackManager.player.setPlayWhenReady(false);

        if (mViewPagerAdapter != null) {
            try {
                if (mViewPagerAdapter.mFragments.get(0) instanceof SearchFragment) {
                    SearchFragment fragment = (SearchFragment) mViewPagerAdapter.mFragments.get(0);
                    final int idxPreviousTrack = fragment.currentPreviewingTrackPosition;
                    if (idxPreviousTrack >= 0) {
                        SearchFragment.MyRecyclerViewAdapter adapter = fragment.mRecyclerAdapter;
                        if (adapter != null) {
                            Track track = adapter.getTrackAtIndex(idxPreviousTrack);

                            if (track != null) {
                                track.isPreparingMp3 = false;
                                track.isPreviewingMp3 = false;
                                track.previewTime = 0;
                                track.bufferedPercentage = 0;

                                MusicApp.notifyDatasetChanged(fragment.mRecyclerAdapter, fragment.currentPreviewingTrackPosition);
                            }
                        }
                        fragment.currentPreviewingTrackPosition = -1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean isPlayerShown = (mPlayerLayout != null && mPlayerLayout.getVisibility() == View.VISIBLE);

        if (isPlayerShown) {

            if (mPlayerLayout != null)
                mPlayerLayout.setVisibility(View.GONE);

            if (mExoPlayerViewVideo != null)
                mExoPlayerViewVideo.setKeepScreenOn(false);
        }
    }

    @Override
    public final void onDestroy() {

        // Fullscreen is closed while the video view is still held, so its dialog is dismissed.
        if (mFullScreenDialog != null && mFullScreenDialog.isShowing()) {
            try {
                closeFullscreenDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.adViewAdmob != null)
            this.adViewAdmob.destroy();

        if (mPlayerLayout != null)
            mPlayerLayout.removeAllViews();

        if (mExoPlayerView != null)
            mExoPlayerView = null;

        if (mExoPlayerViewVideo != null)
            mExoPlayerViewVideo = null;

        if (mDownloadBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(mDownloadBroadcastReceiver);
            mDownloadBroadcastReceiver = null;
        }

        if (mBannedBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(mBannedBroadcastReceiver);
            mBannedBroadcastReceiver = null;
        }

        // Registered at each resume and at install; it may have unregistered itself already.
        try {
            if (receiverPackageAdded != null)
                unregisterReceiver(receiverPackageAdded);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (currentActivity == this)
            currentActivity = null;

        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public final void onResumeFragments() {
        try {
            super.onResumeFragments();

            mIsStateAlreadySaved = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        try {
            super.onResume();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        isForeground = true;

        if (isAdsInitialized) {
            if (!skipInterAdOnNextResume) {
                if (AppGlobals.startupInter) {
                }
            } else {
                skipInterAdOnNextResume = false;
            }
        }

        // cancel download tasks without progress for more than a minute
        HashMap tasks = DownloadQueue.tasks;
        if (tasks != null && tasks.size() > 0) {
            for (DownloadTask task : DownloadQueue.tasks.values()) {
                if (System.currentTimeMillis() - task.lastProgressAt > 60000L && task.isTaskRunning
                        && task.timer != null) {
                    task.setException(new IOException(ResourceStrings.get(task.context, R.string.WitoldEventuallyLaid)
                            + ResourceStrings.get(task.context, R.string.ImproviseArchipelagoFranceAims) + " "
                            + ResourceStrings.get(task.context, R.string.ContainMarchHymnsCity)));
                    task.wasStuck = true;
                    task.timer.cancel();
                }
            }
        }

        boolean shouldHideBanner = getShouldHideBannerDueToClick();
        if (shouldHideBanner) { // hide banner
            if (adViewAdmob != null) {
                adViewAdmob.destroy();
                adViewAdmob = null;
            }

            setBannerView(null, false);
        } else {
            if (adViewAdmob != null)
                try {
                    adViewAdmob.resume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        try {

            if (receiverPackageAdded != null && filter != null)
                registerReceiver(receiverPackageAdded, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {

        super.onPause();

        isForeground = false;
        mIsStateAlreadySaved = true;

        if (adViewAdmob != null)
            adViewAdmob.pause();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {

        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        setIntent(intent);

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = AppLovinUnits.searchText(intent.getStringExtra(SearchManager.QUERY));

            if (query != null
                    && !query.equals(ResourceStrings.get(MainActivity.this, R.string.DistributorsConceptualisedAlgeriaAntonio))
                    && !query.equals(AppGlobals.country)
                    && !query.equals(ResourceStrings.get(MainActivity.this, R.string.MichiganRhodianChordalComponentsInvented))
                    && !query.equals(ResourceStrings.get(MainActivity.this, R.string.IncreaseSameHarnsbergerReplaceReading))
                    && !query.equals(ResourceStrings.get(MainActivity.this, R.string.EncounterAntiquityPsychiatric))
                    && !query.equals(ResourceStrings.get(MainActivity.this, R.string.FormingAttributesLabelModernist))) {
                SearchRecentSuggestions suggestions = new SearchRecentSuggestions(MainActivity.this,
                        "com.talvoNix.hnfhTFGVC56tg.BahrainCitationsHeavyManage", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
                suggestions.saveRecentQuery(query, null);
            }
            search(query);
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            if (mViewPagerAdapter == null) return;

            Fragment fragment = mViewPagerAdapter.mFragments.get(0);
            if (fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).searchFromShare(this);

                if (mViewPager != null && mViewPager.getCurrentItem() > 0)
                    mViewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public final void onApplyThemeResource(Resources.Theme theme, int resId, boolean first) {
        super.onApplyThemeResource(theme, resId, first);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (AppSettings.getInstance(this).isTester) return true;

        try {
            if (item.getItemId() == R.id.performerexternalpromotionalkendangissues) {
                shareAppDialog(); // app share here
                return true;
            } else if (item.getItemId() == R.id.periodcommunityincludesrefers) {
                showNewRateDialog();
                return true;
            } else if (item.getItemId() == R.id.musicianmusicgagakubodinemortonkahn) {

                Intent intent;
                try {
                    PackageManager pm = getPackageManager();
                    pm.getPackageInfo(ResourceStrings.get(this, R.string.EngineerThoughScholarGuides), 0);
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(ResourceStrings.get(this, R.string.GoesRhythmsLivingProminentWheeler)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(ResourceStrings.get(this, R.string.ListenerAcceptableRichlyThebanTuning)));
                }

                startActivity(intent);
                return true;
            } else if (item.getItemId() == R.id.liveaboutcomvibrantinstrumentplayingtajikistan) {

                TaskCallback taskCallback = new TaskCallback() {
                    @Override
                    public void preExecute() {
                    }

                    @Override
                    public void postExecute(Object result, boolean blockResources) {
                    }
                };

                final RequestTask task = new RequestTask(taskCallback);
                task.execute(new String[0]);
                new SubmitDialogFragment().show(getSupportFragmentManager(), null);

                return true;
            } else if (item.getItemId() == R.id.taborpersonrigvedawell) {
                showPreferences(true, null);
                return true;

            } else if (item.getItemId() == R.id.festivalsstructurerepetitiontransformation) {

                new NewVersionPopup(MainActivity.this);
                return true;
            }

            return super.onOptionsItemSelected(item);
        } catch (Exception e) {
            e.printStackTrace();
            return super.onOptionsItemSelected(item);
        }
    }

    public final void shareAppDialog() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(ResourceStrings.get(MainActivity.this, R.string.PitchFiguresOclcRecovered));
        intent.putExtra(Intent.EXTRA_TEXT, ResourceStrings.get(MainActivity.this, R.string.DatesUnitSaudiSlowingHoughton));
        intent.putExtra(Intent.EXTRA_SUBJECT, ResourceStrings.get(MainActivity.this, R.string.TunedMozartPatrioticPublisher));
        intent.putExtra(Intent.EXTRA_TITLE, ResourceStrings.get(MainActivity.this, R.string.TunedMozartPatrioticPublisher));

        startActivity(Intent.createChooser(intent, ResourceStrings.get(MainActivity.this, R.string.TunedMozartPatrioticPublisher)));
    }

    public final void setLastInterstitialTime() {
        long time = System.currentTimeMillis();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        pref.edit().putLong(ResourceStrings.get(this, R.string.ElectronicaPaidPrincesBelgium), time).apply();
    }

    public final long getTimeLastInterClick() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        long date = 0;
        if (prefs != null)
            date = prefs.getLong(ResourceStrings.get(this, R.string.GroussardEnjoymentDoiCrash), 0);

        return date;
    }

    public final void showNewVersionBadge() {
        Toolbar toolbar = findViewById(R.id.ilangosurveybhutanrevolvesemotions);
        toolbar.invalidate();
    }

    public final boolean isNewVersionAvailable() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        boolean serverState = prefs.getBoolean(ResourceStrings.get(this, R.string.SuggestsOriginsCame), false);
        int newVersionId = prefs.getInt(ResourceStrings.get(this, R.string.EmpireRelevanceMatchKnown), 0);
        boolean isDismissed = prefs.getBoolean(ResourceStrings.get(this, R.string.BagatelleVanFusionCompanies) + newVersionId, false);

        return serverState && !isDismissed;

    }

    /**
     * Initializes the real app after the permission check.
     */
    public final void launchRealApp() {
        if (!AppSettings.getInstance(MainActivity.this).isTester) {
            try {
                app.registerACRA();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        Context ctx = this.app;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        AppGlobals.symLT = String.valueOf('<');
        AppGlobals.symExcl = String.valueOf('!');
        AppGlobals.symBracOpen = String.valueOf('[');
        AppGlobals.symGT = String.valueOf('>');

        AppGlobals.awsomeFont = Typeface.createFromAsset(ctx.getAssets(), ResourceStrings.get(ctx, R.string.OneHansTeacher));

        AppGlobals.strBanned_service_constructor = ResourceStrings.get(ctx, R.string.HardingTmsLibrary);

        GradientDrawable drwYellow = new GradientDrawable();
        drwYellow.setShape(GradientDrawable.RECTANGLE);
        drwYellow.setCornerRadii(new float[]{2, 2, 2, 2, 0, 0, 0, 0});
        drwYellow.setColor(Color.argb(255, 255, 196, 0));

        GradientDrawable drwTransparent = new GradientDrawable();
        drwTransparent.setShape(GradientDrawable.RECTANGLE);
        drwTransparent.setCornerRadii(new float[]{2, 2, 2, 2, 0, 0, 0, 0});
        drwTransparent.setColor(Color.TRANSPARENT);

        AppGlobals.drwStatusWorking = new AnimationDrawable();
        AppGlobals.drwStatusWorking.addFrame(drwYellow, 200);
        AppGlobals.drwStatusWorking.addFrame(drwTransparent, 200);

        AppGlobals.option_suggestions = prefs.getBoolean(ResourceStrings.get(ctx, R.string.UnitsMaleBalabanLanguage), true);
        AppGlobals.option_status = prefs.getBoolean(ResourceStrings.get(ctx, R.string.DisambiguationBroadcastLong), false);
        AppGlobals.option_use_built_in_player = prefs.getBoolean(ResourceStrings.get(ctx, R.string.CharlesModelsPalestineArabia), true);
        AppGlobals.option_clear_notifications = prefs.getBoolean(ResourceStrings.get(ctx, R.string.BasedRensStewartEthnomusicology), true);
        AppGlobals.dodgeMonkey = prefs.getBoolean(ResourceStrings.get(ctx, R.string.EditorBooksTeachDesigned), true);
        AppGlobals.disableAdmobUnknown = prefs.getBoolean(ResourceStrings.get(ctx, R.string.HttpwwweducationgovukschoolsteachingandlearningcurriculumprimarybmusicApproachFunction), true);
        AppGlobals.startupInter = prefs.getBoolean(ResourceStrings.get(ctx, R.string.MusikSpaceFaceDarker), true);
        AppGlobals.adDelay = prefs.getInt(ResourceStrings.get(ctx, R.string.ZatorreScottishAlley), AppGlobals.adDelay);

        try {
            if (prefs.contains(ResourceStrings.get(ctx, R.string.PerformercitationStructuredSymphonicAppsDominant))) {
                String dmca_words = prefs.getString(ResourceStrings.get(ctx, R.string.PerformercitationStructuredSymphonicAppsDominant), "");

                if (dmca_words != null) {
                    AppGlobals.dmca_words = dmca_words.split(ResourceStrings.get(ctx, R.string.ProblemsClownOrganHighness));
                }
            } else {
                AppGlobals.dmca_words = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MusicApp.loadStoredTheme(ctx);
        AppGlobals.gUsePersonalizedAds = prefs.getBoolean(ResourceStrings.get(ctx, R.string.EducationProvideLivelyChallengedAaba), true);

        String[] keys = new String[7];
        keys[0] = ResourceStrings.get(ctx, R.string.ArtisticParisSeeSpecifiedDown);
        keys[1] = ResourceStrings.get(ctx, R.string.AuralCelebrationExtreme);
        keys[2] = ResourceStrings.get(ctx, R.string.TrialHavePatronWrestling);
        keys[3] = ResourceStrings.get(ctx, R.string.MusicgamelanCountryareMatterArticulation);
        keys[4] = ResourceStrings.get(ctx, R.string.ByproductMyanmarAmateur);
        keys[5] = ResourceStrings.get(ctx, R.string.DepartmentsSeparatedToccata);
        keys[6] = ResourceStrings.get(ctx, R.string.EmergenceLargestFiveKelsey);

        AppGlobals.keys = keys;

        Set<String> blocks = prefs.getStringSet(ResourceStrings.get(ctx, R.string.LuxembourgGrammarBreakbeatArchived), null);
        if (blocks != null) {
            String[] new_keys = new String[AppGlobals.keys.length + blocks.size()];

            int i = 0;
            for (String s : blocks.toArray(new String[1])) {
                new_keys[i] = s;
                i++;
            }

            System.arraycopy(AppGlobals.keys, 1, new_keys, i, AppGlobals.keys.length - 1);
            AppGlobals.keys = new_keys.clone();
        }
        app.createNotificationChannel();

        TaskCallback onAfterValidation = new TaskCallback() {
            @Override
            public void preExecute() {

            }

            @Override
            public void postExecute(Object result, boolean blockResources) {

                if (AppSettings.getInstance(MainActivity.this).isG) {
                    result = -1;
                }

                if (result == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                            .setTitle(ResourceStrings.get(MainActivity.this, R.string.DominationReadCurriculumGlobalRefuse))
                            .setMessage(ResourceStrings.get(MainActivity.this, R.string.LangageWhistlingFormatIndonesiaSites))
                            .setCancelable(false)
                            .setPositiveButton(ResourceStrings.get(MainActivity.this, R.string.AmongCriticalPhilosophyNonwestern), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    finish();
                                }
                            });

                    Dialog dialog = builder.create();
                    if (!MainActivity.this.isFinishing()) {
                        dialog.show();
                    }
                } else if (result.equals(-1)) {
                    showRatingFlow(blockResources);
                    restoreLaunchCounter();
                    initAdsAfterLaunch(true);
                } else {
                    showRatingFlow(blockResources);
                    restoreLaunchCounter();
                    initAdsAfterLaunch(false);
                }
            }

        };

        ValidationTask validationTask = new ValidationTask(MainActivity.this, onAfterValidation);

        validationTask.execute(new Integer[1]);
    }

    private void initAdsAfterLaunch(boolean limitToStartapp) {
        isAdsInitialized = true;
        adManager.load(this);

        if (limitToStartapp) {
            adManager.limitToStartappAds();
        }

        showAppropriateBannerAd(adManager.primaryBanner);

        if (AppGlobals.startupInter) {
            showPrimaryInter(true);
        }
    }

    private void showRatingFlow(boolean cooperative) {
        mViewsInitialized = true;

        Toolbar toolbar = findViewById(R.id.ilangosurveybhutanrevolvesemotions);
        setSupportActionBar(toolbar);

        TabLayout tabLayout = findViewById(R.id.spellingkhandanconnect);

        if (AppSettings.getInstance(this).isTester) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(ResourceStrings.get(this, R.string.DeterminedSculpturesRitardandoOutVaried));
            tabLayout.addTab(tab);
        } else {
            TabLayout.Tab tabSearch = tabLayout.newTab();
            tabSearch.setText(ResourceStrings.get(this, R.string.TermsWellCommunitybasedMore));
            tabLayout.addTab(tabSearch);

            TabLayout.Tab tabDownloads = tabLayout.newTab();
            tabDownloads.setText(ResourceStrings.get(this, R.string.EmotionalRelationshipsSimpleTheater));
            tabLayout.addTab(tabDownloads);
        }

        int[] tabColors = MusicApp.GetColorsForTheme(this,
                new int[]{R.attr.colorPrimary, android.R.attr.textColorPrimary, android.R.attr.textColorSecondary},
                new int[]{R.color.customColorPrimary, R.color.customColorTextPrimaryBlack, R.color.customColorTextSecondaryBlack},
                AppGlobals.gTheme);
        tabLayout.setBackgroundColor(tabColors[0]);
        tabLayout.setTabTextColors(tabColors[2], tabColors[1]);

        mViewPagerAdapter = new MyViewPagerAdapter(this, AppSettings.getInstance(this).isTester);
        mViewPager = findViewById(R.id.banddidstandardizedsampled);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        if (AppSettings.getInstance(this).isTester) {
            try {
                ActionBar supportActionBar = getSupportActionBar();
                supportActionBar.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        adLayout = findViewById(R.id.circusstorycarvedliteraryextension);

        txtPlayerTitle = findViewById(R.id.balkwilldebatedgabon);
        txtPlayerTitle.setOnClickListener(v -> v.setSelected(true));

        if (mDownloadBroadcastReceiver == null) {
            mDownloadBroadcastReceiver = new DownloadBroadcastReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(mDownloadBroadcastReceiver,
                    new IntentFilter(ResourceStrings.get(this, R.string.ChancebasedIdeasVirtualRondoContrapuntal)));
        }

        mPlayerLayout = findViewById(R.id.pinkersviicitationear);
        mCustomPlayerControlsLayout = findViewById(R.id.vocalsrightloudnessetymology);
        mExoPlayerView = findViewById(R.id.entersfigureprogressionseuil);
        mExoPlayerViewVideo = findViewById(R.id.girlschumannalgeriavolumeincomescitation);
        mExoPlayerViewVideo.setBackgroundColor(Color.BLACK);

        try {
            int[] controlsColors = MusicApp.GetColorsForTheme(this,
                    new int[]{R.attr.colorPrimary, android.R.attr.textColorPrimary, R.attr.colorPrimaryDark,
                            R.attr.customAttrColorPrimaryLight},
                    new int[]{R.color.customColorPrimaryLight, R.color.customColorTextPrimaryBlack,
                            R.color.customColorPrimaryDark, R.color.customColorTextPrimaryWhite},
                    AppGlobals.gTheme);
            mCustomPlayerControlsLayout.setBackgroundColor(controlsColors[0]);
            ViewCompat.setBackgroundTintList(mCustomPlayerControlsLayout.findViewById(R.id.januarychancebasedinteractionexpandedfive),
                    ColorStateList.valueOf(controlsColors[2]));
            ((TextView) mCustomPlayerControlsLayout.findViewById(R.id.balkwilldebatedgabon)).setTextColor(controlsColors[1]);
            ((Button) mCustomPlayerControlsLayout.findViewById(R.id.januarychancebasedinteractionexpandedfive))
                    .setTextColor(controlsColors[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (AppSettings.getInstance(this).isTester) {
                LinearLayout audioControls = (LinearLayout) mExoPlayerView.findViewById(R.id.exo_play).getParent();
                audioControls.setPadding(0, 0, 0, audioControls.getPaddingBottom() * 2);

                LinearLayout videoControls = (LinearLayout) mExoPlayerViewVideo.findViewById(R.id.exo_play).getParent();
                videoControls.setPadding(0, 0, 0, videoControls.getPaddingBottom() * 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mFullScreenIcon = mExoPlayerViewVideo.findViewById(R.id.interweaveviaderarticulationmating);
        mExoPlayerViewVideo.findViewById(R.id.tamilavailabilityswathmotionprimates).setOnClickListener(v -> {
            if (mExoPlayerFullscreen) {
                closeFullscreenDialog();
            } else {
                ((ViewGroup) mExoPlayerViewVideo.getParent()).removeView(mExoPlayerViewVideo);
                mFullScreenDialog.addContentView(mExoPlayerViewVideo,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_controls_fullscreen_exit));
                mExoPlayerFullscreen = true;
                mFullScreenDialog.show();
            }
        });

        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };

        Button btnClosePlayer = findViewById(R.id.januarychancebasedinteractionexpandedfive);
        btnClosePlayer.setOnClickListener(v -> stopPlayer());
        btnClosePlayer.setText(ResourceStrings.get(this, R.string.AmongCriticalPhilosophyNonwestern));

        findViewById(R.id.findingsspiritsimilar).setOnClickListener(v -> stopPlayer());

        mExoPlayerView.setRepeatToggleModes(3);
        mExoPlayerViewVideo.setRepeatToggleModes(3);
        mExoPlayerViewVideo.setControllerShowTimeoutMs(3000);

        Player player = PlaybackManager.player;
        if (player != null && player.getPlayWhenReady()) {
            showPlayer(PlaybackManager.isLastPlayedVideo);

            ArrayList<Track> tracks = PlaybackManager.tracks;
            if (tracks != null && tracks.size() > 0) {
                txtPlayerTitle.setText(PlaybackManager.tracks.get(0).title);
            }
        }

        try {
            if (cooperative && !AppSettings.getInstance(this).isTester) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                boolean dontShowAgain = sharedPreferences.getBoolean(
                        ResourceStrings.get(this, R.string.ContemporaryKirkendallLongestEcomusicology), false);

                int launchCount = sharedPreferences.getInt(
                        ResourceStrings.get(this, R.string.AccompanimentPerceptionsClassification), 0);
                launchCount = (launchCount == Integer.MAX_VALUE ? 0 : launchCount) + 1;
                sharedPreferences.edit()
                        .putInt(ResourceStrings.get(this, R.string.AccompanimentPerceptionsClassification), launchCount)
                        .apply();

                // ask again every 10th launch
                if (launchCount % 10 == 0) {
                    dontShowAgain = false;
                }

                if (launchCount % 5 == 0 && !dontShowAgain) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(ResourceStrings.get(this, R.string.TunedMozartPatrioticPublisher));
                    builder.setMessage(ResourceStrings.get(this, R.string.HorrorsProgrammedStartingKennedyBreakbeat));
                    builder.setNegativeButton(ResourceStrings.get(this, R.string.HomerOrganizingChinaIncreasing),
                            (dialog, which) -> dialog.dismiss());
                    builder.setNeutralButton(ResourceStrings.get(this, R.string.DictionarycomJapaneseBlackDies),
                            (dialog, which) -> sharedPreferences.edit()
                                    .putBoolean(ResourceStrings.get(this, R.string.ContemporaryKirkendallLongestEcomusicology), true)
                                    .apply());
                    builder.setPositiveButton(ResourceStrings.get(this, R.string.OrganizingUniversallyGoldenComfortably),
                            (dialog, which) -> shareAppDialog());
                    builder.setCancelable(false);

                    if (!isFinishing()) {
                        builder.show();
                    }
                } else {
                    AppRater.setTheme(MusicApp.GetDialogStyleIdForTheme(AppGlobals.gTheme));
                    AppRater.app_launched(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restoreLaunchCounter() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        boolean isFirstLaunch;
        if (!prefs.contains(ResourceStrings.get(this, R.string.SteelCompletingResonance))) {
            prefs.edit().putBoolean(ResourceStrings.get(this, R.string.SteelCompletingResonance), true).apply();
            prefs.edit().putBoolean(ResourceStrings.get(this, R.string.PrivateRapSpiritOrlande), true).apply();
            prefs.edit().putLong(ResourceStrings.get(this, R.string.ChanceChinaDistance), System.currentTimeMillis()).apply();
            isFirstLaunch = true;
        } else {
            isFirstLaunch = false;
        }

        if (!isFirstLaunch && MusicApp.isScopedStorageForced()
                && !prefs.contains(ResourceStrings.get(this, R.string.PrivateRapSpiritOrlande))) {
            prefs.edit().putBoolean(ResourceStrings.get(this, R.string.PrivateRapSpiritOrlande), true).apply();

            if (MusicApp.isScopedStorageForced()) {
                List<UriPermission> persistedUriPermissions = getContentResolver().getPersistedUriPermissions();
                Uri downloadsUri = Uri.parse(MusicApp.getPathForDownloads(this));

                for (int i = 0; i < persistedUriPermissions.size(); i++) {
                    if (persistedUriPermissions.get(i).getUri() == downloadsUri
                            && persistedUriPermissions.get(i).isWritePermission()
                            && downloadsUri.toString().startsWith(ResourceStrings.get(this, R.string.BasisResonanceButtonsMessages))) {
                        break;
                    }
                }
                adaptFilePathsToUris();
            }
        }

        String pn = MusicApp.pn;
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            new Thread() {
                @Override
                public void run() {
                }
            }.start();
        }
    }

    public final void showServerDialog(JSONObject data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        try {
            builder.setTitle(data.getString(ResourceStrings.get(this, R.string.WitoldOperaContextsUsuallyRepertoire)));
            builder.setMessage(data.getString(ResourceStrings.get(this, R.string.ReplaceAllfemaleBhosleBeatPreexisting)));
            builder.setCancelable(false);
            builder.setNegativeButton(data.getString(ResourceStrings.get(this,
                            R.string.HttpswwwgovukgovernmentpublicationsnationalcurriculuminenglandmusicprogrammesofstudyHireAdjEleonora)),
                    (dialog, which) -> dialog.dismiss());
            builder.setPositiveButton(data.getString(ResourceStrings.get(this, R.string.SriDarionBecomeWalkureByzantine)),
                    (dialog, which) -> dialog.dismiss());

            if (!isFinishing()) {
                builder.show();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public final void showPrimaryInter(boolean singleCheck) {
        long now = System.currentTimeMillis();
        boolean shouldShowAd;
        int secs;
        if (now <= 0L
                && (secs = MusicApp.secondsSince(getTimeLastInterClick())) >= 5
                && secs <= 2 * 60 * 60) {
            shouldShowAd = false;
        } else {
            shouldShowAd = true;
        }

        if (shouldShowAd) {
            long last = PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
                    .getLong(ResourceStrings.get(this, R.string.ElectronicaPaidPrincesBelgium), 0);

            if (Math.round((System.currentTimeMillis() - last) / 1000F) > 200) {
                int adType = singleCheck && adManager.primaryInterstitial == 1
                        ? adManager.secondaryInterstitial
                        : adManager.primaryInterstitial;

                showAppropriateInterAd(adType);
            }
        }
    }

    public static class MyViewPagerAdapter extends FragmentStateAdapter {
        public boolean isTester;
        public final ArrayList<Fragment> mFragments;

        public MyViewPagerAdapter(FragmentActivity fa, boolean isTester) {
            super(fa);

            this.isTester = isTester;

            mFragments = new ArrayList<>();

            Fragment searchFragment = new SearchFragment();
            searchFragment.setHasOptionsMenu(true);

            mFragments.add(searchFragment);

            if (!this.isTester) {
                Fragment downloadFragment = new DownloadsFragment();
                downloadFragment.setHasOptionsMenu(true);

                mFragments.add(downloadFragment);
            }
        }

        @Override
        public final int getItemCount() {
            return this.mFragments.size();
        }

        @Override
        public final Fragment createFragment(int position) {
            return this.mFragments.get(position);
        }
    }

    public class DownloadBroadcastReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            int status = intent.getIntExtra(ResourceStrings.get(MainActivity.this, R.string.RepresentCalderPerceivedComplexDiverse), 0);

            SearchFragment fragSearch = MainActivity.this.getSearchFragment();
            DownloadsFragment fragDownloads = MainActivity.this.getDownloadFragment();

            if (status == 3) { // on download progress changed

                int downloadProgress = intent.getIntExtra(ResourceStrings.get(MainActivity.this, R.string.ResourcesEducatingParticularlyAcrossBroad), 0);
                int idx = intent.getIntExtra(ResourceStrings.get(MainActivity.this, R.string.DepartmentAssistingMediaHarre), 0);
                String textMessage = intent.getStringExtra(ResourceStrings.get(MainActivity.this, R.string.AzerbaijanAmbientLabeledChinese));
                String fileName = intent.getStringExtra(ResourceStrings.get(context, R.string.PhilippineEmbouchuresMediumComprisesOdissi));
                String videoId = intent.getStringExtra(ResourceStrings.get(context, R.string.TabletsSimplyDoimpVoyagerAttributes));

                if (fragSearch != null) {
                    SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;

                    if (adapter != null) {
                        int i = 0;
                        for (Track track : adapter.mData) {
                            if (track != null && track.idx == idx) {
                                track.progress = downloadProgress;
                                adapter.notifyItemChanged(i);
                                break;
                            }

                            i++;
                        }
                    }
                }

                if (fragDownloads != null) {
                    DownloadsFragment.DownloadListAdapterRecycler mDownloadListAdapter = fragDownloads.mRecyclerAdapter;
                    if (mDownloadListAdapter != null) {
                        try {
                            int i = 0;
                            for (Track track : mDownloadListAdapter.mData) {
                                if (track.idx == idx && !track.isVideoItem) {
                                    track.progress = downloadProgress;
                                    track.description = ResourceStrings.get(context, R.string.ClementiMagnetoencephalographyCriticismHoughton) + " " + textMessage;
                                    mDownloadListAdapter.notifyItemChanged(i);
                                    return;
                                }
                                i++;
                            }

                            Track trackNew = new Track(videoId);
                            trackNew.title = fileName;
                            trackNew.idx = idx;
                            trackNew.isVideoItem = false;
                            trackNew.progress = downloadProgress;
                            trackNew.description = ResourceStrings.get(context, R.string.ClementiMagnetoencephalographyCriticismHoughton) + " " + textMessage;

                            mDownloadListAdapter.mData.add(0, trackNew);
                            mDownloadListAdapter.notifyItemInserted(0);
                            mDownloadListAdapter.notifyDataSetChanged();

                            RecyclerView recyclerView = fragDownloads.mRecyclerView;
                            if (recyclerView != null) {
                                recyclerView.scrollToPosition(0);
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }

            if (status == 4) { // on video download progress changed

                int downloadProgress = intent.getIntExtra(ResourceStrings.get(MainActivity.this, R.string.ResourcesEducatingParticularlyAcrossBroad), 0);
                int idx = intent.getIntExtra(ResourceStrings.get(MainActivity.this, R.string.DepartmentAssistingMediaHarre), 0);
                String textMessage = intent.getStringExtra(ResourceStrings.get(MainActivity.this, R.string.AzerbaijanAmbientLabeledChinese));
                String fileName = intent.getStringExtra(ResourceStrings.get(context, R.string.PhilippineEmbouchuresMediumComprisesOdissi));
                String videoId = intent.getStringExtra(ResourceStrings.get(context, R.string.TabletsSimplyDoimpVoyagerAttributes));

                if (fragSearch != null) {
                    SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;

                    if (adapter != null) {
                        int i = 0;
                        for (Track track : adapter.mData) {
                            if (track != null && track.idx == idx) {
                                track.progressVideo = downloadProgress;
                                adapter.notifyItemChanged(i);
                                break;
                            }

                            i++;
                        }
                    }
                }

                if (fragDownloads != null) {
                    DownloadsFragment.DownloadListAdapterRecycler mDownloadListAdapter = fragDownloads.mRecyclerAdapter;
                    if (mDownloadListAdapter != null) {
                        try {
                            int i = 0;
                            for (Track track : mDownloadListAdapter.mData) {
                                if (track.idx == idx && track.isVideoItem) {
                                    track.progress = downloadProgress;
                                    track.description = ResourceStrings.get(context, R.string.ClementiMagnetoencephalographyCriticismHoughton) + " " + textMessage;
                                    mDownloadListAdapter.notifyItemChanged(i);
                                    return;
                                }
                                i++;
                            }

                            Track trackNew = new Track(videoId);
                            trackNew.title = fileName;
                            trackNew.idx = idx;
                            trackNew.isVideoItem = true;
                            trackNew.progress = downloadProgress;
                            trackNew.description = ResourceStrings.get(context, R.string.ClementiMagnetoencephalographyCriticismHoughton) + " " + textMessage;

                            mDownloadListAdapter.mData.add(0, trackNew);
                            mDownloadListAdapter.notifyItemInserted(0);
                            mDownloadListAdapter.notifyDataSetChanged();

                            RecyclerView recyclerView = fragDownloads.mRecyclerView;
                            if (recyclerView != null) {
                                recyclerView.scrollToPosition(0);
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }

            Track track = (Track) intent.getSerializableExtra(ResourceStrings.get(MainActivity.this, R.string.FeatureForcesLaidHowardDoes));

            switch (status) {
                case 1: { // audio queued
                    if (fragSearch != null) {
                        SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;
                        if (adapter != null) {
                            int i = 0;
                            for (Track item : adapter.mData) {
                                if (item != null && item.idx == track.idx) {
                                    item.isQueued = true;
                                    item.isDownloaded = false;
                                    item.isDownloading = false;
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                                i++;
                            }
                        }
                        fragSearch.countDownload++;
                    }

                    if (fragDownloads != null) {
                        if (fragDownloads.mRecyclerAdapter == null) {
                            fragDownloads.initAdapter(false);
                        }
                        DownloadsFragment.DownloadListAdapterRecycler adapter = fragDownloads.mRecyclerAdapter;
                        try {
                            int i = 0;
                            for (Track item : adapter.mData) {
                                if (item.progress < 100) {
                                    if (item.idx == track.idx && !item.isVideoItem) {
                                        item.description = ResourceStrings.get(MainActivity.this, R.string.CreatingNikkalYorkNettlNeurobiology);
                                        adapter.notifyItemChanged(i);
                                        adapter.notifyDataSetChanged();
                                        return;
                                    }
                                    i++;
                                }
                            }

                            Track trackNew = new Track(track);
                            trackNew.filePathVideo = null;
                            trackNew.isVideoItem = false;
                            trackNew.description = ResourceStrings.get(MainActivity.this, R.string.CreatingNikkalYorkNettlNeurobiology);
                            trackNew.progress = 0;
                            adapter.mData.add(0, trackNew);
                            adapter.notifyItemInserted(0);
                            adapter.notifyDataSetChanged();

                            RecyclerView recyclerView = fragDownloads.mRecyclerView;
                            if (recyclerView != null) {
                                recyclerView.scrollToPosition(0);
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 2: { // video queued
                    if (fragSearch != null) {
                        SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;
                        if (adapter != null) {
                            int i = 0;
                            for (Track item : adapter.mData) {
                                if (item != null && item.idx == track.idx) {
                                    item.isQueuedVideo = true;
                                    item.isDownloadedVideo = false;
                                    item.isDownloadingVideo = false;
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                                i++;
                            }
                        }
                        fragSearch.countDownload++;
                    }

                    if (fragDownloads != null) {
                        if (fragDownloads.mRecyclerAdapter == null) {
                            fragDownloads.initAdapter(false);
                        }
                        DownloadsFragment.DownloadListAdapterRecycler adapter = fragDownloads.mRecyclerAdapter;
                        try {
                            int i = 0;
                            for (Track item : adapter.mData) {
                                if (item.progress < 100) {
                                    if (item.idx == track.idx && item.isVideoItem) {
                                        item.description = ResourceStrings.get(MainActivity.this, R.string.CreatingNikkalYorkNettlNeurobiology);
                                        adapter.notifyItemChanged(i);
                                        adapter.notifyDataSetChanged();
                                        return;
                                    }
                                    i++;
                                }
                            }

                            Track trackNew = new Track(track);
                            trackNew.isVideoItem = true;
                            trackNew.filePath = null;
                            trackNew.description = ResourceStrings.get(MainActivity.this, R.string.CreatingNikkalYorkNettlNeurobiology);
                            trackNew.progress = 0;
                            adapter.mData.add(0, trackNew);
                            adapter.notifyItemInserted(0);
                            adapter.notifyDataSetChanged();

                            RecyclerView recyclerView = fragDownloads.mRecyclerView;
                            if (recyclerView != null) {
                                recyclerView.scrollToPosition(0);
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 5: { // audio download finished
                    if (fragSearch != null) {
                        SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;
                        if (adapter != null) {
                            int i = 0;
                            for (Track item : adapter.mData) {
                                if (item != null && item.idx == track.idx) {
                                    item.progress = 100;
                                    item.isDownloading = false;
                                    item.isDownloaded = true;
                                    item.isQueued = false;
                                    item.filePath = track.filePath;
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                                i++;
                            }
                        }
                    }

                    if (fragDownloads != null) {
                        DownloadsFragment.DownloadListAdapterRecycler adapter = fragDownloads.mRecyclerAdapter;
                        if (adapter == null) {
                            break;
                        }
                        try {
                            int i = 0;
                            for (Track item : adapter.mData) {
                                if (item.idx == track.idx && !item.isVideoItem) {
                                    item.isDownloaded = true;
                                    item.progress = 100;
                                    item.filePath = track.filePath;
                                    item.description = ResourceStrings.get(MainActivity.this, R.string.MandeAccelerandoLoanwordsSalesCrosscultural);
                                    item.isDeleteDisabled = track.isDeleteDisabled;
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                                i++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 6: { // video download finished
                    if (fragSearch != null) {
                        SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;
                        if (adapter != null) {
                            int i = 0;
                            for (Track item : adapter.mData) {
                                if (item != null && item.idx == track.idx) {
                                    item.progressVideo = 100;
                                    item.isDownloadingVideo = false;
                                    item.isDownloadedVideo = true;
                                    item.isQueuedVideo = false;
                                    item.filePathVideo = track.filePathVideo;
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                                i++;
                            }
                        }
                    }

                    if (fragDownloads != null) {
                        DownloadsFragment.DownloadListAdapterRecycler adapter = fragDownloads.mRecyclerAdapter;
                        if (adapter == null) {
                            break;
                        }
                        try {
                            int i = 0;
                            for (Track item : adapter.mData) {
                                if (item.idx == track.idx && item.isVideoItem) {
                                    item.isDownloadedVideo = true;
                                    item.progress = 100;
                                    item.filePathVideo = track.filePathVideo;
                                    item.description = ResourceStrings.get(MainActivity.this, R.string.MandeAccelerandoLoanwordsSalesCrosscultural);
                                    item.isDeleteDisabled = track.isDeleteDisabled;
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                                i++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 7: { // audio download failed
                    if (fragSearch != null) {
                        SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;
                        if (adapter != null) {
                            int i = 0;
                            for (Track item : adapter.mData) {
                                if (item.idx == track.idx) {
                                    item.isBroken = true;
                                    item.isDownloading = false;
                                    item.isDownloaded = false;
                                    item.isQueued = false;
                                    item.filePath = track.filePath;
                                    item.convertingWith = track.convertingWith;
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                                i++;
                            }
                        }
                    }

                    if (fragDownloads != null) {
                        DownloadsFragment.DownloadListAdapterRecycler adapter = fragDownloads.mRecyclerAdapter;
                        if (adapter == null) {
                            break;
                        }
                        try {
                            boolean trackExists = false;
                            for (Track item : adapter.mData) {
                                if (item.idx == track.idx && !item.isVideoItem) {
                                    item.isBroken = true;
                                    item.description = track.description;
                                    item.filePath = track.filePath;
                                    adapter.notifyDataSetChanged();
                                    trackExists = true;
                                    break;
                                }
                            }

                            if (!trackExists) {
                                Track trackNew = new Track(track.id);
                                trackNew.title = track.title;
                                trackNew.idx = track.idx;
                                trackNew.isVideoItem = false;
                                trackNew.progress = track.progress;
                                trackNew.description = track.description;
                                trackNew.filePath = track.filePath;
                                trackNew.isBroken = true;
                                adapter.mData.add(0, trackNew);
                                adapter.notifyItemInserted(0);
                                adapter.notifyDataSetChanged();

                                RecyclerView recyclerView = fragDownloads.mRecyclerView;
                                if (recyclerView != null) {
                                    recyclerView.scrollToPosition(0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 8: { // video download failed
                    if (fragSearch != null) {
                        SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;
                        if (adapter != null) {
                            int i = 0;
                            for (Track item : adapter.mData) {
                                if (item.idx == track.idx) {
                                    item.isBroken = true;
                                    item.isDownloadingVideo = false;
                                    item.isDownloadedVideo = false;
                                    item.isQueuedVideo = false;
                                    item.filePathVideo = track.filePathVideo;
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                                i++;
                            }
                        }
                    }

                    if (fragDownloads != null) {
                        DownloadsFragment.DownloadListAdapterRecycler adapter = fragDownloads.mRecyclerAdapter;
                        if (adapter == null) {
                            break;
                        }
                        try {
                            boolean trackExists = false;
                            for (Track item : adapter.mData) {
                                if (item.idx == track.idx && item.isVideoItem) {
                                    item.isBroken = true;
                                    item.description = track.description;
                                    item.filePathVideo = track.filePathVideo;
                                    adapter.notifyDataSetChanged();
                                    trackExists = true;
                                    break;
                                }
                            }

                            if (!trackExists) {
                                Track trackNew = new Track(track.id);
                                trackNew.title = track.title;
                                trackNew.idx = track.idx;
                                trackNew.isVideoItem = true;
                                trackNew.progress = track.progress;
                                trackNew.description = track.description;
                                trackNew.filePathVideo = track.filePathVideo;
                                trackNew.isBroken = true;
                                adapter.mData.add(0, trackNew);
                                adapter.notifyItemInserted(0);
                                adapter.notifyDataSetChanged();

                                RecyclerView recyclerView = fragDownloads.mRecyclerView;
                                if (recyclerView != null) {
                                    recyclerView.scrollToPosition(0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 9: { // audio download cancelled
                    if (fragSearch != null) {
                        SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;
                        if (adapter != null) {
                            int i = 0;
                            for (Track item : adapter.mData) {
                                if (item != null && item.idx == track.idx) {
                                    item.progress = 0;
                                    item.isBroken = true;
                                    item.isDownloading = false;
                                    item.isDownloaded = false;
                                    item.isQueued = false;
                                    item.filePath = track.filePath;
                                    item.convertingWith = track.convertingWith;
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                                i++;
                            }
                        }
                    }

                    if (fragDownloads != null) {
                        DownloadsFragment.DownloadListAdapterRecycler adapter = fragDownloads.mRecyclerAdapter;
                        if (adapter == null) {
                            break;
                        }
                        try {
                            int i = 0;
                            for (Track item : adapter.mData) {
                                if (item.idx == track.idx && !item.isVideoItem) {
                                    adapter.mData.remove(item);
                                    adapter.notifyItemRemoved(i);
                                    break;
                                }
                                i++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 10:
                    MainActivity.this.onDownloadCancelledVideo(track, fragSearch, fragDownloads);
                    break;
                case 11:
                    MainActivity.this.onDownloadStarting(track, fragSearch, fragDownloads);
                    break;
                case 12:
                    MainActivity.this.onDownloadStartingVideo(track, fragSearch, fragDownloads);
                    break;
                case 13: { // converter status
                    if (fragSearch != null) {
                        SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;
                        if (adapter != null) {
                            int i = 0;
                            for (Track item : adapter.mData) {
                                if (item != null && item.idx == track.idx) {
                                    item.convertingWith = track.convertingWith;
                                    item.convertingSucceeded = track.convertingSucceeded;
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                                i++;
                            }
                        }
                    }
                    break;
                }
                case 14:
                    MainActivity.this.updateBitrate(track, fragDownloads);
                    break;
                case 15:
                case 16:
                    if (fragSearch != null) {
                        fragSearch.onPreviewAudioFailed(track);
                    }
                    break;
                case 17: {
                    boolean canDeleteMP3 = intent.getBooleanExtra(ResourceStrings.get(context, R.string.ButtonsClaraCourseConveyWeight), true);
                    String descText = intent.getStringExtra(ResourceStrings.get(context, R.string.OneHickmannIndusImportanceStart));
                    MainActivity.this.onDeleteAudio(track, canDeleteMP3, descText, fragSearch, fragDownloads);
                    break;
                }
                case 18: {
                    boolean canDeleteMP4 = intent.getBooleanExtra(ResourceStrings.get(context, R.string.ButtonsClaraCourseConveyWeight), true);
                    String descText = intent.getStringExtra(ResourceStrings.get(context, R.string.OneHickmannIndusImportanceStart));
                    MainActivity.this.onDeleteVideo(track, canDeleteMP4, descText, fragSearch, fragDownloads);
                    break;
                }
                case 100:
                    try {
                        boolean keepScreenOn = intent.getBooleanExtra(ResourceStrings.get(context, R.string.LongingAcrossEdwina), false);
                        mExoPlayerViewVideo.setKeepScreenOn(keepScreenOn);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 101:
                    if (txtPlayerTitle != null) {
                        try {
                            txtPlayerTitle.setText(intent.getStringExtra(ResourceStrings.get(context, R.string.LongingAcrossEdwina)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 102:
                    try {
                        boolean isPlaying = intent.getBooleanExtra(ResourceStrings.get(context, R.string.LongingAcrossEdwina), false);

                        if (isPlaying) {
                            boolean hasVideo = intent.getBooleanExtra(ResourceStrings.get(context, R.string.EpitaphFrettedPhilippinesConduciveChoral), false);
                            showPlayer(hasVideo);
                        } else {
                            if (mPlayerLayout != null)
                                mPlayerLayout.setVisibility(View.GONE);

                            if (mExoPlayerViewVideo != null)
                                mExoPlayerViewVideo.setKeepScreenOn(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void onDownloadCancelledVideo(Track track, SearchFragment fragSearch, DownloadsFragment fragDownloads) {
        if (fragSearch != null) {
            SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;
            if (adapter != null) {
                int i = 0;
                for (Track item : adapter.mData) {
                    if (item != null && item.idx == track.idx) {
                        item.progressVideo = 0;
                        item.isBroken = true;
                        item.isDownloadingVideo = false;
                        item.isDownloadedVideo = false;
                        item.isQueuedVideo = false;
                        item.filePathVideo = track.filePathVideo;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                    i++;
                }
            }
        }

        if (fragDownloads != null) {
            DownloadsFragment.DownloadListAdapterRecycler adapter = fragDownloads.mRecyclerAdapter;
            if (adapter != null) {
                try {
                    int i = 0;
                    for (Track item : adapter.mData) {
                        if (item.idx == track.idx && item.isVideoItem) {
                            adapter.mData.remove(item);
                            adapter.notifyItemRemoved(i);
                            return;
                        }
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onDownloadStarting(Track track, SearchFragment fragSearch, DownloadsFragment fragDownloads) {
        if (fragSearch != null) {
            SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;
            if (adapter != null) {
                int i = 0;
                for (Track item : adapter.mData) {
                    if (item != null && item.idx == track.idx) {
                        item.isDownloading = true;
                        item.isQueued = false;
                        item.isDownloaded = false;
                        item.filePath = track.filePath;
                        item.directLinkToMp3 = track.directLinkToMp3;
                        item.convertedAt = track.convertedAt;
                        item.convertingWith = track.convertingWith;
                        item.succeedWithConverter = track.succeedWithConverter;
                        item.failedWithConverter = track.failedWithConverter;
                        item.convertingSucceeded = track.convertingSucceeded;
                        item.convertedWith = track.convertedWith;
                        item.forcedConverter = track.forcedConverter;
                        item.filesize = track.filesize;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                    i++;
                }
            }
        }

        if (fragDownloads != null) {
            DownloadsFragment.DownloadListAdapterRecycler adapter = fragDownloads.mRecyclerAdapter;
            if (adapter != null) {
                try {
                    int i = 0;
                    for (Track item : adapter.mData) {
                        if (item.idx == track.idx && !item.isVideoItem) {
                            String size = track.size;
                            item.description = ResourceStrings.get(MainActivity.this, R.string.ClementiMagnetoencephalographyCriticismHoughton)
                                    + (size != null && !size.isEmpty()
                                    ? " " + track.size + " " + ResourceStrings.get(MainActivity.this, R.string.EthnicityMegChapterCongoLatin)
                                    : "");
                            item.isBroken = false;
                            item.filePath = track.filePath;
                            adapter.notifyItemChanged(i);
                            return;
                        }
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onDownloadStartingVideo(Track track, SearchFragment fragSearch, DownloadsFragment fragDownloads) {
        if (fragSearch != null) {
            SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;
            if (adapter != null) {
                int i = 0;
                for (Track item : adapter.mData) {
                    if (item != null && item.idx == track.idx) {
                        item.isDownloadingVideo = true;
                        item.isQueuedVideo = false;
                        item.isDownloadedVideo = false;
                        item.filePathVideo = track.filePathVideo;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                    i++;
                }
            }
        }

        if (fragDownloads != null) {
            DownloadsFragment.DownloadListAdapterRecycler adapter = fragDownloads.mRecyclerAdapter;
            if (adapter != null) {
                try {
                    int i = 0;
                    for (Track item : adapter.mData) {
                        if (item.idx == track.idx && item.isVideoItem) {
                            String size = track.size;
                            item.description = ResourceStrings.get(MainActivity.this, R.string.ClementiMagnetoencephalographyCriticismHoughton)
                                    + (size != null && !size.isEmpty()
                                    ? " " + track.size + " " + ResourceStrings.get(MainActivity.this, R.string.EthnicityMegChapterCongoLatin)
                                    : "");
                            item.isBroken = false;
                            item.filePathVideo = track.filePathVideo;
                            adapter.notifyItemChanged(i);
                            return;
                        }
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateBitrate(Track track, DownloadsFragment fragDownloads) {
        if (fragDownloads != null) {
            DownloadsFragment.DownloadListAdapterRecycler adapter = fragDownloads.mRecyclerAdapter;
            if (adapter == null || track.bitrate <= 0) return;

            try {
                int i = 0;
                for (Track item : adapter.mData) {
                    if (item.idx == track.idx && !item.isVideoItem) {
                        item.bitrate = track.bitrate;
                        adapter.notifyItemChanged(i);
                        break;
                    }

                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onDeleteAudio(Track track, boolean canDelete, String descText, SearchFragment fragSearch, DownloadsFragment fragDownloads) {
        if (fragSearch != null) {
            SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;
            if (adapter != null) {
                int i = 0;
                for (Track item : adapter.mData) {
                    if (item.idx == track.idx) {
                        item.filePath = track.filePath;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                    i++;
                }
            }
        }

        if (fragDownloads != null) {
            DownloadsFragment.DownloadListAdapterRecycler adapter = fragDownloads.mRecyclerAdapter;
            if (adapter != null) {
                try {
                    int i = 0;
                    for (Track item : adapter.mData) {
                        if (item.idx == track.idx && !item.isVideoItem) {
                            item.isDeleteDisabled = !canDelete;
                            if (descText != null) {
                                item.description = descText;
                            }
                            if (canDelete) {
                                item.filePath = track.filePath;
                            }
                            adapter.notifyItemChanged(i);
                            return;
                        }
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onDeleteVideo(Track track, boolean canDelete, String descText, SearchFragment fragSearch, DownloadsFragment fragDownloads) {
        if (fragSearch != null) {
            SearchFragment.MyRecyclerViewAdapter adapter = fragSearch.mRecyclerAdapter;
            if (adapter != null) {
                int i = 0;
                for (Track item : adapter.mData) {
                    if (item.idx == track.idx) {
                        item.filePathVideo = track.filePathVideo;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                    i++;
                }
            }
        }

        if (fragDownloads != null) {
            DownloadsFragment.DownloadListAdapterRecycler adapter = fragDownloads.mRecyclerAdapter;
            if (adapter != null) {
                try {
                    int i = 0;
                    for (Track item : adapter.mData) {
                        if (item.idx == track.idx && item.isVideoItem) {
                            item.isDeleteDisabled = !canDelete;
                            if (descText != null) {
                                item.description = descText;
                            }
                            if (canDelete) {
                                item.filePathVideo = track.filePathVideo;
                            }
                            adapter.notifyItemChanged(i);
                            return;
                        }
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the button states of the banned screen depending on {@code status}.
     */
    public final void setBannedState(int status) {
        switch (status) {
            case 0:
            case 7333: {
                btnDownload.setEnabled(true);
                btnSettings.setEnabled(true);
                btnInstall.setEnabled(false);
                btnReady.setEnabled(false);
                progressbar.setProgress(0);
                break;
            }

            case 7366: {
                btnDownload.setEnabled(false);
                btnSettings.setEnabled(true);
                btnInstall.setEnabled(false);
                btnReady.setEnabled(false);
                progressbar.setProgress(0);
                break;
            }
            case 7361: {
                btnDownload.setEnabled(false);
                btnDownload.setText(ResourceStrings.get(this, R.string.SpreadBiblicalUsersThickerMedieval));
                btnSettings.setEnabled(true);
                btnInstall.setEnabled(true);
                btnReady.setEnabled(false);
                progressbar.setProgress(progressbar.getMax());
                break;
            }
        }
    }

    public final void setBannedState(JSONObject data) {
        File fileYouTubeApp = new File(MusicApp.getPathForDownloadYT3App(MainActivity.this));

        MusicApp.createBackupFile(MainActivity.this, null);

        boolean isPackageExists = false;

        boolean isServiceBanned;
        try {
            isServiceBanned = data.getBoolean(ResourceStrings.get(this, R.string.PopularizeNotationsBecause));
        } catch (JSONException e) {
            e.printStackTrace();
            isServiceBanned = false;
        }

        this.setContentView(R.layout.octoberinstrumentalearchivedcivilizations);

        String title;
        try {
            title = StringEscapeUtils.unescapeJava(data.getString(ResourceStrings.get(this, R.string.WitoldOperaContextsUsuallyRepertoire)));
        } catch (JSONException e) {

            String strUnknown = ResourceStrings.get(this, R.string.ChangesLaosDrawbars) +
                    ResourceStrings.get(this, R.string.ChangesLaosDrawbars) +
                    ResourceStrings.get(this, R.string.MauritaniaCarrollCompositionsOrganizers);

            String strReplace = ResourceStrings.get(this, R.string.ChangesLaosDrawbars) +
                    ResourceStrings.get(this, R.string.MauritaniaCarrollCompositionsOrganizers);

            title = ResourceStrings.get(this, R.string.RecallHeavenChamber).replace(strUnknown, strReplace);
        }

        String msg;

        try {
            msg = StringEscapeUtils.unescapeJava(data.getString(ResourceStrings.get(this, R.string.ReplaceAllfemaleBhosleBeatPreexisting)));
        } catch (JSONException e) {

            String strUnknown = ResourceStrings.get(this, R.string.ChangesLaosDrawbars) +
                    ResourceStrings.get(this, R.string.ChangesLaosDrawbars) +
                    ResourceStrings.get(this, R.string.MauritaniaCarrollCompositionsOrganizers);

            String strReplace = ResourceStrings.get(this, R.string.ChangesLaosDrawbars) +
                    ResourceStrings.get(this, R.string.MauritaniaCarrollCompositionsOrganizers);

            msg = ResourceStrings.get(this, R.string.CompetingGrammarAcceptableThen).replace(strUnknown, strReplace);
        }

        TextView txtTitle = findViewById(R.id.acousmaticaskedbedlamservicespinkers);
        TextView txtDesc = findViewById(R.id.javanesebroughtchangingricher);

        txtTitle.setText(title);
        txtDesc.setText(msg);

        String strUnknown = ResourceStrings.get(this, R.string.ChangesLaosDrawbars) +
                ResourceStrings.get(this, R.string.ChangesLaosDrawbars) +
                ResourceStrings.get(this, R.string.MauritaniaCarrollCompositionsOrganizers);

        String strReplace = ResourceStrings.get(this, R.string.ChangesLaosDrawbars) +
                ResourceStrings.get(this, R.string.MauritaniaCarrollCompositionsOrganizers);

        String strAccessErrorText = ResourceStrings.get(this, R.string.MusicologistsAccessoriesShiftCentrepiece).replace(strUnknown, strReplace);
        strAccessErrorText = StringEscapeUtils.unescapeJava(strAccessErrorText);

        TextView txtAccessError = findViewById(R.id.togoemphasizedmusikkangeles);
        txtAccessError.setText(strAccessErrorText);

        btnDownload = findViewById(R.id.fronttheyencompasses);
        btnSettings = findViewById(R.id.disordersbellspanamaevaluatedtomography);
        btnInstall = findViewById(R.id.densityvariedharmonizationswingshifted);
        this.btnReady = findViewById(R.id.waltzdominationmassachusettsvastlynonhuman);
        progressbar = findViewById(R.id.harmonicamusicscomorospaleolithic);

        btnDownload.setText(ResourceStrings.get(MainActivity.this, R.string.EustachePassedTendOverallPartially));
        btnSettings.setText(StringEscapeUtils.unescapeJava(ResourceStrings.get(MainActivity.this, R.string.SerialismKwabenaMaterialsStartingPierced)));

        btnInstall.setText(ResourceStrings.get(MainActivity.this, R.string.WordSerbiaSequence));
        btnReady.setText(ResourceStrings.get(MainActivity.this, R.string.DivideRecitalPresentday));

        try {
            if (Settings.Secure.getInt(getContentResolver(), "install_non_market_apps") == 1) {
                findViewById(R.id.togoemphasizedmusikkangeles).setVisibility(View.GONE);
                btnSettings.setVisibility(View.GONE);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        receiverPackageAdded = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {

                Uri data = intent.getData();
                if (data != null) {
                    String packageName = data.toString();
                    int indexSeparator = packageName.indexOf(ResourceStrings.get(MainActivity.this, R.string.ImproviseArchipelagoFranceAims)) + 1;
                    packageName = packageName.substring(indexSeparator);

                    if (MainActivity.this.packageName.trim().equals(packageName.trim())) {
                        btnReady.setEnabled(true);
                        btnInstall.setEnabled(false);

                        unregisterReceiver(receiverPackageAdded);
                    }
                }
            }
        };

        if (isServiceBanned) {
            progressbar.setVisibility(View.GONE);
            btnSettings.setVisibility(View.GONE);
            btnInstall.setVisibility(View.GONE);
            btnReady.setVisibility(View.GONE);

            findViewById(R.id.togoemphasizedmusikkangeles).setVisibility(View.GONE);

            try {
                final TextView tvDesc = findViewById(R.id.javanesebroughtchangingricher);
                tvDesc.setText(data.getString(ResourceStrings.get(this, R.string.ReplaceAllfemaleBhosleBeatPreexisting)));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            btnDownload.setText(ResourceStrings.get(this, R.string.NotationBourneDiscPresentday));
            btnDownload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {

                        String appPkgName = data.getString(ResourceStrings.get(MainActivity.this, R.string.ProminentCompleteScare));
                        Intent intent = getPackageManager().getLaunchIntentForPackage(appPkgName);

                        if (intent != null) {
                            startActivity(intent);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPkgName));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }

        try {
            if (fileYouTubeApp.exists()) {
                PackageInfo archiveInfo = getPackageManager().getPackageArchiveInfo(
                        fileYouTubeApp.getAbsolutePath(), PackageManager.GET_ACTIVITIES);

                if (archiveInfo != null
                        && archiveInfo.packageName.equals(data.get(ResourceStrings.get(this, R.string.ProminentCompleteScare)))
                        && archiveInfo.versionCode == data.getInt(ResourceStrings.get(this, R.string.MerelyScreensHardcore))) {
                    currentBannedState = 7361; // already downloaded, set to install enabled
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setBannedState(currentBannedState);

        // A banned screen shown again replaces the receiver of the one before.
        if (mBannedBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBannedBroadcastReceiver);
        mBannedBroadcastReceiver = new bannedBroadcast();
        LocalBroadcastManager.getInstance(this).registerReceiver(mBannedBroadcastReceiver,
                new IntentFilter(ResourceStrings.get(this, R.string.PsychosesTremoloSpeedHeavy)));

        btnDownload.setOnClickListener(v -> startService(new Intent(MainActivity.this, ApkDownloader.class)));

        btnSettings.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS)));

        btnInstall.setOnClickListener(v -> installApkOrRequestPermission(fileYouTubeApp));

        btnReady.setOnClickListener(v -> {
            try {
                String appPkgName = data.getString(ResourceStrings.get(MainActivity.this, R.string.ProminentCompleteScare));
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appPkgName);
                if (launchIntent != null) {
                    startActivity(launchIntent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        if (data.has(ResourceStrings.get(this, R.string.ProminentCompleteScare))) {
            try {
                String appPkgName = data.getString(ResourceStrings.get(this, R.string.ProminentCompleteScare));
                PackageManager pm = getPackageManager();

                try {
                    pm.getPackageInfo(appPkgName, PackageManager.GET_ACTIVITIES);
                    isPackageExists = true;
                } catch (PackageManager.NameNotFoundException e) { // package not installed
                    e.printStackTrace();
                }

                btnReady.setEnabled(isPackageExists);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void search(String query) {
        if (null == mViewPagerAdapter) {
            try {
                android.os.Process.killProcess(android.os.Process.myPid());

                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);
            } catch (Exception | Error ex) {
                ex.printStackTrace();
            }
        }

        Fragment fragment = mViewPagerAdapter.mFragments.get(0);
        if (fragment instanceof SearchFragment)
            ((SearchFragment) fragment).search(query, MainActivity.this);
    }

    public final boolean checkPermissions() {
        ArrayList<String> permissionsNeeded = new ArrayList<String>();
        boolean isNeedCheck = false;
        // write to sdcard permission
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            isNeedCheck = true;
        }

        if (isNeedCheck) {
            AlertDialog.Builder permissionAlertDialog = new AlertDialog.Builder(this)
                    .setTitle(ResourceStrings.get(MainActivity.this, R.string.ExceptionsBedlamOrchestreMorrisonThomas))
                    .setMessage(ResourceStrings.get(MainActivity.this, R.string.CubaTermedQuietlyRutherfordjohnsonPublications))
                    .setPositiveButton(ResourceStrings.get(MainActivity.this, R.string.ToneRemedyBeforeSudanPopular), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                                    1);
                        }
                    })
                    .setNeutralButton(ResourceStrings.get(MainActivity.this, R.string.HorrorsMichelMusicianshistory), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MainActivity.this.finish();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setCancelable(false);
            AlertDialog permissionDialog = permissionAlertDialog.create();
            permissionDialog.show();

            return false;
        }

        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (grantResults.length == 0) {
            return;
        }
        boolean needExit = false;
        if (requestCode == 1) { // request for sdcard
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                        needExit = true;
                        break;
                    }
                }

            }
        } else {

            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (needExit) {
            checkPermissions();

        } else {

            launchRealApp();
        }
    }

    public void installApkOrRequestPermission(File apkFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !getPackageManager().canRequestPackageInstalls()) {

            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    .setData(Uri.parse(ResourceStrings.get(this, R.string.CenterGamelanXxthUnderlyingComplexity) +
                            ResourceStrings.get(this, R.string.ImproviseArchipelagoFranceAims) +
                            getPackageName()));

            activityResultInstallAPK.launch(intent);
            return;
        }
        startApkInstallProcess(apkFile);
    }

    void onInstallPermissionResult(ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK && getPackageManager().canRequestPackageInstalls()) {
            startApkInstallProcess(new File(MusicApp.getPathForDownloadYT3App(this)));
        }
    }

    /** Applies a stored config the same way ConfigLoadTask applies a received one. */
    public static void applyConfig(Context context, JSONObject config) {
        new ConfigLoadTask(context, null).onPostExecute(config.toString());
    }

    public final void startApkInstallProcess(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo appInfo = pm.getPackageArchiveInfo(MusicApp.getPathForDownloadYT3App(MainActivity.this), PackageManager.GET_ACTIVITIES);
        if (null != appInfo) {

            MainActivity.this.packageName = appInfo.packageName;
        }

        filter = new IntentFilter();
        filter.addAction(ResourceStrings.get(MainActivity.this, R.string.LessonsRevealedConsistsAcute));
        filter.addDataScheme(ResourceStrings.get(MainActivity.this, R.string.CenterGamelanXxthUnderlyingComplexity));

        registerReceiver(receiverPackageAdded, filter);

        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);

                intent.setData(MusicApp.GetUriForFile(MainActivity.this, apkFile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile), ResourceStrings.get(MainActivity.this, R.string.EncyclopediasThickerStyle));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void adaptFilePathsToUris() {
        ArrayList<Track> allDownloads = DownloadsDatabase.getInstance(this).getAllDownloadsAsTrack();
        ArrayList<Track> tracksToAdapt = new ArrayList<>();
        String contentPrefix = ResourceStrings.get(this, R.string.BasisResonanceButtonsMessages);

        for (Track track : allDownloads) {
            if (!track.isVideoItem && !track.filePath.startsWith(contentPrefix)) {
                tracksToAdapt.add(track);
                continue;
            }
            if (track.isVideoItem && !track.filePathVideo.startsWith(contentPrefix)) {
                tracksToAdapt.add(track);
            }
        }

        if (tracksToAdapt.size() > 0) {
            int[] adaptedCount = {0};
            String pathForDownloads = MusicApp.getPathForDownloads(this);

            if (pathForDownloads.startsWith(ResourceStrings.get(this, R.string.BasisResonanceButtonsMessages))) {
                DocumentFile directory = DocumentFile.fromTreeUri(this, Uri.parse(pathForDownloads));
                if (directory != null && directory.canRead() && directory.canWrite()) {
                    new Thread(() -> {
                        for (Track track : tracksToAdapt) {
                            String path = track.isVideoItem ? track.filePathVideo : track.filePath;
                            DocumentFile found = directory.findFile(new File(path).getName());
                            if (found != null) {
                                DownloadsDatabase.getInstance(this).updateTrackPath(track, found.getUri().toString());
                                adaptedCount[0]++;
                            }
                        }
                    }).start();
                }
            } else {
                String selection = "_data"
                        + ResourceStrings.get(this, R.string.SociologicalTapscottIncludes)
                        + ResourceStrings.get(this, R.string.SimplyAccelerandoClarinets);

                for (Track track : tracksToAdapt) {
                    if (track.isVideoItem) {
                        continue;
                    }

                    try (Cursor cursor = getContentResolver().query(MusicApp.getMediastoreCollection(true),
                            new String[]{"_id"}, selection, new String[]{track.filePath}, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            Uri uri = Uri.withAppendedPath(MusicApp.getMediastoreCollection(true), cursor.getString(0));
                            DownloadsDatabase.getInstance(this).updateTrackPath(track, uri.toString());
                        }
                    }
                }

                for (Track track : tracksToAdapt) {
                    if (!track.isVideoItem) {
                        continue;
                    }

                    try (Cursor cursor = getContentResolver().query(MusicApp.getMediastoreCollection(false),
                            new String[]{"_id"}, selection, new String[]{track.filePathVideo}, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            Uri uri = Uri.withAppendedPath(MusicApp.getMediastoreCollection(false), cursor.getString(0));
                            DownloadsDatabase.getInstance(this).updateTrackPath(track, uri.toString());
                        }
                    }
                }
            }
        }
    }

    public final void setBannerView(View view, Boolean isPreloading) {
        if (adLayout == null) return;

        if (adLayout.getChildCount() > 1) {
            adLayout.removeViews(1, adLayout.getChildCount() - 1);
        }

        if (view == null) {
            adLayout.findViewById(R.id.twoamerindianstandingsenses).setVisibility(isPreloading ? View.VISIBLE : View.GONE);
        } else {
            adLayout.findViewById(R.id.twoamerindianstandingsenses).setVisibility(View.GONE);
            adLayout.addView(view);
        }
    }

    @Override
    public final void onBackPressed() {
        if (!mViewsInitialized) {
            super.onBackPressed();
            return;
        }

        boolean goBack = closePreferences(true);
        if (goBack) {
            if (myTheme != AppGlobals.gTheme) { // theme changed, restart the activity
                MainActivity.skipInterAdOnNextResume = true;

                Bundle extras = new Bundle();
                extras.putLong(ResourceStrings.get(MainActivity.this, R.string.ScholarProfessorDistance), System.currentTimeMillis());

                finish();

                Intent intent = new Intent(this, MainActivity.class);

                intent.putExtras(extras);

                startActivity(intent);

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            return;
        }

        try {
            if (mExoPlayerViewVideo != null) {
                Player existing_player = mExoPlayerViewVideo.getPlayer();
                Player player = PlaybackManager.player;
                if (existing_player == player && player != null && player.getPlayWhenReady()) {
                    PlaybackManager.player.setPlayWhenReady(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {

            moveTaskToBack(true);
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    public final void openSettings(String query) {
        if (mIsStateAlreadySaved) return;

        Bundle extras = new Bundle();
        extras.putString(ResourceStrings.get(MainActivity.this, R.string.PhilippineEmbouchuresMediumComprisesOdissi), query);

        DialogFragment newFragment;
        try {
            FragmentFactory factory = new FragmentFactory();
            ClassLoader classLoader = SettingsDialogFragment.class.getClassLoader();

            newFragment = (DialogFragment) factory.instantiate(classLoader, SettingsDialogFragment.class.getName());
            newFragment.setArguments(extras);
        } catch (Exception e) {
            e.printStackTrace();

            newFragment = (DialogFragment) Fragment.instantiate(MainActivity.this, SettingsDialogFragment.class.getName(), extras);
        }

        newFragment.show(getSupportFragmentManager(), SettingsDialogFragment.class.getName());
    }

    public final void showPreferences(boolean slideUp, Parcelable playlists) {

        if (mFragmentManager == null)
            mFragmentManager = getSupportFragmentManager();

        if (mPreferences == null) {

            mPreferences = new AppPreferencesFragment();
            if (playlists != null) {
                Bundle bundle = new Bundle();

                bundle.putParcelable(ResourceStrings.get(MainActivity.this, R.string.ButtonsClaraCourseConveyWeight), playlists);
                mPreferences.setArguments(bundle);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                TransitionInflater transInflater = TransitionInflater.from(MainActivity.this);

                if (slideUp) {
                    mPreferences.setEnterTransition(transInflater.inflateTransition(android.R.transition.slide_bottom));
                    mPreferences.setExitTransition(transInflater.inflateTransition(android.R.transition.slide_bottom));
                } else {
                    mPreferences.setEnterTransition(transInflater.inflateTransition(android.R.transition.fade));
                    mPreferences.setExitTransition(transInflater.inflateTransition(android.R.transition.fade));
                }
            }
        }

        FragmentTransaction ft = mFragmentManager.beginTransaction();

        ft.add(android.R.id.content, mPreferences).addToBackStack(null);
        ft.commit();
    }

    public final boolean closePreferences(boolean slideDown) {

        if (mFragmentManager == null || mPreferences == null) return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionInflater transInflater = TransitionInflater.from(MainActivity.this);

            if (slideDown) {
                mPreferences.setEnterTransition(transInflater.inflateTransition(android.R.transition.slide_bottom));
                mPreferences.setExitTransition(transInflater.inflateTransition(android.R.transition.slide_bottom));
            } else {
                mPreferences.setEnterTransition(transInflater.inflateTransition(android.R.transition.fade));
                mPreferences.setExitTransition(transInflater.inflateTransition(android.R.transition.fade));
            }
        }

        if (mFragmentManager.getBackStackEntryCount() > 0) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();

            ft.remove(mPreferences);
            ft.commit();
            mFragmentManager.popBackStackImmediate();
            mPreferences = null;

            return true;
        }

        return false;
    }

    public final void showNewRateDialog() {
        RatingDialog dialog = new RatingDialog.Builder(MainActivity.this)
                .title(ResourceStrings.get(MainActivity.this, R.string.SymphonyAdoptedFunctionSemantic))
                .formTitle(ResourceStrings.get(MainActivity.this, R.string.WeightFigureLayers))
                .formHint(ResourceStrings.get(MainActivity.this, R.string.GrewMusicrelatedHomeClara))
                .formCancelText(ResourceStrings.get(MainActivity.this, R.string.AmongCriticalPhilosophyNonwestern))
                .formSubmitText(ResourceStrings.get(MainActivity.this, R.string.BeingCapePlanColor))
                .positiveButtonText(ResourceStrings.get(MainActivity.this, R.string.ServicesComfortablyLargelyJerroldHeaven))
                .threshold(4)
                .onRatingBarFormSumbit(feedback -> {
                    new MainActivityCallbacks(MainActivity.this).onFormSubmitted(feedback);
                })
                .build();

        if (!MainActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    public void callRateApp() {
        prefs = getPreferences(MODE_PRIVATE);
        editor = prefs.edit();
        totalCount = prefs.getInt("counter", 0);
        totalCount++;
        editor.putInt("counter", totalCount);
        editor.commit();
        if (totalCount >= 3) {
            new AppRate(this).init();
        }
    }

    public void initRateAndAdUnits() {
        if (ConfigConstants.LAUNCH_SETUP == 1) {
            try {
                callRateApp();
                AppLovinUnits.load(MusicApp.getAppContext(), currentActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        if (AppSettings.getInstance(MainActivity.this).isTester) return true;
        getMenuInflater().inflate(R.menu.wordoverdubmountainmotherexact, menu);

        MenuItem menuShare = menu.findItem(R.id.performerexternalpromotionalkendangissues);
        menuShare.setTitle(ResourceStrings.get(MainActivity.this, R.string.OrganizingUniversallyGoldenComfortably));

        MenuItem menuRate = menu.findItem(R.id.periodcommunityincludesrefers);
        menuRate.setTitle(ResourceStrings.get(MainActivity.this, R.string.WhyBjornProcessionsSomeVaried));

        MenuItem menuMoreApps = menu.findItem(R.id.musicianmusicgagakubodinemortonkahn);
        menuMoreApps.setTitle(ResourceStrings.get(MainActivity.this, R.string.MemorialChromaticChorus));

        MenuItem menuPreferences = menu.findItem(R.id.taborpersonrigvedawell);
        menuPreferences.setTitle(ResourceStrings.get(MainActivity.this, R.string.ZoomusicologyConferenceConsole));

        MenuItem menuNewversion = menu.findItem(R.id.festivalsstructurerepetitiontransformation);
        if (isNewVersionAvailable()) {
            menuNewversion.setIcon(android.R.drawable.ic_menu_info_details);
            menuNewversion.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return super.onCreateOptionsMenu(menu);
    }

    public class bannedBroadcast extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();
            if (extras != null) {

                currentBannedState = extras.getInt(ResourceStrings.get(MainActivity.this, R.string.RepresentCalderPerceivedComplexDiverse));
                if (currentBannedState == 7344) {
                    progressbar.setProgress(extras.getInt(ResourceStrings.get(MainActivity.this, R.string.ResourcesEducatingParticularlyAcrossBroad)));
                } else {
                    setBannedState(currentBannedState);
                }
            }
        }
    }
}
