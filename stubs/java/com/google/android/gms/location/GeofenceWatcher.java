// Part of the stand-in for Play services' geofencing (which cannot run here): watches the app's
// geofences against the device's locations. While there are geofences it listens, on the main
// Looper, to the passive provider and the network provider of LocationManager. Each geofence's
// inside/outside state starts from the newest last known location (else the first location
// received; starting inside reports ENTER, as Play services' default initial trigger does), and
// each change sends the geofence's PendingIntent a fill-in intent with the extras GeofencingEvent
// reads, when the geofence asked for that transition. Expired geofences are dropped.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class GeofenceWatcher implements LocationListener {

    private static final Map<Context, GeofenceWatcher> WATCHERS = new WeakHashMap<>();

    private static final class Watched {
        final GeofenceRegion fence;
        final PendingIntent intent;
        final long expiresAt; // SystemClock.elapsedRealtime()
        Boolean inside; // null until a first location

        Watched(GeofenceRegion fence, PendingIntent intent, long expiresAt) {
            this.fence = fence;
            this.intent = intent;
            this.expiresAt = expiresAt;
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Watched> watched = new ArrayList<>();
    private boolean listening;

    private GeofenceWatcher(Context context) {
        this.context = context;
    }

    static GeofenceWatcher of(Context context) {
        synchronized (WATCHERS) {
            GeofenceWatcher watcher = WATCHERS.get(context);
            if (watcher == null) {
                watcher = new GeofenceWatcher(context);
                WATCHERS.put(context, watcher);
            }
            return watcher;
        }
    }

    void add(List<Geofence> fences, PendingIntent intent) {
        List<Watched> added = new ArrayList<>();
        synchronized (this) {
            long now = SystemClock.elapsedRealtime();
            for (Geofence geofence : fences) {
                GeofenceRegion fence = (GeofenceRegion) geofence;
                for (Iterator<Watched> it = watched.iterator(); it.hasNext(); ) {
                    if (it.next().fence.requestId.equals(fence.requestId)) {
                        it.remove(); // same request id: replaced, as Play services does
                    }
                }
                long duration = fence.expirationMillis;
                Watched w = new Watched(fence, intent, duration < 0 ? Long.MAX_VALUE : now + duration);
                watched.add(w);
                added.add(w);
                if (duration >= 0) {
                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            evaluate(null, watchedCopy());
                        }
                    }, this, SystemClock.uptimeMillis() + duration);
                }
            }
            listen();
        }
        Location last = FusedLocationProviderClient.newestLastKnownLocation(context);
        if (last != null) {
            evaluate(last, added);
        }
    }

    void remove(PendingIntent intent) {
        synchronized (this) {
            for (Iterator<Watched> it = watched.iterator(); it.hasNext(); ) {
                if (it.next().intent.equals(intent)) {
                    it.remove();
                }
            }
            listen();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        evaluate(location, watchedCopy());
    }

    private synchronized List<Watched> watchedCopy() {
        return new ArrayList<>(watched);
    }

    /** Drops expired geofences, then (with a location) sends the transitions it causes. */
    private void evaluate(Location location, List<Watched> candidates) {
        List<PendingIntent> targets = new ArrayList<>(); // one send per PendingIntent and transition
        List<Integer> transitions = new ArrayList<>();
        synchronized (this) {
            long now = SystemClock.elapsedRealtime();
            for (Watched w : candidates) {
                if (!watched.contains(w)) {
                    continue;
                }
                if (now >= w.expiresAt) {
                    watched.remove(w);
                    continue;
                }
                if (location == null) {
                    continue;
                }
                float[] distance = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        w.fence.latitude, w.fence.longitude, distance);
                boolean inside = distance[0] <= w.fence.radius;
                Boolean before = w.inside;
                w.inside = inside;
                int transition = 0;
                if (before == null ? inside : before != inside) {
                    transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
                }
                if ((w.fence.transitionTypes & transition) == 0) {
                    continue;
                }
                int i = 0;
                while (i < targets.size()
                        && !(targets.get(i).equals(w.intent) && transitions.get(i) == transition)) {
                    i++;
                }
                if (i == targets.size()) {
                    targets.add(w.intent);
                    transitions.add(transition);
                }
            }
            listen();
        }
        for (int i = 0; i < targets.size(); i++) {
            Intent fillIn = new Intent()
                    .putExtra(GeofencingEvent.EXTRA_TRANSITION, (int) transitions.get(i))
                    .putExtra(GeofencingEvent.EXTRA_TRIGGERING_LOCATION, new Location(location));
            try {
                targets.get(i).send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException cancelled) {
                remove(targets.get(i));
            }
        }
    }

    /** Listens while there are geofences, and stops when none are left. */
    private void listen() {
        LocationManager manager = FusedLocationProviderClient.manager(context);
        if (listening == !watched.isEmpty()) {
            return;
        }
        if (watched.isEmpty()) {
            manager.removeUpdates(this);
            handler.removeCallbacksAndMessages(this);
            listening = false;
            return;
        }
        List<String> all = manager.getAllProviders();
        for (String provider : new String[] {LocationManager.PASSIVE_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (all.contains(provider)) {
                try {
                    manager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
                } catch (RuntimeException notAllowed) {
                    // the other provider may still report
                }
            }
        }
        listening = true;
    }
}
