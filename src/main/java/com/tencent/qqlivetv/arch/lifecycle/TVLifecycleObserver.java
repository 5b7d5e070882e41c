package com.tencent.qqlivetv.arch.lifecycle;

/**
 * Receives every event of the {@link TVLifecycle} it is added to.
 */
public interface TVLifecycleObserver {

    void onLifecycleEvent(LifecycleOwner owner, TVLifecycle.Event event);

    /**
     * A disposable observer is removed from the lifecycle once it has received ON_DESTROY.
     */
    boolean isDisposable();
}
