/*
 * Launches ProximityActivity with the intents a notification would carry and checks each kind it
 * handles. A tracked payload sends a click to the stub server and is broadcast locally; an HTML
 * snippet is shown in a WebView; a redirect opens a viewer only for network URLs. Each launch ends
 * with the activity finishing, except the snippet view, which finishes only through its close
 * link.
 */
package com.seltetro.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltetro.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProximityActivityTest {
    /**
     * Extra keys written out as strings, so the tests fix the exact names an app puts in its
     * notifications.
     */
    private static final String TRACKED = "com.seltetro.sdk.EXTRA_TRACKED";
    private static final String REDIRECT = "com.seltetro.sdk.EXTRA_REDIRECT";
    private final ApiServer server = new ApiServer();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.reset();
        server.start();
        Host.setMetaData(4242, "secret", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The intent an app's notification carries. */
    private Intent notification(int type, String extra, String value) {
        // An explicit intent to ProximityActivity carrying the type and one content extra; callers
        // chain further extras, such as the tracking token.
        return new Intent(app, ProximityActivity.class)
                .putExtra("com.seltetro.sdk.EXTRA_TYPE", type).putExtra(extra, value);
    }

    private static ProximityActivity launch(Intent intent) {
        // The tests check isFinishing right after setup(), so the activity must act within create,
        // start and resume.
        return Robolectric.buildActivity(ProximityActivity.class, intent).setup().get();
    }

    @Test
    public void aTrackedPayloadNotificationSendsTheClickAndBroadcastsThePayload() {
        // The SDK must be started for the click to be sent; the redirect test shows the click is
        // dropped without it.
        Seltetro.with(app, new SeltetroConfig());
        List<Intent> payloads = new ArrayList<>();
        // Registered on LocalBroadcastManager, so only in-process ACTION_PAYLOAD_RECEIVED
        // broadcasts are recorded.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                payloads.add(intent);
            }
        }, new IntentFilter(Seltetro.ACTION_PAYLOAD_RECEIVED));

        ProximityActivity activity = launch(notification(13, Seltetro.EXTRA_PAYLOAD, "{\"offer\":7}")
                .putExtra(TRACKED, "token-1"));

        assertTrue(activity.isFinishing());
        // The click is sent asynchronously, hence the wait. The token arrives as the
        // tracking_token query parameter, and the credentials are the app id and key from setUp
        // joined by a colon.
        Host.runUntil("the click", () -> !server.received("notifications/click").isEmpty());
        ApiServer.Request click = server.received("notifications/click").get(0);
        assertEquals("token-1", click.queryParam("tracking_token"));
        assertEquals("4242:secret", click.credentials());
        // Exactly one payload broadcast, carrying the JSON string unchanged.
        assertEquals(1, payloads.size());
        assertEquals("{\"offer\":7}", payloads.get(0).getStringExtra(Seltetro.EXTRA_PAYLOAD));
    }

    @Test
    public void aSnippetIsShownInAWebViewThatOnlyItsCloseLinkFinishes() {
        String snippet = "<p>Welcome</p><a href=\"seltetro://close\">Close</a>";
        // No SDK is started here; the snippet view works without it.
        ProximityActivity activity = launch(notification(11, "com.seltetro.sdk.EXTRA_SNIPPET", snippet));

        WebView webView = (WebView) shadowOf(activity).getContentView();
        assertEquals(snippet, shadowOf(webView).getLastLoadData().data);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/offer"));
        assertFalse(activity.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(webView, "seltetro://close"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRedirectOpensOnlyANetworkUrlAndAlwaysFinishes() {
        // No SDK started: the tracked click is dropped, the redirect still works.
        ProximityActivity web = launch(notification(12, REDIRECT, "https://example.com/offer")
                .putExtra(TRACKED, "token-2"));
        // An https redirect becomes an ACTION_VIEW intent with the same URL, and the activity
        // finishes after starting it.
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/offer", opened.getDataString());
        assertTrue(web.isFinishing());

        // A file: URL starts nothing, yet the activity still finishes.
        ProximityActivity file = launch(notification(12, REDIRECT, "file:///data/app.db"));
        assertNull(shadowOf(file).getNextStartedActivity());
        assertTrue(file.isFinishing());

        // A device with no browser: the activity still finishes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(launch(notification(12, REDIRECT, "http://example.com/")).isFinishing());
        // No request reached the server during the whole test, since the SDK was never started.
        assertTrue(server.all().isEmpty());
    }
}
