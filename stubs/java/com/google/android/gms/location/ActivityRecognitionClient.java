// Stand-in for Play services' ActivityRecognitionClient (the real one needs the Play services
// app, which these machines lack, and nothing here can detect activities). Requests are kept per
// application by PendingIntent (a new request with an equal PendingIntent replaces the old one);
// results reach the app only as the intent the device would send (see ActivityRecognitionResult).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ActivityRecognitionClient {

    private static final Map<Context, Map<PendingIntent, Long>> REQUESTS = new WeakHashMap<>();

    private final Context context;

    ActivityRecognitionClient(Context context) {
        this.context = context;
    }

    public Task<Void> requestActivityUpdates(long detectionIntervalMillis, PendingIntent callbackIntent) {
        synchronized (REQUESTS) {
            requests().put(callbackIntent, detectionIntervalMillis);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeActivityUpdates(PendingIntent callbackIntent) {
        synchronized (REQUESTS) {
            requests().remove(callbackIntent);
        }
        return Tasks.forResult(null);
    }

    /** What the device holds for the app, as its host sees it: the detection interval of each request. */
    public static Map<PendingIntent, Long> getRequests(Context context) {
        synchronized (REQUESTS) {
            return new HashMap<>(REQUESTS.getOrDefault(context, new HashMap<PendingIntent, Long>()));
        }
    }

    private Map<PendingIntent, Long> requests() {
        Map<PendingIntent, Long> requests = REQUESTS.get(context);
        if (requests == null) {
            requests = new HashMap<>();
            REQUESTS.put(context, requests);
        }
        return requests;
    }
}
