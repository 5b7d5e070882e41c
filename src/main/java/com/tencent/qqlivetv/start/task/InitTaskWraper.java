/*
 * Holds one start-up task with the facts a runner needs to schedule it: its step, sync or async
 * mode, priority, delay and the process types it runs in. Every field is final and set once by the
 * constructor.
 */
package com.tencent.qqlivetv.start.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 启动任务的包装：要执行的任务，它所在的启动步骤、执行方式（主线程同步或后台异步）、优先级、延迟，
 * 以及在哪些进程类型中执行（进程类型见 InitTaskManager：主进程 0，升级 1，推送 2，投屏 3，webview 5）。
 */
public class InitTaskWraper {

    public enum TaskType {
        SYNC,
        ASYNC,
    }

    public enum Priority {
        HIGH,
        NORMAL,
    }

    private final Runnable task;
    private final InitConst.InitStep initStep;
    private final TaskType taskType;
    private final Priority priority;
    private final long delay;
    private final List<Integer> deviceTypes;

    public InitTaskWraper(Runnable task, InitConst.InitStep initStep, TaskType taskType,
                          Priority priority, long delay, Integer... deviceTypes) {
        this.task = task;
        this.initStep = initStep;
        this.taskType = taskType;
        this.priority = priority;
        this.delay = delay;
        // Copies the varargs into an unmodifiable list, so the process set can't change after
        // construction; passing no types gives an empty list.
        this.deviceTypes = Collections.unmodifiableList(new ArrayList<Integer>(
                java.util.Arrays.asList(deviceTypes)));
    }

    public Runnable getTask() {
        return task;
    }

    public InitConst.InitStep getInitStep() {
        return initStep;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public Priority getPriority() {
        return priority;
    }

    public long getDelay() {
        return delay;
    }

    public List<Integer> getDeviceTypes() {
        return deviceTypes;
    }
}
