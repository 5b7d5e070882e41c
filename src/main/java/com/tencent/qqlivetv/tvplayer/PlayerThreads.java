/*
 * Lazily creates, once per process, two background HandlerThreads, a worker and a play-history
 * thread, and hands out Handlers bound to their loopers. getInstance uses double-checked locking
 * on a volatile field, so the threads are started only once.
 */
package com.tencent.qqlivetv.tvplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class PlayerThreads {
    private static volatile PlayerThreads sInstance;
    private Handler historyHandler;
    private HandlerThread historyThread;
    private Handler workerHandler;
    private HandlerThread workerThread;

    private PlayerThreads() {
        // The second constructor argument is the Android thread priority that Process applies when
        // the thread starts. setPriority then sets the Java thread priority separately.
        HandlerThread handlerThread = new HandlerThread("TVMediaPlayerThread", 10);
        this.workerThread = handlerThread;
        this.workerThread.setPriority(3);
        this.workerThread.start();
        // getLooper returns null if the thread is not alive. The worker then falls back to the
        // main looper, so getWorkerHandler always returns a Handler.
        if (this.workerThread.getLooper() != null) {
            this.workerHandler = new Handler(this.workerThread.getLooper());
        } else {
            this.workerHandler = new Handler(Looper.getMainLooper());
        }
        handlerThread = new HandlerThread("TVMediaPlayerPlayHistory", 10);
        this.historyThread = handlerThread;
        this.historyThread.setPriority(3);
        this.historyThread.start();
        Looper looper = this.historyThread.getLooper();
        // There is no fallback here, so getHistoryHandler returns null when the history looper is
        // unavailable.
        if (looper != null) {
            this.historyHandler = new Handler(looper);
        }
    }

    public static PlayerThreads getInstance() {
        if (sInstance == null) {
            synchronized (PlayerThreads.class) {
                if (sInstance == null) {
                    sInstance = new PlayerThreads();
                }
            }
        }
        return sInstance;
    }

    public Handler getWorkerHandler() {
        return this.workerHandler;
    }

    public Handler getHistoryHandler() {
        return this.historyHandler;
    }
}
