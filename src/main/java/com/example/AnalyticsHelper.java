/*
 * Wraps one lazily built analytics Tracker that is shared through static fields. trackEvent first
 * makes sure a one-time install event has gone out, then sends the requested event. trackTiming
 * sends a timing hit directly.
 */
package com.example;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import xyz.blue.sos.flashlight.R;

public class AnalyticsHelper {

    private static Tracker tracker;

    private static AnalyticsHelper instance;

    private Context context;

    public AnalyticsHelper(Context context) {
        this.context = context;
    }

    /**
     * Keeps the context from the first call and ignores later ones; every caller shown passes the
     * application context.
     */
    public static AnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper(context);
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls through the single instance build only one
     * Tracker.
     */
    private synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context)
                    .newTracker(R.xml.app_tracker);
        }
        return tracker;
    }

    private void sendEvent(String category, String action) {
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    private void trackInstall() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag is written before the event is sent, so the install event is sent at most once
        // per preference store, even if that send later fails.
        if (!preferences.getBoolean("tracked_install", false)) {
            preferences.edit().putBoolean("tracked_install", true).commit();
            Log.d("DEBUG", "track install");
            sendEvent("Statistics", "install");
        }
    }

    public void trackEvent(String category, String action) {
        trackInstall();
        Log.d("DEBUG", "track event:" + category + ":" + action);
        sendEvent(category, action);
    }

    /**
     * duration is unboxed, so it must not be null; label and action become the timing label and
     * variable.
     */
    public void trackTiming(String category, String label, String action, Long duration) {
        getTracker().send(new HitBuilders.TimingBuilder().setCategory(category).setValue(duration.longValue()).setLabel(label).setVariable(action).build());
    }

}
