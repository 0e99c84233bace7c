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

        assertEquals(Arrays.asList(
                "UA-00000000-0 {action=install, category=Statistics, type=event}",
                "UA-00000000-0 {action=First, category=InApp, type=event}",
                "UA-00000000-0 {action=Second, category=InApp, type=event}",
                "UA-00000000-0 {category=InApp, label=InterstitialAd, type=timing, value=120, variable=Loaded}"),
                Device.hits());
    }
}
