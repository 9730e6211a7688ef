/*
 * Snapshot of device properties that is both a Moshi JSON body and a set of Room columns with
 * matching names. The Context constructor fills it in one pass from build constants, Play
 * services, resources and system services. The empty constructor leaves everything null for Room
 * to fill. Pressure is never read here, and boxed types keep an unknown value as null instead of a
 * default.
 */
package com.seltetro.sdk;

import android.Manifest;
import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Ignore;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.squareup.moshi.Json;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device a request comes from. The values are read in turn; a read that fails (missing
 * service, missing permission) leaves its fields and those read after it null.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
class DeviceData {

    // Log tag for the single debug message written when reading stops early.
    private static final String TAG = "DeviceData";

    /**
     * Advertising id, or the Android id on devices without Play services
     */
    @Json(name = "device_id")
    @ColumnInfo(name = "device_id")
    String deviceId;

    /**
     * Limit ad tracking
     */
    @Json(name = "lmt")
    @ColumnInfo(name = "lmt")
    Boolean lmt;

    /**
     * 1 phone, 2 tablet
     */
    @Json(name = "device_type")
    @ColumnInfo(name = "device_type")
    Integer deviceType;

    @Json(name = "make")
    @ColumnInfo(name = "make")
    String make;

    @Json(name = "model")
    @ColumnInfo(name = "model")
    String model;

    // In pixels from the resources' DisplayMetrics, for the orientation current at read time.
    @Json(name = "screen_width")
    @ColumnInfo(name = "screen_width")
    Integer screenWidth;

    @Json(name = "screen_height")
    @ColumnInfo(name = "screen_height")
    Integer screenHeight;

    // True only in the MEDIA_MOUNTED state; a read-only mount gives false.
    @Json(name = "sd_card_mounted")
    @ColumnInfo(name = "sd_card_mounted")
    Boolean sdCardMounted;

    // Locale.toString form, e.g. en_US.
    @Json(name = "locale")
    @ColumnInfo(name = "locale")
    String locale;

    @Json(name = "os")
    @ColumnInfo(name = "os")
    String os;

    @Json(name = "os_version")
    @ColumnInfo(name = "os_version")
    String osVersion;

    // A time zone id such as Europe/Paris, not an offset.
    @Json(name = "timezone")
    @ColumnInfo(name = "timezone")
    String timezone;

    /**
     * Whether the app holds a location permission
     */
    @Json(name = "location")
    @ColumnInfo(name = "location")
    Boolean location;

    // The Context constructor does not set it.
    @Json(name = "ip")
    @ColumnInfo(name = "ip")
    String ip;

    @Json(name = "bluetooth")
    @ColumnInfo(name = "bluetooth")
    Boolean bluetooth;

    @Json(name = "wifi")
    @ColumnInfo(name = "wifi")
    Boolean wifi;

    @Json(name = "nfc")
    @ColumnInfo(name = "nfc")
    Boolean nfc;

    /**
     * Air pressure in hPa, set by the request body when it has a reading
     */
    @Json(name = "pressure")
    @ColumnInfo(name = "pressure")
    Float pressure;

    /**
     * Battery charge in percent
     */
    @Json(name = "battery_level")
    @ColumnInfo(name = "battery_level")
    Integer batteryLevel;

    /**
     * One of the BatteryManager.BATTERY_HEALTH_* values
     */
    @Json(name = "battery_health")
    @ColumnInfo(name = "battery_health")
    Integer batteryHealth;

    @Json(name = "battery_saver")
    @ColumnInfo(name = "battery_saver")
    Boolean batterySaver;

    /**
     * Tenths of a degree Celsius
     */
    @Json(name = "battery_temperature")
    @ColumnInfo(name = "battery_temperature")
    Integer batteryTemperature;

    @Json(name = "battery_technology")
    @ColumnInfo(name = "battery_technology")
    String batteryTechnology;

    /**
     * Millivolts
     */
    @Json(name = "battery_voltage")
    @ColumnInfo(name = "battery_voltage")
    Integer batteryVoltage;

    // True while charging or full; discharging, not charging and unknown give false.
    @Json(name = "charging_on")
    @ColumnInfo(name = "charging_on")
    Boolean chargingOn;

    /**
     * 0 on battery, else one of the BatteryManager.BATTERY_PLUGGED_* values
     */
    @Json(name = "charging_source")
    @ColumnInfo(name = "charging_source")
    Integer chargingSource;

    // Taken as returned by TelephonyManager; network values describe the network registered to,
    // SIM values the inserted card, so they can differ while roaming.
    @Json(name = "carrier_network_operator_name")
    @ColumnInfo(name = "carrier_network_operator_name")
    String carrierNetworkOperatorName;

    @Json(name = "carrier_network_operator")
    @ColumnInfo(name = "carrier_network_operator")
    String carrierNetworkOperator;

    @Json(name = "carrier_network_country_iso")
    @ColumnInfo(name = "carrier_network_country_iso")
    String carrierNetworkCountryIso;

