package com.seltetro.sdk.wifi;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Local broadcast of a wifi trigger. An app listens with a LocalBroadcastManager receiver for
 * {@link #ACTION_WIFI_TRIGGER} and reads the {@link WifiTrigger} under {@link #EXTRA_WIFI_TRIGGER}.
 */
public class WifiBroadcast {

    public static final String ACTION_WIFI_TRIGGER = "com.seltetro.sdk.wifi.ACTION_WIFI_TRIGGER";
    public static final String EXTRA_WIFI_TRIGGER = "com.seltetro.sdk.wifi.EXTRA_WIFI_TRIGGER";

    private WifiBroadcast() {
    }

    static void sendTrigger(@NonNull Context context, @NonNull WifiTrigger trigger) {
        Intent intent = new Intent(ACTION_WIFI_TRIGGER);
        intent.putExtra(EXTRA_WIFI_TRIGGER, trigger);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
