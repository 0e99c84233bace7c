/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (no ad service exists here): showing
 * reports to the listener that the ad opened.
 */
package com.google.android.gms.ads;

public final class InterstitialAd {

    private AdListener listener;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Shows the loaded ad. */
    public void a() {
        if (listener != null) {
            listener.b();
        }
    }
}
