/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (no ad service exists here). Only the
 * members that the app calls, under the short names of the shrunk build it was written against.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {
        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
