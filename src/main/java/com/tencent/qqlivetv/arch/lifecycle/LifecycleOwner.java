package com.tencent.qqlivetv.arch.lifecycle;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A screen or page that has a {@link TVLifecycle}, and tells the components bound to it whether it
 * is shown and whether its content is scrolling.
 */
public interface LifecycleOwner {

    @NonNull
    TVLifecycle getTVLifecycle();

    /**
     * The same weak reference on every call, so components can hold their owner without keeping it
     * alive.
     */
    @NonNull
    WeakReference<LifecycleOwner> getTVLifecycleOwnerRef();

    boolean isScrolling();

    boolean isLongScrolling();

    /**
     * Checked after each resume: a shown owner goes on to ON_SHOW.
     */
    boolean isShow();
}
