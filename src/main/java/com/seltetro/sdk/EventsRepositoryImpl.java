package com.seltetro.sdk;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.google.android.gms.location.DetectedActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Stores trigger hits and locations in the local database and uploads them. A hit waits in
 * batched_hits until its expiration (the time of the hit plus the item's ttl, or the default
 * inventory ttl when the item has none) and is deleted once the API accepted it.
 */
@WorkerThread
class EventsRepositoryImpl implements HitsRepository {

    private SeltetroApi api;
    private LocalDatabase database;
    private BarometerReader barometer;
    private LocationProvider locationProvider;
    private PreferencesManager preferences;

    EventsRepositoryImpl(@NonNull SeltetroApi api, @NonNull LocalDatabase database, @NonNull BarometerReader barometer, @NonNull LocationProvider locationProvider, @NonNull PreferencesManager preferences) {
        this.api = api;
        this.database = database;
        this.barometer = barometer;
        this.locationProvider = locationProvider;
        this.preferences = preferences;
    }

    @Override
    public void trackGeofenceHit(@NonNull Context context, @NonNull StoredGeofence fence) {
        storeHit(context, newTriggerData(fence.entity, fence.state), fence.entity);
    }

    @Override
    public void trackWifiHit(@NonNull Context context, @NonNull StoredWifi wifi) {
        TriggerData trigger = newTriggerData(wifi.entity, wifi.state);
        trigger.ssid = wifi.entity.getSSid();
        trigger.mac = wifi.entity.getMac();
        if (wifi.state != null) {
            if (wifi.state.getScannedMac() != null) {
                trigger.mac = wifi.state.getScannedMac();
            }
            trigger.rssi = wifi.state.getLevel();
            trigger.frequency = wifi.state.getFrequency();
            trigger.centerFreq0 = wifi.state.getCenterFreq0();
            trigger.centerFreq1 = wifi.state.getCenterFreq1();
            trigger.venueName = wifi.state.getVenueName();
            trigger.operatorName = wifi.state.getOperatorFriendlyName();
            trigger.capabilities = wifi.state.getCapabilities();
            trigger.channelWidth = wifi.state.getChannelWidth();
        }
        storeHit(context, trigger, wifi.entity);
    }

    @Override
    public void trackBeaconHit(@NonNull Context context, @NonNull StoredBeacon beacon) {
        TriggerData trigger = newTriggerData(beacon.entity, beacon.state);
        trigger.uuid = beacon.entity.getUuid();
        trigger.major = beacon.entity.getMajor();
        trigger.minor = beacon.entity.getMinor();
        trigger.namespace = beacon.entity.getNamespace();
        trigger.instance = beacon.entity.getInstance();
        trigger.mac = beacon.entity.getMac();
        if (beacon.state != null) {
            if (beacon.state.getScannedMac() != null) {
                trigger.mac = beacon.state.getScannedMac();
            }
            trigger.rssi = beacon.state.getRssi();
            trigger.manufactuer = beacon.state.getManufacturer();
            trigger.bluetoothName = beacon.state.getBluetoothName();
            trigger.txPower = beacon.state.getTxPower();
            trigger.proximity = beacon.state.getProximity();
        }
        storeHit(context, trigger, beacon.entity);
    }

    /**
     * The trigger type is the state's last event code (enter, dwell, exit, ...).
     */
    private TriggerData newTriggerData(@NonNull InventoryEntity entity, @Nullable InventoryEntityState state) {
        TriggerData trigger = new TriggerData();
        trigger.inventoryId = entity.getId();
        trigger.triggerType = state != null ? state.getLastEvent() : 0;
        return trigger;
    }

    private void storeHit(@NonNull Context context, @NonNull TriggerData trigger, @NonNull InventoryEntity entity) {
        Location location = locationProvider.getCurrentLocation(context);
        long ttl = entity.getTtl() != null ? entity.getTtl() : preferences.getDefaultInventoryTtl();
        TrackBody body = new TrackBody(context, location, readPressure(), preferences.isInForeground(),
                preferences.getGeoMotionData(), trigger, System.currentTimeMillis() + ttl);
        database.hitDao().insertHit(body);
    }

    @Nullable
    private Float readPressure() {
        return preferences.isBarometerEnabled() ? barometer.readPressure() : null;
    }

    @Override
    public void trackNotificationClicked(@NonNull Context context, @NonNull String trackingToken) {
        Location location = locationProvider.getCurrentLocation(context);
        ApiRequestBody body = new ApiRequestBody(context, location, preferences.isInForeground(), preferences.getGeoMotionData());
        try {
            Response<Void> httpResp = api.notificationClicked(trackingToken, body).execute();
            if (!httpResp.isSuccessful()) {
                SeltetroLog.d("EventsRepository", "Notification click refused with code: " + httpResp.code());
            }
        } catch (IOException ex) {
            SeltetroLog.d("EventsRepository", "Error tracking a notification click", ex);
        }
    }

    /**
     * Uploads the expired hits in one request and deletes them once accepted. True when there was
     * nothing to send.
     */
    @Override
    public synchronized boolean flushExpiredHits(@NonNull Context context) {
        List<TrackBody> hits = database.hitDao().getExpiredHits(System.currentTimeMillis());
        if (hits.isEmpty()) {
            return true;
        }
        try {
            Response<Void> httpResp = api.hits(hits).execute();
            for (TrackBody hit : hits) {
                TrackBodyBroadcast.sendBodyTrigger(context, new HitResult(hit, httpResp.code()), TrackBodyBroadcast.TYPE_HIT);
            }
            if (httpResp.isSuccessful()) {
                database.hitDao().deleteHits(hits);
                return true;
            }
            return false;
        } catch (IOException ex) {
            SeltetroLog.d("EventsRepository", "Error uploading hits", ex);
            return false;
        }
    }

    /**
     * Uploads the stored locations in one request, located at the newest of them, and deletes the
     * rows sent once accepted. True when there was nothing to send.
     */
    @Override
    public synchronized boolean flushBatchedLocations(@NonNull Context context) {
        List<BatchedLocation> locations = database.batchedLocationDao().getAll();
        if (locations.isEmpty()) {
            return true;
        }
        Location newest = locations.get(locations.size() - 1).toLocation();
        LocationsBody body = new LocationsBody(context, newest, preferences.isInForeground(), locations, preferences.getGeoMotionData());
        try {
            Response<Void> httpResp = api.locations(body).execute();
            if (httpResp.isSuccessful()) {
                database.batchedLocationDao().delete(locations);
                return true;
            }
            return false;
        } catch (IOException ex) {
            SeltetroLog.d("EventsRepository", "Error uploading locations", ex);
            return false;
        }
    }

    @Override
    public void reportLocations(@NonNull List<Location> locations) {
        List<BatchedLocation> batch = new ArrayList<>(locations.size());
        for (Location location : locations) {
            batch.add(new BatchedLocation(location));
        }
        database.batchedLocationDao().insert(batch);
    }

    /**
     * Keeps the activity detected with the highest confidence.
     */
    @Override
    public void reportActivities(@NonNull List<DetectedActivity> activities) {
        DetectedActivity mostProbable = null;
        for (DetectedActivity activity : activities) {
            if (mostProbable == null || activity.getConfidence() > mostProbable.getConfidence()) {
                mostProbable = activity;
            }
        }
        if (mostProbable != null) {
            preferences.setGeoMotionData(mostProbable.getType(), mostProbable.getConfidence());
        }
    }
}
