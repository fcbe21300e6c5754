package com.minerex.push.callback;

/**
 * 打开通知回调
 */
public interface OnOpenNotification {
    /**
     * 打开通知
     */
    void onOpenNotification(Object message);
}
