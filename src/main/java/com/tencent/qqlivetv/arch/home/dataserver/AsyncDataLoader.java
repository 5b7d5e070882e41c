/*
 * Turns input lists into display items off the main thread and hands each result to a callback on
 * the main thread. setInputs and refresh put tasks on a queue, and the shared worker looper drains
 * that queue in dispatchPending. An update task converts the inputs and diffs them against
 * workData, then posts the diff to the main looper. There, publishResult and DispatchRunnable copy
 * workData into data and call the callback. A one-permit semaphore keeps workData unchanged from
 * the diff until that copy, and a task that cannot take the permit retries after 200 ms.
 */
package com.tencent.qqlivetv.arch.home.dataserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.tencent.qqlivetv.arch.recycle.ViewListener;
import android.support.v7.util.ListUpdateCallback;
import com.tencent.qqlivetv.utils.DeviceUtils;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncDataLoader<Data, InputData> {

    public interface Completion{
        void onComplete();
    }

    public interface DataCallback<Data> {
        void onData(@NonNull ArrayList<Data> data, @NonNull ViewListener result);
        void onDataWithCompletion(@Nullable ArrayList<Data> data, @Nullable ViewListener result, Completion completion);
        boolean isReady();
    }

    /**
     * ViewListener that reports one block of count items inserted at startIndex, either to a
     * ListUpdateCallback or straight to an adapter; updateData uses it with start 0 to announce
     * the whole list.
     */
    private static class RangeInsertResult implements ViewListener {
        int startIndex;
        int count;

        RangeInsertResult(int startIndex, int count) {
            this.startIndex = startIndex;
            this.count = count;
        }

        @Override
        public void setItemListener(ListUpdateCallback callback) {
            callback.onInserted(startIndex, count);
        }

        @Override
        public void setAdapter(RecyclerView.Adapter adapter) {
            adapter.notifyItemRangeInserted(startIndex, count);
        }
    }

    private static abstract class Task<Data> {
        int priority;
        ArrayList<Data> payload;

        /**
         * Returns true when the task is finished and may leave the queue, and false when the
         * permit was busy and the task must be retried; old receives the task's own payload.
         */
        abstract boolean execute(ArrayList<Data> old);

        /**
         * Tasks compare equal by priority alone, so queue.remove(task) drops any queued task of
         * the same kind (1 for updates, 2 for clears), keeping at most one of each in the queue.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Task) {
                return ((Task) obj).priority == priority;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return priority;
        }
    }

    private class ClearTask extends Task<Data> {

        ClearTask() {
            priority = 2;
        }

        @Override
        boolean execute(ArrayList<Data> old) {
            // Clears workData only while no update holds the permit, and gives the permit back at
            // once.
            if (permit.tryAcquire()) {
                clearWorkData();
                permit.release();
                return true;
            } else {
                return false;
            }
        }
    }

    private class UpdateTask extends Task<Data> {
        ArrayList<InputData> inputItems;

        UpdateTask() {
            priority = 1;
        }

        @Override
        boolean execute(ArrayList<Data> transformed) {
            // The converted list is kept in payload, so a retry after a busy permit reuses it
            // instead of converting again.
            if (transformed == null && inputItems != null) {
                transformed = convertItems(inputItems);
                payload = transformed;
            }

            // Null inputs or a null conversion finish the task without publishing anything.
            if (transformed == null) {
                return true;
            } else if (permit.tryAcquire()) {
                ViewListener diffResult = computeDiff(workData, transformed);

                workData.clear();
                workData.addAll(transformed);

                // What 0 carries the diff to uiHandler, which calls publishResult on the main
                // looper.
                uiHandler.sendMessage(uiHandler.obtainMessage(0, diffResult));
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Binary lock over workData, shared by the worker and main threads: an update takes it on the
     * worker, and the main thread releases it.
     */
    final Semaphore permit = new Semaphore(1);
    /**
     * Once set, enqueueTask removes waiting worker messages, such as a delayed retry, before
     * posting its own.
     */
    private AtomicBoolean pending = new AtomicBoolean(false);
    /**
     * True from refresh until the callback's completion runs; while it is set, results are dropped
     * and getCount may report 0.
     */
    private boolean refreshing = false;
    private DataCallback<Data> callback;
    /**
     * compareAndSet on this flag lets refresh enqueue a ClearTask only while it is false.
     */
    private AtomicBoolean clearRequested = new AtomicBoolean(false);

    private Handler.Callback workCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dispatchPending();
            return true;
        }
    };

    private class DispatchRunnable implements Runnable {
        final ViewListener result;
        DispatchRunnable(ViewListener result) {
            this.result = result;
        }
        @Override
        public void run() {
            // Runs on the main thread after the callback completes; if the callback is not ready,
            // it checks again every 200 ms and keeps the permit held meanwhile.
            if (callback != null && !refreshing) {
                if (callback.isReady()) {
                    data.clear();
                    data.addAll(workData);
                    // Released after the copy into data, so the worker may replace workData again.
                    permit.release();
                    callback.onData(data, result);
                } else {
                    uiHandler.postDelayed(this, 200);
                }
            } else {
                // leaves the permit available whether or not it was held
                permit.tryAcquire();
                permit.release();
            }
        }
    }

    private Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ViewListener result = (ViewListener) msg.obj;
            publishResult(result);
            return true;
        }
    });

    /**
     * Worker-side list, replaced by update tasks and emptied by clear tasks; the main thread reads
     * it while the permit is held.
     */
    private ArrayList<Data> workData = new ArrayList<>();

    /**
     * Main-thread copy read by getItem and getCount; it is refilled from workData only in
     * DispatchRunnable and updateData.
     */
    private ArrayList<Data> data = new ArrayList<>();

    public Data getItem(int position) {
        return data.get(position);
    }

    public int getCount() {
        // Low-end devices report an empty list while a refresh is in progress.
        if(refreshing&& DeviceUtils.isLowEndDevice())
            return 0;
        else
            return data.size();
    }

    private ConcurrentLinkedQueue<Task<Data>> queue = new ConcurrentLinkedQueue<>();

    private Handler workHandler = new Handler(DataWorker.getHandler().getLooper(), workCallback);

    void publishResult(ViewListener result) {
        if (callback != null && !refreshing) {
            // The callback receives workData itself along with the diff; calling completion then
            // runs DispatchRunnable, which copies into data and frees the permit.
            callback.onDataWithCompletion(workData, result,new Completion(){
                @Override
                public void onComplete() {
                    new DispatchRunnable(result).run();
                }
            });
        } else {
            // leaves the permit available whether or not it was held
            permit.tryAcquire();
            permit.release();
        }
    }

    @WorkerThread
    public abstract ViewListener computeDiff(List<Data> oldData, List<Data> newData);

    @WorkerThread
    public abstract ArrayList<Data> convertItems(ArrayList<InputData> items);

    @MainThread
    public void setInputs(ArrayList<InputData> inputs) {
        UpdateTask task = new UpdateTask();
        task.inputItems = inputs;
        enqueueTask(task);
    }

    @MainThread
    public void clearCache() {
        data.clear();
    }

    @WorkerThread
    public void clearWorkData() {
        workData.clear();
    }

    @MainThread
    public void setCallback(DataCallback<Data> callback) {
        this.callback = callback;
    }

    /**
     * Task works async
     */
    @MainThread
    public void refresh() {
        // A second refresh during one in progress does not call the callback again, but still
        // purges updates and may enqueue a clear.
        if (!refreshing) {
            refreshing = true;
            final Completion completion=new Completion() {
                @Override
                public void onComplete() {
                    clearCache();
                    refreshing = false;
                }
            };
            // Without a callback, the cache is cleared and refreshing is reset at once.
            if(callback!=null)
                callback.onDataWithCompletion(null, null, completion);
            else
                completion.onComplete();
        }
        //clear update task
        UpdateTask task = new UpdateTask();
        // Loops because remove takes one match per call; priority equality makes this new task
        // match every queued UpdateTask.
        while (queue.remove(task)) {
        }

        if (clearRequested.compareAndSet(false, true)) {
            enqueueTask(new ClearTask());
        }
    }

    /**
     * Synchronous path: converts on the calling thread, fills both lists and reports everything as
     * inserted from 0, without using the queue or the permit.
     */
    public void updateData(ArrayList<InputData> inputs) {
        workData.clear();
        workData.addAll(convertItems(inputs));

        data.clear();
        data.addAll(workData);

        if (callback != null) {
            RangeInsertResult result = new RangeInsertResult(0, data.size());
            callback.onData(data, result);
        }
    }

    final void dispatchPending() {
        boolean retry = false;
        Task<Data> pending;
        // Peeks rather than polls, so a failing task stays at the head and blocks the tasks behind
        // it until the retry.
        while ((pending = queue.peek()) != null) {
            if (pending.execute(pending.payload)) {
                queue.poll();
            } else {
                retry = true;
                break;
            }
        }

        if (retry) {
            // Retries after 200 ms on the worker looper.
            workHandler.sendEmptyMessageDelayed(0, 200);
            this.pending.set(true);
        }
    }

    private void enqueueTask(Task<Data> task) {
        if (pending.get()) {
            workHandler.removeCallbacksAndMessages(null);
        }
        // Removing first replaces a queued task of the same priority and moves the new one to the
        // tail; one message then wakes the worker.
        queue.remove(task);
        queue.offer(task);
        workHandler.sendEmptyMessage(0);
        this.pending.set(true);
    }
}
