/*
 * Wraps the fused location client. getCurrentLocation turns the asynchronous last-location task
 * into a value the caller waits for, and the start and stop methods register and remove periodic
 * updates delivered to BatchedLocationsReceiver's PendingIntent. getCurrentLocation returns null,
 * and startLocationUpdates does nothing, when neither location permission is granted.
 */
package com.seltetro.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

class LocationProvider {

    private FusedLocationProviderClient fusedClient;

    LocationProvider(Context context) {
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
    }

    @WorkerThread
    @SuppressLint("MissingPermission")
    Location getCurrentLocation(@NonNull final Context context) {
        if (PermissionUtils.hasEitherLocationPermission(context)) {
            final BlockingValue<Location> lastLocationProvider = new BlockingValue<>();
            fusedClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    lastLocationProvider.setValue(location);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    lastLocationProvider.setValue(null);
                }
            });
            try {
                return lastLocationProvider.awaitValue();
            } catch (InterruptedException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    void startLocationUpdates(@NonNull final Context context, final long interval) {
        if (PermissionUtils.hasEitherLocationPermission(context)) {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            // Interval and fastest interval are equal, so updates are not requested faster than
            // the given period in milliseconds.
            locationRequest.setInterval(interval);
            locationRequest.setFastestInterval(interval);
            fusedClient.requestLocationUpdates(
                    locationRequest,
                    BatchedLocationsReceiver.getPendingIntent(context));
        }
    }

    /**
     * Removal relies on getPendingIntent returning a PendingIntent equal to the one registered in
     * startLocationUpdates. No permission check is made here.
     */
    void stopLocationUpdates(@NonNull final Context context) {
        fusedClient.removeLocationUpdates(
                BatchedLocationsReceiver.getPendingIntent(context));
    }
}
