/*
 * Stand-in for the Google Mobile Ads SDK's banner AdView: a plain view that layouts can inflate.
 * There is no ad service here, so it keeps the last request it was given and serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    AdRequest request;
    boolean paused;
    boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    /**
     * The SDK's destroy tears the ad down; this one only sets the flag and drops the request.
     */
    public void destroy() {
        destroyed = true;
        request = null;
    }
}
