/*
 * Stand-in for the Java side of the mars xlog logger (com.tencent.mars.xlog.XLogger; no registry
 * serves it). Only the members that TvLog2 calls: a static front that hands each message to the
 * installed LogImp when its level is enabled.
 */
package com.tencent.mars.xlog;

public class XLogger {

    public interface LogImp {
        void logWrite(int level, String tag, String msg);

        void appenderFlush(boolean isSync);

        void appenderClose();
    }

    private static volatile LogImp logImp;
    private static volatile int level = Xlog.LEVEL_VERBOSE;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void setLevel(int newLevel, boolean jni) {
        level = newLevel;
        if (jni) {
            Xlog.setLogLevel(newLevel);
        }
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void appenderFlush(boolean isSync) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderFlush(isSync);
        }
    }

    public static void v(String tag, String msg) {
        write(Xlog.LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Xlog.LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Xlog.LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Xlog.LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Xlog.LEVEL_ERROR, tag, msg);
    }

    private static void write(int msgLevel, String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null && msgLevel >= level) {
            imp.logWrite(msgLevel, tag, msg);
        }
    }
}
