/*
 * Logging facade that sends each message to a delegate set by initTvLog, or to android.util.Log
 * when none is set, and returns the result of whichever call it made.
 */
package com.tencent.qqlivetv.plugincenter.proxy;

import android.util.Log;

public class TvLog {
    private static ITvLogProxy mEntity;

    /**
     * Takes effect at once: the next log call goes to the new delegate.
     */
    public static void initTvLog(ITvLogProxy entity) {
        mEntity = entity;
    }

    public static int d(String tag, String msg) {
        if (mEntity != null) {
            return mEntity.d(tag, msg);
        }
        return Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        if (mEntity != null) {
            return mEntity.i(tag, msg);
        }
        return Log.i(tag, msg);
    }

    public static int e(String tag, String msg) {
        if (mEntity != null) {
            return mEntity.e(tag, msg);
        }
        return Log.e(tag, msg);
    }

    public static int v(String tag, String msg) {
        if (mEntity != null) {
            return mEntity.v(tag, msg);
        }
        return Log.v(tag, msg);
    }

    public static int w(String tag, String msg) {
        if (mEntity != null) {
            return mEntity.w(tag, msg);
        }
        return Log.w(tag, msg);
    }

    /**
     * Flush and close have no android.util.Log counterpart, so without a delegate they do nothing.
     */
    public static void appenderFlush(boolean sync) {
        if (mEntity != null) {
            mEntity.appenderFlush(sync);
        }
    }

    public static void appenderClose() {
        if (mEntity != null) {
            mEntity.appenderClose();
        }
    }

}
