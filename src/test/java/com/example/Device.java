package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Sets the host up as a phone, and reads the hits that the analytics stand-in logged. */
final class Device {

    /** A real device always lists some features; this one has a camera, with or without flash. */
    static void setUp(boolean cameraFlash) {
        FeatureInfo feature = new FeatureInfo();
        feature.name = cameraFlash ? PackageManager.FEATURE_CAMERA_FLASH : PackageManager.FEATURE_CAMERA;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(feature);
        // The helper keeps the first context it is given: a new host application needs a new one.
        ReflectionHelpers.setStaticField(AnalyticsHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(AnalyticsHelper.class, "tracker", null);
    }

    static List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hits.add(item.msg);
        }
        return hits;
    }
}
