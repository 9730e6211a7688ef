// Stand-in for Play services' ActivityRecognition (Play services location cannot run here): hands
// out the ActivityRecognitionClient.
package com.google.android.gms.location;

import android.content.Context;

public final class ActivityRecognition {

    private ActivityRecognition() {
    }

    public static ActivityRecognitionClient getClient(Context context) {
        return new ActivityRecognitionClient(context.getApplicationContext());
    }
}
