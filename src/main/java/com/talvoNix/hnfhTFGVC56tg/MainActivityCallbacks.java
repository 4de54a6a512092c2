/*
 * Gathers three MainActivity callbacks in one object. Activity results are forwarded to
 * onInstallPermissionResult, and a submitted rating-dialog form is sent through SendFeedbackTask.
 * Completed AppLovin initialization sets the activity's flag and may post MainActivityRunnable
 * action 0 after AppGlobals.adDelay.
 */
package com.talvoNix.hnfhTFGVC56tg;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.codemybrainsout.ratingdialog.RatingDialog;

public final class MainActivityCallbacks
        implements RatingDialog.Builder.RatingDialogFormListener, ActivityResultCallback,
                   AppLovinSdk.SdkInitializationListener {
    public final MainActivity mainActivity;

    public MainActivityCallbacks(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        this.mainActivity.onInstallPermissionResult((ActivityResult) obj);
    }

    public final void onFormSubmitted(String str) {
        // The task receives three strings: code 3, the form text, and an empty value. Its outcome
        // goes to FeedbackResultListener.
        new SendFeedbackTask(mainActivity, new FeedbackResultListener(mainActivity)).execute(new String[]{String.valueOf(3), str, ""});
    }

    @Override // com.applovin.sdk.AppLovinSdk.SdkInitializationListener
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        mainActivity.isAppLovinAdsInitialized = true;
        // When applovinCallables is null, only the flag is set and nothing is posted.
        if (mainActivity.applovinCallables != null) {
            try {
                mainActivity.mHandler.postDelayed(new MainActivityRunnable(mainActivity, 0), AppGlobals.adDelay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
