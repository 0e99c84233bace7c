/*
 * Consumes every touch on its view; FlashlightActivity places it on the ad loading overlay so the
 * controls beneath cannot be used while the interstitial loads.
 */
package com.example;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlocker implements View.OnTouchListener {
    final FlashlightActivity activity;

    TouchBlocker(FlashlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
