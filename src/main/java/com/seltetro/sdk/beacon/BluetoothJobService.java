/*
 * Runs a timed Bluetooth LE scan as a scheduled job and hands the devices found to BeaconScanner.
 * onStartJob moves the work onto BeaconScanner's executor, and doWork checks Bluetooth and
 * location permissions, reads the scan length from the job extras, then uses the LE scanner API on
 * Lollipop and later or the adapter's older LE scan on API 18 to 20. Each path ends in a listener
 * that forwards results and calls jobFinished, asking for a reschedule only when the newer scanner
 * reports a failure. A scan stops either from a scanner callback or from a timeout posted on the
 * main looper after the scan length.
 */
package com.seltetro.sdk.beacon;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.seltetro.sdk.PermissionUtils;
import com.seltetro.sdk.SeltetroLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BluetoothJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters job) {
        final BeaconScanner beaconScanner = BeaconScanner.getInstance();
        if (beaconScanner != null) {
            // Scanning runs on the BeaconScanner executor, so this callback returns at once.
            // Exceptions are logged there, and the job is finished without retry.
            beaconScanner.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        doWork(job);
                    } catch (Exception exception) {
                        SeltetroLog.e("BluetoothJobService", "an error occured during Bluetooth Service", exception);
                        jobFinished(job, false);
                    }
                }
            });
        }

        // Answers the question: "Is there still work going on?"
        return true;
    }

    public void doWork(final JobParameters job) {
        if (PermissionUtils.hasPermissions(getApplicationContext(),
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN) &&
                PermissionUtils.hasEitherLocationPermission(getApplicationContext())) {
            // Scan length in milliseconds, 3000 unless the extras carry another value under
            // com.seltetro.sdk.beacon.EXTRA_HIT_TRIGGER; the same value serves as the report delay
            // and as the timeout.
            long scanDuration = 3000;
            if (job.getExtras() != null) {
                scanDuration = job.getExtras().getLong("com.seltetro.sdk.beacon.EXTRA_HIT_TRIGGER", 3000);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scanBleDevices(scanDuration, new ScanResultListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onScanResults(List<ScanResult> scanResults) {
                        BeaconScanner.getInstance().onScanResults(getApplicationContext(), scanResults);

                        // The job is finished without reschedule even when the list is empty or
                        // null.
                        jobFinished(job, false);
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        // reschedule the job when the scan failed
                        jobFinished(job, true);
                    }
                });
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                scanLegacyDevices(scanDuration, new LegacyScanResultListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onScanResults(List<ScanResultApi18> scanResults) {
                        BeaconScanner.getInstance().onLegacyScanResults(getApplicationContext(), scanResults);

                        jobFinished(job, false);
                    }
                });
            }
        } else {
            // Without Bluetooth, Bluetooth admin and one of the location permissions no scan
            // starts, and the job ends without reschedule.
            jobFinished(job, false);
        }
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning false tells the dispatcher not to retry the job when the system stops it
        // early.
        return false;
    }

    /**
     * The two outcomes of the newer scan path: a result list, which may be empty or null, or an
     * error code.
     */
    private interface ScanResultListener {
        void onScanResults(List<ScanResult> scanResults);

        void onScanFailed(int error);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean isBluetoothEnabled(BluetoothManager bluetoothManager) {
        // True only when the manager and adapter exist and the adapter is fully on; the turning-on
        // and turning-off states count as off.
        return bluetoothManager != null && bluetoothManager.getAdapter() != null &&
                bluetoothManager.getAdapter().getState() == BluetoothAdapter.STATE_ON;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void scanBleDevices(long scanTime, @NonNull final ScanResultListener listener) {
        BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Checks Bluetooth state; reports no results if it is off or no LE scanner is available.
        if (!isBluetoothEnabled(bluetoothManager) ||
                bluetoothManager.getAdapter().getBluetoothLeScanner() == null) {
            listener.onScanResults(new ArrayList<ScanResult>());
            return;
        }

        final BluetoothLeScanner scanner = bluetoothManager.getAdapter().getBluetoothLeScanner();
        // With a report delay equal to the scan length, the scanner can batch results into
        // onBatchScanResults instead of calling onScanResult per device.
        final ScanSettings settings = new ScanSettings.Builder()
                .setReportDelay(scanTime)
                .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                .build();
        // Bound to the main looper, which runs the timeout while this thread goes on.
        final Handler handler = new Handler(Looper.getMainLooper());

        final ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                // The first single result ends the whole scan: the scan is stopped, the timeout is
                // removed and only this one result is reported.
                super.onScanResult(callbackType, result);
                final ScanCallback self = this;
                final BeaconScanner beaconScanner = BeaconScanner.getInstance();
                if (beaconScanner != null) {
                    beaconScanner.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            stopBleScan(scanner, self);
                            // Only the timeout is posted on this handler, so clearing all its
                            // callbacks cancels just that timeout and keeps it from stopping the
                            // scan and reporting a second time.
                            handler.removeCallbacksAndMessages(null);

                            List<ScanResult> tempList = new ArrayList<>();
                            tempList.add(result);
                            listener.onScanResults(tempList);
                        }
                    });
                }
            }

            @Override
            public void onBatchScanResults(final List<ScanResult> results) {
                // A batch ends the scan the same way and passes the list on as delivered, with no
                // filtering by address.
                super.onBatchScanResults(results);
                final ScanCallback self = this;
                final BeaconScanner beaconScanner = BeaconScanner.getInstance();
                if (beaconScanner != null) {
                    beaconScanner.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            stopBleScan(scanner, self);
                            handler.removeCallbacksAndMessages(null);

                            listener.onScanResults(results);
                        }
                    });
                }
            }

            @Override
            public void onScanFailed(final int errorCode) {
                final ScanCallback self = this;
                final BeaconScanner beaconScanner = BeaconScanner.getInstance();
                if (beaconScanner != null) {
                    beaconScanner.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            stopBleScan(scanner, self);
                            handler.removeCallbacksAndMessages(null);

                            // onScanFailed finishes the job with a reschedule request.
                            listener.onScanFailed(errorCode);
                        }
                    });
                }
            }
        };
        // Null filters ask for every advertisement in range.
        scanner.startScan(null, settings, callback);
        // Runs unless a callback has removed it first; it stops the scan and reports null rather
        // than an empty list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopBleScan(scanner, callback);

                listener.onScanResults(null);
            }
        }, scanTime);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void stopBleScan(BluetoothLeScanner scanner, ScanCallback callback) {
        BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Bluetooth may have been turned off during the scan, so the stop is only tried while the
        // adapter is on.
        if (isBluetoothEnabled(bluetoothManager)) {
            scanner.stopScan(callback);
        }
    }

    private interface LegacyScanResultListener {
        void onScanResults(List<ScanResultApi18> scanResults);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void scanLegacyDevices(long scanTime, final @NonNull LegacyScanResultListener listener) {
        BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Checks Bluetooth state; reports no results if it is off.
        if (!isBluetoothEnabled(bluetoothManager)) {
            listener.onScanResults(new ArrayList<ScanResultApi18>());
            return;
        }

        final BluetoothAdapter adapter = bluetoothManager.getAdapter();
        final Set<String> addresses = new HashSet<>();
        // The callback adds from Bluetooth's thread while the timeout copies on the main thread.
        final List<ScanResultApi18> results = Collections.synchronizedList(new ArrayList<ScanResultApi18>());
        final BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
                // Only the first report from each address is kept, with its rssi and scan record;
                // later reports from the same device are ignored, whatever their signal.
                if (!addresses.contains(bluetoothDevice.getAddress())) {
                    addresses.add(bluetoothDevice.getAddress());

                    results.add(new ScanResultApi18(bluetoothDevice, rssi, scanRecord));
                }
            }
        };
        adapter.startLeScan(callback);
        // After scanTime the scan stops and a copy of the collected list is handed on, so late
        // callbacks cannot change what the listener received.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                stopLegacyScan(adapter, callback);

                listener.onScanResults(new ArrayList<>(results));
            }
        }, scanTime);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void stopLegacyScan(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback callback) {
        // this only stops a scan if Bluetooth is enabled.
        BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (isBluetoothEnabled(bluetoothManager)) {
            adapter.stopLeScan(callback);
        }
    }
}
