/*
 * Wraps android.util.Log behind one static switch: each method forwards to the matching Log call
 * only while the flag is set, and otherwise drops the message.
 */
package com.seltetro.sdk;

import android.util.Log;

/**
 * The SDK's logging over android.util.Log, silent until the config switches it on.
 */
public final class SeltetroLog {
    /**
     * Volatile so that a change made through setEnabled on one thread is seen by logging calls on
     * any other thread, without locking.
     */
    private static volatile boolean enabled = false;

    private SeltetroLog() {
    }

    public static void setEnabled(boolean enabled) {
        SeltetroLog.enabled = enabled;
    }

    public static void d(String tag, String message) {
        if (enabled) Log.d(tag, message);
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (enabled) Log.d(tag, message, throwable);
    }

    public static void i(String tag, String message) {
        if (enabled) Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        if (enabled) Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        if (enabled) Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (enabled) Log.e(tag, message, throwable);
    }
}
