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
        assertTrue(Device.hits().toString().contains("action=OpenWelcomeActivity"));

        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertNull(shadow.peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(FlashlightActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
