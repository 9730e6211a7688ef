/*
 * Delivers a request's outcome through onResult, whose result may be null.
 */
package com.seltetro.sdk;

import android.support.annotation.Nullable;

public interface SeltetroRequestCallback<T> {
    void onResult(@Nullable T result);
}
