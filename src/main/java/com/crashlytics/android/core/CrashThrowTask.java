/*
 * Runs as an AsyncTask that, off the main thread, waits delayMs milliseconds and then has the
 * supplied CrashTest throw a runtime exception.
 */
package com.crashlytics.android.core;

import android.os.AsyncTask;

class CrashThrowTask extends AsyncTask<Void, Void, Void> {
    final CrashTest crashTest;
    final long delayMs;
    
CrashThrowTask(final CrashTest crashTest, final long delayMs) {
        this.crashTest = crashTest;
        this.delayMs = delayMs;
    }
    
    protected Void doInBackground(final Void... params) {
        try {
            Thread.sleep(this.delayMs);
        }
        catch (InterruptedException ex) {}
        this.crashTest.throwRuntimeException("Background thread crash");
        return null;
    }
}
