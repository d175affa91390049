// Stand-in for com.google.firebase.perf.metrics.Trace (firebase-perf is not served by the
// registry): measures the time between start and stop locally.
package com.google.firebase.perf.metrics;

public class Trace {
    private final String name;
    private long startedAt = -1;
    private long durationMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        startedAt = System.currentTimeMillis();
    }

    public void stop() {
        if (startedAt >= 0) {
            durationMillis = System.currentTimeMillis() - startedAt;
        }
    }

    public long getDurationMillis() {
        return durationMillis;
    }
}
