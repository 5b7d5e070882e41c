/*
 * Lazily builds four shared executors: a bounded worker pool, a scheduled pool, a handler bound to
 * the main looper, and a started background HandlerThread. Each one is created on first use under
 * the class lock and kept in a volatile static field. The public execute, schedule and post
 * methods simply forward to them. Pool threads are named with a running counter and run at
 * priority 3.
 */
package com.lanvenex.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    private static volatile ExecutorService workerPool;
    private static volatile ScheduledExecutorService scheduledPool;
    private static volatile Handler mainHandler;

    private static volatile HandlerThread computationThread;

    /**
     * Both the synchronized modifier and the inner block lock ThreadPoolManager.class, so the pool
     * is built at most once.
     */
    private synchronized static ExecutorService getWorkerPool() {
        if (workerPool == null) {
            synchronized (ThreadPoolManager.class) {
                if (workerPool == null) {
                    int cpuCount = Runtime.getRuntime().availableProcessors();
                    final ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(10);

                    ThreadFactory threadFactory = new ThreadFactory() {
                        private final AtomicInteger threadCounter = new AtomicInteger();

                        @Override
                        public Thread newThread(@NonNull Runnable r) {
                            Thread thread = new Thread(r, "KtcpPool_" + threadCounter.getAndIncrement());
                            // Priority 3 is below Thread.NORM_PRIORITY (5), so pool threads run
                            // below normal-priority threads such as the main thread.
                            if (thread.getPriority() != 3) {
                                thread.setPriority(3);
                            }
                            return thread;
                        }
                    };

                    // With 4 processors, the first 4 tasks start core threads and the next 10 wait
                    // in the queue. Further tasks add threads up to 8, and once 8 threads are busy
                    // with a full queue, the submitting thread runs the task itself.
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(
                            cpuCount,
                            cpuCount * 2,
                            30,
                            TimeUnit.SECONDS,
                            queue,
                            threadFactory,
                            new ThreadPoolExecutor.CallerRunsPolicy());
                    // Idle core threads also exit after 30 seconds, so an unused pool shrinks to
                    // zero threads.
                    executor.allowCoreThreadTimeOut(true);

                    workerPool = executor;
                }
            }
        }
        return workerPool;
    }

    private synchronized static ScheduledExecutorService getScheduledPool() {
        if (scheduledPool == null) {
            synchronized (ThreadPoolManager.class) {
                if (scheduledPool == null) {
                    ThreadFactory threadFactory = new ThreadFactory() {
                        private final AtomicInteger threadCounter = new AtomicInteger();

                        @Override
                        public Thread newThread(@NonNull Runnable r) {
                            Thread thread = new Thread(r, "KtcpPool_schedule_"
                                    + threadCounter.getAndIncrement());
                            if (thread.getPriority() != 3) {
                                thread.setPriority(3);
                            }
                            return thread;
                        }
                    };

                    // With a core size of 0, no thread is kept idle; a thread is started when a
                    // task is scheduled.
                    ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(
                            0,
                            threadFactory,
                            new ThreadPoolExecutor.CallerRunsPolicy());
                    // The keep-alive is set before allowCoreThreadTimeOut(true) because that call
                    // throws IllegalArgumentException when the keep-alive time is zero.
                    executor.setKeepAliveTime(10, TimeUnit.SECONDS);
                    executor.allowCoreThreadTimeOut(true);

                    scheduledPool = executor;
                }
            }
        }
        return scheduledPool;
    }

    private synchronized static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadPoolManager.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    @NonNull
    public static HandlerThread getComputationThread() {
        // This getter is not synchronized, but the volatile field together with the inner lock
        // still creates only one thread.
        if (computationThread == null) {
            synchronized (ThreadPoolManager.class) {
                if (computationThread == null) {
                    // The thread is started before it is published, so callers can ask it for its
                    // Looper right away.
                    HandlerThread thread = new HandlerThread("KtcpPool_ComputationThread");
                    thread.start();
                    computationThread = thread;
                }
            }
        }
        return computationThread;
    }

    public static void execute2(Runnable r) {
        getWorkerPool().execute(r);
    }

    public static void schedule2(Runnable r, long time, TimeUnit unit) {
        getScheduledPool().schedule(r, time, unit);
    }

    public static void postToMain(Runnable r) {
        getMainHandler().post(r);
    }

    public static void postToMainDelayed(final Runnable r, long delayMillis) {
        // Null runnables are ignored here and in removeFromMain, while postToMain and
        // postToMainFront pass their argument straight to the Handler.
        if (r != null) {
            getMainHandler().postDelayed(r, delayMillis);
        }
    }

    public static void removeFromMain(Runnable r) {
        if (r != null) {
            getMainHandler().removeCallbacks(r);
        }
    }

    public static void postToMainFront(Runnable runnable) {
        // Runs ahead of messages already queued on the main looper.
        getMainHandler().postAtFrontOfQueue(runnable);
    }
}
