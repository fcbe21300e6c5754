// Stand-in for Firebase's FirebaseMessaging: issues this install's token where Play services are installed.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.UUID;

public class FirebaseMessaging {
    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
    }

    /** The token is made once and kept in the app's data, so repeated calls give the same one. */
    public Task<String> getToken() {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return new Task<>(null, new IOException("SERVICE_NOT_AVAILABLE"));
        }
        SharedPreferences store = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            // A random UUID made on the device, where Firebase's token comes from its servers.
            token = UUID.randomUUID().toString();
            store.edit().putString("token", token).apply();
        }
        return new Task<>(token, null);
    }
}
