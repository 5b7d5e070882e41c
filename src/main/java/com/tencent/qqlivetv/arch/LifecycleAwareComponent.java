package com.tencent.qqlivetv.arch;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qqlivetv.arch.lifecycle.ComponentLifecycleObserver;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleObserver;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;

import java.util.List;

/**
 * Class <code>LifecycleAwareComponent</code> is easy-made abstract class of class,
 * which cares of lifecycle events.
 */
public abstract class LifecycleAwareComponent implements LifecycleObserver {
    /**
     * One observer per component, reused by attach and detach so removeObserver gets the same
     * instance that was added.
     */
    private ComponentLifecycleObserver lifecycleObserver = new ComponentLifecycleObserver(this);

    private boolean enabled = true;
    private boolean attached = false;

    /**
     * Attaches this component to a <code>LifecycleOwner</code>.
     * <br/>
     * <strong>Notice:</strong> A <code>LifecycleOwner</code> must be attached to add
     * lifecycle event subscriptions inside in this component
     *
     * @param lifecycleOwner <code>LifecycleOwner</code> instance which handles lifecycle events,
     *                       but this value can be <code>null</code>
     */
    public void attachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getTVLifecycle().addObserver(lifecycleObserver);
        }
        // Set even when the owner is null, so isAttached does not prove an observer was
        // registered.
        attached = true;
    }

    /**
     * Detaches this component from <code>LifecycleOwner</code>
     *
     * @param lifecycleOwner <code>LifecycleOwner</code> instance which handles lifecycle events,
     *                       but this value can be <code>null</code>
     */
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        // Cleared before unsubscribing; a null owner only clears the flag.
        attached = false;
        if (lifecycleOwner != null) {
            lifecycleOwner.getTVLifecycle().removeObserver(lifecycleObserver);
        }
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void dispatchLifecycleEvent(LifecycleOwner source, TVLifecycle.Event event) {
        // ON_DESTROY is passed to onLifecycleEvent first. Only then does the component remove its
        // own observer from that source, so the callback still sees the owner before detaching.
        switch (event.getEventType()) {
            case ON_DESTROY:
                onLifecycleEvent(source, event);
                detachLifecycle(source);
                break;
            default:
                onLifecycleEvent(source, event);
                break;
        }
    }

    /**
     * Callback on lifecycle events
     *
     * @param source Source component, which sends lifecycle events
     * @param event  Lifecycle event itself
     */
    @SuppressWarnings({"UnusedParameters", "WeakerAccess"})
    public void onLifecycleEvent(LifecycleOwner source, TVLifecycle.Event event) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addLifecycleEvents(@NonNull List < TVLifecycle.EventType > requires) {
        // Every component subscribes to ON_DESTROY so the self-detach in dispatchLifecycleEvent
        // can run. Overrides must call super to keep it.
        requires.add(TVLifecycle.EventType.ON_DESTROY);
    }

    /**
     * Tells whether this component is enabled
     *
     * @return <tt>true</tt> if component is enabled, <tt>false</tt> otherwise
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Covers this component up or exposes it
     *
     * @param enabled Enabling state
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
