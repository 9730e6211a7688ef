package com.seltetro.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * A kit that scans for something nearby, told by SdkCore when to start and stop.
 */
public interface ScanningKit extends Kit {
    void startScanning(@NonNull Context context);

    void stopScanning(@NonNull Context context);

    void onDeviceBooted(@NonNull Context context);

    void onAppDidEnterForeground(@NonNull Context context, boolean isForegroundOnly);

    void onAppDidExitForeground(@NonNull Context context, boolean isForegroundOnly);
}
