/*
 * Stand-in for mars xlog's appender (com.tencent.mars.xlog.Xlog; no registry serves it, and its
 * native part is not available). Only the members that TvLog2 calls. It does the appender's work
 * in Java: each message goes to a daily file "<namePrefix>_yyyyMMdd.xlog" in the log directory
 * (plain text, one line a message), and to android.util.Log when the console is on.
 */
package com.tencent.mars.xlog;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements XLogger.LogImp {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E", "F", "N"};
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static final Object LOCK = new Object();
    private static int appenderLevel = LEVEL_INFO;
    private static boolean console;
    private static String logDir;
    private static String namePrefix;
    private static String openDay;
    private static BufferedWriter writer;

    /**
     * Opens the appender. cacheDir is where the real library keeps its memory-mapped buffer; here
     * lines are buffered in memory, so it is not used. Files older than cacheDays are deleted.
     */
    public static void appenderOpenProxy(int level, int mode, boolean isConsole, String cacheDir,
            String dir, String prefix, int maxFileSize, int cacheDays) {
        // mode and maxFileSize are ignored. Lines stay in the BufferedWriter until appenderFlush,
        // appenderClose or a full buffer, and each day gets one file of any size, whereas the real
        // appender writes at once in sync mode.
        synchronized (LOCK) {
            appenderLevel = level;
            console = isConsole;
            logDir = dir;
            namePrefix = prefix;
            closeWriter();
            File folder = new File(dir);
            folder.mkdirs();
            File[] old = folder.listFiles();
            long oldest = System.currentTimeMillis() - cacheDays * DAY_MS;
            if (old != null && cacheDays > 0) {
                for (File file : old) {
                    if (file.getName().startsWith(prefix + "_") && file.lastModified() < oldest) {
                        file.delete();
                    }
                }
            }
        }
    }

    static void setLogLevel(int level) {
        synchronized (LOCK) {
            appenderLevel = level;
        }
    }

    @Override
    public void logWrite(int level, String tag, String msg) {
        if (level < appenderLevel || level >= LEVEL_NONE) {
            return;
        }
        if (console) {
            Log.println(Log.VERBOSE + level, tag, String.valueOf(msg));
        }
        Date now = new Date();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                + " " + LEVEL_NAMES[level] + "/" + tag + "(" + android.os.Process.myPid() + ":"
                + Thread.currentThread().getId() + "): " + msg;
        synchronized (LOCK) {
            if (logDir == null) {
                return;
            }
            try {
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
                if (writer == null || !day.equals(openDay)) {
                    closeWriter();
                    File file = new File(logDir, namePrefix + "_" + day + ".xlog");
                    file.getParentFile().mkdirs();
                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
                    openDay = day;
                }
                writer.write(line);
                writer.newLine();
            } catch (IOException e) {
                Log.e("Xlog", "write failed: " + e);
                closeWriter();
            }
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        synchronized (LOCK) {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException e) {
                    Log.e("Xlog", "flush failed: " + e);
                }
            }
        }
    }

    @Override
    public void appenderClose() {
        synchronized (LOCK) {
            closeWriter();
            logDir = null;
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                Log.e("Xlog", "close failed: " + e);
            }
            writer = null;
        }
    }
}
