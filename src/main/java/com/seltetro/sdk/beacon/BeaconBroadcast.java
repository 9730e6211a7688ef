package com.seltetro.sdk.beacon;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Local broadcast of a beacon trigger. An app listens with a LocalBroadcastManager receiver for
 * {@link #ACTION_BEACON_TRIGGER} and reads the {@link BeaconTrigger} under
 * {@link #EXTRA_BEACON_TRIGGER}.
 */
public class BeaconBroadcast {

    public static final String ACTION_BEACON_TRIGGER = "com.seltetro.sdk.beacon.ACTION_BEACON_TRIGGER";
    public static final String EXTRA_BEACON_TRIGGER = "com.seltetro.sdk.beacon.EXTRA_BEACON_TRIGGER";

    private BeaconBroadcast() {
    }

    static void send(@NonNull Context context, @NonNull BeaconTrigger trigger) {
        Intent intent = new Intent(ACTION_BEACON_TRIGGER);
        intent.putExtra(EXTRA_BEACON_TRIGGER, trigger);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
