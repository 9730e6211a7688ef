package com.seltetro.sdk;

/**
 * The app's id and secret from its manifest meta-data; empty strings when they are missing.
 */
class SdkCredentials {
    private final String appId;
    private final String appSecret;

    SdkCredentials(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    String getAppId() {
        return appId;
    }

    String getAppSecret() {
        return appSecret;
    }
}
