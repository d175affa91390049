// Stand-in for Firebase Crashlytics (crash reporting): keeps the user id and custom keys in this
// process; nothing is sent anywhere.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new HashMap<>();
    private boolean collectionEnabled;
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
