package com.seltetro.sdk.beacon;

import android.support.annotation.Nullable;

import java.util.Arrays;

/**
 * One AD structure of an advertisement: a length byte, then a type byte and length - 1 bytes of
 * payload.
 */
class AdStructure {

    /**
     * Manufacturer specific data: a 2-byte little-endian company id, then the maker's bytes.
     */
    static final int TYPE_MANUFACTURER_DATA = 0xFF;

    /**
     * Service data with a 16-bit service UUID (little-endian) at the start of the payload.
     */
    static final int TYPE_SERVICE_DATA_16 = 0x16;

    private final int length;
    private final int type;
    private final byte[] data;

    private AdStructure(int length, int type, byte[] data) {
        this.length = length;
        this.type = type;
        this.data = data;
    }

    /**
     * Reads the structure starting at position. Returns null past the end of the data, at a
     * length byte of 0 (the rest of the record is padding) or when the structure would run past
     * the end.
     */
    @Nullable
    static AdStructure parse(@Nullable byte[] data, int position) {
        if (data == null || position < 0 || position >= data.length) {
            return null;
        }
        int length = data[position] & 0xFF;
        if (length == 0 || position + length >= data.length) {
            return null;
        }
        int type = data[position + 1] & 0xFF;
        byte[] payload = Arrays.copyOfRange(data, position + 2, position + 1 + length);
        return new AdStructure(length, type, payload);
    }

    /**
     * @return the value of the length byte: the type byte plus the payload
     */
    int getLength() {
        return length;
    }

    int getType() {
        return type;
    }

    /**
     * @return the payload, without the type byte
     */
    byte[] getData() {
        return data;
    }
}
