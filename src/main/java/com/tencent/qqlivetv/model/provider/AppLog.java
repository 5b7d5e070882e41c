package com.tencent.qqlivetv.model.provider;

import android.util.Log;

/**
 * The database layer's logger. Lines go to the dispatcher set with setDispatcher, or to
 * android.util.Log while none is set. Debug lines go out at info level, the dispatcher having no
 * debug level of its own.
 */
public final class AppLog {
    private static volatile MsgDispatcher dispatcher;

    private AppLog() {
    }

    public static void setDispatcher(MsgDispatcher msgDispatcher) {
        dispatcher = msgDispatcher;
    }

    public static int debug(String tag, String msg) {
        MsgDispatcher d = dispatcher;
        return d != null ? d.logInfo(tag, msg) : Log.d(tag, String.valueOf(msg));
    }

    public static int info(String tag, String msg) {
        MsgDispatcher d = dispatcher;
        return d != null ? d.logInfo(tag, msg) : Log.i(tag, String.valueOf(msg));
    }

    public static int warn(String tag, String msg) {
        MsgDispatcher d = dispatcher;
        return d != null ? d.logWarn(tag, msg) : Log.w(tag, String.valueOf(msg));
    }

    public static int error(String tag, String msg) {
        MsgDispatcher d = dispatcher;
        return d != null ? d.logError(tag, msg) : Log.e(tag, String.valueOf(msg));
    }
}
