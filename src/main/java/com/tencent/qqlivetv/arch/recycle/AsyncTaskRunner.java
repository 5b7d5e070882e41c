/*
 * Runs tasks one message at a time on the shared preload thread and reports each completion on the
 * main thread. Three atomic flags coordinate this: active follows resume and pause, running is set
 * while tasks are enqueued or executing, and queued marks a first task that has been posted but
 * not yet started. resume and pause post start or stop messages to the worker only while idle, and
 * the worker calls the subclass's onStart or onStop. running is only cleared by finishRunning.
 */
package com.tencent.qqlivetv.arch.recycle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;

import com.tencent.qqlivetv.widget.gridview.Pausable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 任务队列执行器
 * 用于管理队列中的任务的执行与等待
 */
public abstract class AsyncTaskRunner implements Pausable {
    private AtomicBoolean active = new AtomicBoolean(false);
    private AtomicBoolean running = new AtomicBoolean(false);
    private AtomicBoolean queued = new AtomicBoolean(false);
    private Handler workerHandler;
    /**
     * Delivers each finished TaskCallback to onComplete on the main looper.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            TaskCallback callback = (TaskCallback) msg.obj;
            callback.onComplete();
            return false;
        }
    });
    private int interval = 15;

    private final int MSG_START = 1000;
    private final int MSG_RESUME = 1001;
    private final int MSG_RUN = 1002;

    private String tag = "";


    /**
     * Created lazily, so the preload thread's looper is only used once resume or an enqueue
     * happens.
     */
    private Handler getWorkerHandler() {
        if (workerHandler == null) {
            workerHandler = new Handler(PreloadThreads.getPreloadThread().getLooper(), new MessageHandler());
        }
        return workerHandler;
    }

    private class MessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    // Ignored while a task is both running and queued; onStart also needs the
                    // runner to still be active when the message arrives, since a pause may have
                    // come in between.
                    if (!running.get() || !queued.get()) {
                        if (active.get()) {
                            onStart();
                        }
                    }
                    break;
                case MSG_RESUME:
                    if (!running.get() || !queued.get()) {
                        // Calls onStop whenever the runner is not both running and queued.
                        onStop();
                    }
                    break;
                case MSG_RUN:
                    // running stays set and queued is released before the task body runs on this
                    // worker thread; onComplete is then posted to the main thread.
                    running.set(true);
                    queued.set(false);
                    ((TaskCallback) msg.obj).doInBackground();
                    Message complete = uiHandler.obtainMessage(0, msg.obj);
                    uiHandler.sendMessage(complete);
                    break;
            }
            return false;
        }
    }

    @Override
    public void resume() {
        active.set(true);
        if (!running.get() && !queued.get()) {
            // Dropping pending worker messages first leaves only this start message, replacing a
            // stop posted by an earlier pause.
            getWorkerHandler().removeCallbacksAndMessages(null);
            getWorkerHandler().sendEmptyMessage(MSG_START);
        }
    }

    @Override
    public void pause() {
        // With no worker handler yet, neither resume nor an enqueue has run, so there is nothing
        // to stop.
        if (workerHandler == null) return;
        if (active.get()) {
            active.set(false);
            if (!running.get() && !queued.get()) {
                getWorkerHandler().removeCallbacksAndMessages(null);
                getWorkerHandler().sendEmptyMessage(MSG_RESUME);
            }
        }
    }

    public void enqueueAction(final Action2 action) {
        enqueueCallback(new TaskCallback() {
            @Override
            public void doInBackground() {
                onExecute();
            }

            @Override
            public void onComplete() {
                runAction(action);
            }
        });
    }

    public final void enqueueCallback(TaskCallback action) {
        // Only the enqueue that flips running from false to true marks queued; later enqueues
        // while running just post another MSG_RUN, which the worker handles in order.
        if (running.compareAndSet(false, true)) {
            queued.set(true);
        }
        Message msg = getWorkerHandler().obtainMessage(MSG_RUN, action);
        getWorkerHandler().sendMessage(msg);
    }

    public void finishRunning() {
        // Leaves running set while a posted task has not started yet, so the runner is not
        // reported idle too early.
        if (!queued.get()) {
            running.compareAndSet(true, false);
        }
    }

    public boolean isActive() {
        return active.get();
    }

    public boolean isBusy() {
        return running.get() || queued.get();
    }

    public boolean isWaiting() {
        // Active, with no task running or waiting to run.
        return isActive() && !running.get();
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }

    protected abstract void onStart();

    protected abstract void onStop();

    static void runAction(Action2 action) {
        if (null != action) {
            action.run();
        }
    }

    protected abstract void onExecute();

    public interface Action2 {
        void run();
    }

    public interface TaskCallback {
        @WorkerThread
        void doInBackground();

        @UiThread
        void onComplete();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUniqueTag(String tag) {
        // For example, tag "list" becomes "list_" followed by this object's hashCode in decimal.
        this.tag = tag + "_" + hashCode();
    }

    public String getTag() {
        return tag;
    }
}
