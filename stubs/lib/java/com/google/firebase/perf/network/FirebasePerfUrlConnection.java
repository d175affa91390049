// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection (library not served by the registry).
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    // The real library wraps the connection to time it; the stand-in hands it back unchanged.
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
