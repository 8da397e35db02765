// Stand-in for Firebase (a Google cloud service, not rebuilt here): PosApplication initialises it
// only so that crash reports can be sent; here the app is initialised locally and nothing is sent.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        // No options are read here; Firebase returns null when resources hold none.
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }
}
