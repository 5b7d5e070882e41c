/*
 * Receives lifecycle events from an owner and reports whether it is currently active.
 */
package com.tencent.qqlivetv.uikit.lifecycle;

public interface LifecycleObserver {
    void onStateChanged(LifecycleOwner source, TVLifecycle.Event event);

    boolean isActive();
}
