package com.seltetro.sdk.beacon;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Recognises one type of beacon in raw advertisement bytes, following a layout of comma-separated
 * terms:
 * <ul>
 * <li>"m:2-3=beac": bytes 2 to 3 must hold the hex value beac</li>
 * <li>"s:0-1=feaa": the structure must be 16-bit service data for the service UUID 0xfeaa, which
 * the advertisement holds little-endian at bytes 0 to 1</li>
 * <li>"i:4-19": an identifier (in the order of the layout)</li>
 * <li>"p:24-24" or "p:3-3:-41": the signed tx power, plus an optional correction in dBm</li>
 * <li>"d:25-25": a data field; the record keeps none, so it is checked for syntax only</li>
 * <li>"x": an extra frame, which carries no identifiers (e.g. Eddystone TLM)</li>
 * </ul>
 * Offsets are inclusive and count from the start of the AD structure's payload (after the length
 * and type bytes). A layout without "s:" is matched against manufacturer specific data, whose
 * payload starts with the 2-byte company id (so "m:2-3" is the byte pair after it); a layout with
 * "s:" is matched against 16-bit service data, whose payload starts with the service UUID.
 */
class BeaconParser {

    private final String type;

    private int[] matcherRange;
    private byte[] matcherValue;

    private int[] serviceUuidRange;
    private Long serviceUuid;

    private final List<int[]> identifierRanges = new ArrayList<>();

    private int[] powerRange;
    private int powerCorrection;

    private boolean extraFrame;

    /**
     * @param type the type given to every record this parser builds, e.g. "ibeacon"
     */
    BeaconParser(@NonNull String type) {
        this.type = type;
    }

    /**
     * Replaces any earlier layout.
     *
     * @throws IllegalArgumentException when a term cannot be read
     */
    BeaconParser setLayout(@NonNull String layout) {
        matcherRange = null;
        matcherValue = null;
        serviceUuidRange = null;
        serviceUuid = null;
        identifierRanges.clear();
        powerRange = null;
        powerCorrection = 0;
        extraFrame = false;

        for (String rawTerm : layout.split(",")) {
            String term = rawTerm.trim();
            if (term.isEmpty()) {
                continue;
            }
            if ("x".equals(term)) {
                extraFrame = true;
                continue;
            }
            if (term.length() < 3 || term.charAt(1) != ':') {
                throw new IllegalArgumentException("Cannot read layout term: " + term);
            }
            String spec = term.substring(2);
            switch (term.charAt(0)) {
                case 'm': {
                    String[] parts = splitValue(spec, term);
                    matcherRange = parseRange(parts[0], term);
                    matcherValue = parseHex(parts[1], matcherRange, term);
                    break;
                }
                case 's': {
                    String[] parts = splitValue(spec, term);
                    serviceUuidRange = parseRange(parts[0], term);
                    // Checked against the range length, then kept as a number to compare with the
                    // little-endian value of the advertisement.
                    parseHex(parts[1], serviceUuidRange, term);
                    serviceUuid = Long.parseLong(parts[1], 16);
                    break;
                }
                case 'i':
                    identifierRanges.add(parseRange(spec, term));
                    break;
                case 'p': {
                    // The range ends at the second ':' if there is a correction, e.g. "3-3:-41".
                    int colon = spec.indexOf(':');
                    if (colon >= 0) {
                        powerRange = parseRange(spec.substring(0, colon), term);
                        powerCorrection = parseInt(spec.substring(colon + 1), term);
                    } else {
                        powerRange = parseRange(spec, term);
                        powerCorrection = 0;
                    }
                    break;
                }
                case 'd':
                    parseRange(spec, term);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown layout term: " + term);
            }
        }
        return this;
    }

    /**
     * Looks for the first AD structure of the advertisement that fits the layout.
     *
     * @param scanData the raw advertisement (scan record) bytes
     * @param rssi the received signal strength
     * @param device the advertising device, whose address becomes the record's uid
     * @return a record of this parser's type, or null when no structure fits
     */
    @Nullable
    BeaconRecord fromScanData(@Nullable byte[] scanData, int rssi, @Nullable BluetoothDevice device) {
        if (scanData == null || scanData.length < 2) {
            return null;
        }
        for (AdStructure structure : new AdStructureList(scanData).getStructures()) {
            byte[] payload = structure.getData();
            if (matches(structure.getType(), payload)) {
                return buildRecord(payload, rssi, device);
            }
        }
        return null;
    }

