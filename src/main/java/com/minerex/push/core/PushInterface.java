package com.minerex.push.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * One push channel. init returns nothing, so the FCM implementation reports its registration
 * result later through PushManager.
 */
public interface PushInterface {

    /**
     * initialize the push service and get the token of the current phone
     */
    void init(Context context, Bundle pushConfig);

    /**
     * handle the push data carried by an opened notification intent
     */
    void processIntent(Intent intent);

    /**
     * check if the push can really work
     */
    boolean supportPush(Context context, Bundle pushConfig);

    /**
     * get string of the manufacturer
     */
    String getManufacturer();
}
