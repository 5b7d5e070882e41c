/*
 * Lazily builds shared executors and a main-thread Handler, used through executeTask,
 * executeIoTask, postToMain and postToMainFront. Each is created on first use under the class lock
 * and kept in a volatile field. When a pool's 20-slot queue is full and the pool is at its
 * maximum, a rejected job runs on a new thread of its own instead of failing. Pool threads lower
 * themselves to background priority when they start, and even core threads end after 10 idle
 * seconds. A single started HandlerThread is also kept for callers who need a looper thread.
 */
package com.lanvenex.video.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.AnyThread;
import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池包装类
 *
 */
public class ThreadPoolUtils {

    /**
     * Supplies the numbers in defaultExecutor's thread names.
     */
    private static AtomicInteger threadIndex = new AtomicInteger(0);
    /**
     * Counts rejected task-pool jobs, only to name their fallback threads.
     */
    private static AtomicInteger taskRejectIndex = new AtomicInteger(0);
    /**
     * Counts rejected IO-pool jobs, only to name their fallback threads.
     */
    private static AtomicInteger ioRejectIndex = new AtomicInteger(0);

    private static volatile ThreadPoolExecutor taskExecutor;
    private static volatile ThreadPoolExecutor ioExecutor;
    private static volatile ScheduledExecutorService scheduledExecutor;

    private static volatile ThreadPoolExecutor backgroundExecutor;

    private static volatile Handler mainHandler;

    /**
     * Created once on demand and read without a lock in getComputationThread, which is why it is
     * volatile.
     */
    @GuardedBy("ThreadPoolUtils.class")
    @Nullable
    private static volatile HandlerThread computationThread;

    @GuardedBy("ThreadPoolUtils.class")
    @Nullable
    private static volatile Handler computationHandler;

    /**
     * 默认的线程池
     */
    private static ThreadPoolExecutor defaultExecutor = new ThreadPoolExecutor(0, 4, 3, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10), new ThreadFactory() {
        // Threads are named TPB-Thread-0, -1, and so on; the pool allows up to 4 threads and 10
        // queued jobs, and idle threads end after 3 seconds.
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(null, r, "TPB-Thread-" + threadIndex.getAndIncrement());
        }
    });

    /**
     * 普通线程池
     */
    public static synchronized ThreadPoolExecutor getTaskExecutor() {
        if (taskExecutor == null) {
            synchronized (ThreadPoolUtils.class) {
                if (taskExecutor == null) {
                    int processors = Runtime.getRuntime().availableProcessors();
                    // The processor count is clamped to 1..8; for example, 4 processors give 8
                    // core threads and at most 16.
                    int cores = Math.max(1, Math.min(processors, 8));
                    // A ThreadPoolExecutor starts threads beyond the core size only after this
                    // 20-slot queue is full.
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(cores * 2, cores * 4, 10, TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(20), new ThreadFactory() {
                                private final AtomicInteger counter = new AtomicInteger();

                                @Override
                                public Thread newThread(@NonNull Runnable r) {
                                    // r is the pool's worker loop, so the priority is set once per
                                    // thread, before it takes any job.
                                    return new Thread(withBackgroundPriority(r), "TASK_" + counter.getAndIncrement());
                                }
                            }, new RejectedExecutionHandler(){
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                            // The rejected job starts at once on an unpooled thread, and nothing
                            // limits how many such threads run.
                            Thread th = new Thread(r, "TASK-RejectExecution-" + taskRejectIndex.getAndIncrement());
                            th.start();
                        }
                    });
                    // Lets core threads end after 10 idle seconds as well, so an idle pool holds
                    // no threads.
                    executor.allowCoreThreadTimeOut(true);
                    taskExecutor = executor;
                }
            }
        }
        return taskExecutor;
    }

    /**
     * IO 线程池
     */
    private static synchronized ThreadPoolExecutor getIoExecutor() {
        if (ioExecutor == null) {
            synchronized (ThreadPoolUtils.class) {
                if (ioExecutor == null) {
                    int processors = Runtime.getRuntime().availableProcessors();
                    // This size is not clamped: 8 processors allow up to 32 IO threads, starting
                    // from 1 core thread.
                    int cores = processors * 4;
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(1, cores, 10, TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(20), new ThreadFactory() {
                                private final AtomicInteger counter = new AtomicInteger();

                                @Override
                                public Thread newThread(@NonNull Runnable r) {
                                    return new Thread(withBackgroundPriority(r), "IO_" + counter.getAndIncrement());
                                }
                            }, new RejectedExecutionHandler(){
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                            Thread th = new Thread(r, "IO-RejectExecution-" + ioRejectIndex.getAndIncrement());
                            th.start();
                        }
                    });
                    executor.allowCoreThreadTimeOut(true);
                    ioExecutor = executor;
                }
            }
        }
        return ioExecutor;
    }

    private static Runnable withBackgroundPriority(final Runnable r) {
        return new Runnable() {
            @Override
            public void run() {
                // Background priority is below the default, so pool work competes less with the
                // main thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                r.run();
            }
        };
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadPoolUtils.class) {
                if (mainHandler == null) {
                    // Bound to the main looper, so every posted runnable runs on the main thread.
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    @AnyThread
    @android.support.annotation.NonNull
    public static HandlerThread getComputationThread() {
        // Fast path with no lock once the thread exists.
        HandlerThread local = computationThread;
        if (local != null) {
            return local;
        }
        synchronized (ThreadPoolUtils.class) {
            return initComputationThread();
        }
    }

    @AnyThread
    @android.support.annotation.NonNull
    private static HandlerThread initComputationThread() {
        // Called with the class lock held; the re-check ensures only one HandlerThread is ever
        // started.
        HandlerThread created = computationThread;
        if (created != null) {
            return created;
        }
        created = new HandlerThread("KtcpPool_ComputationThread");
        // Started before it is published, so a caller can use its looper right away.
        created.start();
        computationThread = created;
        return computationThread;
    }

    public static void executeTask(Runnable runnable) {

        getTaskExecutor().execute(runnable);
    }

    public static void executeIoTask(Runnable runnable) {

        getIoExecutor().execute(runnable);
    }

    public static void postToMain(Runnable runnable) {

        getMainHandler().post(runnable);
    }

    public static void postToMainFront(Runnable runnable) {

        // Puts the runnable ahead of messages already waiting on the main thread.
        getMainHandler().postAtFrontOfQueue(runnable);
    }
}
