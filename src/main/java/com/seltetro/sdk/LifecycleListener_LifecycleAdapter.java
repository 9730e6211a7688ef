/*
 * Routes lifecycle events to LifecycleListener through direct calls instead of reflection. ON_STOP
 * and ON_START map to its two handlers; other events and the onAny pass are ignored. When a
 * MethodCallsLogger is present, a handler runs only if the logger approves the call, which lets
 * the lifecycle library avoid calling the same method twice for one event.
 */
package com.seltetro.sdk;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

@SuppressWarnings("all")
public class LifecycleListener_LifecycleAdapter implements GeneratedAdapter {
  final LifecycleListener listener;

  LifecycleListener_LifecycleAdapter(LifecycleListener receiver) {
    this.listener = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("appDidExitForeground", 1)) {
        listener.appDidExitForeground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("appDidEnterForeground", 1)) {
        listener.appDidEnterForeground();
      }
      return;
    }
  }
}
