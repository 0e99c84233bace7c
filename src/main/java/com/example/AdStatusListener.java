/*
 * Reacts to the interstitial ad's lifecycle by writing into the owning FlashlightActivity. It
 * hides the touch-blocking loading view, records load or failure times and reports the time since
 * adRequestTime as an analytics timing. It also shows the ad as soon as it loads.
 */
package com.example;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdStatusListener extends AdListener {
    final FlashlightActivity activity;

    AdStatusListener(FlashlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        activity.adLoadingView.setVisibility(View.GONE);
        activity.adFailedTime = System.currentTimeMillis();
        // adRequestTime stays 0 unless onCreate started a request, so timing is sent only when a
        // start time exists; a request at 1000 and a failure at 3500 report 2500 ms.
        if (activity.adRequestTime > 0) {
            AnalyticsHelper.getInstance(activity.getApplicationContext()).trackTiming("InApp", "InterstitialAd", "FailedToLoad", activity.adFailedTime - activity.adRequestTime);
        }
    }


    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adLoadedTime = System.currentTimeMillis();
        if (activity.adRequestTime > 0) {
            AnalyticsHelper.getInstance(activity.getApplicationContext()).trackTiming("InApp", "InterstitialAd", "Loaded", activity.adLoadedTime - activity.adRequestTime);
        }
        Log.d("Ads", "onAdLoaded");
        // With this flag set, the next onPause skips turning the light off, because showing the
        // interstitial pauses the activity.
        activity.adLoaded = true;
        activity.interstitialAd.show();
    }

    @Override
    public void onAdOpened() {
        Log.d("Ads", "onAdOpened");
        activity.adLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAdClosed() {
        activity.adLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLeftApplication() {
        activity.adLoadingView.setVisibility(View.GONE);
    }
}
