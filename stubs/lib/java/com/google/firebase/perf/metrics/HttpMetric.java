package com.google.firebase.perf.metrics;

/**
 * Stand-in for Firebase Performance's HTTP metric (firebase-perf is not served by the package
 * registry). The app only declares a field of this type.
 */
public class HttpMetric {
}
