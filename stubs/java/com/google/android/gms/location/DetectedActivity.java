// Stand-in for Play services' DetectedActivity (Play services location cannot run here): one
// activity the device may be doing and the confidence (0-100) that it is.
package com.google.android.gms.location;

public class DetectedActivity {

    public static final int ON_FOOT = 2;
    public static final int STILL = 3;
    public static final int WALKING = 7;

    private final int type;
    private final int confidence;

    public DetectedActivity(int type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }

    public int getType() {
        return type;
    }

    public int getConfidence() {
        return confidence;
    }
}
