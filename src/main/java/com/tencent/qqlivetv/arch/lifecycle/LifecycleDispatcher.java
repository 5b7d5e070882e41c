package com.tencent.qqlivetv.arch.lifecycle;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

/**
 * Sends an event with its arguments (e.g. requestCode, resultCode, data of an activity result) to a
 * lifecycle.
 */
public class LifecycleDispatcher {

    @MainThread
    public static void dispatch(@NonNull LifecycleOwner2 lifecycle, @NonNull TVLifecycle.EventType type, Object... args) {
        lifecycle.dispatchEvent(new TVLifecycle.Event(type, args));
    }
}
