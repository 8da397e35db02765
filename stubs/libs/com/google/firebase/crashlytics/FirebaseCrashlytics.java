// Stand-in for Firebase Crashlytics (a cloud crash-report service, not rebuilt here): keeps the
// custom keys and user id that the app sets, in memory, and sends nothing.
package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private final Map<String, String> customKeys = new HashMap<>();
    private String userId;

    public static synchronized FirebaseCrashlytics getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void setUserId(String id) {
        userId = id;
    }
}
