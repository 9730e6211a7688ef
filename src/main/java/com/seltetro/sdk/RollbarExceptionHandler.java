package com.seltetro.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rollbar.android.Rollbar;
import com.rollbar.api.payload.data.Level;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports uncaught exceptions (and ANRs) through Rollbar, then hands each uncaught exception on to
 * the handler that was installed before it.
 */
class RollbarExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler nextHandler;

    /**
     * The context is not kept: Rollbar was given it at init.
     */
    RollbarExceptionHandler(@NonNull Context context) {
    }

    /**
     * The Rollbar environment the reports are filed under: the host app's package.
     */
    static String getPackageName(@NonNull Context context) {
        return context.getPackageName();
    }

    void setNextHandler(@Nullable Thread.UncaughtExceptionHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    /**
     * A handled report (an ANR the app survives) is an error, an unhandled one a crash, critical.
     * The handler is only installed once Rollbar is initialised, and Rollbar logs its own failures.
     */
    void reportException(@NonNull Thread thread, @NonNull Throwable throwable, boolean handled) {
        Map<String, Object> custom = new HashMap<>();
        custom.put("thread", thread.getName());
        Rollbar.instance().log(throwable, custom, handled ? Level.ERROR : Level.CRITICAL);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        reportException(thread, throwable, false);
        if (nextHandler != null) {
            nextHandler.uncaughtException(thread, throwable);
        }
    }
}
