/*
 * Base class for helpers that observe a LifecycleOwner on their own. startObserving registers
 * once, and stopObserving unregisters, drops the owner and calls the onStopped hook. Because the
 * owner is then null, a second stop does nothing and a later start cannot register again.
 */
package com.tencent.qqlivetv.detail.utils;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class StandaloneLogic implements LifecycleObserver {
    @Nullable
    private LifecycleOwner owner;
    private boolean observing = false;

    public StandaloneLogic(@NonNull LifecycleOwner owner) {
        this.owner = owner;
    }

    public void startObserving() {
        if (!observing && null != owner) {
            observing = true;
            owner.getLifecycle().addObserver(this);
        }
    }

    public void stopObserving() {
        if (null != owner) {
            owner.getLifecycle().removeObserver(this);
            owner = null;
            onStopped();
        }
    }

    protected void onStopped() {
    }

    @Nullable
    protected LifecycleOwner getOwner() {
        return owner;
    }
}
