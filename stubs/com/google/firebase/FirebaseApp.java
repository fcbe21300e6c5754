// Stand-in for Firebase's FirebaseApp: an app is configured when its resources hold google_app_id.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Returns null where the app holds no Firebase options, as google-services.json would give. */
    public static FirebaseApp initializeApp(Context context) {
        if (context.getResources().getIdentifier("google_app_id", "string", context.getPackageName()) == 0) {
            return null;
        }
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static FirebaseApp getInstance() {
        // Null before initializeApp succeeds, where Firebase's getInstance throws
        // IllegalStateException.
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
