// Stand-in for Firebase Performance Monitoring's OkHttp wrapper (firebase-perf, not served): the
// call is queued as it is, without a network trace.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
