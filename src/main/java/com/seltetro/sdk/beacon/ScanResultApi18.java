package com.seltetro.sdk.beacon;

import android.bluetooth.BluetoothDevice;

/**
 * One sighting from the API 18-20 LE scan callback: the device, its RSSI and the raw scan record.
 */
class ScanResultApi18 {

    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] data;

    ScanResultApi18(BluetoothDevice device, int rssi, byte[] data) {
        this.device = device;
        this.rssi = rssi;
        this.data = data;
    }

    BluetoothDevice getDevice() {
        return device;
    }

    int getRssi() {
        return rssi;
    }

    byte[] getData() {
        return data;
    }
}
