// Stand-in for Firebase Cloud Messaging (push messaging): hands out a registration token made in
// this process, kept for the life of the process; nothing is registered with any server.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = "local-" + UUID.randomUUID();
        }
        return Tasks.forResult(token);
    }
}
