package com.tencent.qqlivetv.arch.lifecycle;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * An object that receives the lifecycle events it asks for from a {@link TVLifecycle}
 * (see {@link TVLifecycle#attachLifecycle(LifecycleAware)}).
 */
public interface LifecycleAware {

    /**
     * Called with each event whose type was added by {@link #addLifecycleEvents(List)}.
     */
    void dispatchLifecycleEvent(LifecycleOwner owner, TVLifecycle.Event event);

    /**
     * Adds the event types this object wants to receive.
     */
    void addLifecycleEvents(@NonNull List<TVLifecycle.EventType> requires);

    /**
     * An enabled object is set to the owner's state when it is added, without the catch-up events
     * (ON_CREATE, ON_START, ...) that a disabled one receives.
     */
    boolean isEnabled();
}
