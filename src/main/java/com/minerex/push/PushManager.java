/*
 * Picks the push channel and passes its outcomes to the caller's callbacks, all through static
 * state. register keeps both callbacks, then starts FCM when FcmPushInterface says it can run.
 * Otherwise it goes to fallbackToMiPush, which logs the reason and reports it as a registration
 * failure. onRegisterSuccess and onOpenNotification pass results on to the kept callbacks, so
 * register has to come first.
 */
package com.minerex.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minerex.push.callback.OnOpenNotification;
import com.minerex.push.callback.OnRegisterCallback;
import com.minerex.push.core.FcmPushInterface;
import com.minerex.push.core.PushInterface;
import com.minerex.push.util.Logger;

/**
 * 推送入口：选择推送通道，并把注册结果和打开的通知交给调用方
 */
public final class PushManager {

    private static PushInterface pushInterface;
    private static OnRegisterCallback registerCallback;
    private static OnOpenNotification openNotification;

    private PushManager() {
    }

    /**
     * Uses FCM where it can work; otherwise falls back with the reason.
     */
    public static void register(Context context, Bundle pushConfig, OnRegisterCallback onRegisterCallback,
                                OnOpenNotification onOpenNotification) {
        // Kept before the check because the fallback below already reports through
        // registerCallback; a later register replaces both.
        registerCallback = onRegisterCallback;
        openNotification = onOpenNotification;
        PushInterface fcm = new FcmPushInterface();
        if (!fcm.supportPush(context, pushConfig)) {
            fallbackToMiPush(context, pushConfig, "FCM 不可用: 未安装 Google Play 服务或未配置 Firebase");
            return;
        }
        // Only the FCM path sets this; a fallback leaves it as it was, which is null if FCM was
        // never chosen, and processIntent then drops intents.
        pushInterface = fcm;
        fcm.init(context, pushConfig);
    }

    /**
     * Hands an opened notification's intent to the channel in use.
     */
    public static void processIntent(Intent intent) {
        if (pushInterface != null) {
            pushInterface.processIntent(intent);
        }
    }

    /**
     * The MiPush channel is not part of this program, so the fallback reports the reason to the caller.
     */
    public static void fallbackToMiPush(Context context, Bundle pushConfig, String reason) {
        Logger.e(reason);
        registerCallback.onRegisterFail(reason);
    }

    public static void onRegisterSuccess(String token, String manufacturer) {
        registerCallback.onRegisterSuccess(token, manufacturer);
    }

    public static void onOpenNotification(Object message) {
        openNotification.onOpenNotification(message);
    }
}
