/*
 * Checks that CrashThrowTask, given a CrashTest and a 200 ms delay, throws a RuntimeException with
 * the message "Background thread crash" from doInBackground, and only once at least that delay has
 * passed.
 */
package com.crashlytics.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashThrowTaskTest {

    @Test
    public void raisesTheBackgroundCrashAfterItsDelay() {
        CrashThrowTask task = new CrashThrowTask(new CrashTest(), 200);
        long start = System.nanoTime();
        RuntimeException crash = assertThrows(RuntimeException.class, task::doInBackground);
        assertEquals("Background thread crash", crash.getMessage());
        // 200 ms is 200_000_000 ns, since System.nanoTime counts in nanoseconds.
        assertTrue(System.nanoTime() - start >= 200_000_000L);
    }
}
