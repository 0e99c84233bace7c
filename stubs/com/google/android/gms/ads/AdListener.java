/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (no ad service exists here): the callbacks
 * that the app overrides, under the short names of the shrunk build it was written against.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was loaded. */
    public void a() {
    }

    /** The ad was opened. */
    public void b() {
    }

    /** The ad was closed. */
    public void c() {
    }

    /** The ad made the user leave the app. */
    public void d() {
    }
}
