package com.seltetro.sdk.wifi.doc;

/**
 * The wifi specific values of a wifi trigger.
 */
public interface IWifiTrigger {

    /**
     * @return the SSID of the wifi network
     */
    String getSSid();

    /**
     * @return the MAC address of the wifi network in the inventory
     */
    String getMac();

    /**
     * @return the MAC address seen in the last scan, null if not scanned yet
     */
    String getScannedMac();

    /**
     * @return the connection status: 0 unknown, 1 disconnected, 2 connected
     */
    int getConnectionStatus();
}
