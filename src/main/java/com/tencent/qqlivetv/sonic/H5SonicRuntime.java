/*
 * Hands the context to the superclass and routes the page cache's log lines into the app's TvLog,
 * so cache messages land in the same log as the rest of the app.
 */
package com.tencent.qqlivetv.sonic;

import android.content.Context;
import android.util.Log;

import com.tencent.qqlivetv.e.h;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;

/**
 * The app's runtime for the web page cache: its context and its log.
 */
public class H5SonicRuntime extends h {

    public H5SonicRuntime(Context context) {
        super(context);
    }

    @Override
    public void log(String tag, int level, String message) {
        switch (level) {
            case Log.ERROR:
                TvLog.e(tag, message);
                break;
            case Log.WARN:
                TvLog.w(tag, message);
                break;
            case Log.INFO:
                TvLog.i(tag, message);
                break;
            // VERBOSE, DEBUG, ASSERT and any other level all fall through to the debug log.
            default:
                TvLog.d(tag, message);
                break;
        }
    }
}
