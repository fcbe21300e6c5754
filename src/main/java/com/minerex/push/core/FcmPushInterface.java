/*
 * Firebase Cloud Messaging implementation of PushInterface. supportPush checks that Google Play
 * services is available and that a FirebaseApp can be created. init requests a token
 * asynchronously and reports it to PushManager. processIntent turns the extras of an opened
 * notification into a string map. Each init failure (no FirebaseApp, a failed token task or an
 * empty token) calls PushManager.fallbackToMiPush with the same context and config. Results go
 * only through static PushManager methods, and the class keeps no state of its own.
 */
package com.minerex.push.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.minerex.push.PushManager;
import com.minerex.push.util.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

public class FcmPushInterface implements PushInterface {

    /**
     * Tag sent with the token on registration success and returned by getManufacturer.
     */
    public static final String MANUFACTURER = "FCM";

    @Override
    public void init(final Context context, final Bundle pushConfig) {
        FirebaseApp app = FirebaseApp.initializeApp(context);
        // A null app means Firebase could not be set up from the app's resources, so registration
        // falls back before FirebaseMessaging is touched.
        if (app == null) {
            Logger.e("FCM 初始化失败，请确认 app 模块已配置 google-services.json 和 Google Services Gradle 插件");
            PushManager.fallbackToMiPush(context, pushConfig, "FCM 初始化失败，请确认 app 模块已配置 google-services.json 和 Google Services Gradle 插件");
            return;
        }
        // The listener runs when the token request completes, so init returns before success or
        // fallback is reported.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Exception exception = task.getException();
                String error = "FCM 获取 token 失败: " + (exception == null ? "unknown error" : exception.getMessage());
                Logger.e(error);
                PushManager.fallbackToMiPush(context, pushConfig, error);
                return;
            }
            String token = task.getResult();
            // A successful task that yields an empty token is treated as a failure too.
            if (TextUtils.isEmpty(token)) {
                PushManager.fallbackToMiPush(context, pushConfig, "FCM 获取 token 失败: token is empty");
                return;
            }
            Logger.i("init FCM Push Success");
            PushManager.onRegisterSuccess(token, MANUFACTURER);
        });
    }

    @Override
    public void processIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Intents with no extras, or with none of the FCM marker keys, are ignored.
        if (bundle == null || bundle.isEmpty() || !isFcmIntent(bundle)) {
            return;
        }

        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Null values and the wake-lock id extra are dropped. Other values are stored through
            // toString, so a Long 5 becomes "5".
            if (value == null || "androidx.content.wakelockid".equals(key)) {
                continue;
            }
            data.put(key, value.toString());
            Logger.i("FCM processIntent data from push, key = " + key + ", content = " + value);
        }
        // Nothing is reported when every extra was filtered out.
        if (!data.isEmpty()) {
            PushManager.onOpenNotification(data);
        }
    }

    @Override
    public boolean supportPush(Context context, Bundle pushConfig) {
        // GMS available && FCM components initializable => return true，否则返回 false
        try {
            // Creating the FirebaseApp here is a side effect of the check, and an exception from
            // either call yields false.
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                    == ConnectionResult.SUCCESS
                    && FirebaseApp.initializeApp(context) != null;
        } catch (Exception e) {
            Logger.e("FCM supportPush check fail: " + e.getMessage());
            return false;
        }
    }

    @Override
    public String getManufacturer() {
        return MANUFACTURER;
    }

    /**
     * The bundle counts as FCM data if any one of these keys is present.
     */
    private boolean isFcmIntent(Bundle bundle) {
        return bundle.containsKey("google.message_id")
                || bundle.containsKey("gcm.n.e")
                || bundle.containsKey("from")
                || bundle.containsKey("collapse_key");
    }
}
