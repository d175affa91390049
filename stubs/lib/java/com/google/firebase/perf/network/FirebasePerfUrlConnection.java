// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (firebase-perf is not
// served by the registry): hands the connection back unmeasured.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
