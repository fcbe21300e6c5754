/*
 * Sends the push code's info and error lines to Android's log, all under the one tag MinerexPush.
 */
package com.minerex.push.util;

import android.util.Log;

/**
 * 推送库日志
 */
public final class Logger {

    private static final String TAG = "MinerexPush";

    private Logger() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
