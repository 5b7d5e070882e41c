/*
 * Runs startup tasks at the right moment for the current process. A singleton records which
 * process it runs in and the current step. addTask drops tasks not meant for that process, runs a
 * task at once if its step is reached, and otherwise queues it. Each setInitStep call runs and
 * removes the queued tasks registered for exactly that step, with sync tasks going to the main
 * thread and async ones to the delayed handler.
 */
package com.tencent.qqlivetv.start.task;

import android.content.Context;
import android.os.Looper;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.util.ProcessUtils;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;

import java.util.LinkedList;

/**
 * 启动优化管理类<br>
 * <li>框架是单例的，初始化时获取了当前进程类型<br>
 * <li>按启动步骤、优先级和类型执行task<br>
 */
public class InitTaskManager {

    public static InitTaskManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    //当前进程类型
    private int currentDeviceType = 0;
    //当前启动的step
    private int currentInitStep = 0;
    //待执行任务列表
    private LinkedList<InitTaskWraper> pendingTasks = new LinkedList<InitTaskWraper>();
    //任务列表锁
    private Object taskLock = new Object();
    /**
     * Flushes every queued task without delay whatever its step, but does nothing once the step
     * has reached HOME_READY.
     */
    private Runnable pendingTasksRunner = new Runnable() {
        public void run() {
            synchronized (taskLock) {
                if (currentInitStep >= InitConst.InitStep.HOME_READY.ordinal()) {
                    return;
                }

                if (pendingTasks != null && pendingTasks.size() > 0) {
                    for (int i = 0; i < pendingTasks.size(); ++i) {
                        InitTaskWraper task = pendingTasks.get(i);
                        if (task.getTaskType() == InitTaskWraper.TaskType.SYNC) {
                            ThreadPoolManager.postToMain(task.getTask());
                        } else {
                            DelayedHandlerHolder.getHandler().post(task.getTask());
                        }
                    }
                }
            }
            pendingTasks.clear();
        }
    };

    private static class InstanceHolder {
        private static final InitTaskManager INSTANCE = new InitTaskManager();

        static {
            // Process type and the initial step APP_CREATE are set when the holder class loads,
            // before getInstance returns.
            INSTANCE.initDeviceType();
        }
    }

    public int getInitStep() {
        return currentInitStep;
    }

    public int getDeviceType() {
        return currentDeviceType;
    }

    private void initDeviceType() {
        detectDeviceType(QQLiveApplication.getAppContext());
        currentInitStep = InitConst.InitStep.APP_CREATE.ordinal();
    }

    /**
     * 外部设置启动会执行的步骤
     *
     * @param initStep
     */
    public void setInitStep(InitConst.InitStep initStep) {
        // The step is stored before taking the lock, so addTask calls from now on run tasks of
        // this step directly.
        currentInitStep = initStep.ordinal();

        synchronized (taskLock) {
            if (null == pendingTasks || pendingTasks.isEmpty()) {
                return;
            }
            for (int i = 0; i < pendingTasks.size(); ++i) {
                InitTaskWraper task = pendingTasks.get(i);
                // Only tasks registered for exactly this step run; a step skipped by a later call
                // leaves its tasks queued.
                if (task.getInitStep() == initStep) {
                    if (task.getTaskType() == InitTaskWraper.TaskType.SYNC) {
                        // A zero-delay sync task runs inline only when already on the main thread;
                        // otherwise it is posted to the main thread with its delay.
                        if (task.getDelay() == 0 && (Looper.myLooper() == Looper.getMainLooper())) {
                            task.getTask().run();
                        } else {
                            ThreadPoolManager.postToMainDelayed(task.getTask(), task.getDelay());
                        }
                    } else {
                        DelayedHandlerHolder.getHandler().postDelayed(task.getTask(), task.getDelay());
                    }
                    //取出执行
                    pendingTasks.remove(i);
                    // Removing shifts later items left, so the index steps back to visit the next
                    // one.
                    i--;
                }
            }
        }
    }

    /**
     * 添加 task <br>
     */

    public void addTask(InitTaskWraper task) {

        if (null == task || null == task.getTask()) {
            TvLog2.info("InitTaskManager", "excute task not valid");
            return;
        }

        // device type not match, skip;
        if (null == task.getDeviceTypes() || !task.getDeviceTypes().contains(currentDeviceType)) {
            // A task with no device type list, or a list without this process's type, is dropped
            // silently.
            return;
        }

        // currentStepIndex >= task stepIndex, 直接执行
        if (task.getInitStep().ordinal() <= currentInitStep) {
            // Step already reached, e.g. current HOME_READY (2) and task SPLASH_CREATE (1), so it
            // runs now; a task whose type is neither SYNC nor ASYNC is discarded here.
            if (task.getTaskType() == InitTaskWraper.TaskType.SYNC) {
                if (task.getDelay() == 0 && (Looper.myLooper() == Looper.getMainLooper())) {
                    task.getTask().run();
                } else {
                    ThreadPoolManager.postToMainDelayed(task.getTask(), task.getDelay());
                }
            } else if (task.getTaskType() == InitTaskWraper.TaskType.ASYNC) {
                DelayedHandlerHolder.getHandler().postDelayed(task.getTask(), task.getDelay());
            }
            return;
        }

        synchronized (taskLock) {
            // High priority goes to the front, so setInitStep releases it before normal tasks of
            // the same step.
            if (task.getPriority() == InitTaskWraper.Priority.HIGH) {
                pendingTasks.add(0, task);
            } else {
                pendingTasks.add(task);
            }
        }
    }

    private void detectDeviceType(Context context) {
        // Types: main 0, upgrade 1, push 2, projection 3, web view 5; a process matching none
        // keeps the default 0, the same as main.
        if (ProcessUtils.isMainProcess()) {
            currentDeviceType = 0;
        } else if (ProcessUtils.isUpgradeProcess()) {
            currentDeviceType = 1;
        } else if (ProcessUtils.isPushProcess()) {
            currentDeviceType = 2;
        } else if (ProcessUtils.isWebViewProcess()) {
            currentDeviceType = 5;
        } else if (ProcessUtils.isProjectionProcess()) {
            currentDeviceType = 3;
        }
    }
}
