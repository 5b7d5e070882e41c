/*
 * Sets up crash collection at startup. run calls initCrashHandler, which first deletes empty
 * native log files from the private tomb directory when in the main process. It then installs a
 * CrashHandler as the default uncaught-exception handler, writing to the crash log directory. Next
 * it hands crashCallback to AppInitializer.initCrashReport and initializes app info. The
 * callback's overrides log, build a numbered list of plugin versions, and classify a crash into a
 * code saved through StatUtil before flushing logs. A push process also binds the upgrade service
 * if the main process is alive.
 */
package com.tencent.qqlivetv.start.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanvenex.utils.crash.CrashHandler;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.util.ProcessUtils;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlive.utils.AppInitializer;
import com.tencent.qqlive.utils.log.LogUploadSetting;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.plugincenter.load.PluginLoader;
import com.tencent.qqlivetv.upgrade.UpgradeBindHelper;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * 启动崩溃收集模块
 */
public class CrashRelatedTask implements Runnable {
    @Override
    public void run() {
        initCrashHandler();
    }

    public void initCrashHandler() {
        Log.e("TaskCrashRelated", "run");
        Context context = QQLiveApplication.getAppContext();
        // Only the main process cleans the tomb directory; every other process goes straight to
        // handler setup.
        if (ProcessUtils.isMainProcess()) {
            deleteEmptyTombFiles();
        }
        String saveDirs = AppFilePaths.getCrashLogDir(context);
        // This replaces the default handler for every thread in the process; CrashHandler gets the
        // context, the crash directory and the tag string.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, saveDirs, "TaskCrashRelated"));
        AppInitializer.initCrashReport(TvLog2.isDebugMode(), context, crashCallback);
        AppInitializer.initAppInfo(context, context.getMainLooper());
        // Both checks must hold: a push process binds to the upgrade service only while the main
        // process is running.
        if (ProcessUtils.isPushProcess() && ProcessUtils.isMainProcessAlive()) {
            UpgradeBindHelper.getInstance().bindUpgradeServiceFromApp();
        }
    }

