package com.seltetro.sdk;

/**
 * A body sent to the API and the HTTP code it got.
 */
class HitResult {
    final ApiRequestBody body;
    final int code;

    HitResult(ApiRequestBody body, int code) {
        this.body = body;
        this.code = code;
    }
}
