package com.seltetro.sdk;

import com.squareup.moshi.Json;

/**
 * One notification entry from remote settings: a type code and a token, where type 2 is named
 * TYPE_ROLLBAR.
 */
class NotificationSettings {
    static final Integer TYPE_ROLLBAR = 2;

    @Json(name = "type") Integer type;
    @Json(name = "token") String token;
}
