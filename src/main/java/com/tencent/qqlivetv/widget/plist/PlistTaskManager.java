/*
 * Holds one TaskExecutor per view UUID in a process-wide singleton and removes them lazily.
 * removeExecutorAsync only queues a UUID; a single scheduled thread, first after one second and
 * then fifteen seconds after each run ends, moves queued UUIDs into removeUuids and drops each
 * executor whose last recorded task is done, keeping the others for a later run.
 */
package com.tencent.qqlivetv.widget.plist;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PlistTaskManager {

  private static PlistTaskManager instance = new PlistTaskManager();
  private ScheduledExecutorService scheduler;
  private ConcurrentHashMap<String, TaskExecutor> taskExecutors;

  /**
   * removeUuids is touched only by the scheduler thread, while pendingRemoval is shared with
   * callers and guarded by its own lock.
   */
  private Set<String> removeUuids;
  private Set<String> pendingRemoval;

  public static PlistTaskManager getInstance() {
    return instance;
  }

  private final String TAG = "PlistTaskManager";

  private PlistTaskManager() {
    scheduler = Executors.newSingleThreadScheduledExecutor();
    taskExecutors = new ConcurrentHashMap<>();
    removeUuids = new HashSet<>();
    pendingRemoval = new HashSet<>();
    if (null != scheduler) {
      scheduler.scheduleWithFixedDelay(new Runnable() {
        @Override
        public void run() {
          try {
            synchronized (pendingRemoval) {
              removeUuids.addAll(pendingRemoval);
              pendingRemoval.clear();
            }
            Iterator<String> iterator = removeUuids.iterator();
            while (iterator.hasNext()) {
              String key = iterator.next();
              TaskExecutor taskExecutor = taskExecutors.get(key);
              if (taskExecutor != null && taskExecutor.isIdle()) {
                taskExecutors.remove(key);
                iterator.remove();
              }
            }
          } catch (Exception e) {
            TvLog2.error(TAG, "recycleService exception : " + e);
          }
        }
      }, 1000, 15000, TimeUnit.MILLISECONDS);
    }
  }

  public TaskExecutor createExecutor(String uuid) {
    if (!TextUtils.isEmpty(uuid)) {
      TaskExecutor taskExecutor = new TaskExecutor();
      // An existing executor under the same UUID is replaced, not reused.
      taskExecutors.put(uuid, taskExecutor);
      return taskExecutor;
    } else {
      TvLog2.error(TAG, "addTskExcutor uuid empty");
    }
    return null;
  }

  @Nullable
  public TaskExecutor getExecutor(String uuid) {
    if (!TextUtils.isEmpty(uuid)) {
      TaskExecutor taskExecutor = taskExecutors.get(uuid);
      if (null == taskExecutor) {
        // A missing entry is created and registered, so null comes back only for an empty UUID.
        return createExecutor(uuid);
      }
      return taskExecutor;
    } else {
      TvLog2.error(TAG, "getTaskExcutor uuid empty");
    }
    return null;
  }

  public void removeExecutorAsync(String uuid) {
    if (TextUtils.isEmpty(uuid)) {
      TvLog2.error(TAG, "removeTaskExcutorAsync uuid empty");
      return;
    }
    synchronized (pendingRemoval) {
      pendingRemoval.add(uuid);
    }
  }
}
