/*
 * Stand-in for the Crashlytics kit (no crash-reporting server exists here): logged exceptions
 * are written to the log under the tag "Crashlytics".
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        // The real kit queues the exception as a non-fatal report; this one only logs it.
        Log.e("Crashlytics", "Logged exception", throwable);
    }
}
