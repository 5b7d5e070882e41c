/*
 * Provides one process-wide background looper, created lazily on the first getHandler call and
 * shared by every caller.
 */
package com.tencent.qqlivetv.arch.home.dataserver;

import android.os.Handler;
import android.os.HandlerThread;

public class DataWorker {

    private static volatile Handler handler;

    private DataWorker() {

    }

    public static Handler getHandler() {
        // Double-checked locking on the volatile field creates the thread once, even with
        // concurrent callers; getWorkerThread returns null until then.
        if (handler == null) {
            synchronized (DataWorker.class) {
                if (handler == null) {
                    workerThread = new HandlerThread("AsyncDataWorker");
                    workerThread.start();
                    handler = new Handler(workerThread.getLooper());
                }
            }
        }
        return handler;
    }

    private static HandlerThread workerThread;

    public static HandlerThread getWorkerThread() {
        synchronized (DataWorker.class) {
            return workerThread;
        }
    }
}
