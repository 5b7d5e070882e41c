package com.tencent.qqlivetv.arch.lifecycle;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Hands a {@link LifecycleAware} only the event types it asks for. Two observers of the same object
 * are equal, so the object can be removed with a new wrapper.
 */
public class ComponentLifecycleObserver implements TVLifecycleObserver {

    @NonNull
    private final LifecycleAware component;

    /**
     * Asked for on the first event, after the component is fully constructed.
     */
    private EnumSet<TVLifecycle.EventType> required;

    public ComponentLifecycleObserver(@NonNull LifecycleAware component) {
        this.component = component;
    }

    @Override
    public void onLifecycleEvent(LifecycleOwner owner, TVLifecycle.Event event) {
        if (required == null) {
            List<TVLifecycle.EventType> types = new ArrayList<>();
            component.addLifecycleEvents(types);
            required = types.isEmpty() ? EnumSet.noneOf(TVLifecycle.EventType.class) : EnumSet.copyOf(types);
        }
        if (required.contains(event.getType())) {
            component.dispatchLifecycleEvent(owner, event);
        }
    }

    @Override
    public boolean isDisposable() {
        return true;
    }

    public boolean isEnabled() {
        return component.isEnabled();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ComponentLifecycleObserver && ((ComponentLifecycleObserver) o).component == component;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(component);
    }
}
