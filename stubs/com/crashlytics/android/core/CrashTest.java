/*
 * Stand-in for Crashlytics' CrashTest, which raises test crashes (no crash-reporting server
 * exists here).
 */
package com.crashlytics.android.core;

public class CrashTest {

    public void throwRuntimeException(String message) {
        throw new RuntimeException(message);
    }
}
