/*
 * Prepares Robolectric's host as a phone before each test and collects Google Analytics hits from
 * the log. setUp must run before the activity or helper under test is built: it adds a camera
 * feature and grants the analytics permissions. It then drains hits left over from an earlier
 * test, clears the log, enables verbose GAv4 logging and resets AnalyticsHelper's static instance
 * and tracker. hits then polls the log through settle until delivery goes quiet.
 */
package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Sets the host up as a phone, and reads the hits that Google Analytics took for delivery. */
final class Device {

    /**
     * settle keeps only log lines that start with this prefix, and reads the rest of each line as
     * comma-separated name=value fields.
     */
    private static final String HIT = "Hit delivery requested: ";

    /** A real device always lists some features; this one has a camera, with or without flash. */
    static void setUp(boolean cameraFlash) {
        FeatureInfo feature = new FeatureInfo();
        feature.name = cameraFlash ? PackageManager.FEATURE_CAMERA_FLASH : PackageManager.FEATURE_CAMERA;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(feature);
        // A phone grants the manifest's normal permissions at install; analytics needs these two.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // The library outlives a test: hits still queued from the last one are let through first.
        settle(false);
        // The log is cleared only after settling, so hits from an earlier test that arrive late
        // are not counted in this one.
        ShadowLog.clear();
        ShadowLog.setLoggable("GAv4", Log.VERBOSE);
        // The helper keeps the first context it is given: a new host application needs a new one.
        ReflectionHelpers.setStaticField(AnalyticsHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(AnalyticsHelper.class, "tracker", null);
    }

    /** The hits logged so far, once the library's worker thread has logged at least one and gone quiet. */
    static List<String> hits() {
        return settle(true);
    }

    /**
     * Waits until no hit has been logged for 300 ms (and one has, if some are expected), then
     * returns each as its tracking id, type and event or timing fields (ec, ea; utc, utv, utl, utt).
     */
    private static List<String> settle(boolean expectSome) {
        List<String> hits = new ArrayList<>();
        List<String> before = null;
        // The wait lasts ten seconds at most; after that, whatever has been read is returned, even
        // if it is empty.
        long end = System.currentTimeMillis() + 10_000;
        // The loop continues while the last two reads differ, or while hits are expected and none
        // has come. The first pass always runs because before starts as null. For example, reads
        // of 1, 3 and 3 hits stop after the third read, 900 ms in.
        while ((!hits.equals(before) || (expectSome && hits.isEmpty())) && System.currentTimeMillis() < end) {
            before = hits;
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            hits = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                if (item.msg.startsWith(HIT)) {
                    // A TreeMap sorts the keys, so toString gives a fixed order such as {ea=…,
                    // ec=…, t=event, tid=…}, which tests can compare as plain strings.
                    Map<String, String> hit = new TreeMap<>();
                    for (String field : item.msg.substring(HIT.length()).split(", ")) {
                        // Each field is split only at its first '=', so a value that contains '='
                        // is kept whole.
                        String[] pair = field.split("=", 2);
                        if (pair[0].matches("tid|t|ec|ea|utc|utv|utl|utt")) {
                            hit.put(pair[0], pair[1]);
                        }
                    }
                    hits.add(hit.toString());
                }
            }
        }
        return hits;
    }
}
