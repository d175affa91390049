// Stand-in for Google Analytics' Tracker (play-services-analytics-impl, not served): holds the
// tracking id it was made for.
package com.google.android.gms.analytics;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }
}
