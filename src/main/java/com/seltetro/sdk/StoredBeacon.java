package com.seltetro.sdk;

import android.arch.persistence.room.Embedded;
import android.support.annotation.NonNull;

/**
 * An inventory beacon read together with its state. The state is null until one has been stored.
 */
public class StoredBeacon {

    @Embedded
    public BeaconEntity entity;

    @Embedded
    public BeaconState state;

    /**
     * Returns the state, first creating an empty one keyed to the entity when none is stored yet.
     * The new state is kept in {@link #state}, so later reads of the field see it too.
     */
    @NonNull
    public BeaconState getEntityState() {
        if (state == null) {
            state = new BeaconState(entity.getId());
        }
        return state;
    }
}
