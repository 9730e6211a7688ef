package com.seltetro.sdk;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;

/**
 * A module an app puts in its SeltetroConfig; SdkCore initialises each one with the SDK's shared
 * parts.
 */
public interface Kit {
    void init(@NonNull Context context, @NonNull PreferencesManager preferences,
              @NonNull DataRepositories repositories, @NonNull JobDispatcher jobs,
              @NonNull ExecutorService executor);
}
