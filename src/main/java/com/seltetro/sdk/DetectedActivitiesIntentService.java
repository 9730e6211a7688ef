/*
 * Connects activity recognition to the SDK. The pending intent built here points recognition
 * updates at this service. Its worker thread extracts each result and passes the probable
 * activities on.
 */
package com.seltetro.sdk;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionResult;

/**
 * Receives the activity recognition results and hands the detected activities to the SDK.
 */
public class DetectedActivitiesIntentService extends IntentService {

    public DetectedActivitiesIntentService() {
        super("DetectedActivitiesIntentService");
    }

    static PendingIntent getActivityDetectionPendingIntent(Context context) {
        Intent intent = new Intent(context, DetectedActivitiesIntentService.class);
        // Request code 0 and FLAG_UPDATE_CURRENT give back the same PendingIntent on every call,
        // so registering or removing updates refers to one intent.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            SdkCore sdk = Seltetro.getInstance();
            if (result != null && sdk != null) {
                sdk.reportActivities(result.getProbableActivities());
            }
        }
    }
}
