/*
 * Runs one view's PlistTasks one at a time in submission order and records tagged tasks with their
 * futures in two lists that stay index-aligned. Callers use these lists to cancel pending inits,
 * stop loops and check idleness, and every access holds this object's monitor.
 */
package com.tencent.qqlivetv.widget.plist;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 单线程执行plist动画任务，并记录带标签任务的Future
 */

public class TaskExecutor {

  private ExecutorService executor;
  private List<TaskFuture> futures;
  private List<PlistTask> tasks;
  /**
   * Set by RecycleTask after freeing a native handle and cleared by InitTask after a new load.
   */
  private boolean recycled = false;

  public TaskExecutor() {
    // Core size 0, at most one thread and an unbounded queue: one worker runs tasks in order,
    // extra tasks wait, and the thread ends once the queue is empty.
    executor = new ThreadPoolExecutor(0, 1,
        0L, TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>());
    futures = new LinkedList<>();
    tasks = new LinkedList<>();
  }

  public boolean isRecycled() {
    return recycled;
  }

  public void setRecycled(boolean recycled) {
    this.recycled = recycled;
  }

  public Future<?> submitTask(PlistTask runnable){
    if (executor != null && !executor.isShutdown() && runnable != null) {
      synchronized (this) {

        Future<?> f = executor.submit(runnable);
        // Untagged tasks still run but are never recorded, so no cancel or idle check can see
        // them.
        if (!TextUtils.isEmpty(runnable.getTag())){
          tasks.add(runnable);
          futures.add(new TaskFuture(f, runnable.getTag()));
        }
        // Once twelve entries are recorded, only completed ones at the head are dropped, both
        // lists together, stopping at the first that is still pending or running.
        if (futures.size() >= 12) {
          while (futures.size() > 0 && futures.get(0).isDone()) {
            futures.remove(0);
            tasks.remove(0);
          }
        }
        return null;
      }
    }
    return null;
  }

  public synchronized void cancelPendingInit() {
    Iterator<TaskFuture> iterator = futures.iterator();
    Iterator<PlistTask> taskIterator = tasks.iterator();
    boolean isFirstTaskChecked = false;
    while (iterator.hasNext() && taskIterator.hasNext()) {
      PlistTask task = taskIterator.next();
      TaskFuture future = iterator.next();
      // Cancels the first recorded init that has not started, plus every task recorded after it,
      // without interrupting; earlier tasks are kept. For LOOP done, INIT pending, LOOP pending,
      // the init and the last loop are cancelled.
      if (!isFirstTaskChecked) {
        if (!future.isDone()
                && TextUtils.equals(task.getTag(), "TAG_INIT")
                && !task.isFinished()) {
          future.cancel(false);
          isFirstTaskChecked = true;
        }
      } else {
        future.cancel(false);
      }
    }
  }

  public synchronized void cancelLoop() {
    // Finished LoopTasks are flagged too, which has no effect on them.
    for (PlistTask task : tasks) {
      if (task instanceof PlistAnimationView.LoopTask) {
        ((PlistAnimationView.LoopTask) task).requestStop();
      }
    }
  }

  public synchronized boolean isIdle() {
    // Judged only by the last recorded future; no records counts as idle.
    return futures == null || futures.size() <= 0 || futures.get(futures.size() - 1).isDone();
  }
}
