package com.seltetro.sdk;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the app, through a local broadcast, that a body was sent to the API and how it was answered.
 */
public class TrackBodyBroadcast {
    public static final String ACTION_BODY_SENT = "com.seltetro.sdk.ACTION_BODY_SENT";
    public static final String EXTRA_BODY_TYPE = "com.seltetro.sdk.EXTRA_BODY_TYPE";
    public static final String EXTRA_EVENT_ID = "com.seltetro.sdk.EXTRA_EVENT_ID";
    public static final String EXTRA_HTTP_CODE = "com.seltetro.sdk.EXTRA_HTTP_CODE";

    /** Around-me upload. */
    public static final int TYPE_AROUND_ME = 11;
    /** Hits upload. */
    public static final int TYPE_HIT = 12;
    /** Nearby request. */
    public static final int TYPE_NEARBY = 13;

    static void sendBodyTrigger(Context context, HitResult result, int type) {
        Intent intent = new Intent(ACTION_BODY_SENT);
        intent.putExtra(EXTRA_BODY_TYPE, type);
        intent.putExtra(EXTRA_EVENT_ID, result.body.eventId);
        intent.putExtra(EXTRA_HTTP_CODE, result.code);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
