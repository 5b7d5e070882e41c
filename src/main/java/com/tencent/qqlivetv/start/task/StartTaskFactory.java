/*
 * Builds the fixed set of start-up task wrappers; each factory method pairs one task with its
 * step, sync or async mode, priority, a zero delay and the process types that run it. The process
 * constants are the values stored in each wrapper's type list, so a task reaches a process only
 * when that process's constant is listed.
 */
package com.tencent.qqlivetv.start.task;

import static com.tencent.qqlivetv.start.task.InitConst.InitStep.APP_CREATE;
import static com.tencent.qqlivetv.start.task.InitConst.InitStep.HOME_READY;
import static com.tencent.qqlivetv.start.task.InitConst.InitStep.SPLASH_CREATE;
import static com.tencent.qqlivetv.start.task.InitTaskWraper.Priority.HIGH;
import static com.tencent.qqlivetv.start.task.InitTaskWraper.Priority.NORMAL;
import static com.tencent.qqlivetv.start.task.InitTaskWraper.TaskType.ASYNC;
import static com.tencent.qqlivetv.start.task.InitTaskWraper.TaskType.SYNC;

/**
 * 创建 QQLiveApplication 排入 InitTaskManager 的启动任务：每个任务的步骤、执行方式、优先级和所属进程。
 * 进程类型：主进程 0，升级 1，推送 2，投屏 3，webview 5。
 */
public class StartTaskFactory {
    /**
     * Process type values; 4 has no constant, and no task here lists it.
     */
    private static final int MAIN = 0;
    private static final int UPGRADE = 1;
    private static final int PUSH = 2;
    private static final int PROJECTION = 3;
    private static final int WEBVIEW = 5;

    /**
     * Only static factories; no instances are made.
     */
    private StartTaskFactory() {
    }

    /** 记录启动时间（主进程，attach 时）。 */
    public static InitTaskWraper createExternalConfigTask() {
        return new InitTaskWraper(new AppInstallInitTask(), APP_CREATE, SYNC, HIGH, 0, MAIN);
    }

    /** 安装带索引的默认 EventBus（所有进程，attach 时，先于任何 EventBus.getDefault()）。 */
    public static InitTaskWraper createCocosTask() {
        // Listed for all five process types and marked HIGH, like the log task and the
        // install-time task.
        return new InitTaskWraper(new EventBusTask(), APP_CREATE, SYNC, HIGH, 0,
                MAIN, UPGRADE, PUSH, PROJECTION, WEBVIEW);
    }

    /** 视频通用配置、插件代理和统计初始化（主进程）。 */
    public static InitTaskWraper createXmlConfigTask() {
        return new InitTaskWraper(new VideoCommInitTask(), APP_CREATE, SYNC, NORMAL, 0, MAIN);
    }

    /** 崩溃收集；推送进程在主进程存活时绑定升级服务（主进程以外）。 */
    public static InitTaskWraper createUpdateCheckerTask() {
        // Same task class as createCleanupTask but for the four processes other than main; the two
        // lists don't overlap, so each process gets CrashRelatedTask from exactly one of them.
        return new InitTaskWraper(new CrashRelatedTask(), APP_CREATE, SYNC, NORMAL, 0,
                UPGRADE, PUSH, PROJECTION, WEBVIEW);
    }

    /** hook、统计服务与通知渠道（所有进程）。 */
    public static InitTaskWraper createNotificationTask() {
        return new InitTaskWraper(new MtaConfigTask(), APP_CREATE, SYNC, NORMAL, 0,
                MAIN, UPGRADE, PUSH, PROJECTION, WEBVIEW);
    }

    /** 播放器 SDK 与下载代理的 P2P 侧设置（主进程，后台）。 */
    public static InitTaskWraper createPlayerTask() {
        // ASYNC, so it does not hold the creating thread; createOptionalTask wraps the same task
        // class for the projection process.
        return new InitTaskWraper(new InitPlayerInP2PTask(), APP_CREATE, ASYNC, NORMAL, 0, MAIN);
    }

    /** H5 代理的 HttpDNS（webview 进程）。 */
    public static InitTaskWraper createBridgeTask() {
        // Only the webview process gets this; the other processes get InitHttpDnsTask from
        // createVkTask, whose list leaves WEBVIEW out.
        return new InitTaskWraper(new HttpDnsH5Task(), APP_CREATE, SYNC, NORMAL, 0, WEBVIEW);
    }

