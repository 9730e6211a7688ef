/*
 * Hands out the hits and inventory repositories passed to its constructor; each accessor returns
 * that same instance on every call.
 */
package com.seltetro.sdk;

class RepositoryHub implements DataRepositories {
    private final HitsRepository hits;
    private final InventoryRepository inventory;

    RepositoryHub(HitsRepository hits, InventoryRepository inventory) {
        this.hits = hits;
        this.inventory = inventory;
    }

    @Override
    public HitsRepository hits() {
        return hits;
    }

    @Override
    public InventoryRepository inventory() {
        return inventory;
    }
}
