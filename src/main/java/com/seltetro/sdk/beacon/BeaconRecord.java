/*
 * Holds one beacon sighting and turns its signal samples into a distance estimate. Samples from
 * addRssi feed a median that is computed on first read, getDistance pairs that median with txPower
 * in calculateDistance, and each new sample drops both cached values so they are rebuilt on the
 * next read.
 */
package com.seltetro.sdk.beacon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class BeaconRecord {
    private static final List<Long> EMPTY_LONGS = Collections.unmodifiableList(new ArrayList<Long>());
    private static final List<BeaconId> EMPTY_IDENTIFIERS = Collections.unmodifiableList(new ArrayList<BeaconId>());

    protected int maxRssi;
    protected int rssi;
    protected int txPower;
    protected String type;
    protected String bluetoothName;
    protected String mac;
    private List<Integer> rssiSamples = null;
    private Double medianRssi = null;
    private Double distance;
    protected List<BeaconId> identifiers;
    protected List<Long> timestamps;
    protected List<Long> distances;
    protected int position = -1;

    protected BeaconRecord() {
        identifiers = new ArrayList<>(1);
        timestamps = new ArrayList<>(1);
        distances = new ArrayList<>(1);
    }

    /**
     * Calculate the estimated distance to the beacon based on the RSSI (signal
     * strength) and measured RSSI (strength) at a distance of 1 meter.
     *
     * @return the estimated distance, or -1 if either value is 0.
     */
    public static Double calculateDistance(int measuredPower, double rssi) {
        double powerMw, distance;

        // A zero measuredPower would divide by zero, and getDistance passes an rssi of 0 when
        // there are no samples; both return -1.
        if (measuredPower == 0 || rssi == 0) {
            return -1.0;
        } else {
            // The ratio of the two readings picks the formula. Example: measuredPower -59 and rssi
            // -65 give 1.1017, so the second branch gives 0.89976 * 1.1017^7.7095 + 0.111, about
            // 2.01; rssi -50 gives 0.847, and 0.847^10 is about 0.19.
            powerMw = rssi * 1.0 / measuredPower;
            if (powerMw < 1.0) {
                distance = Math.pow(powerMw, 10);
            } else {
                distance = .89976 * Math.pow(powerMw, 7.7095) + .111;
            }
            return distance;
        }
    }

    /**
     * Compute the median of an Integer list. The list is sorted in place.
     *
     * @return null if the list is empty or is null, the median otherwise.
     */
    public static Double computeMedian(List<Integer> list) {
        if (list == null || list.size() == 0)
            return null;

        // Sorting changes the caller's list, so rssiSamples stays sorted after a median read; new
        // samples are appended unsorted and the next median sorts again.
        Collections.sort(list);

        int medianIndex = list.size() / 2;
        // Example: [3, 1, 2, 4] sorts to [1, 2, 3, 4] with medianIndex 2, giving (2 + 3) / 2.0 =
        // 2.5; for [5, 1, 3] index 1 gives 3.0.
        if (list.size() % 2 == 0)
            return (list.get(medianIndex - 1) + list.get(medianIndex)) / 2.0;
        else
            return (double) list.get(medianIndex);
    }

    public void addRssi(int rssi) {
        if (this.rssiSamples == null)
            this.rssiSamples = new ArrayList<>();

        this.rssiSamples.add(rssi);
        this.medianRssi = null;
        this.distance = null; // we recompute the distance next time
    }

    public BeaconId getFirstIdentifier() {
        // Throws IndexOutOfBoundsException when identifiers is empty; the next two getters need at
        // least two and three entries.
        return identifiers.get(0);
    }

    public BeaconId getSecondIdentifier() {
        return identifiers.get(1);
    }

    public BeaconId getThirdIdentifier() {
        return identifiers.get(2);
    }

    public double getDistance() {
        if (this.distance == null) {
            Double med = getMedianRssi();
            // With no samples this -1 result stays cached until addRssi clears it.
            double medRssi = med != null ? med : 0;

            this.distance = calculateDistance(this.txPower, medRssi);
        }
        return this.distance;
    }

    public Double getMedianRssi() {
        if (this.medianRssi == null)
            this.medianRssi = computeMedian(this.rssiSamples);
        return medianRssi;
    }

    public int getTxPower() {
        return this.txPower;
    }

    public int getRssi() {
        return this.rssi;
    }

    public String getMac() {
        return this.mac;
    }

    public String getBluetoothName() {
        return this.bluetoothName;
    }

    public String getType() {
        return this.type;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();

        int idNumber = 1;
        // Example: identifiers A and B with type t give "id1: A id2: B type t"; with no
        // identifiers the output starts with the space before "type".
        for (BeaconId id : this.identifiers) {
            if (idNumber > 1)
                buffer.append(" ");
            buffer.append("id");
            buffer.append(idNumber);
            buffer.append(": ");
            buffer.append(id == null ? "null" : id.toString());

            idNumber++;
        }

        if (this.type != null) {
            buffer.append(" type " + this.type);
        }

        return buffer.toString();
    }
}
