package com.seltetro.sdk;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;

import java.util.Iterator;
import java.util.List;

import org.threeten.bp.Duration;

public class BatchedLocationsReceiver extends BroadcastReceiver {

  public static PendingIntent getPendingIntent(Context context) {
    Intent intent = new Intent(context, BatchedLocationsReceiver.class);
    intent.setAction("com.seltetro.sdk.core.action.ACTION_LOCATION_UPDATE_RECEIVED");
    // FLAG_CANCEL_CURRENT cancels any earlier intent with request code 0 and this action. Only the
    // most recently returned PendingIntent still delivers, so a registration holding an older one
    // stops receiving.
    return PendingIntent
        .getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
  }

  @Override
  public void onReceive(Context context, final Intent intent) {
    final SdkCore sdkCore = Seltetro.getInstance();
    if (sdkCore != null && intent != null) {
      // Parsing and reporting run on the SDK executor, not on the broadcast thread.
      sdkCore.getExecutor().execute(new Runnable() {
        @Override
        public void run() {
          try {
            if (LocationResult.hasResult(intent)) {
              LocationResult locationResult = LocationResult.extractResult(intent);
              if (locationResult != null) {
                List<Location> locations = locationResult.getLocations();
                // Drop locations older than five days
                Iterator<Location> iter = locations.iterator();
                while (iter.hasNext()) {
                  Location location = iter.next();
                  // The cutoff is now minus 432,000,000 ms, which is five days of 432,000 seconds.
                  // Old entries are removed from the result's own list.
                  if (location.getTime() < System.currentTimeMillis() - (Duration.ofDays(5).getSeconds() * 1000L)) {
                    iter.remove();
                  }
                }
                // The instance is fetched again because it may have changed before this task ran.
                SdkCore sdkCore = Seltetro.getInstance();
                if (sdkCore != null) {
                  sdkCore.reportLocations(locations);
                }
              }
            }
          } catch (RuntimeException e) {
            SeltetroLog.e("BatchedLocationsReceiver", "Unable to report location update", e);
          }
        }
      });
    }
  }
}
