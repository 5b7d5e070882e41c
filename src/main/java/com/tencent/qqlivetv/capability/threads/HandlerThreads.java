/*
 * Starts five background HandlerThreads when the class is first loaded and keeps one Handler per
 * thread, bound to that thread's Looper. The static accessors hand these Handlers out so callers
 * can post work to a fixed worker thread. The log thread's Handler passes its messages to
 * Logger.LogMessageHandler.
 */
package com.tencent.qqlivetv.capability.threads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.tencent.qqlivetv.capability.utils.Logger;

/**
 * Android Handler threads
 *
 */

public final class HandlerThreads {
    private static LooperThread loopThread = new LooperThread("loop");
    private static LooperThread writerThread = new LooperThread("writer");
    private static LooperThread mainThread = new LooperThread("main");
    private static LooperThread monitorThread = new LooperThread("monitor");
    private static LooperThread logThread = new LooperThread("log", new Logger.LogMessageHandler());

    private static LooperThread instance; // unused

    public static Handler loopHandler() {
        return loopThread.getHandler();
    }

    public static Handler writerHandler() {
        return writerThread.getHandler();

    }

    public static Handler monitorHandler() {
        return monitorThread.getHandler();
    }

    public static Handler mainHandler() {
        return mainThread.getHandler();
    }

    private static class LooperThread {
        private Handler handler = null;

        public LooperThread(String name, Handler.Callback callback) {
            // Each thread name gets a prefix, e.g. "loop" becomes "Capability-loop".
            HandlerThread handlerThread = new HandlerThread("Capability-" + name, Process.THREAD_PRIORITY_BACKGROUND);

            // Java thread priority 3, below Thread.NORM_PRIORITY
            handlerThread.setPriority(3);
            // getLooper waits for the started thread to prepare its Looper and returns null for a
            // thread that was never started, so start must come first.
            handlerThread.start();

            handler = new Handler(handlerThread.getLooper(), callback);
        }

        public LooperThread(String name) {
            this(name, null);
        }

        public Handler getHandler() {
            return handler;
        }
    }
}
