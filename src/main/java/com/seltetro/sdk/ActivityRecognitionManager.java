package com.seltetro.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;

public class ActivityRecognitionManager {

  private ActivityRecognitionClient client;

  public ActivityRecognitionManager(Context context) {

    // The client is created once and reused, so registration and removal go through the same
    // client.
    client = ActivityRecognition.getClient(context);
  }

  @SuppressLint("MissingPermission")
  public void registerActivityRecognition(@NonNull Context context) {
    if (PermissionUtils.hasPermission(context,
        "com.google.android.gms.permission.ACTIVITY_RECOGNITION")) {
      // Asks for detected-activity updates every 30000 ms (30 seconds), delivered through the
      // service's pending intent.
      client.requestActivityUpdates(30000L,
          DetectedActivitiesIntentService.getActivityDetectionPendingIntent(context));
    }
  }

  public void stopActivityRecognition(@NonNull Context context) {
    if (PermissionUtils.hasPermission(context,
        "com.google.android.gms.permission.ACTIVITY_RECOGNITION")) {
      // Removal matches the pending intent used to register. Without the permission, both methods
      // do nothing.
      client.removeActivityUpdates(
          DetectedActivitiesIntentService.getActivityDetectionPendingIntent(context));
    }
  }
}
