/*
 * Gives access to the hit and inventory repositories through one interface.
 */
package com.seltetro.sdk;

public interface DataRepositories {
    HitsRepository hits();

    InventoryRepository inventory();
}
