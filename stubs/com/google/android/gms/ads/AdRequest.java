/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (no ad service exists here). Only the
 * members that the app calls.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