    /**
     * Deletes zero-length files named sys_log_* or jni_log_*, and any file with an empty name,
     * from the app's private "tomb" directory; subdirectories and other files stay. Each early
     * return covers a missing application, context, directory, path or folder. Any exception while
     * listing or deleting is logged, not thrown, so startup goes on.
     */
    private void deleteEmptyTombFiles() {
        TvLog2.debug("TaskCrashRelated", "deleteEmptyApptombFiles");
        if (QQLiveApplication.getApplication() == null || QQLiveApplication.getApplication().getApplicationContext() == null) {
            return;
        }
        Context context = QQLiveApplication.getApplication().getApplicationContext();
        File tombDir = context.getDir("tomb", Context.MODE_PRIVATE);
        if (tombDir == null) {
            return;
        }
        String tombDirPath = tombDir.getAbsolutePath();
        if (TextUtils.isEmpty(tombDirPath)) {
            return;
        }
        File tombFileDir = new File(tombDirPath);
        if (!tombFileDir.exists()) {
            return;
        }
        try {
            // listFiles gives null on an I/O error or when the path is not a directory, and that
            // ends the cleanup.
            File[] files = tombFileDir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isFile()) {
                    String fileName = file.getName();
                    if (TextUtils.isEmpty(fileName)) {
                        file.delete();
                        continue;
                    }
                    if (fileName.startsWith("sys_log_") || fileName.startsWith("jni_log_")) {
                        // Only empty logs go: a 0-byte jni_log_x is deleted, while a 512-byte one
                        // is kept.
                        if (file.length() == 0) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            TvLog2.error("TaskCrashRelated", "deleteEmptyApptombFiles exception: " + e.getMessage());
        }
    }

    /**
     * Callback passed to AppInitializer.initCrashReport; each override logs a "crash!" line before
     * doing its work.
     */
    private com.tencent.feedback.eup.a crashCallback = new com.tencent.feedback.eup.a() {
        @Override
        public byte[] a(boolean isNativeCrashed, String address, String type, String errorMsg, int signalCode, long createTime) {
            TvLog2.info("TaskCrashRelated", "crash! getCrashExtraData");
            return new byte[0];
        }

        @Override
        public String b(boolean isNativeCrashed, String saveExtra, String caseId, String moduleName, int reason, long runTime) {
            TvLog2.info("TaskCrashRelated", "crash! getCrashExtraMessage");
            String data = null;
            if (PluginLoader.mPluginVerMaps != null && !PluginLoader.mPluginVerMaps.isEmpty()) {
                StringBuffer stringBuffer = new StringBuffer();
                int index = 0;
                Iterator iterator = PluginLoader.mPluginVerMaps.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    stringBuffer.append(index);
                    stringBuffer.append("crash moduleName:" + ((String) entry.getKey()) + " version:" + ((String) entry.getValue()));
                    index++;
                }
                data = stringBuffer.toString();
            }
            return data;
        }

        @Override
        public void a(boolean isNativeCrashed) {
            TvLog2.info("TaskCrashRelated", "crash! onCrashHandleStart");
            if (ProcessUtils.isPushProcess()) {
                TvLog2.info("TaskCrashRelated", "crash! onCrashHandleStart recordPushCrash");
                com.tencent.qqlivetv.model.stat.StatUtil.recordPushCrash();
            }
        }

        @Override
        public boolean b(boolean isNativeCrashed) {
            TvLog2.info("TaskCrashRelated", "crash! onCrashHandleEnd");
            return false;
        }


        @Override
        public boolean a(boolean isMainThread, String crashType, String mTombPath, String crashStack, int threadId, long crashTime, String crashInfo, String LogPath, String baseDir, String separatorStr) {
            boolean isMainProcess = ProcessUtils.isMainProcess();
            TvLog2.info("TaskCrashRelated", "crash! onCrashSaving, ismain = " + isMainProcess + ", crashType = " + crashType + ", isNativeCrashed = " + isMainThread);
            LogUploadSetting.setLogType(QQLiveApplication.getAppContext(), 101);
            // 清除系统kill标记
            StatUtil.recordKillBySystemFlag(false);
            String lastPlugin = PluginLoader.getCurrentPluginInfo();
            String crashCode = "1";
            // With isMainThread true, the code is "0" only for a SIGSEGV whose stack mentions
            // eglSwapBuffers or glClear, and "2" otherwise. For example, type SIGSEGV with an
            // empty stack gives "2".
            if (isMainThread) {
                if (TextUtils.isEmpty(crashType) || !(crashType.contains("SIGSEGV") && !TextUtils.isEmpty(crashStack) && (crashStack.contains("eglSwapBuffers") || crashStack.contains("glClear")))) {
                    crashCode = "2";
                } else {
                    crashCode = "0";
                }
            } else {
                // The ANR check comes first, so an ANR type whose stack holds EGL_BAD_ALLOC still
                // gets "3". Otherwise, stacks naming the TV input button action, EGL_BAD_ALLOC or
                // EGL_BAD_MATCH give "0", and everything else gives "1".
                if (!TextUtils.isEmpty(crashType) && (crashType.contains("ANR_RQD_EXCEPTION") || crashType.contains("ANR_EXCEPTION"))) {
                    crashCode = "3";
                } else {
                    if (!TextUtils.isEmpty(crashStack) && (crashStack.contains("com.mstar.android.intent.action.TV_INPUT_BUTTON") || crashStack.contains("EGL_BAD_ALLOC") || crashStack.contains("EGL_BAD_MATCH"))){
                        crashCode = "0";
                    }else {
                        crashCode = "1";
                    }
                }
            }
            StatUtil.saveCrashInfo(crashCode, lastPlugin, isMainProcess);
            // 如果发生crash，不管什么进程都马上保留内存的logcat日志到文件
            TvLog2.flush(true);
            return true;
        }
    };
}
