/*
 * Stand-in for Google Analytics' Tracker. No collection server exists here, so each hit is
 * logged under the tag "Tracker" with the tracking id it would be sent for.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", trackingId + " " + new TreeMap<>(hit));
    }
}
