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
 * <li>"d:25-25": a data field, which the record does not keep, so it is skipped</li>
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

    BeaconParser setLayout(@NonNull String layout) {
        for (String term : layout.split(",")) {
            if ("x".equals(term)) {
                extraFrame = true;
                continue;
            }
            String spec = term.substring(2);
            switch (term.charAt(0)) {
                case 'm': {
                    String[] parts = spec.split("=");
                    matcherRange = parseRange(parts[0]);
                    matcherValue = parseHex(parts[1]);
                    break;
                }
                case 's': {
                    String[] parts = spec.split("=");
                    serviceUuidRange = parseRange(parts[0]);
                    // Kept as a number to compare with the little-endian value of the advertisement.
                    serviceUuid = Long.parseLong(parts[1], 16);
                    break;
                }
                case 'i':
                    identifierRanges.add(parseRange(spec));
                    break;
                case 'p': {
                    // The range ends at the second ':' if there is a correction, e.g. "3-3:-41".
                    int colon = spec.indexOf(':');
                    if (colon >= 0) {
                        powerRange = parseRange(spec.substring(0, colon));
                        powerCorrection = Integer.parseInt(spec.substring(colon + 1));
                    } else {
                        powerRange = parseRange(spec);
                    }
                    break;
                }
            }
        }
        return this;
    }

    /**
     * Looks for the first AD structure of the advertisement that fits the layout.
     *
     * @param scanData the raw advertisement (scan record) bytes
     * @param rssi the received signal strength
     * @param device the advertising device, whose address becomes the record's mac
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
                record.identifiers.add(new BeaconId(Arrays.copyOfRange(payload, range[0], range[1] + 1)));
            }
        }
        if (powerRange != null) {
            record.txPower = readSigned(payload, powerRange) + powerCorrection;
        }
        record.rssi = rssi;
        record.addRssi(rssi);
        if (device != null) {
            record.mac = device.getAddress();
            record.bluetoothName = readName(device);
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
    private static int[] parseRange(@NonNull String spec) {
        String[] ends = spec.split("-");
        return new int[]{Integer.parseInt(ends[0]), Integer.parseInt(ends[1])};
    }

    @NonNull
    private static byte[] parseHex(@NonNull String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