    @Json(name = "carrier_network_specifier")
    @ColumnInfo(name = "carrier_network_specifier")
    String carrierNetworkSpecifier;

    @Json(name = "carrier_sim_country_iso")
    @ColumnInfo(name = "carrier_sim_country_iso")
    String carrierSimCountryIso;

    @Json(name = "carrier_sim_operator_name")
    @ColumnInfo(name = "carrier_sim_operator_name")
    String carrierSimOperatorName;

    @Json(name = "carrier_network_roaming")
    @ColumnInfo(name = "carrier_network_roaming")
    Boolean carrierNetworkRoaming;

    /**
     * One of the TelephonyManager.DATA_ACTIVITY_* values
     */
    @Json(name = "carrier_data_activity")
    @ColumnInfo(name = "carrier_data_activity")
    Integer carrierDataActivity;

    DeviceData() {
        // Required for Room
    }

    /**
     * Reads the device. The advertising id lookup may block on Play services, so this is meant to
     * run off the main thread; on the main thread it falls back to the Android id.
     */
    @Ignore
    DeviceData(Context context) {
        // Set before the try block from build constants, which need no service or permission, so
        // these four are filled even when a later read throws.
        os = "android";
        make = Build.MANUFACTURER;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        try {
            // A null wrapper leaves deviceId and lmt null while the remaining fields are still
            // read.
            AdvertisingIdentifierWrapper identifier = AdvertisingIdentifierWrapper.getInstance(context);
            if (identifier != null) {
                deviceId = identifier.getId();
                lmt = identifier.isLimitAdTrackingEnabled();
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            Configuration configuration = context.getResources().getConfiguration();
            // Android's own rule: a smallest width of 600dp or more is a tablet.
            deviceType = configuration.smallestScreenWidthDp >= 600 ? 2 : 1;
            // Default locale and zone at read time, so a later change in settings shows up only in
            // a new instance.
            locale = Locale.getDefault().toString();
            timezone = TimeZone.getDefault().getID();
            sdCardMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            // Either fine or coarse location is enough for true.
            location = PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    || PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Each radio gives false when its service or adapter is missing, and true only when
            // the adapter reports enabled, so a device without it reads false, not null.
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
            bluetooth = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
            // Looked up on the application context, since the Wi-Fi service taken from other
            // contexts can leak them on older releases.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifi = wifiManager != null && wifiManager.isWifiEnabled();
            // The NFC service or adapter is absent on devices without NFC, which the null checks
            // turn into false.
            NfcManager nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
            NfcAdapter nfcAdapter = nfcManager != null ? nfcManager.getDefaultAdapter() : null;
            nfc = nfcAdapter != null && nfcAdapter.isEnabled();
            // The sticky broadcast is returned without registering a receiver.
            Intent battery = context.getApplicationContext().registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                // Level scaled to percent: level 45 of scale 50 gives round(4500f / 50) = 90.
                // Missing extras default to -1, and the check skips a negative level or a zero
                // scale, which would divide by zero.
                int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (level >= 0 && scale > 0) {
                    batteryLevel = Math.round(level * 100f / scale);
                }
                // The hasExtra guards keep absent values null instead of the 0 default passed to
                // getIntExtra.
                if (battery.hasExtra(BatteryManager.EXTRA_HEALTH)) {
                    batteryHealth = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                }
                if (battery.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
                    batteryTemperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                }
                if (battery.hasExtra(BatteryManager.EXTRA_VOLTAGE)) {
                    batteryVoltage = battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                }
                // Null when the extra is absent, as getStringExtra returns null then.
                batteryTechnology = battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                if (battery.hasExtra(BatteryManager.EXTRA_STATUS)) {
                    int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    chargingOn = status == BatteryManager.BATTERY_STATUS_CHARGING
                            || status == BatteryManager.BATTERY_STATUS_FULL;
                }
                if (battery.hasExtra(BatteryManager.EXTRA_PLUGGED)) {
                    chargingSource = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                }
            }
            // Read even when no battery intent came back.
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                batterySaver = powerManager.isPowerSaveMode();
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                carrierNetworkOperatorName = telephonyManager.getNetworkOperatorName();
                carrierNetworkOperator = telephonyManager.getNetworkOperator();
                carrierNetworkCountryIso = telephonyManager.getNetworkCountryIso();
                carrierSimCountryIso = telephonyManager.getSimCountryIso();
                carrierSimOperatorName = telephonyManager.getSimOperatorName();
                // getNetworkSpecifier exists only from Android O, so older releases keep this
                // null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    carrierNetworkSpecifier = telephonyManager.getNetworkSpecifier();
                }
                carrierNetworkRoaming = telephonyManager.isNetworkRoaming();
                // Last, as newer releases may ask a phone-state permission for it.
                carrierDataActivity = telephonyManager.getDataActivity();
            }
        } catch (Exception e) {
            // Catches every Exception, so the constructor never throws; the partly filled object
            // is returned as is, and only this debug log records the failure.
            SeltetroLog.d(TAG, "Device not fully read", e);
        }
    }
}
