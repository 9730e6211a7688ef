// Stand-in for Play services' ActivityRecognitionResult (Play services location cannot run here):
// the activities detected at one time, carried in an intent as a Parcelable under EXTRA_RESULT.
// Nothing detects activities on these machines, so a host puts one in an intent the way the
// device would (intent.putExtra(ActivityRecognitionResult.EXTRA_RESULT, result)) and the app's
// receiver reads it back with hasResult / extractResult. The times given are not kept.
package com.google.android.gms.location;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecognitionResult implements Parcelable {

    public static final String EXTRA_RESULT =
            "com.google.android.gms.location.EXTRA_ACTIVITY_RECOGNITION_RESULT";

    private final List<DetectedActivity> probableActivities;

    public ActivityRecognitionResult(List<DetectedActivity> probableActivities, long time,
                                     long elapsedRealtimeMillis) {
        this.probableActivities = new ArrayList<>(probableActivities);
    }

    public static boolean hasResult(Intent intent) {
        return extractResult(intent) != null;
    }

    @SuppressWarnings("deprecation")
    public static ActivityRecognitionResult extractResult(Intent intent) {
        intent.setExtrasClassLoader(ActivityRecognitionResult.class.getClassLoader());
        Parcelable result = intent.getParcelableExtra(EXTRA_RESULT);
        return result instanceof ActivityRecognitionResult ? (ActivityRecognitionResult) result : null;
    }

    /** The detected activities, most probable first as given. */
    public List<DetectedActivity> getProbableActivities() {
        return probableActivities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(probableActivities.size());
        for (DetectedActivity activity : probableActivities) {
            out.writeInt(activity.getType());
            out.writeInt(activity.getConfidence());
        }
    }

    public static final Creator<ActivityRecognitionResult> CREATOR =
            new Creator<ActivityRecognitionResult>() {
                @Override
                public ActivityRecognitionResult createFromParcel(Parcel in) {
                    int count = in.readInt();
                    List<DetectedActivity> activities = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        activities.add(new DetectedActivity(in.readInt(), in.readInt()));
                    }
                    return new ActivityRecognitionResult(activities, 0, 0);
                }

                @Override
                public ActivityRecognitionResult[] newArray(int size) {
                    return new ActivityRecognitionResult[size];
                }
            };
}
