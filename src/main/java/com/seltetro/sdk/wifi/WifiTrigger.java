package com.seltetro.sdk.wifi;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.seltetro.sdk.WifiEntity;
import com.seltetro.sdk.WifiState;
import com.seltetro.sdk.wifi.doc.IWifiTrigger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Parcelable replica of com.seltetro.sdk.WifiEntity. Passed in the context of broadcast and contains current
 * state of the wifi network (e.g. scanned mac address, ...)
 *
 * @see WifiBroadcast
 */
public class WifiTrigger extends com.seltetro.sdk.Trigger implements Parcelable, IWifiTrigger {

    /**
     * The SSid of the wifi
     */
    private final String ssid;
    /**
     * The MAC address of the wifi
     */
    private final String mac;

    /**
     * The scanned mac address
     */
    private final String scannedMac;

    /**
     * Connection status
     */
    @ConnectionStatus
    private final int connectionStatus;

    /** Constant <code>CONNECTION_STATUS_UNKNOWN=0</code> */
    public static final int CONNECTION_STATUS_UNKNOWN = 0;
    /** Constant <code>CONNECTION_STATUS_DISCONNECTED=1</code> */
    public static final int CONNECTION_STATUS_DISCONNECTED = 1;
    /** Constant <code>CONNECTION_STATUS_CONNECTED=2</code> */
    public static final int CONNECTION_STATUS_CONNECTED = 2;

    /**
     * <p>Constructor for WifiTrigger.</p>
     *
     * @param wifi a {@link com.seltetro.sdk.WifiEntity} object.
     * @param state a {@link com.seltetro.sdk.WifiState} object.
     */
    WifiTrigger(@NonNull WifiEntity wifi, @Nullable WifiState state) {
        super(wifi, state);
        ssid = wifi.getSSid();
        mac = wifi.getMac();
        if(state != null) {
            connectionStatus = state.getConnectionStatus();
            scannedMac = state.getScannedMac();
        } else {
            // A trigger built without a state also has no scanned mac.
            connectionStatus = CONNECTION_STATUS_UNKNOWN;
            scannedMac = null;
        }
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: superclass data first,
     * then ssid, mac, scannedMac, connectionStatus. A field added to one method must be added to
     * the other at the same position.
     */
    private WifiTrigger(Parcel in) {
        super(in);
        ssid = in.readString();
        mac = in.readString();
        scannedMac = in.readString();
        connectionStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The superclass writes first so that its constructor can read its own data before this
        // class reads the wifi fields.
        super.writeToParcel(parcel, i);
        parcel.writeString(ssid);
        parcel.writeString(mac);
        parcel.writeString(scannedMac);
        parcel.writeInt(connectionStatus);
    }

    /**
     * Parcelable requires this public static field to be named CREATOR.
     */
    public static final Creator<WifiTrigger> CREATOR = new Creator<WifiTrigger>() {
        @Override
        public WifiTrigger createFromParcel(Parcel in) {
            return new WifiTrigger(in);
        }

        @Override
        public WifiTrigger[] newArray(int size) {
            return new WifiTrigger[size];
        }
    };

    /** {@inheritDoc} */
    @Override
    public String getSSid() {
        return ssid;
    }

    /** {@inheritDoc} */
    @Override
    public String getMac() {
        return mac;
    }

    /** {@inheritDoc} */
    @Override
    public String getScannedMac() {
        return scannedMac;
    }

    /** {@inheritDoc} */
    @ConnectionStatus
    @Override
    public int getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * SOURCE retention makes this a lint-only check. Nothing validates the int read back from a
     * parcel.
     */
    @IntDef({CONNECTION_STATUS_UNKNOWN,
            CONNECTION_STATUS_DISCONNECTED,
            CONNECTION_STATUS_CONNECTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionStatus {}
}
