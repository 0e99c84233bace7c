/*
 * Checks WelcomeActivity's splash against the main looper's clock. The splash logs an
 * OpenWelcomeActivity hit on create, starts FlashlightActivity exactly one second later and then
 * finishes. A splash that is left or recreated must not add a second start.
 */
package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void splashOpensTheMainScreenAfterOneSecondAndFinishes() {
        Device.setUp(true);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        ShadowActivity shadow = shadowOf(splash);
        assertTrue(Device.hits().toString().contains("ea=OpenWelcomeActivity"));

        // At 999 ms nothing has started yet; one more millisecond reaches the one-second mark.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertNull(shadow.peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(FlashlightActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingOrRotatingDuringTheSplashCancelsItsPendingStart() {
        Device.setUp(true);
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // This splash is left with back and destroyed, so its pending start must never run.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ActivityController<WelcomeActivity> rotated = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Recreating half a second in replaces the first instance with a new one; by then the old
        // instance's pending start is half done.
        rotated.recreate();

        // One more second passes both the old instance's deadline and the new one's.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowActivity shadow = shadowOf(rotated.get());
        assertEquals(FlashlightActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A null on the second read means only one start was recorded, so neither destroyed splash
        // started the main screen.
        assertNull(shadow.getNextStartedActivity());
    }
}
