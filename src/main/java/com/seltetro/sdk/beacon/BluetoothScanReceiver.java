/*
 * Receives broadcast scan results and passes each device once to BeaconScanner. getPendingIntent
 * builds the broadcast PendingIntent that targets this receiver with the scan-result action.
 * onReceive moves the handling onto BeaconScanner's executor and, on Android O and later, reads
 * the scan result list from the intent extras.
 */
package com.seltetro.sdk.beacon;

import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BluetoothScanReceiver extends BroadcastReceiver {
    public static PendingIntent getPendingIntent(final Context context) {
        Intent intent = new Intent(context, BluetoothScanReceiver.class);
        intent.setAction("com.seltetro.sdk.beacon.action.ACTION_BLUETOOTH_SCAN_RESULT");
        // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent with request code 0
        // before creating a new one, so holders of the old one can no longer send it.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public void onReceive(final Context context, final Intent intent) {
        final BeaconScanner beaconScanner = BeaconScanner.getInstance();
        if (beaconScanner != null && intent != null) {
            beaconScanner.getExecutor().execute(new Runnable() {
                public void run() {
                    // Intents with any other action are ignored.
                    if ("com.seltetro.sdk.beacon.action.ACTION_BLUETOOTH_SCAN_RESULT".equals(intent.getAction())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Set<String> addresses = new HashSet<>();
                            List<ScanResult> results = new ArrayList<>();
                            List<ScanResult> scanResults =
                                    intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
                            if (scanResults != null) {
                                // Keeps the first result per device address and drops results
                                // without a device; for example, results from addresses A, B, A
                                // leave two. When the extra is missing nothing is forwarded.
                                for (ScanResult result : scanResults) {
                                    if (result.getDevice() != null &&
                                            !addresses.contains(result.getDevice().getAddress())) {
                                        addresses.add(result.getDevice().getAddress());
                                        results.add(result);
                                    }
                                }

                                BeaconScanner.getInstance().onScanResults(context, results);
                            }
                        }
                    }
                }
            });
        }
    }
}
