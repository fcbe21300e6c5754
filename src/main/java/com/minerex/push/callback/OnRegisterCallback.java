package com.minerex.push.callback;

/**
 * 推送服务注册监听
 */
public interface OnRegisterCallback {

    /**
     * The token pairs with manufacturer, the name of the channel that issued it.
     */
    void onRegisterSuccess(String token, String manufacturer);

    void onRegisterFail(String msg);
}
