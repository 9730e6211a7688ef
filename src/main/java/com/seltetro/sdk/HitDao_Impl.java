package com.seltetro.sdk;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes TrackBody rows in batched_hits. Every embedded object (device, app, geo with
 * its motion, trigger) is flattened into the row under its column prefix, and read back whole.
 */
@SuppressWarnings("unchecked")
public class HitDao_Impl extends HitDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfTrackBody;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTrackBody;

    public HitDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTrackBody = new EntityInsertionAdapter<TrackBody>(__db) {
            @Override
            public String createQuery() {
                // The column order fixes the bind indices 1..84 below. A hit with an event_id
                // already stored replaces that row.
                return "INSERT OR REPLACE INTO `batched_hits`(`event_id`,`sdk_timestamp`,`custom_id`,`iab_vendor_consent`,`consent_status`,`expiration`,`device_device_id`,`device_lmt`,`device_device_type`,`device_make`,`device_model`,`device_screen_width`,`device_screen_height`,`device_sd_card_mounted`,`device_locale`,`device_os`,`device_os_version`,`device_timezone`,`device_location`,`device_ip`,`device_bluetooth`,`device_wifi`,`device_nfc`,`device_pressure`,`device_battery_level`,`device_battery_health`,`device_battery_saver`,`device_battery_temperature`,`device_battery_technology`,`device_battery_voltage`,`device_charging_on`,`device_charging_source`,`device_carrier_network_operator_name`,`device_carrier_network_operator`,`device_carrier_network_country_iso`,`device_carrier_network_specifier`,`device_carrier_sim_country_iso`,`device_carrier_sim_operator_name`,`device_carrier_network_roaming`,`device_carrier_data_activity`,`app_app_id`,`app_bundle_id`,`app_app_name`,`app_normalized_app_name`,`app_app_version`,`app_sdk_version`,`app_foreground`,`geo_provider`,`geo_latitude`,`geo_longitude`,`geo_accuracy`,`geo_bearing`,`geo_pressure`,`geo_altitudevalue`,`geo_altitudeaccuracy`,`geo_speedvalue`,`geo_speedaccuracy`,`geo_motion_type`,`geo_motion_confidence`,`trigger_trigger_type`,`trigger_inventory_id`,`trigger_beacon_id`,`trigger_major`,`trigger_minor`,`trigger_namespace`,`trigger_instance`,`trigger_rssi`,`trigger_bluetooth_name`,`trigger_manufactuer`,`trigger_tx_power`,`trigger_ssid`,`trigger_capabilities`,`trigger_mac`,`trigger_frequency`,`trigger_center_freq_0`,`trigger_center_freq_1`,`trigger_venue_name`,`trigger_operator_name`,`trigger_channel_width`,`trigger_trigger_code`,`trigger_trigger_variant`,`trigger_tag_id`,`trigger_tac`,`trigger_proximity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TrackBody value) {
                // A null embedded object binds NULL into each of its columns, so it reads back as
                // null.
                if (value.eventId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.eventId);
                }
                if (value.sdkTimestamp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.sdkTimestamp);
                }
                if (value.customId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.customId);
                }
                if (value.iab_vendor_consent == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.iab_vendor_consent);
                }
                if (value.consent_status == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.consent_status);
                }
                stmt.bindLong(6, value.expiration);
                final DeviceData _tmpDevice = value.device;
                if (_tmpDevice != null) {
                    if (_tmpDevice.deviceId == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpDevice.deviceId);
                    }
                    final Integer _tmp;
                    _tmp = _tmpDevice.lmt == null ? null : (_tmpDevice.lmt ? 1 : 0);
                    if (_tmp == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindLong(8, _tmp);
                    }
                    if (_tmpDevice.deviceType == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindLong(9, _tmpDevice.deviceType);
                    }
                    if (_tmpDevice.make == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpDevice.make);
                    }
                    if (_tmpDevice.model == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpDevice.model);
                    }
                    if (_tmpDevice.screenWidth == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindLong(12, _tmpDevice.screenWidth);
                    }
                    if (_tmpDevice.screenHeight == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindLong(13, _tmpDevice.screenHeight);
                    }
                    final Integer _tmp_1;
                    _tmp_1 = _tmpDevice.sdCardMounted == null ? null : (_tmpDevice.sdCardMounted ? 1 : 0);
                    if (_tmp_1 == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindLong(14, _tmp_1);
                    }
                    if (_tmpDevice.locale == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, _tmpDevice.locale);
                    }
                    if (_tmpDevice.os == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpDevice.os);
                    }
                    if (_tmpDevice.osVersion == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, _tmpDevice.osVersion);
                    }
                    if (_tmpDevice.timezone == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, _tmpDevice.timezone);
                    }
                    final Integer _tmp_2;
                    _tmp_2 = _tmpDevice.location == null ? null : (_tmpDevice.location ? 1 : 0);
                    if (_tmp_2 == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindLong(19, _tmp_2);
                    }
                    if (_tmpDevice.ip == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, _tmpDevice.ip);
                    }
                    final Integer _tmp_3;
                    _tmp_3 = _tmpDevice.bluetooth == null ? null : (_tmpDevice.bluetooth ? 1 : 0);
                    if (_tmp_3 == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindLong(21, _tmp_3);
                    }
                    final Integer _tmp_4;
                    _tmp_4 = _tmpDevice.wifi == null ? null : (_tmpDevice.wifi ? 1 : 0);
                    if (_tmp_4 == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindLong(22, _tmp_4);
                    }
                    final Integer _tmp_5;
                    _tmp_5 = _tmpDevice.nfc == null ? null : (_tmpDevice.nfc ? 1 : 0);
                    if (_tmp_5 == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindLong(23, _tmp_5);
                    }
                    if (_tmpDevice.pressure == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindDouble(24, _tmpDevice.pressure);
                    }
                    if (_tmpDevice.batteryLevel == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindLong(25, _tmpDevice.batteryLevel);
                    }
                    if (_tmpDevice.batteryHealth == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindLong(26, _tmpDevice.batteryHealth);
                    }
                    final Integer _tmp_6;
                    _tmp_6 = _tmpDevice.batterySaver == null ? null : (_tmpDevice.batterySaver ? 1 : 0);
                    if (_tmp_6 == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindLong(27, _tmp_6);
                    }
                    if (_tmpDevice.batteryTemperature == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindLong(28, _tmpDevice.batteryTemperature);
                    }
                    if (_tmpDevice.batteryTechnology == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmpDevice.batteryTechnology);
                    }
                    if (_tmpDevice.batteryVoltage == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindLong(30, _tmpDevice.batteryVoltage);
                    }
                    final Integer _tmp_7;
                    _tmp_7 = _tmpDevice.chargingOn == null ? null : (_tmpDevice.chargingOn ? 1 : 0);
                    if (_tmp_7 == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindLong(31, _tmp_7);
                    }
                    if (_tmpDevice.chargingSource == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindLong(32, _tmpDevice.chargingSource);
                    }
                    if (_tmpDevice.carrierNetworkOperatorName == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, _tmpDevice.carrierNetworkOperatorName);
                    }
                    if (_tmpDevice.carrierNetworkOperator == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, _tmpDevice.carrierNetworkOperator);
                    }
                    if (_tmpDevice.carrierNetworkCountryIso == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpDevice.carrierNetworkCountryIso);
                    }
                    if (_tmpDevice.carrierNetworkSpecifier == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpDevice.carrierNetworkSpecifier);
                    }
                    if (_tmpDevice.carrierSimCountryIso == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, _tmpDevice.carrierSimCountryIso);
                    }
                    if (_tmpDevice.carrierSimOperatorName == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindString(38, _tmpDevice.carrierSimOperatorName);
                    }
                    final Integer _tmp_8;
                    _tmp_8 = _tmpDevice.carrierNetworkRoaming == null ? null : (_tmpDevice.carrierNetworkRoaming ? 1 : 0);
                    if (_tmp_8 == null) {
                        stmt.bindNull(39);
                    } else {
                        stmt.bindLong(39, _tmp_8);
                    }
                    if (_tmpDevice.carrierDataActivity == null) {
                        stmt.bindNull(40);
                    } else {
                        stmt.bindLong(40, _tmpDevice.carrierDataActivity);
                    }
                } else {
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                    stmt.bindNull(39);
                    stmt.bindNull(40);
                }
                final AppData _tmpApp = value.app;
                if (_tmpApp != null) {
                    if (_tmpApp.appId == null) {
                        stmt.bindNull(41);
                    } else {
                        stmt.bindString(41, _tmpApp.appId);
                    }
                    if (_tmpApp.bundleId == null) {
                        stmt.bindNull(42);
                    } else {
                        stmt.bindString(42, _tmpApp.bundleId);
                    }
                    if (_tmpApp.appName == null) {
                        stmt.bindNull(43);
                    } else {
                        stmt.bindString(43, _tmpApp.appName);
                    }
                    if (_tmpApp.normalizedAppName == null) {
                        stmt.bindNull(44);
                    } else {
                        stmt.bindString(44, _tmpApp.normalizedAppName);
                    }
                    if (_tmpApp.appVersion == null) {
                        stmt.bindNull(45);
                    } else {
                        stmt.bindString(45, _tmpApp.appVersion);
                    }
                    if (_tmpApp.sdkVersion == null) {
                        stmt.bindNull(46);
                    } else {
                        stmt.bindString(46, _tmpApp.sdkVersion);
                    }
                    final int _tmp_9;
                    _tmp_9 = _tmpApp.foreground ? 1 : 0;
                    stmt.bindLong(47, _tmp_9);
                } else {
                    stmt.bindNull(41);
                    stmt.bindNull(42);
                    stmt.bindNull(43);
                    stmt.bindNull(44);
                    stmt.bindNull(45);
                    stmt.bindNull(46);
                    stmt.bindNull(47);
                }
                final GeoData _tmpGeo = value.geo;
                if (_tmpGeo != null) {
                    if (_tmpGeo.provider == null) {
                        stmt.bindNull(48);
                    } else {
                        stmt.bindString(48, _tmpGeo.provider);
                    }
                    if (_tmpGeo.latitude == null) {
                        stmt.bindNull(49);
                    } else {
                        stmt.bindDouble(49, _tmpGeo.latitude);
                    }
                    if (_tmpGeo.longitude == null) {
                        stmt.bindNull(50);
                    } else {
                        stmt.bindDouble(50, _tmpGeo.longitude);
                    }
                    if (_tmpGeo.accuracy == null) {
                        stmt.bindNull(51);
                    } else {
                        stmt.bindDouble(51, _tmpGeo.accuracy);
                    }
                    if (_tmpGeo.bearing == null) {
                        stmt.bindNull(52);
                    } else {
                        stmt.bindDouble(52, _tmpGeo.bearing);
                    }
                    if (_tmpGeo.pressure == null) {
                        stmt.bindNull(53);
                    } else {
                        stmt.bindDouble(53, _tmpGeo.pressure);
                    }
                    if (_tmpGeo.altitudeValue == null) {
                        stmt.bindNull(54);
                    } else {
                        stmt.bindDouble(54, _tmpGeo.altitudeValue);
                    }
                    if (_tmpGeo.altitudeAccuracy == null) {
                        stmt.bindNull(55);
                    } else {
                        stmt.bindDouble(55, _tmpGeo.altitudeAccuracy);
                    }
                    if (_tmpGeo.speedValue == null) {
                        stmt.bindNull(56);
                    } else {
                        stmt.bindDouble(56, _tmpGeo.speedValue);
                    }
                    if (_tmpGeo.speedAccuracy == null) {
                        stmt.bindNull(57);
                    } else {
                        stmt.bindDouble(57, _tmpGeo.speedAccuracy);
                    }
                    final ActivityData _tmpMotion = _tmpGeo.motion;
                    if (_tmpMotion != null) {
                        stmt.bindLong(58, _tmpMotion.type);
                        stmt.bindLong(59, _tmpMotion.confidence);
                    } else {
                        stmt.bindNull(58);
                        stmt.bindNull(59);
                    }
                } else {
                    stmt.bindNull(48);
                    stmt.bindNull(49);
                    stmt.bindNull(50);
                    stmt.bindNull(51);
                    stmt.bindNull(52);
                    stmt.bindNull(53);
                    stmt.bindNull(54);
                    stmt.bindNull(55);
                    stmt.bindNull(56);
                    stmt.bindNull(57);
                    stmt.bindNull(58);
                    stmt.bindNull(59);
                }
                final TriggerData _tmpTrigger = value.trigger;
                if (_tmpTrigger != null) {
                    if (_tmpTrigger.triggerType == null) {
                        stmt.bindNull(60);
                    } else {
                        stmt.bindLong(60, _tmpTrigger.triggerType);
                    }
                    if (_tmpTrigger.inventoryId == null) {
                        stmt.bindNull(61);
                    } else {
                        stmt.bindLong(61, _tmpTrigger.inventoryId);
                    }
                    if (_tmpTrigger.uuid == null) {
                        stmt.bindNull(62);
                    } else {
                        stmt.bindString(62, _tmpTrigger.uuid);
                    }
                    if (_tmpTrigger.major == null) {
                        stmt.bindNull(63);
                    } else {
                        stmt.bindLong(63, _tmpTrigger.major);
                    }
                    if (_tmpTrigger.minor == null) {
                        stmt.bindNull(64);
                    } else {
                        stmt.bindLong(64, _tmpTrigger.minor);
                    }
                    if (_tmpTrigger.namespace == null) {
                        stmt.bindNull(65);
                    } else {
                        stmt.bindString(65, _tmpTrigger.namespace);
                    }
                    if (_tmpTrigger.instance == null) {
                        stmt.bindNull(66);
                    } else {
                        stmt.bindString(66, _tmpTrigger.instance);
                    }
                    if (_tmpTrigger.rssi == null) {
                        stmt.bindNull(67);
                    } else {
                        stmt.bindLong(67, _tmpTrigger.rssi);
                    }
                    if (_tmpTrigger.bluetoothName == null) {
                        stmt.bindNull(68);
                    } else {
                        stmt.bindString(68, _tmpTrigger.bluetoothName);
                    }
                    if (_tmpTrigger.manufactuer == null) {
                        stmt.bindNull(69);
                    } else {
                        stmt.bindLong(69, _tmpTrigger.manufactuer);
                    }
                    if (_tmpTrigger.txPower == null) {
                        stmt.bindNull(70);
                    } else {
                        stmt.bindLong(70, _tmpTrigger.txPower);
                    }
                    if (_tmpTrigger.ssid == null) {
                        stmt.bindNull(71);
                    } else {
                        stmt.bindString(71, _tmpTrigger.ssid);
                    }
                    if (_tmpTrigger.capabilities == null) {
                        stmt.bindNull(72);
                    } else {
                        stmt.bindString(72, _tmpTrigger.capabilities);
                    }
                    if (_tmpTrigger.mac == null) {
                        stmt.bindNull(73);
                    } else {
                        stmt.bindString(73, _tmpTrigger.mac);
                    }
                    if (_tmpTrigger.frequency == null) {
                        stmt.bindNull(74);
                    } else {
                        stmt.bindLong(74, _tmpTrigger.frequency);
                    }
                    if (_tmpTrigger.centerFreq0 == null) {
                        stmt.bindNull(75);
                    } else {
                        stmt.bindLong(75, _tmpTrigger.centerFreq0);
                    }
                    if (_tmpTrigger.centerFreq1 == null) {
                        stmt.bindNull(76);
                    } else {
                        stmt.bindLong(76, _tmpTrigger.centerFreq1);
                    }
                    if (_tmpTrigger.venueName == null) {
                        stmt.bindNull(77);
                    } else {
                        stmt.bindString(77, _tmpTrigger.venueName);
                    }
                    if (_tmpTrigger.operatorName == null) {
                        stmt.bindNull(78);
                    } else {
                        stmt.bindString(78, _tmpTrigger.operatorName);
                    }
                    if (_tmpTrigger.channelWidth == null) {
                        stmt.bindNull(79);
                    } else {
                        stmt.bindLong(79, _tmpTrigger.channelWidth);
                    }
                    if (_tmpTrigger.triggerCode == null) {
                        stmt.bindNull(80);
                    } else {
                        stmt.bindString(80, _tmpTrigger.triggerCode);
                    }
                    if (_tmpTrigger.triggerVariant == null) {
                        stmt.bindNull(81);
                    } else {
                        stmt.bindString(81, _tmpTrigger.triggerVariant);
                    }
                    if (_tmpTrigger.tagId == null) {
                        stmt.bindNull(82);
                    } else {
                        stmt.bindString(82, _tmpTrigger.tagId);
                    }
                    if (_tmpTrigger.tac == null) {
                        stmt.bindNull(83);
                    } else {
                        stmt.bindString(83, _tmpTrigger.tac);
                    }
                    if (_tmpTrigger.proximity == null) {
                        stmt.bindNull(84);
                    } else {
                        stmt.bindDouble(84, _tmpTrigger.proximity);
                    }
                } else {
                    stmt.bindNull(60);
                    stmt.bindNull(61);
                    stmt.bindNull(62);
                    stmt.bindNull(63);
                    stmt.bindNull(64);
                    stmt.bindNull(65);
                    stmt.bindNull(66);
                    stmt.bindNull(67);
                    stmt.bindNull(68);
                    stmt.bindNull(69);
                    stmt.bindNull(70);
                    stmt.bindNull(71);
                    stmt.bindNull(72);
                    stmt.bindNull(73);
                    stmt.bindNull(74);
                    stmt.bindNull(75);
                    stmt.bindNull(76);
                    stmt.bindNull(77);
                    stmt.bindNull(78);
                    stmt.bindNull(79);
                    stmt.bindNull(80);
                    stmt.bindNull(81);
                    stmt.bindNull(82);
                    stmt.bindNull(83);
                    stmt.bindNull(84);
                }
            }
        };
        this.__deletionAdapterOfTrackBody = new EntityDeletionOrUpdateAdapter<TrackBody>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `batched_hits` WHERE `event_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TrackBody value) {
                if (value.eventId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.eventId);
                }
            }
        };
    }

    @Override
    void insertHit(TrackBody body) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfTrackBody.insert(body);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    void deleteHits(List<TrackBody> bodies) {
        // All the rows go in one transaction: either every listed hit is deleted or none is.
        __db.beginTransaction();
        try {
            __deletionAdapterOfTrackBody.handleMultiple(bodies);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    List<TrackBody> getExpiredHits(long sdkTimestamp) {
        final String _sql = "SELECT * FROM batched_hits WHERE ? >= expiration";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sdkTimestamp);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
            final int _cursorIndexOfSdkTimestamp = _cursor.getColumnIndexOrThrow("sdk_timestamp");
            final int _cursorIndexOfCustomId = _cursor.getColumnIndexOrThrow("custom_id");
            final int _cursorIndexOfIabVendorConsent = _cursor.getColumnIndexOrThrow("iab_vendor_consent");
            final int _cursorIndexOfConsentStatus = _cursor.getColumnIndexOrThrow("consent_status");
            final int _cursorIndexOfExpiration = _cursor.getColumnIndexOrThrow("expiration");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_device_id");
            final int _cursorIndexOfLmt = _cursor.getColumnIndexOrThrow("device_lmt");
            final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("device_device_type");
            final int _cursorIndexOfMake = _cursor.getColumnIndexOrThrow("device_make");
            final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("device_model");
            final int _cursorIndexOfScreenWidth = _cursor.getColumnIndexOrThrow("device_screen_width");
            final int _cursorIndexOfScreenHeight = _cursor.getColumnIndexOrThrow("device_screen_height");
            final int _cursorIndexOfSdCardMounted = _cursor.getColumnIndexOrThrow("device_sd_card_mounted");
            final int _cursorIndexOfLocale = _cursor.getColumnIndexOrThrow("device_locale");
            final int _cursorIndexOfOs = _cursor.getColumnIndexOrThrow("device_os");
            final int _cursorIndexOfOsVersion = _cursor.getColumnIndexOrThrow("device_os_version");
            final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("device_timezone");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("device_location");
            final int _cursorIndexOfIp = _cursor.getColumnIndexOrThrow("device_ip");
            final int _cursorIndexOfBluetooth = _cursor.getColumnIndexOrThrow("device_bluetooth");
            final int _cursorIndexOfWifi = _cursor.getColumnIndexOrThrow("device_wifi");
            final int _cursorIndexOfNfc = _cursor.getColumnIndexOrThrow("device_nfc");
            final int _cursorIndexOfPressure = _cursor.getColumnIndexOrThrow("device_pressure");
            final int _cursorIndexOfBatteryLevel = _cursor.getColumnIndexOrThrow("device_battery_level");
            final int _cursorIndexOfBatteryHealth = _cursor.getColumnIndexOrThrow("device_battery_health");
            final int _cursorIndexOfBatterySaver = _cursor.getColumnIndexOrThrow("device_battery_saver");
            final int _cursorIndexOfBatteryTemperature = _cursor.getColumnIndexOrThrow("device_battery_temperature");
            final int _cursorIndexOfBatteryTechnology = _cursor.getColumnIndexOrThrow("device_battery_technology");
            final int _cursorIndexOfBatteryVoltage = _cursor.getColumnIndexOrThrow("device_battery_voltage");
            final int _cursorIndexOfChargingOn = _cursor.getColumnIndexOrThrow("device_charging_on");
            final int _cursorIndexOfChargingSource = _cursor.getColumnIndexOrThrow("device_charging_source");
            final int _cursorIndexOfCarrierNetworkOperatorName = _cursor.getColumnIndexOrThrow("device_carrier_network_operator_name");
            final int _cursorIndexOfCarrierNetworkOperator = _cursor.getColumnIndexOrThrow("device_carrier_network_operator");
            final int _cursorIndexOfCarrierNetworkCountryIso = _cursor.getColumnIndexOrThrow("device_carrier_network_country_iso");
            final int _cursorIndexOfCarrierNetworkSpecifier = _cursor.getColumnIndexOrThrow("device_carrier_network_specifier");
            final int _cursorIndexOfCarrierSimCountryIso = _cursor.getColumnIndexOrThrow("device_carrier_sim_country_iso");
            final int _cursorIndexOfCarrierSimOperatorName = _cursor.getColumnIndexOrThrow("device_carrier_sim_operator_name");
            final int _cursorIndexOfCarrierNetworkRoaming = _cursor.getColumnIndexOrThrow("device_carrier_network_roaming");
            final int _cursorIndexOfCarrierDataActivity = _cursor.getColumnIndexOrThrow("device_carrier_data_activity");
            final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_app_id");
            final int _cursorIndexOfBundleId = _cursor.getColumnIndexOrThrow("app_bundle_id");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_app_name");
            final int _cursorIndexOfNormalizedAppName = _cursor.getColumnIndexOrThrow("app_normalized_app_name");
            final int _cursorIndexOfAppVersion = _cursor.getColumnIndexOrThrow("app_app_version");
            final int _cursorIndexOfSdkVersion = _cursor.getColumnIndexOrThrow("app_sdk_version");
            final int _cursorIndexOfForeground = _cursor.getColumnIndexOrThrow("app_foreground");
            final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("geo_provider");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("geo_latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("geo_longitude");
            final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("geo_accuracy");
            final int _cursorIndexOfBearing = _cursor.getColumnIndexOrThrow("geo_bearing");
            final int _cursorIndexOfPressure_1 = _cursor.getColumnIndexOrThrow("geo_pressure");
            final int _cursorIndexOfAltitudeValue = _cursor.getColumnIndexOrThrow("geo_altitudevalue");
            final int _cursorIndexOfAltitudeAccuracy = _cursor.getColumnIndexOrThrow("geo_altitudeaccuracy");
            final int _cursorIndexOfSpeedValue = _cursor.getColumnIndexOrThrow("geo_speedvalue");
            final int _cursorIndexOfSpeedAccuracy = _cursor.getColumnIndexOrThrow("geo_speedaccuracy");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("geo_motion_type");
            final int _cursorIndexOfConfidence = _cursor.getColumnIndexOrThrow("geo_motion_confidence");
            final int _cursorIndexOfTriggerType = _cursor.getColumnIndexOrThrow("trigger_trigger_type");
            final int _cursorIndexOfInventoryId = _cursor.getColumnIndexOrThrow("trigger_inventory_id");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("trigger_beacon_id");
            final int _cursorIndexOfMajor = _cursor.getColumnIndexOrThrow("trigger_major");
            final int _cursorIndexOfMinor = _cursor.getColumnIndexOrThrow("trigger_minor");
            final int _cursorIndexOfNamespace = _cursor.getColumnIndexOrThrow("trigger_namespace");
            final int _cursorIndexOfInstance = _cursor.getColumnIndexOrThrow("trigger_instance");
            final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("trigger_rssi");
            final int _cursorIndexOfBluetoothName = _cursor.getColumnIndexOrThrow("trigger_bluetooth_name");
            final int _cursorIndexOfManufactuer = _cursor.getColumnIndexOrThrow("trigger_manufactuer");
            final int _cursorIndexOfTxPower = _cursor.getColumnIndexOrThrow("trigger_tx_power");
            final int _cursorIndexOfSsid = _cursor.getColumnIndexOrThrow("trigger_ssid");
            final int _cursorIndexOfCapabilities = _cursor.getColumnIndexOrThrow("trigger_capabilities");
            final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("trigger_mac");
            final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("trigger_frequency");
            final int _cursorIndexOfCenterFreq0 = _cursor.getColumnIndexOrThrow("trigger_center_freq_0");
            final int _cursorIndexOfCenterFreq1 = _cursor.getColumnIndexOrThrow("trigger_center_freq_1");
            final int _cursorIndexOfVenueName = _cursor.getColumnIndexOrThrow("trigger_venue_name");
            final int _cursorIndexOfOperatorName = _cursor.getColumnIndexOrThrow("trigger_operator_name");
            final int _cursorIndexOfChannelWidth = _cursor.getColumnIndexOrThrow("trigger_channel_width");
            final int _cursorIndexOfTriggerCode = _cursor.getColumnIndexOrThrow("trigger_trigger_code");
            final int _cursorIndexOfTriggerVariant = _cursor.getColumnIndexOrThrow("trigger_trigger_variant");
            final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("trigger_tag_id");
            final int _cursorIndexOfTac = _cursor.getColumnIndexOrThrow("trigger_tac");
            final int _cursorIndexOfProximity = _cursor.getColumnIndexOrThrow("trigger_proximity");
            final List<TrackBody> _result = new ArrayList<TrackBody>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TrackBody _item;
                // An embedded object whose columns are all NULL is read as null; otherwise it is
                // built and every one of its columns read, NULL staying null in boxed fields.
                final DeviceData _tmpDevice;
                if (! (_cursor.isNull(_cursorIndexOfDeviceId) && _cursor.isNull(_cursorIndexOfLmt) && _cursor.isNull(_cursorIndexOfDeviceType) && _cursor.isNull(_cursorIndexOfMake) && _cursor.isNull(_cursorIndexOfModel) && _cursor.isNull(_cursorIndexOfScreenWidth) && _cursor.isNull(_cursorIndexOfScreenHeight) && _cursor.isNull(_cursorIndexOfSdCardMounted) && _cursor.isNull(_cursorIndexOfLocale) && _cursor.isNull(_cursorIndexOfOs) && _cursor.isNull(_cursorIndexOfOsVersion) && _cursor.isNull(_cursorIndexOfTimezone) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfIp) && _cursor.isNull(_cursorIndexOfBluetooth) && _cursor.isNull(_cursorIndexOfWifi) && _cursor.isNull(_cursorIndexOfNfc) && _cursor.isNull(_cursorIndexOfPressure) && _cursor.isNull(_cursorIndexOfBatteryLevel) && _cursor.isNull(_cursorIndexOfBatteryHealth) && _cursor.isNull(_cursorIndexOfBatterySaver) && _cursor.isNull(_cursorIndexOfBatteryTemperature) && _cursor.isNull(_cursorIndexOfBatteryTechnology) && _cursor.isNull(_cursorIndexOfBatteryVoltage) && _cursor.isNull(_cursorIndexOfChargingOn) && _cursor.isNull(_cursorIndexOfChargingSource) && _cursor.isNull(_cursorIndexOfCarrierNetworkOperatorName) && _cursor.isNull(_cursorIndexOfCarrierNetworkOperator) && _cursor.isNull(_cursorIndexOfCarrierNetworkCountryIso) && _cursor.isNull(_cursorIndexOfCarrierNetworkSpecifier) && _cursor.isNull(_cursorIndexOfCarrierSimCountryIso) && _cursor.isNull(_cursorIndexOfCarrierSimOperatorName) && _cursor.isNull(_cursorIndexOfCarrierNetworkRoaming) && _cursor.isNull(_cursorIndexOfCarrierDataActivity))) {
                    _tmpDevice = new DeviceData();
                    _tmpDevice.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
                    final Integer _tmp;
                    if (_cursor.isNull(_cursorIndexOfLmt)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfLmt);
                    }
                    _tmpDevice.lmt = _tmp == null ? null : _tmp != 0;
                    if (_cursor.isNull(_cursorIndexOfDeviceType)) {
                        _tmpDevice.deviceType = null;
                    } else {
                        _tmpDevice.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
                    }
                    _tmpDevice.make = _cursor.getString(_cursorIndexOfMake);
                    _tmpDevice.model = _cursor.getString(_cursorIndexOfModel);
                    if (_cursor.isNull(_cursorIndexOfScreenWidth)) {
                        _tmpDevice.screenWidth = null;
                    } else {
                        _tmpDevice.screenWidth = _cursor.getInt(_cursorIndexOfScreenWidth);
                    }
                    if (_cursor.isNull(_cursorIndexOfScreenHeight)) {
                        _tmpDevice.screenHeight = null;
                    } else {
                        _tmpDevice.screenHeight = _cursor.getInt(_cursorIndexOfScreenHeight);
                    }
                    final Integer _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfSdCardMounted)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSdCardMounted);
                    }
                    _tmpDevice.sdCardMounted = _tmp_1 == null ? null : _tmp_1 != 0;
                    _tmpDevice.locale = _cursor.getString(_cursorIndexOfLocale);
                    _tmpDevice.os = _cursor.getString(_cursorIndexOfOs);
                    _tmpDevice.osVersion = _cursor.getString(_cursorIndexOfOsVersion);
                    _tmpDevice.timezone = _cursor.getString(_cursorIndexOfTimezone);
                    final Integer _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfLocation)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getInt(_cursorIndexOfLocation);
                    }
                    _tmpDevice.location = _tmp_2 == null ? null : _tmp_2 != 0;
                    _tmpDevice.ip = _cursor.getString(_cursorIndexOfIp);
                    final Integer _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfBluetooth)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getInt(_cursorIndexOfBluetooth);
                    }
                    _tmpDevice.bluetooth = _tmp_3 == null ? null : _tmp_3 != 0;
                    final Integer _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfWifi)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getInt(_cursorIndexOfWifi);
                    }
                    _tmpDevice.wifi = _tmp_4 == null ? null : _tmp_4 != 0;
                    final Integer _tmp_5;
                    if (_cursor.isNull(_cursorIndexOfNfc)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _cursor.getInt(_cursorIndexOfNfc);
                    }
                    _tmpDevice.nfc = _tmp_5 == null ? null : _tmp_5 != 0;
                    if (_cursor.isNull(_cursorIndexOfPressure)) {
                        _tmpDevice.pressure = null;
                    } else {
                        _tmpDevice.pressure = _cursor.getFloat(_cursorIndexOfPressure);
                    }
                    if (_cursor.isNull(_cursorIndexOfBatteryLevel)) {
                        _tmpDevice.batteryLevel = null;
                    } else {
                        _tmpDevice.batteryLevel = _cursor.getInt(_cursorIndexOfBatteryLevel);
                    }
                    if (_cursor.isNull(_cursorIndexOfBatteryHealth)) {
                        _tmpDevice.batteryHealth = null;
                    } else {
                        _tmpDevice.batteryHealth = _cursor.getInt(_cursorIndexOfBatteryHealth);
                    }
                    final Integer _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfBatterySaver)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getInt(_cursorIndexOfBatterySaver);
                    }
                    _tmpDevice.batterySaver = _tmp_6 == null ? null : _tmp_6 != 0;
                    if (_cursor.isNull(_cursorIndexOfBatteryTemperature)) {
                        _tmpDevice.batteryTemperature = null;
                    } else {
                        _tmpDevice.batteryTemperature = _cursor.getInt(_cursorIndexOfBatteryTemperature);
                    }
                    _tmpDevice.batteryTechnology = _cursor.getString(_cursorIndexOfBatteryTechnology);
                    if (_cursor.isNull(_cursorIndexOfBatteryVoltage)) {
                        _tmpDevice.batteryVoltage = null;
                    } else {
                        _tmpDevice.batteryVoltage = _cursor.getInt(_cursorIndexOfBatteryVoltage);
                    }
                    final Integer _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfChargingOn)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getInt(_cursorIndexOfChargingOn);
                    }
                    _tmpDevice.chargingOn = _tmp_7 == null ? null : _tmp_7 != 0;
                    if (_cursor.isNull(_cursorIndexOfChargingSource)) {
                        _tmpDevice.chargingSource = null;
                    } else {
                        _tmpDevice.chargingSource = _cursor.getInt(_cursorIndexOfChargingSource);
                    }
                    _tmpDevice.carrierNetworkOperatorName = _cursor.getString(_cursorIndexOfCarrierNetworkOperatorName);
                    _tmpDevice.carrierNetworkOperator = _cursor.getString(_cursorIndexOfCarrierNetworkOperator);
                    _tmpDevice.carrierNetworkCountryIso = _cursor.getString(_cursorIndexOfCarrierNetworkCountryIso);
                    _tmpDevice.carrierNetworkSpecifier = _cursor.getString(_cursorIndexOfCarrierNetworkSpecifier);
                    _tmpDevice.carrierSimCountryIso = _cursor.getString(_cursorIndexOfCarrierSimCountryIso);
                    _tmpDevice.carrierSimOperatorName = _cursor.getString(_cursorIndexOfCarrierSimOperatorName);
                    final Integer _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfCarrierNetworkRoaming)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getInt(_cursorIndexOfCarrierNetworkRoaming);
                    }
                    _tmpDevice.carrierNetworkRoaming = _tmp_8 == null ? null : _tmp_8 != 0;
                    if (_cursor.isNull(_cursorIndexOfCarrierDataActivity)) {
                        _tmpDevice.carrierDataActivity = null;
                    } else {
                        _tmpDevice.carrierDataActivity = _cursor.getInt(_cursorIndexOfCarrierDataActivity);
                    }
                } else {
                    _tmpDevice = null;
                }
                final AppData _tmpApp;
                if (! (_cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfBundleId) && _cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfNormalizedAppName) && _cursor.isNull(_cursorIndexOfAppVersion) && _cursor.isNull(_cursorIndexOfSdkVersion) && _cursor.isNull(_cursorIndexOfForeground))) {
                    _tmpApp = new AppData();
                    _tmpApp.appId = _cursor.getString(_cursorIndexOfAppId);
                    _tmpApp.bundleId = _cursor.getString(_cursorIndexOfBundleId);
                    _tmpApp.appName = _cursor.getString(_cursorIndexOfAppName);
                    _tmpApp.normalizedAppName = _cursor.getString(_cursorIndexOfNormalizedAppName);
                    _tmpApp.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
                    _tmpApp.sdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfForeground);
                    _tmpApp.foreground = _tmp_9 != 0;
                } else {
                    _tmpApp = null;
                }
                final GeoData _tmpGeo;
                if (! (_cursor.isNull(_cursorIndexOfProvider) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAccuracy) && _cursor.isNull(_cursorIndexOfBearing) && _cursor.isNull(_cursorIndexOfPressure_1) && _cursor.isNull(_cursorIndexOfAltitudeValue) && _cursor.isNull(_cursorIndexOfAltitudeAccuracy) && _cursor.isNull(_cursorIndexOfSpeedValue) && _cursor.isNull(_cursorIndexOfSpeedAccuracy) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfConfidence))) {
                    final ActivityData _tmpMotion;
                    if (! (_cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfConfidence))) {
                        _tmpMotion = new ActivityData();
                        _tmpMotion.type = _cursor.getInt(_cursorIndexOfType);
                        _tmpMotion.confidence = _cursor.getInt(_cursorIndexOfConfidence);
                    } else {
                        _tmpMotion = null;
                    }
                    _tmpGeo = new GeoData();
                    _tmpGeo.provider = _cursor.getString(_cursorIndexOfProvider);
                    if (_cursor.isNull(_cursorIndexOfLatitude)) {
                        _tmpGeo.latitude = null;
                    } else {
                        _tmpGeo.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
                    }
                    if (_cursor.isNull(_cursorIndexOfLongitude)) {
                        _tmpGeo.longitude = null;
                    } else {
                        _tmpGeo.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
                    }
                    if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                        _tmpGeo.accuracy = null;
                    } else {
                        _tmpGeo.accuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
                    }
                    if (_cursor.isNull(_cursorIndexOfBearing)) {
                        _tmpGeo.bearing = null;
                    } else {
                        _tmpGeo.bearing = _cursor.getFloat(_cursorIndexOfBearing);
                    }
                    if (_cursor.isNull(_cursorIndexOfPressure_1)) {
                        _tmpGeo.pressure = null;
                    } else {
                        _tmpGeo.pressure = _cursor.getFloat(_cursorIndexOfPressure_1);
                    }
                    if (_cursor.isNull(_cursorIndexOfAltitudeValue)) {
                        _tmpGeo.altitudeValue = null;
                    } else {
                        _tmpGeo.altitudeValue = _cursor.getFloat(_cursorIndexOfAltitudeValue);
                    }
                    if (_cursor.isNull(_cursorIndexOfAltitudeAccuracy)) {
                        _tmpGeo.altitudeAccuracy = null;
                    } else {
                        _tmpGeo.altitudeAccuracy = _cursor.getFloat(_cursorIndexOfAltitudeAccuracy);
                    }
                    if (_cursor.isNull(_cursorIndexOfSpeedValue)) {
                        _tmpGeo.speedValue = null;
                    } else {
                        _tmpGeo.speedValue = _cursor.getFloat(_cursorIndexOfSpeedValue);
                    }
                    if (_cursor.isNull(_cursorIndexOfSpeedAccuracy)) {
                        _tmpGeo.speedAccuracy = null;
                    } else {
                        _tmpGeo.speedAccuracy = _cursor.getFloat(_cursorIndexOfSpeedAccuracy);
                    }
                    _tmpGeo.motion = _tmpMotion;
                } else {
                    _tmpGeo = null;
                }
                final TriggerData _tmpTrigger;
                if (! (_cursor.isNull(_cursorIndexOfTriggerType) && _cursor.isNull(_cursorIndexOfInventoryId) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfMajor) && _cursor.isNull(_cursorIndexOfMinor) && _cursor.isNull(_cursorIndexOfNamespace) && _cursor.isNull(_cursorIndexOfInstance) && _cursor.isNull(_cursorIndexOfRssi) && _cursor.isNull(_cursorIndexOfBluetoothName) && _cursor.isNull(_cursorIndexOfManufactuer) && _cursor.isNull(_cursorIndexOfTxPower) && _cursor.isNull(_cursorIndexOfSsid) && _cursor.isNull(_cursorIndexOfCapabilities) && _cursor.isNull(_cursorIndexOfMac) && _cursor.isNull(_cursorIndexOfFrequency) && _cursor.isNull(_cursorIndexOfCenterFreq0) && _cursor.isNull(_cursorIndexOfCenterFreq1) && _cursor.isNull(_cursorIndexOfVenueName) && _cursor.isNull(_cursorIndexOfOperatorName) && _cursor.isNull(_cursorIndexOfChannelWidth) && _cursor.isNull(_cursorIndexOfTriggerCode) && _cursor.isNull(_cursorIndexOfTriggerVariant) && _cursor.isNull(_cursorIndexOfTagId) && _cursor.isNull(_cursorIndexOfTac) && _cursor.isNull(_cursorIndexOfProximity))) {
                    _tmpTrigger = new TriggerData();
                    if (_cursor.isNull(_cursorIndexOfTriggerType)) {
                        _tmpTrigger.triggerType = null;
                    } else {
                        _tmpTrigger.triggerType = _cursor.getInt(_cursorIndexOfTriggerType);
                    }
                    if (_cursor.isNull(_cursorIndexOfInventoryId)) {
                        _tmpTrigger.inventoryId = null;
                    } else {
                        _tmpTrigger.inventoryId = _cursor.getLong(_cursorIndexOfInventoryId);
                    }
                    _tmpTrigger.uuid = _cursor.getString(_cursorIndexOfUuid);
                    if (_cursor.isNull(_cursorIndexOfMajor)) {
                        _tmpTrigger.major = null;
                    } else {
                        _tmpTrigger.major = _cursor.getInt(_cursorIndexOfMajor);
                    }
                    if (_cursor.isNull(_cursorIndexOfMinor)) {
                        _tmpTrigger.minor = null;
                    } else {
                        _tmpTrigger.minor = _cursor.getInt(_cursorIndexOfMinor);
                    }
                    _tmpTrigger.namespace = _cursor.getString(_cursorIndexOfNamespace);
                    _tmpTrigger.instance = _cursor.getString(_cursorIndexOfInstance);
                    if (_cursor.isNull(_cursorIndexOfRssi)) {
                        _tmpTrigger.rssi = null;
                    } else {
                        _tmpTrigger.rssi = _cursor.getInt(_cursorIndexOfRssi);
                    }
                    _tmpTrigger.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
                    if (_cursor.isNull(_cursorIndexOfManufactuer)) {
                        _tmpTrigger.manufactuer = null;
                    } else {
                        _tmpTrigger.manufactuer = _cursor.getInt(_cursorIndexOfManufactuer);
                    }
                    if (_cursor.isNull(_cursorIndexOfTxPower)) {
                        _tmpTrigger.txPower = null;
                    } else {
                        _tmpTrigger.txPower = _cursor.getInt(_cursorIndexOfTxPower);
                    }
                    _tmpTrigger.ssid = _cursor.getString(_cursorIndexOfSsid);
                    _tmpTrigger.capabilities = _cursor.getString(_cursorIndexOfCapabilities);
                    _tmpTrigger.mac = _cursor.getString(_cursorIndexOfMac);
                    if (_cursor.isNull(_cursorIndexOfFrequency)) {
                        _tmpTrigger.frequency = null;
                    } else {
                        _tmpTrigger.frequency = _cursor.getInt(_cursorIndexOfFrequency);
                    }
                    if (_cursor.isNull(_cursorIndexOfCenterFreq0)) {
                        _tmpTrigger.centerFreq0 = null;
                    } else {
                        _tmpTrigger.centerFreq0 = _cursor.getInt(_cursorIndexOfCenterFreq0);
                    }
                    if (_cursor.isNull(_cursorIndexOfCenterFreq1)) {
                        _tmpTrigger.centerFreq1 = null;
                    } else {
                        _tmpTrigger.centerFreq1 = _cursor.getInt(_cursorIndexOfCenterFreq1);
                    }
                    _tmpTrigger.venueName = _cursor.getString(_cursorIndexOfVenueName);
                    _tmpTrigger.operatorName = _cursor.getString(_cursorIndexOfOperatorName);
                    if (_cursor.isNull(_cursorIndexOfChannelWidth)) {
                        _tmpTrigger.channelWidth = null;
                    } else {
                        _tmpTrigger.channelWidth = _cursor.getInt(_cursorIndexOfChannelWidth);
                    }
                    _tmpTrigger.triggerCode = _cursor.getString(_cursorIndexOfTriggerCode);
                    _tmpTrigger.triggerVariant = _cursor.getString(_cursorIndexOfTriggerVariant);
                    _tmpTrigger.tagId = _cursor.getString(_cursorIndexOfTagId);
                    _tmpTrigger.tac = _cursor.getString(_cursorIndexOfTac);
                    if (_cursor.isNull(_cursorIndexOfProximity)) {
                        _tmpTrigger.proximity = null;
                    } else {
                        _tmpTrigger.proximity = _cursor.getDouble(_cursorIndexOfProximity);
                    }
                } else {
                    _tmpTrigger = null;
                }
                _item = new TrackBody();
                _item.eventId = _cursor.getString(_cursorIndexOfEventId);
                if (_cursor.isNull(_cursorIndexOfSdkTimestamp)) {
                    _item.sdkTimestamp = null;
                } else {
                    _item.sdkTimestamp = _cursor.getLong(_cursorIndexOfSdkTimestamp);
                }
                _item.customId = _cursor.getString(_cursorIndexOfCustomId);
                _item.iab_vendor_consent = _cursor.getString(_cursorIndexOfIabVendorConsent);
                if (_cursor.isNull(_cursorIndexOfConsentStatus)) {
                    _item.consent_status = null;
                } else {
                    _item.consent_status = _cursor.getInt(_cursorIndexOfConsentStatus);
                }
                _item.expiration = _cursor.getLong(_cursorIndexOfExpiration);
                _item.device = _tmpDevice;
                _item.app = _tmpApp;
                _item.geo = _tmpGeo;
                _item.trigger = _tmpTrigger;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