    /** 各进程分开的日志初始化（所有进程）。 */
    public static InitTaskWraper createLogTask() {
        return new InitTaskWraper(new LogInitTask(), APP_CREATE, SYNC, HIGH, 0,
                MAIN, UPGRADE, PUSH, PROJECTION, WEBVIEW);
    }

    /** 加载 gif、MtaNativeCrash、Bugly-rqd 本地库（主进程）。 */
    public static InitTaskWraper createSfLibTask() {
        return new InitTaskWraper(new LoadDexTask(), APP_CREATE, SYNC, NORMAL, 0, MAIN);
    }

    /** HttpDNS（需要联网的进程）。 */
    public static InitTaskWraper createVkTask() {
        // Lists the same four process types as createVkApiTask.
        return new InitTaskWraper(new InitHttpDnsTask(), APP_CREATE, SYNC, NORMAL, 0,
                MAIN, UPGRADE, PUSH, PROJECTION);
    }

    /** FrameManager 与通用跳转工厂（主进程）。 */
    public static InitTaskWraper createFdManagerTask() {
        return new InitTaskWraper(new FrameManagerTask(), APP_CREATE, SYNC, NORMAL, 0, MAIN);
    }

    /** 代理、DNS、volley 与上报（需要联网的进程，在 HttpDNS 之后）。 */
    public static InitTaskWraper createVkApiTask() {
        return new InitTaskWraper(new NetInitTask(), APP_CREATE, SYNC, NORMAL, 0,
                MAIN, UPGRADE, PUSH, PROJECTION);
    }

    /** 数据库（主进程与推送进程）。 */
    public static InitTaskWraper createSpHandlerTask() {
        // Main and push processes only.
        return new InitTaskWraper(new DataBaseTask(), APP_CREATE, SYNC, NORMAL, 0, MAIN, PUSH);
    }

    /** 首页数据预加载（主进程，后台）。 */
    public static InitTaskWraper createLowPriorityTask() {
        return new InitTaskWraper(new PreloadDataTask(), APP_CREATE, ASYNC, NORMAL, 0, MAIN);
    }

    /** 本地 hook（主进程以外，后台）。 */
    public static InitTaskWraper createBackgroundInitTask() {
        return new InitTaskWraper(new HookTask(), APP_CREATE, ASYNC, NORMAL, 0,
                UPGRADE, PUSH, PROJECTION, WEBVIEW);
    }

    /** 首页就绪后的对时、会员数据、播放器、P2P 与上报（主进程，HOME_READY，后台）。 */
    public static InitTaskWraper createDeferredInitTask() {
        // The only task in this factory set to HOME_READY rather than an earlier step.
        return new InitTaskWraper(new HomeReadyTask(), HOME_READY, ASYNC, NORMAL, 0, MAIN);
    }

    /** 消息中心（推送进程；主进程由 HomeReadyTask 执行）。 */
    public static InitTaskWraper createMessageTask() {
        return new InitTaskWraper(new PushMsgInitTask(), APP_CREATE, SYNC, NORMAL, 0, PUSH);
    }

    /** 广告配置（主进程，开屏阶段）。 */
    public static InitTaskWraper createSplashWorkTask() {
        // The only task set to SPLASH_CREATE.
        return new InitTaskWraper(new ConfigAdTask(), SPLASH_CREATE, SYNC, NORMAL, 0, MAIN);
    }

    /** 投屏进程中播放器 SDK 与下载代理的 P2P 侧设置（后台）。 */
    public static InitTaskWraper createOptionalTask() {
        return new InitTaskWraper(new InitPlayerInP2PTask(), APP_CREATE, ASYNC, NORMAL, 0, PROJECTION);
    }

    /** 主进程的崩溃收集，并清理空的 tomb 文件。 */
    public static InitTaskWraper createCleanupTask() {
        // Main-process half of the CrashRelatedTask pair with createUpdateCheckerTask.
        return new InitTaskWraper(new CrashRelatedTask(), APP_CREATE, SYNC, NORMAL, 0, MAIN);
    }
}
