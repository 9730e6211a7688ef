// Stand-in for Play services' LocationResult (Play services location cannot run here). It reads
// the locations back from the intent that LocationManager sends to a PendingIntent registered by
// FusedLocationProviderClient: a batch under "locations" (a Location[], put by API 31+ when more
// than one is delivered) or the single one under LocationManager.KEY_LOCATION_CHANGED.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class LocationResult {

    /** LocationManager.KEY_LOCATIONS, hidden in the public SDK. */
    private static final String KEY_LOCATIONS = "locations";

    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static boolean hasResult(Intent intent) {
        return !read(intent).isEmpty();
    }

    /** The intent's locations, oldest first, or null when it carries none. */
    public static LocationResult extractResult(Intent intent) {
        List<Location> locations = read(intent);
        return locations.isEmpty() ? null : new LocationResult(locations);
    }

    /** The locations, oldest first; the list is the result's own and may be changed. */
    public List<Location> getLocations() {
        return locations;
    }

    @SuppressWarnings("deprecation")
    private static List<Location> read(Intent intent) {
        List<Location> locations = new ArrayList<>();
        Parcelable[] batch = intent.getParcelableArrayExtra(KEY_LOCATIONS);
        if (batch != null) {
            for (Parcelable item : batch) {
                if (item instanceof Location) {
                    locations.add((Location) item);
                }
            }
        }
        if (locations.isEmpty()) {
            Parcelable single = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
            if (single instanceof Location) {
                locations.add((Location) single);
            }
        }
        return locations;
    }
}
