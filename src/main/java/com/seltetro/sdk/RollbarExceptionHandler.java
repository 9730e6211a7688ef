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

    private final Context context;
    private Thread.UncaughtExceptionHandler nextHandler;

    RollbarExceptionHandler(@NonNull Context context) {
        this.context = context.getApplicationContext();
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
     */
    void reportException(@NonNull Thread thread, @NonNull Throwable throwable, boolean handled) {
        Rollbar rollbar = Rollbar.instance();
        if (rollbar == null) {
            return;
        }
        Map<String, Object> custom = new HashMap<>();
        custom.put("thread", thread.getName());
        custom.put("package", getPackageName(context));
        try {
            rollbar.log(throwable, custom, handled ? Level.ERROR : Level.CRITICAL);
        } catch (RuntimeException e) {
            SeltetroLog.e("RollbarExceptionHandler", "Unable to report exception", e);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        reportException(thread, throwable, false);
        if (nextHandler != null) {
            nextHandler.uncaughtException(thread, throwable);
        }
    }
}
