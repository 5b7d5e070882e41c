package com.tencent.qqlivetv.arch.lifecycle;

/**
 * A component that follows an owner's lifecycle through a {@link ComponentLifecycleObserver}.
 */
public interface LifecycleObserver extends LifecycleAware {
}
