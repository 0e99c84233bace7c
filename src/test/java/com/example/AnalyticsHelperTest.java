/*
 * Checks, through the hits that Device reads back from the analytics library's log, that
 * AnalyticsHelper sends one install event ahead of the first tracked event. It also checks that
 * events and a timing sent through the shared instance and through a freshly built helper all
 * reach the same tracking id.
 */
package com.example;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

    @Test
    public void sendsTheInstallEventOnceAndEventsAndTimingsThroughTheConfiguredTracker() {
        Device.setUp(true);
        Context context = RuntimeEnvironment.getApplication();
        AnalyticsHelper.getInstance(context).trackEvent("InApp", "First");
        new AnalyticsHelper(context).trackEvent("InApp", "Second");
        AnalyticsHelper.getInstance(context).trackTiming("InApp", "InterstitialAd", "Loaded", 120L);

        // The install hit appears once although two helpers are used. utt carries the 120 passed
        // to trackTiming. Each hit prints its fields in key order because Device builds every hit
        // as a sorted map.
        assertEquals(Arrays.asList(
                "{ea=install, ec=Statistics, t=event, tid=UA-00000000-0}",
                "{ea=First, ec=InApp, t=event, tid=UA-00000000-0}",
                "{ea=Second, ec=InApp, t=event, tid=UA-00000000-0}",
                "{t=timing, tid=UA-00000000-0, utc=InApp, utl=InterstitialAd, utt=120, utv=Loaded}"),
                Device.hits());
    }
}
