package com.seltetro.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the SDK's jobs and updates up again after the device booted.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SdkCore sdk = Seltetro.getInstance();
        if (sdk != null && intent != null && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            sdk.onDeviceBooted(context);
        }
    }
}
