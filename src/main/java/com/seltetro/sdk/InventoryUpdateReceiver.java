/*
 * Handles geofencing broadcasts. getPendingIntent builds the PendingIntent to register with
 * location services, and onReceive moves the work onto the SDK executor. There, a geofence exit
 * triggers an inventory refresh at the triggering location, followed by a flush of expired hits.
 * Nothing runs before the SDK is initialized.
 */
package com.seltetro.sdk;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

public class InventoryUpdateReceiver extends BroadcastReceiver {

    public static PendingIntent getPendingIntent(Context context) {
        Intent broadcastIntent = new Intent(context, InventoryUpdateReceiver.class);
        broadcastIntent.setAction("com.seltetro.sdk.core.action.ACTION_INVENTORY_GEOFENCING_EVENT");
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on every call,
        // updating its extras rather than creating a second one.
        return PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        SdkCore sdk = Seltetro.getInstance();
        if (sdk == null || intent == null) {
            return;
        }
        // The work goes to the SDK executor, so onReceive itself returns right away.
        sdk.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Intents with any other action are ignored inside the task.
                if ("com.seltetro.sdk.core.action.ACTION_INVENTORY_GEOFENCING_EVENT".equals(intent.getAction())) {

                    GeofencingEvent event = GeofencingEvent.fromIntent(intent);
                    // Only exit transitions lead to work; enter and dwell events are dropped.
                    if (event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_EXIT) {
                        Location triggeringLocation = event.getTriggeringLocation();
                        SdkCore sdk = Seltetro.getInstance();
                        if (sdk != null) {
                            // Something has changed, force inventory update.
                            sdk.updateInventory(context, triggeringLocation, null);
                            // Check for any pending expired hits.
                            sdk.flushExpiredHits(context, null);
                        }
                    }
                }
            }
        });
    }
}
