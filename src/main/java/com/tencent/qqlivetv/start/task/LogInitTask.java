/*
 * Startup task that loads shared preference defaults, then sets up per-process file logging and
 * hands the log plugin an adapter.
 */
package com.tencent.qqlivetv.start.task;

import android.content.Context;
import android.util.Log;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.util.ProcessUtils;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlivetv.plugin.log.TvLogProxyAdapter;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;

/**
 * 启动任务：log初始化
 */
public class LogInitTask implements Runnable {

    @Override
    public void run() {
        Log.e("TaskLog", "run");
        //初始化一些SPerference
        TvBaseHelper.initSharepreferenceData();
        initLogger();
    }

    /**
     * 分开多进程log
     */
    private void initLogger() {

        final Context context = QQLiveApplication.getAppContext();
        final boolean isMainProcess = ProcessUtils.isMainProcess();
        // Each process logs under a path derived from its own name, keeping processes' logs apart.
        final String processName = TvBaseHelper.getProcessName(context);
        String logPath = AppFilePaths.getProcessLogPath(processName, context);

        // Debug output is on for debug builds or when the logger is already in debug mode.
        final boolean debug = GlobalCompileConfig.isDebugVersion() || TvLog2.isDebugMode();
        // The branches differ only in one size argument: the main process passes 1310720, other
        // processes 102400.
        if (isMainProcess) {
            String uploadPath = AppFilePaths.getProcessLogCachePath(processName, context);
            // The plugin logger is set up after this, once TvLog2 is initialized.
            TvLog2.init(QQLiveApplication.getAppContext(), logPath, uploadPath, "TaskLog", debug,
                    1310720, 6);
        } else {
            String uploadPath = AppFilePaths.getProcessLogCachePath(processName, context);
            TvLog2.init(QQLiveApplication.getAppContext(), logPath, uploadPath, "TaskLog", debug,
                    102400, 6);
        }
        //log plugin init
        TvLog.initTvLog(new TvLogProxyAdapter());
    }
}
