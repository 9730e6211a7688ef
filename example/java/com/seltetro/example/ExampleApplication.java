package com.seltetro.example;

import android.app.Application;

import com.seltetro.sdk.Seltetro;
import com.seltetro.sdk.SeltetroConfig;
import com.seltetro.sdk.beacon.BeaconKit;
import com.seltetro.sdk.wifi.WifiKit;

/**
 * The example app: it starts the SDK with both kits. Its manifest (example/application.xml, merged
 * into the SDK's) gives the app id, the secret and the API URL.
 */
public class ExampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Seltetro.with(this, new SeltetroConfig(new BeaconKit(), new WifiKit()).setLoggingEnabled(true));
    }
}
