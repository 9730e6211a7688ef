/*
 * Splits a raw advertisement byte array into a list of AdStructure entries when constructed.
 * Parsing starts at offset 0 and repeatedly asks AdStructure.parse for the entry at the current
 * offset. It stops at the first null result or at the end of the array.
 */
package com.seltetro.sdk.beacon;

import java.util.ArrayList;
import java.util.List;

class AdStructureList {

    private byte[] data;
    private List<AdStructure> structures;

    public AdStructureList(byte[] data) {
        this.data = data;
        structures = parseStructures();
    }

    private List<AdStructure> parseStructures() {
        List<AdStructure> structures = new ArrayList<>();

        AdStructure adstruct = null;
        int position = 0;

        do {
            adstruct = AdStructure.parse(data, position);

            if (adstruct != null) {
                // Advance past the structure that was found
                position = position + adstruct.getLength() + 1;
                structures.add(adstruct);
            }

        } while ((adstruct != null) && (position < data.length));

        return structures;
    }

    public List<AdStructure> getStructures() {
        return structures;
    }
}
