/*
 * Drives one scripted session of the example app against a local ApiServer and prints what the SDK
 * broadcasts and what the server records. run owns the server's lifetime and passes it to runApp.
 * runApp registers two local-broadcast listeners and sets permissions, a last known location and
 * wifi scan results on the Robolectric shadows. It then starts an activity, hands conditions over
 * the server's recorded requests to Host.runUntil, backgrounds and restarts the app, and prints
 * totals. The wifi listener and the first condition share one AtomicInteger counter, and all
 * device state is set before the first activity starts.
 */
package com.seltetro.example;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.support.v4.content.LocalBroadcastManager;

import com.seltetro.sdk.Host;
import com.seltetro.sdk.Seltetro;
import com.seltetro.sdk.WakeupGeofence;
import com.seltetro.sdk.wifi.WifiBroadcast;
import com.seltetro.sdk.wifi.WifiTrigger;
import com.seltetro.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the example app under Robolectric, which plays the device: ExampleApplication has already
 * started the SDK when this runs. The app comes to the foreground near the API stand-in's
 * inventory, sees two of its wifi networks, goes to the background and comes back; the host runs
 * the services the SDK's jobs ask for. Everything the SDK did and the API received is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // The server's request log is what every later condition inspects; this callback only
        // prints each request as it arrives, with its body length and the credentials it carried.
        ApiServer server = new ApiServer().start(8765);
        server.onRequest(request -> System.out.println("API received: " + request.method + " /" + request.path
                + " -> " + request.status + ", " + request.body.length() + " bytes from app " + request.credentials()));
        // The finally block stops the server whether runApp returns or throws, so the port it was
        // started on is released in both cases.
        try {
            runApp(server);
        } finally {
            server.stop();
        }
    }

    private void runApp(ApiServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("App " + app.getClass().getSimpleName() + " started the SDK; stopped: " + Seltetro.isStopped());
        // A mutable holder is needed because the anonymous receiver increments it and the later
        // lambda reads it; a plain local int could be captured by neither.
        AtomicInteger wifiTriggers = new AtomicInteger();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // Both receivers are registered before any activity starts, so broadcasts sent during the
        // first foreground start reach them.
        broadcasts.registerReceiver(print("SDK broadcast: inventory updated"), new IntentFilter(Seltetro.ACTION_INVENTORY_UPDATED));
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WifiTrigger trigger = intent.getParcelableExtra(WifiBroadcast.EXTRA_WIFI_TRIGGER);
                System.out.println("SDK broadcast: wifi " + trigger.getSSid() + " event " + trigger.getLastEvent());
                wifiTriggers.incrementAndGet();
            }
        }, new IntentFilter(WifiBroadcast.ACTION_WIFI_TRIGGER));

        // The user granted what the app asked for; the device is in Paris and sees a cafe's wifi.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, Host.location(48.8566, 2.3522, 0));
        // Two networks go into the scan results, given as SSID, BSSID, capabilities, level in dBm
        // and frequency in MHz: a WPA2 network at -55 and an open one at -70.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Seltetro-Cafe", "a4:2b:b0:1c:3d:01", "[WPA2-PSK-CCMP][ESS]", -55, 2437),
                ShadowScanResult.newInstance("Museum-Free", "00:1a:2b:3c:4d:5e", "[ESS]", -70, 5180)));

        Host.installProviders();
        System.out.println("An activity of the app starts: the app is in the foreground");
        // setup() takes the activity through create, start and resume, which is the step that
        // brings the app to the foreground.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // The condition holds once the server has a nearby and a settings request and at least two
        // wifi trigger broadcasts arrived, one for each network placed in the scan results above.
        Host.runUntil("the first jobs", () -> !server.received("nearby").isEmpty()
                && !server.received("settings").isEmpty() && wifiTriggers.get() >= 2);
        // The geofence may be null, and that case prints as none.
        WakeupGeofence wakeup = Seltetro.getWakeupGeofence();
        System.out.println("Wakeup geofence: " + (wakeup == null ? "none"
                : wakeup.latitude + ", " + wakeup.longitude + " r=" + wakeup.radius + " m"));

        System.out.println("The user leaves the app, then comes back to it");
        // Pause then stop is the order Android moves an activity out of the foreground; this
        // controller is not used again afterwards.
        activity.pause().stop();
        Host.advance(1000);
        // A new activity is built rather than restarting the stopped one, and its controller is
        // not kept.
        Robolectric.buildActivity(Activity.class).setup();
        // Nearby must now total exactly two, one more than the first condition needed, while
        // around-me and hits only need to have arrived at least once.
        Host.runUntil("the uploads", () -> !server.received("around-me").isEmpty() && !server.received("hits").isEmpty()
                && server.received("nearby").size() == 2);

        // all() counts every recorded request, so it can exceed the four per-path counts added
        // together.
        System.out.println("The API received " + server.all().size() + " requests: "
                + server.received("nearby").size() + " nearby, " + server.received("settings").size() + " settings, "
                + server.received("around-me").size() + " around-me, " + server.received("hits").size() + " hits");
    }

    /**
     * Builds a receiver that ignores the intent and prints a fixed line, for broadcasts whose
     * extras the run does not need.
     */
    private static BroadcastReceiver print(final String line) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println(line);
            }
        };
    }
}