    private boolean matches(int adType, @NonNull byte[] payload) {
        if (serviceUuidRange != null) {
            if (adType != AdStructure.TYPE_SERVICE_DATA_16
                    || !fits(payload, serviceUuidRange)
                    || readUnsignedLittleEndian(payload, serviceUuidRange) != serviceUuid) {
                return false;
            }
        } else if (adType != AdStructure.TYPE_MANUFACTURER_DATA) {
            return false;
        }

        if (matcherRange != null) {
            if (!fits(payload, matcherRange)) {
                return false;
            }
            for (int i = 0; i < matcherValue.length; i++) {
                if (payload[matcherRange[0] + i] != matcherValue[i]) {
                    return false;
                }
            }
        }

        for (int[] range : identifierRanges) {
            if (!fits(payload, range)) {
                return false;
            }
        }
        // Data fields are not required: an iBeacon's payload ends with its tx power, before the
        // "d:25-25" byte that an AltBeacon carries.
        return powerRange == null || fits(payload, powerRange);
    }

    @NonNull
    private BeaconRecord buildRecord(@NonNull byte[] payload, int rssi, @Nullable BluetoothDevice device) {
        BeaconRecord record = new BeaconRecord();
        record.type = type;
        if (!extraFrame) {
            for (int[] range : identifierRanges) {
                record.beacons.add(new BeaconId(Arrays.copyOfRange(payload, range[0], range[1] + 1)));
            }
        }
        if (powerRange != null) {
            record.txPower = readSigned(payload, powerRange) + powerCorrection;
        }
        record.rssi = rssi;
        record.addRssi(rssi);
        if (device != null) {
            record.uid = device.getAddress();
            record.namespace = readName(device);
        }
        return record;
    }

    /**
     * The name needs the BLUETOOTH_CONNECT permission from API 31; without it there is no name.
     */
    @Nullable
    private static String readName(@NonNull BluetoothDevice device) {
        try {
            return device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static boolean fits(@NonNull byte[] payload, @NonNull int[] range) {
        return range[1] < payload.length;
    }

    private static long readUnsignedLittleEndian(@NonNull byte[] payload, @NonNull int[] range) {
        long value = 0;
        for (int i = range[1]; i >= range[0]; i--) {
            value = (value << 8) | (payload[i] & 0xFF);
        }
        return value;
    }

    /**
     * Big-endian two's complement, e.g. 0xc5 gives -59.
     */
    private static int readSigned(@NonNull byte[] payload, @NonNull int[] range) {
        int value = payload[range[0]];
        for (int i = range[0] + 1; i <= range[1]; i++) {
            value = (value << 8) | (payload[i] & 0xFF);
        }
        return value;
    }

    @NonNull
    private static String[] splitValue(@NonNull String spec, @NonNull String term) {
        int equals = spec.indexOf('=');
        if (equals < 0) {
            throw new IllegalArgumentException("Missing value in layout term: " + term);
        }
        return new String[]{spec.substring(0, equals), spec.substring(equals + 1)};
    }

    @NonNull
    private static int[] parseRange(@NonNull String spec, @NonNull String term) {
        int dash = spec.indexOf('-');
        if (dash < 0) {
            throw new IllegalArgumentException("Missing range in layout term: " + term);
        }
        int start = parseInt(spec.substring(0, dash), term);
        int end = parseInt(spec.substring(dash + 1), term);
        if (start < 0 || end < start) {
            throw new IllegalArgumentException("Bad range in layout term: " + term);
        }
        return new int[]{start, end};
    }

    private static int parseInt(@NonNull String text, @NonNull String term) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad number in layout term: " + term, e);
        }
    }

    /**
     * The hex value must fill the range exactly, two digits a byte.
     */
    @NonNull
    private static byte[] parseHex(@NonNull String hex, @NonNull int[] range, @NonNull String term) {
        int length = range[1] - range[0] + 1;
        if (hex.length() != length * 2) {
            throw new IllegalArgumentException("Value does not fit the range in layout term: " + term);
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Bad hex value in layout term: " + term);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
