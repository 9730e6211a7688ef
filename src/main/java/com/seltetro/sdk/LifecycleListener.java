/*
 * Forwards app-wide foreground changes to the SDK core: ON_START calls onEnterForeground and
 * ON_STOP calls onExitForeground. Both pass the context given at construction, and both are
 * skipped while the SDK is uninitialized.
 */
package com.seltetro.sdk;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

class LifecycleListener implements LifecycleObserver {

    /**
     * Kept for the listener's whole lifetime and passed on at every transition.
     */
    private Context context;

    LifecycleListener(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void appDidExitForeground() {
        SeltetroLog.d("LifecycleListener", "Exited foreground");
        SdkCore sdk = Seltetro.getInstance();
        if (sdk != null) {
            sdk.onExitForeground(context);
        }
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void appDidEnterForeground() {
        SeltetroLog.d("LifecycleListener", "Entered foreground");
        SdkCore sdk = Seltetro.getInstance();
        if (sdk != null) {
            sdk.onEnterForeground(context);
        }
    }
}
