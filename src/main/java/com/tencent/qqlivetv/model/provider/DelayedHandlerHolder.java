package com.tencent.qqlivetv.model.provider;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread, started on first use, for work that must not run on the main thread
 * (database reads and writes, deferred start tasks). Tasks run one after another in post order.
 */
public final class DelayedHandlerHolder {
    private static volatile Handler handler;

    private DelayedHandlerHolder() {
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (DelayedHandlerHolder.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("DelayedHandler");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }
}
