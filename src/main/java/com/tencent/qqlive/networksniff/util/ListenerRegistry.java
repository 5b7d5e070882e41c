/*
 * Holds listeners through weak references in one queue per priority from -10 to 10, so registering
 * does not keep an object alive, and calls them from the highest priority down. register ignores
 * null listeners and out-of-range priorities, skips a listener already in that priority's queue by
 * identity, and drops cleared references while it scans. dispatch copies each queue under the lock
 * and runs the callback outside it. A listener's code therefore never runs while the lock is held,
 * and a listener added during a pass is not called for a priority that was already copied.
 */
package com.tencent.qqlive.networksniff.util;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 帮助管理listener，支持优先级
 */

public class ListenerRegistry<T> {
    /**
     * SparseArray is not thread-safe, so every access to it synchronizes on this field.
     */
    private final SparseArray<ConcurrentLinkedQueue<WeakReference<T>>> listenersByPriority = new SparseArray<>();

    public void register(T listener) {
        // Uses priority 0, the middle of the range.
        register(listener, 0);
    }

    @SuppressWarnings("WeakerAccess")
    public void register(T listener, int priority) {
        if (listener == null || priority < -10 || priority > 10)
            return;

        synchronized (listenersByPriority) {
            ConcurrentLinkedQueue<WeakReference<T>> listeners = listenersByPriority.get(priority);
            if (listeners == null) {
                listeners = new ConcurrentLinkedQueue<>();
                listenersByPriority.put(priority, listeners);
            }

            // Duplicates are checked only within one priority, so the same listener registered at
            // two priorities is called twice per dispatch.
            boolean found = false;
            for (WeakReference<T> ref : listeners) {
                T removed = ref.get();
                if (removed == null) {
                    listeners.remove(ref);
                } else if (removed == listener) {
                    found = true;
                }
            }
            if (!found) {
                listeners.add(new WeakReference<>(listener));
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void dispatch(Callback2<T> callback) {
        for (int priority = 10; priority >= -10; priority--) {
            ConcurrentLinkedQueue<WeakReference<T>> listeners;
            synchronized (listenersByPriority) {
                ConcurrentLinkedQueue<WeakReference<T>> rawListeners = listenersByPriority.get(priority);
                if (rawListeners == null || rawListeners.isEmpty())
                    continue;
                listeners = new ConcurrentLinkedQueue<>(rawListeners);
            }
            for (WeakReference<T> listenerRef : listeners) {
                T listener = listenerRef.get();
                if (listener == null) {
                    // This removes the cleared reference from the copy only. The stored queue
                    // keeps it until the next register at that priority.
                    listeners.remove(listenerRef);
                    continue;
                }

                try {
                    // A throwing listener is printed and skipped, and the remaining listeners are
                    // still called.
                    callback.accept(listener);
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            }
            listeners.clear();
        }
    }


    public interface Callback2<T> {
        void accept(T listener);
    }

}
