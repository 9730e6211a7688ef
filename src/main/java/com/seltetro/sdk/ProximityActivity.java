package com.seltetro.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Handles taps on SDK notifications. On first creation it reports the click when a tracking URL
 * extra is present, then acts on an integer type extra. Type 11 shows an HTML snippet full screen.
 * Type 12 opens a web URL in another app and finishes. Type 13 rebroadcasts a payload inside the
 * app and finishes. onNewIntent applies the same handling to intents delivered while the activity
 * runs.
 */
public class ProximityActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String trackUrl = getIntent().getStringExtra("com.seltetro.sdk.EXTRA_TRACKED");
        // A recreated activity (savedInstanceState set) was already tracked when first created.
        if (savedInstanceState == null && !TextUtils.isEmpty(trackUrl)) {
            SdkCore sdk = Seltetro.getInstance();
            if (sdk != null) {
                sdk.trackNotificationClicked(getApplicationContext(), trackUrl);
            }
        }
        // Runs on every creation, including recreation, so a snippet is rebuilt and shown again
        // after, for example, a rotation.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A missing type extra defaults to 0, which matches no case and leaves the activity open
        // with no content.
        switch (intent.getIntExtra("com.seltetro.sdk.EXTRA_TYPE", 0)) {
            case 11:
                String snippet = intent.getStringExtra("com.seltetro.sdk.EXTRA_SNIPPET");
                // An empty or missing snippet sets no content view and does not finish the
                // activity.
                if (!TextUtils.isEmpty(snippet)) {
                    showSnippet(snippet);
                }
                break;
            case 12:
                String url = intent.getStringExtra("com.seltetro.sdk.EXTRA_REDIRECT");
                // isNetworkUrl accepts only http and https URLs and rejects null; a rejected URL
                // opens nothing, but the activity still finishes.
                if (URLUtil.isNetworkUrl(url)) {
                    try {
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        // If no installed app can view the URL, the error is only logged and the
                        // activity finishes as usual.
                        SeltetroLog.d("ProximityActivity", "No activity found to open the url:" + url, e);
                    }
                }
                finish();
                break;
            case 13:
                String payload = intent.getStringExtra(Seltetro.EXTRA_PAYLOAD);
                Intent payloadIntent = new Intent(Seltetro.ACTION_PAYLOAD_RECEIVED);
                payloadIntent.putExtra(Seltetro.EXTRA_PAYLOAD, payload);
                // LocalBroadcastManager delivers only within this app's process, to receivers
                // registered for ACTION_PAYLOAD_RECEIVED; a null payload is still sent.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(payloadIntent);
                finish();
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showSnippet(String snippet) {
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ("seltetro://close".equalsIgnoreCase(url)) {
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode makes the page fit the screen width instead of a narrow
        // default.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // Mixed content mode and third-party cookies can only be set from Lollipop on; older
        // versions keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        setContentView(webView);

        // loadData runs after setContentView, so the WebView is already attached when the content
        // starts loading.
        webView.loadData(snippet, "text/html", "UTF-8");
    }
}
