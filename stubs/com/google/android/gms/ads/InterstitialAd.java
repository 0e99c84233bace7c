/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd. There is no ad service here: a load
 * reports through the listener, on the main thread, that no ad was filled; showing reports that
 * the ad opened.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    /** The error code the SDK gives when the service has no ad to serve. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * The SDK shows nothing when no ad has loaded; this stub reports onAdOpened regardless.
     */
    public void show() {
        if (listener != null) {
            listener.onAdOpened();
        }
    }
}
