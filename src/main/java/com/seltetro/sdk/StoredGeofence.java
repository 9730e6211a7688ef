package com.seltetro.sdk;

import android.arch.persistence.room.Embedded;
import android.support.annotation.NonNull;

/**
 * An inventory geofence read together with its state. The state is null until one has been stored.
 */
public class StoredGeofence {

    @Embedded
    public GeofenceEntity entity;

    @Embedded
    public GeofenceState state;

    /**
     * Returns the state, first creating an empty one keyed to the entity when none is stored yet.
     * The new state is kept in {@link #state}, so later reads of the field see it too.
     */
    @NonNull
    public GeofenceState getEntityState() {
        if (state == null) {
            state = new GeofenceState(entity.getId());
        }
        return state;
    }
}
