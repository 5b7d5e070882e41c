package com.tencent.qqlive.networksniff.task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One step of a network diagnosis. run calls execute, which reports through notifyResult to every
 * callback added; stop asks the step to end early.
 */
public abstract class DiagnoseTask implements Runnable {

    public interface SniffTaskCallback {
        /**
         * @param taskId   the id the task was built with
         * @param taskName the task's log of what it did
         * @param result   the task's results
         */
        void onTaskFinished(int taskId, String taskName, Object... result);
    }

    public final int taskType;
    protected volatile boolean stopped;
    protected final StringBuilder resultBuilder = new StringBuilder();
    private final List<SniffTaskCallback> callbacks = new CopyOnWriteArrayList<>();

    public DiagnoseTask(int taskType) {
        this.taskType = taskType;
    }

    public void addCallback(SniffTaskCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        execute();
    }

    protected abstract void execute();

    protected void notifyResult(int id, Object... result) {
        String log = resultBuilder.toString();
        for (SniffTaskCallback callback : callbacks) {
            callback.onTaskFinished(id, log, result);
        }
    }
}
