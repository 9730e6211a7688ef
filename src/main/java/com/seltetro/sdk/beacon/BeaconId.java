package com.seltetro.sdk.beacon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

/**
 * One identifier of a beacon, kept as the bytes read from the advertisement (big-endian).
 */
class BeaconId {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private final byte[] value;

    BeaconId(@NonNull byte[] value) {
        this.value = Arrays.copyOf(value, value.length);
    }

    /**
     * @return the UUID for a 16-byte identifier (iBeacon and AltBeacon id1), null for any other
     * length
     */
    @Nullable
    UUID asUuid() {
        if (value.length != 16) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(value);
        return new UUID(buffer.getLong(), buffer.getLong());
    }

    /**
     * @return the unsigned big-endian value (iBeacon major and minor are 2 bytes, so 0x0102 gives
     * 258), null for identifiers longer than 3 bytes
     */
    @Nullable
    Integer asInteger() {
        if (value.length > 3) {
            return null;
        }
        int result = 0;
        for (byte b : value) {
            result = (result << 8) | (b & 0xFF);
        }
        return result;
    }

    /**
     * @return the bytes as lowercase hex without a prefix, e.g. "00112233445566778899" for an
     * Eddystone namespace
     */
    @NonNull
    String asString() {
        char[] chars = new char[value.length * 2];
        for (int i = 0; i < value.length; i++) {
            chars[i * 2] = HEX_DIGITS[(value[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX_DIGITS[value[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * A UUID for 16 bytes, a decimal number for up to 2 bytes, hex with a 0x prefix otherwise.
     */
    @Override
    public String toString() {
        if (value.length == 16) {
            return asUuid().toString();
        }
        if (value.length <= 2) {
            return String.valueOf(asInteger());
        }
        return "0x" + asString();
    }
}
