package com.tencent.qqlive.constants;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.qqlive.utils.CachePathUtil;

import java.io.File;

/**
 * Where the app keeps its files.
 * - Root: external storage when it is mounted and writable, else the app's files folder. Files
 *   here (guid, device id) outlive a reinstall and are shared with the app's other builds.
 * - Fixed files root: "ktcp_video" under the root.
 * - Logs: "ktcp_video/log" under the root, with a folder each for the processes' logs, crashes,
 *   screen captures and logcat; the whole folder is the "total" log. It sits beside DailyLogUtil's
 *   root ("ktcp_video/dailylog"), where an upload makes its zip parts and which it clears.
 * - Voice logs: the voice helper's folders under the root ("ktcp_voice").
 * - Caches: the app's cache folder, one sub folder per cache type.
 * The getters create the folders they name, but those of the voice helper and the old log folder.
 */
public class AppFilePaths {
    private static final String FIXED_FILES_DIR = "ktcp_video";
    private static final String VOICE_DIR = "ktcp_voice";

    private static String ensure(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    public static String getRootDir(Context context) {
        String state = Environment.getExternalStorageState();
        File external = Environment.getExternalStorageDirectory();
        if (Environment.MEDIA_MOUNTED.equals(state) && external != null && external.canWrite()) {
            return external.getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getFixedFilesRootDir(Context context) {
        return ensure(getRootDir(context) + File.separator + FIXED_FILES_DIR);
    }

    public static String getFilesDir(Context context, String name) {
        return ensure(context.getFilesDir().getAbsolutePath() + File.separator + name);
    }

    public static String getCacheRootDir(Context context) {
        return ensure(CachePathUtil.getCachePath(context));
    }

    public static String getCacheDirByType(Context context, APPCacheType type) {
        return ensure(getCacheRootDir(context) + File.separator + type.getDirName());
    }

    /** The whole log folder. */
    public static String getTotalLogDir(Context context) {
        return ensure(getFixedFilesRootDir(context) + File.separator + "log");
    }

    /** The processes' logs, one folder each. */
    public static String getDailyLogDir(Context context) {
        return ensure(getTotalLogDir(context) + File.separator + "log");
    }

    /** Where the log of one process goes; ':' in a process name becomes '_'. */
    public static String getProcessLogPath(String processName, Context context) {
        return ensure(getDailyLogDir(context) + File.separator + folderOf(processName, context));
    }

    /** The logger's buffer for one process, kept in the app's own files. */
    public static String getProcessLogCachePath(String processName, Context context) {
        return getFilesDir(context, "xlog" + File.separator + folderOf(processName, context));
    }

    private static String folderOf(String processName, Context context) {
        String name = TextUtils.isEmpty(processName) ? context.getPackageName() : processName;
        return name.replace(':', '_');
    }

    public static String getCrashLogDir(Context context) {
        return ensure(getTotalLogDir(context) + File.separator + "crash");
    }

    public static String getScreenCapDir(Context context) {
        return ensure(getTotalLogDir(context) + File.separator + "screencap");
    }

    public static String getLogcatDir(Context context) {
        return ensure(getTotalLogDir(context) + File.separator + "logcat");
    }

    /** The log folder of older versions, removed after an upload. */
    public static String getDailyLogDirOld(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "dailylog";
    }

    public static String getVoiceZipLogDir(Context context) {
        return getRootDir(context) + File.separator + VOICE_DIR + File.separator + "zip";
    }

    public static String getVoiceDailyLogDir(Context context) {
        return getRootDir(context) + File.separator + VOICE_DIR + File.separator + "dailylog";
    }

    public static String getVoiceCrashLogDir(Context context) {
        return getRootDir(context) + File.separator + VOICE_DIR + File.separator + "crash";
    }
}
