/*
 * Runs diagnosis tasks on a small shared thread pool and keeps a list of submitted tasks so they
 * can be stopped together. submit registers the executor as the task's finish callback, records
 * the task and hands it to the pool. When a task reports back, every tracked task of the same type
 * is dropped from the list.
 */
package com.tencent.qqlive.networksniff;

import com.tencent.qqlive.networksniff.task.DiagnoseTask;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DiagnosisTaskExecutor implements DiagnoseTask.SniffTaskCallback {
    /**
     * Core 2, max 3, 1 s keep-alive; with an unbounded LinkedBlockingQueue the pool grows past its
     * core size only when the queue rejects work, which never happens, so at most two tasks run at
     * once and the rest wait in order.
     */
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(2, 3, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {//linked为无限制队列 array为有限制队列
        @Override
        public Thread newThread(Runnable runnable) {
            // All threads share one name and request a 524288-byte (512 KB) stack, which the VM
            // may treat as a hint.
            return new Thread(null, runnable, "net-diagnosis-thread", 524288L);
        }
    });

    /**
     * Tasks submitted and not yet reported finished; stopAll reads it and removeTasksByType prunes
     * it.
     */
    private final LinkedBlockingQueue<DiagnoseTask> taskQueue = new LinkedBlockingQueue<>();

    private DiagnosisTaskExecutor() {
        // Lets even the core threads exit after 1 s idle, so the pool holds no threads between
        // diagnoses.
        threadPool.allowCoreThreadTimeOut(true);
    }

    public static DiagnosisTaskExecutor getInstance() {
        return SingletonHolder.instance;
    }

    public synchronized void submit(DiagnoseTask task) {
        // The callback is added before execute, so a task that finishes immediately is still
        // removed from taskQueue.
        task.addCallback(this);
        taskQueue.add(task);
        threadPool.execute(task);
    }

    public synchronized void stopAll() {
        Iterator<DiagnoseTask> iterator = taskQueue.iterator();
        while (iterator.hasNext()) {
            DiagnoseTask task = iterator.next();
            // stopAll only signals tasks; they leave the list only through onTaskFinished.
            task.stop();
        }
    }

    @Override
    public void onTaskFinished(int id, String key, Object... args) {
        // The reported id is compared with taskType, so removal is by type rather than by task
        // instance.
        removeTasksByType(id);
    }

    private synchronized void removeTasksByType(int id) {
        Iterator<DiagnoseTask> iterator = taskQueue.iterator();
        while (iterator.hasNext()) {
            DiagnoseTask next = iterator.next();
            // If two tracked tasks share a type, both are removed when either one finishes.
            if (next.taskType == id) {
                iterator.remove();
            }
        }
    }

    private static class SingletonHolder {
        private static DiagnosisTaskExecutor instance = new DiagnosisTaskExecutor();
    }
}
