/*
 * Pairs a Future with its task tag; without a Future it reports done and cancel returns false.
 */
package com.tencent.qqlivetv.widget.plist;

import java.util.concurrent.Future;

public class TaskFuture {

  private Future future;
  private String taskTag = "";

  public TaskFuture(Future future, String tag) {
    this.future = future;
    taskTag = tag;
  }

  public boolean cancel(boolean mayInterruptIfRunning) {
    if (future != null) {
      return future.cancel(mayInterruptIfRunning);
    }
    return false;
  }

  public boolean isDone() {
    if (future != null) {
      return future.isDone();
    }
    return true;
  }

}
